/*
 * Robolectric tests for the lock settings screen, run against a FakeLock made fresh before each
 * test. open() carries a lock of the chosen device type through the device list and the login into
 * DeviceSettingActivity. Each test then works the screen's widgets and popups and checks both what
 * the screen shows and the frames the fake lock recorded through received() and last(). Those
 * frames start with -1 and end with -3, and their second byte counts the command byte plus its
 * data: {-1, 2, 0x26, 4, -3} holds 0x26 and one keep time, so 2. The popup helpers null a popup's
 * static current field before the click that opens it, then read it back.
 */
package com.wg.myhome;

import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.wg.myhome.ui.activity.DeviceListActivity;
import com.wg.myhome.ui.activity.DeviceSettingActivity;
import com.wg.myhome.ui.activity.LoginActivity;
import com.wg.myhome.ui.pop.PopEdit;
import com.wg.myhome.ui.pop.PopSpin;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingsTest extends AppTestCase {

    private FakeLock lock;
    private DeviceListActivity list;
    private DeviceSettingActivity settings;

    @Before
    public void newLock() {
        lock = new FakeLock(MAC);
    }

    @Test
    public void openingShowsWhatADoubleLockHoldsAndBackLogsOut() {
        lock.keepTime2 = 7;
        lock.version = "V2.1";
        open(0x13);

        assertEquals("V2.1", settings.tv_version_data.getText().toString());
        assertEquals("3", settings.tv_unlock_keep_time.getText().toString());
        assertEquals("7", settings.tv_unlock_keep_time2.getText().toString());
        // The login password shown is the one open() typed from lock.loginPassword to get past the
        // login screen.
        assertEquals("123456", settings.edt_device_login_pwd_look.getText().toString());
        assertEquals("1234", settings.edt_public_pwd_look.getText().toString());
        assertEquals("5678", settings.edt_public_pwd_look2.getText().toString());
        assertEquals(View.VISIBLE, settings.lytLock2KeepTime.getVisibility());
        assertEquals(View.VISIBLE, settings.lytLock2PublicPwd.getVisibility());

        // Back must both make the lock receive command 0x27 and finish the settings screen.
        click(settings.lytRootUI, R.id.iv_back);
        assertTrue(lock.received(0x27));
        assertTrue(settings.isFinishing());
    }

    @Test
    public void aSingleLockHidesLock2AndGetsOneKeepTime() {
        open(0x01);
        assertEquals(View.INVISIBLE, settings.lytLock2KeepTime.getVisibility());
        assertEquals(View.INVISIBLE, settings.lytLock2PublicPwd.getVisibility());
        assertEquals(View.INVISIBLE, settings.iv_card_manage.getVisibility());
        // Besides hiding the second lock's rows, opening a single lock must not have sent 0x2F.
        assertFalse(lock.received(0x2F));

        PopSpin spin = keepTimes();
        assertEquals(View.INVISIBLE, spin.lytLock2.getVisibility());
        // Up raises the first keep time by one step, so the 3 the screen started from goes out as
        // the single data byte 4.
        click(spin.lytUp, spin.lytUp.getId());
        click(spin.btnOk, spin.btnOk.getId());
        assertArrayEquals(new byte[]{-1, 2, 0x26, 4, -3}, lock.last(0x26));
        assertEquals(4, lock.keepTime);
    }

    @Test
    public void theKeepTimePopupSendsBothTimesOfADoubleLock() {
        open(0x11);
        PopSpin spin = keepTimes();
        assertEquals(View.VISIBLE, spin.lytLock2.getVisibility());
        click(spin.lytUp, spin.lytUp.getId());
        // One step up on the first count and one down on the second give 4 and 2, sent in that
        // order after 0x26, so the length byte is 3.
        click(spin.lytDown2, spin.lytDown2.getId());
        click(spin.btnOk, spin.btnOk.getId());
        assertArrayEquals(new byte[]{-1, 3, 0x26, 4, 2, -3}, lock.last(0x26));
        assertEquals("4", settings.tv_unlock_keep_time.getText().toString());
        assertEquals("2", settings.tv_unlock_keep_time2.getText().toString());

        // A cleared count goes up to 1, and is sent as 1.
        spin = keepTimes();
        spin.edtMsg.setText("");
        click(spin.lytUp, spin.lytUp.getId());
        assertEquals("1", spin.edtMsg.getText().toString());
        spin.edtMsg2.setText("");
        click(spin.btnOk, spin.btnOk.getId());
        assertArrayEquals(new byte[]{-1, 3, 0x26, 1, 1, -3}, lock.last(0x26));
    }

    @Test
    public void renameSavesTheNameToTheListAndDatabase() {
        open(0x01);
        // Cleared first so the PopEdit read below can only be the one this click opens, not one
        // left from an earlier test.
        PopEdit.current = null;
        click(settings.lytRootUI, R.id.iv_edit_device_name);
        PopEdit.current.edtMsg.setText("Front");
        click(PopEdit.current.btnOk, R.id.btn_ok);

        assertEquals("Front", settings.tv_device_name.getText().toString());
        assertEquals("Front", ((TextView) row(list, 0).findViewById(R.id.tv_device_name)).getText().toString());
        app.loadDeviceList();
        // Reloading the list from the database shows the custom name was stored, not only
        // displayed.
        assertEquals("Front", App.deviceList.get(0).getDcCustomName());
    }

    @Test
    public void savingPasswordsSendsOldAndNewAndRefusesWrongLengths() {
        open(0x12);
        // Each frame holds the old password's digits and then the new one's, one byte a digit: old
        // 1234 and new 43210 give nine data bytes, so length 10. Public passwords of 3 and 7
        // digits are refused while 4 and 5 are taken; the login password refuses 5 and 7 digits
        // and takes 6.
        assertArrayEquals(new byte[]{-1, 10, 0x25, 1, 2, 3, 4, 4, 3, 2, 1, 0, -3},
                save(0x25, R.id.edt_public_pwd_look, R.id.btn_save_public_pwd1, "123", "1234567", "43210"));
        assertEquals("43210", lock.publicPassword);
        assertEquals("43210", settings.publicPwd);

        assertArrayEquals(new byte[]{-1, 9, 0x2E, 5, 6, 7, 8, 8, 7, 6, 5, -3},
                save(0x2E, R.id.edt_public_pwd_look2, R.id.btn_save_public_pwd2, "567", "5678901", "8765"));
        assertEquals("8765", lock.publicPassword2);

        assertArrayEquals(new byte[]{-1, 13, 0x22, 1, 2, 3, 4, 5, 6, 6, 5, 4, 3, 2, 1, -3},
                save(0x22, R.id.edt_device_login_pwd_look, R.id.btn_save_device_login_pwd, "12345", "1234567", "654321"));
        assertEquals("654321", lock.loginPassword);
    }

    @Test
    public void theEyeIconsShowAndMaskThePasswords() {
        open(0x13);
        int[][] eyes = {
                {R.id.edt_public_pwd_look, R.id.iv_look_public_pwd_eye_close1, R.id.iv_look_public_pwd_eye_open1},
                {R.id.edt_public_pwd_look2, R.id.iv_look_public_pwd_eye_close2, R.id.iv_look_public_pwd_eye_open2},
                {R.id.edt_device_login_pwd_look, R.id.iv_look_device_login_pwd_eye_close, R.id.iv_look_device_login_pwd_eye_open}};
        // For each field, the closed-eye icon shows the digits with the plain numeric input type,
        // and the open-eye icon masks them again.
        for (int[] eye : eyes) {
            EditText field = settings.findViewById(eye[0]);
            assertTrue(masked(field));
            click(settings.lytRootUI, eye[1]);
            assertFalse(masked(field));
            assertEquals(InputType.TYPE_CLASS_NUMBER, field.getInputType());
            click(settings.lytRootUI, eye[2]);
            assertTrue(masked(field));
        }
    }

    /** Connects a lock of this type, logs in from its row and opens the settings as the login does. */
    private void open(int deviceType) {
        lock.deviceType = deviceType;
        list = connectedList(lock);
        click(row(list, 0), R.id.btn_setting);
        // The login screen is built from the intent the row's setting button started, and the
        // settings screen from the one the login started, so each gets whatever extras its caller
        // put in.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        login.edtPwd.setText(lock.loginPassword);
        click(login.lytRootUI, R.id.btn_login);
        settings = Robolectric.buildActivity(DeviceSettingActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        idle(1000);
    }

    private PopSpin keepTimes() {
        PopSpin.current = null;
        click(settings.lytRootUI, R.id.iv_edit_unlock_keep_time);
        return PopSpin.current;
    }

    /** Sends each password from the field; all but the last are refused before sending. Returns the frame sent. */
    private byte[] save(int cmd, int field, int button, String... passwords) {
        for (int i = 0; i < passwords.length; i++) {
            ((EditText) settings.findViewById(field)).setText(passwords[i]);
            click(settings.lytRootUI, button);
            // Every password but the last must be refused with the length toast, and no frame of
            // this command may exist yet, so save() must be the first send of cmd in its test.
            if (i < passwords.length - 1) {
                assertEquals(app.getString(R.string.word_password_length_error), lastToast());
                assertNull(lock.last(cmd));
            }
        }
        return lock.last(cmd);
    }

    private static boolean masked(EditText field) {
        return field.getTransformationMethod() instanceof PasswordTransformationMethod;
    }
}
