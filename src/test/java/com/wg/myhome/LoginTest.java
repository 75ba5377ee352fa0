/*
 * Walks through the lock login screen reached from a device row's settings button. A connected
 * FakeLock answers the password frame, and the tests check the toast, whether the login screen
 * finishes, which activity it starts and whether the password is stored with the device. All three
 * tests share openLogin and logIn.
 */
package com.wg.myhome;

import android.content.Intent;

import com.wg.myhome.ui.activity.DeviceListActivity;
import com.wg.myhome.ui.activity.DeviceSettingActivity;
import com.wg.myhome.ui.activity.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends AppTestCase {

    @Test
    public void theRightPasswordOpensTheSettingsAWrongOneStays() {
        FakeLock lock = new FakeLock(MAC);
        LoginActivity login = openLogin(connectedList(lock));

        // The fake lock rejects this password, so the screen stays open and starts nothing.
        logIn(login, "654321");
        assertTrue(lock.received(0x21));
        assertEquals(app.getString(R.string.lg_word_login_fail), lastToast());
        assertFalse(login.isFinishing());
        assertNull(shadowOf(login).getNextStartedActivity());

        // The accepted password closes the login screen and starts the device settings screen.
        logIn(login, "123456");
        assertTrue(login.isFinishing());
        assertEquals(DeviceSettingActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void settingsAskForAConnectionAndASixDigitPassword() {
        FakeLock lock = new FakeLock(MAC);
        saveLock(MAC, "BK-Door");
        DeviceListActivity list = openDeviceList();
        click(row(list, 0), R.id.btn_setting);
        // Settings on a row that is not connected only shows a toast and starts nothing.
        assertEquals(app.getString(R.string.word_connect_device_first), lastToast());
        assertNull(shadowOf(list).getNextStartedActivity());

        click(row(list, 0), R.id.btn_connect);
        idle(2000);
        LoginActivity login = openLogin(list);
        assertEquals("BK-Door", login.tvDeviceName.getText().toString());
        // Lengths 0, 5 and 7 are rejected on the screen itself; the check on 0x21 below shows that
        // none of them reached the lock.
        for (String wrong : new String[]{"", "12345", "1234567"}) {
            logIn(login, wrong);
            assertEquals(app.getString(R.string.word_login_pwd_length_error), lastToast());
        }
        assertFalse(lock.received(0x21));
    }

    @Test
    public void rememberKeepsThePasswordForTheNextStart() {
        FakeLock lock = new FakeLock(MAC);
        DeviceListActivity list = connectedList(lock);
        logIn(openLogin(list), "123456");
        // Without the remember box the password is neither kept on the device nor filled in the
        // next time the screen opens.
        assertEquals("", App.currentDevice.getLoginPwd());
        assertEquals("", openLogin(list).edtPwd.getText().toString());

        LoginActivity login = openLogin(list);
        click(login.lytRootUI, R.id.ck_remeber_pwd);
        logIn(login, "123456");
        // Reloading from storage shows the remembered password was saved, not only set on the
        // in-memory device.
        app.loadDeviceList();
        App.currentDevice = App.deviceList.get(0);
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertTrue(login.ckSavePwd.isChecked());
        assertEquals("123456", login.edtPwd.getText().toString());
    }

    private static LoginActivity openLogin(DeviceListActivity list) {
        click(row(list, 0), R.id.btn_setting);
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // Clearing the queue keeps later getNextStartedActivity checks from seeing this start
        // again.
        shadowOf(list).clearNextStartedActivities();
        return Robolectric.buildActivity(LoginActivity.class, next).setup().get();
    }

    private static void logIn(LoginActivity login, String password) {
        login.edtPwd.setText(password);
        click(login.lytRootUI, R.id.btn_login);
        idle(0);
    }
}
