/*
 * Drives the fingerprint management screen against a FakeLock whose fingers list stands for what
 * the lock holds. Each test seeds that list and opens the screen through open(), which connects
 * from the device list only when no device is current. It then clicks rows and buttons and checks
 * both the lock's list and the app's stored copy from getFingerPrintList. The add and delete
 * screens are judged by the toasts they show and by the 0x03 frames counted after they close.
 */
package com.wg.myhome;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.wg.myhome.ui.activity.FingerPrintAddActivity;
import com.wg.myhome.ui.activity.FingerPrintDecActivity;
import com.wg.myhome.ui.activity.FingerPrintManageActivity;
import com.wg.myhome.ui.pop.PopEdit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class FingerPrintTest extends AppTestCase {

    private final FakeLock lock = new FakeLock(MAC);

    @Test
    public void theScreenListsTheLocksFingersKeepsNamesAndDropsGoneOnes() {
        for (int i = 1; i <= 4; i++) {
            // Each entry holds three ints; the second, i + 200, is what a row shows as its code,
            // so row 1 reads "202".
            lock.fingers.add(new int[]{i, i + 200, 3});
        }
        FingerPrintManageActivity screen = open();
        assertEquals(4, rows(screen).getAdapter().getCount());
        assertEquals("202", text(row(screen, 1), R.id.tv_code));
        // The permission boxes stay hidden for the lock's default device type; the double-lock
        // test sets 0x11 to show them.
        assertEquals(View.GONE, row(screen, 0).findViewById(R.id.lyt_perm).getVisibility());

        click(row(screen, 0), R.id.btn_rename);
        PopEdit.current.edtMsg.setText("Thumb");
        PopEdit.current.btnOk.performClick();
        // Removing index 1 drops the finger with id 2 before the screen is reopened, so three rows
        // remain, the stored list shrinks to match, and the rename of row 0 survives.
        lock.fingers.remove(1);
        screen = open();
        assertEquals(3, rows(screen).getAdapter().getCount());
        assertEquals("Thumb", text(row(screen, 0), R.id.tv_name));
        assertEquals("3", text(row(screen, 1), R.id.tv_save_code));
        assertEquals(3, app.getFingerPrintList(MAC).size());

        click(row(screen, 1), R.id.btn_delete);
        confirm();
        assertEquals(2, lock.fingers.size());
        idle(1000);
        assertEquals(2, rows(screen).getAdapter().getCount());
        click(screen.getWindow().getDecorView(), R.id.btn_clear);
        confirm();
        assertTrue(lock.fingers.isEmpty());
        idle(1000);
        assertEquals(0, rows(screen).getAdapter().getCount());
        assertTrue(app.getFingerPrintList(MAC).isEmpty());
    }

    @Test
    public void addAndDeleteModesTellTheLockAndShowItsNotifications() {
        for (int i = 1; i <= 127; i++) {
            lock.fingers.add(new int[]{i, i, 3});
        }
        FingerPrintManageActivity screen = open();
        click(screen.getWindow().getDecorView(), R.id.btn_add);
        ActivityController<?> add = opened(screen, FingerPrintAddActivity.class);
        // With 127 fingers already held, the enrolled finger gets number 128, which the toast
        // names.
        assertEquals(128, lock.enrolFinger());
        idle(0);
        assertEquals(app.getString(R.string.fm_word_add_fingerprint_ok, "128"), lastToast());
        add.pause().stop();
        idle(0);
        // Closing the add screen sends 0x03 once; closing the delete screen below brings the count
        // to two.
        assertEquals(1, lock.count(0x03));

        click(screen.getWindow().getDecorView(), R.id.btn_dec);
        ActivityController<?> dec = opened(screen, FingerPrintDecActivity.class);
        assertTrue(lock.removeFinger(128));
        idle(0);
        assertEquals(app.getString(R.string.fm_word_del_fingerprint_ok, "128"), lastToast());
        // A removal reported for id 0 is shown as the whole list cleared, not as one finger
        // deleted.
        assertTrue(lock.removeFinger(0));
        idle(0);
        assertEquals(app.getString(R.string.fm_word_clear_fingerprint_ok), lastToast());
        dec.pause().stop();
        idle(0);
        assertEquals(2, lock.count(0x03));
    }

    @Test
    public void aLockWith128FingersListsThemAll() {
        for (int i = 1; i <= 128; i++) {
            lock.fingers.add(new int[]{i, i, 3});
        }
        FingerPrintManageActivity screen = open();
        assertEquals(128, rows(screen).getAdapter().getCount());
        assertEquals("128", text(row(screen, 127), R.id.tv_code));
    }

    @Test
    public void onADoubleLockABoxChangesOnlyWhenTheLockAgrees() {
        lock.deviceType = 0x11;
        lock.fingers.add(new int[]{1, 1, 1});
        FingerPrintManageActivity screen = open();
        View row = row(screen, 0);
        CheckBox lock1 = row.findViewById(R.id.ck_lock1);
        CheckBox lock2 = row.findViewById(R.id.ck_lock2);
        assertEquals(View.VISIBLE, row.findViewById(R.id.lyt_perm).getVisibility());
        assertTrue(lock1.isChecked());

        lock2.performClick();
        // The box springs back unchecked at once and becomes checked only after the lock's reply
        // is handled on idle.
        assertFalse(lock2.isChecked());
        idle(0);
        assertTrue(lock2.isChecked());
        // Frame 0x0A carries three parameter bytes, 0, 1 and 3, so its length byte is 4; the
        // permission goes from 1, lock1 only, to 3 with lock2 added.
        assertArrayEquals(new byte[]{(byte) 0xFF, 4, 0x0A, 0, 1, 3, (byte) 0xFD}, lock.last(0x0A));
        assertEquals(3, lock.fingers.get(0)[2]);
        assertEquals(3, app.getFingerPrintList(MAC).get(0).getLockPermission());

        // With the finger gone from the lock, unchecking lock1 gets no agreement, so the box stays
        // checked and the stored permission stays 3.
        lock.fingers.clear();
        lock1.performClick();
        idle(0);
        assertTrue(lock1.isChecked());
        assertEquals(3, app.getFingerPrintList(MAC).get(0).getLockPermission());
    }

    private FingerPrintManageActivity open() {
        if (App.currentDevice == null) {
            connectedList(lock);
        }
        FingerPrintManageActivity screen = Robolectric.buildActivity(FingerPrintManageActivity.class).setup().get();
        idle(1000);
        return screen;
    }


    private static ListView rows(FingerPrintManageActivity screen) {
        return screen.findViewById(R.id.lv_finger_print_list);
    }

    private static View row(FingerPrintManageActivity screen, int i) {
        return rows(screen).getAdapter().getView(i, null, rows(screen));
    }
}
