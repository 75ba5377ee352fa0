/*
 * Tests unlocking from the device-list row with the public password, against a FakeLock connected
 * before each test. Before each test, the popup's static current field is nulled so a test sees
 * only the popup it opens. App.me().UNLOCK_KEEP_TIME is set to 1000, which the first test needs so
 * the relock shows up within its polling. The keypad is driven through keys(), and results are
 * read from row 0's lock-state text and from the frames the fake lock received.
 */
package com.wg.myhome;

import android.view.View;
import android.widget.TextView;

import com.wg.myhome.model.DeviceDataModel;
import com.wg.myhome.ui.activity.DeviceListActivity;
import com.wg.myhome.ui.pop.PopPublicOpenLock;

import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class UnlockTest extends AppTestCase {
    private FakeLock lock;
    private DeviceListActivity list;

    @Before
    public void connect() {
        PopPublicOpenLock.current = null;
        lock = new FakeLock(MAC);
        list = connectedList(lock);
        App.me().UNLOCK_KEEP_TIME = 1000;
    }

    @Test
    public void keypadPasswordUnlocksSavesItAndLocksAgainAfterTheKeepTime() throws Exception {
        PopPublicOpenLock pop = unlock();
        keys(pop, R.id.tv_9, R.id.tv_8, R.id.tv_7, R.id.tv_6, R.id.tv_5, R.id.tv_4, R.id.tv_3);
        assertEquals("987654", pop.tv_pwd.getText().toString());
        assertEquals("pwd max len is 6 bit", lastToast());
        keys(pop, R.id.tv_star);
        assertEquals("98765", pop.tv_pwd.getText().toString());
        // iv_clear empties the field before 1234 is typed; ck_save_pwd ticks saving, and the pound
        // key sends the 0x24 frame.
        keys(pop, R.id.iv_clear, R.id.tv_1, R.id.tv_2, R.id.tv_3, R.id.tv_4, R.id.ck_save_pwd, R.id.tv_pound);

        assertTrue(lock.received(0x24));
        assertEquals(app.getString(R.string.word_unlocked), lockState());
        // Polls up to 50 times 100 ms, 5 s in all, for the row to show locked again once the 1000
        // ms keep time has passed.
        for (int i = 0; i < 50 && !app.getString(R.string.word_locked).equals(lockState()); i++) {
            Thread.sleep(100);
            idle(0);
        }
        assertEquals(app.getString(R.string.word_locked), lockState());
        app.loadDeviceList();
        DeviceDataModel saved = App.deviceList.get(0);
        assertEquals("1234", saved.getPublicUnlockPwd());
        assertTrue(saved.isLastTimePublicUnlockSuccess());
    }

    @Test
    public void wrongKeypadPasswordKeepsItLockedAndIsNotSaved() {
        // The fake lock refuses 9999, so even with saving ticked the stored password stays empty.
        keys(unlock(), R.id.tv_9, R.id.tv_9, R.id.tv_9, R.id.tv_9, R.id.ck_save_pwd, R.id.tv_pound);

        assertTrue(lock.received(0x24));
        assertEquals(app.getString(R.string.word_locked), lockState());
        assertEquals("", App.currentDevice.getPublicUnlockPwd());
    }

    @Test
    public void savedPasswordThatWorkedUnlocksWithoutTheKeypadAndOpensItWhenRefused() {
        DeviceDataModel device = App.deviceList.get(0);
        device.setSavePublicUnlockPwd(true);
        device.setPublicUnlockPwd("1234");
        device.setLastTimePublicUnlockSuccess(true);
        click(row(list, 0), R.id.btn_unlock);
        // With a saved password that worked last time, the unlock button sends it at once and no
        // popup opens.
        assertNull(PopPublicOpenLock.current);
        assertEquals(app.getString(R.string.word_unlocked), lockState());

        lock.publicPassword = "4321";
        click(row(list, 0), R.id.btn_unlock);
        // Once the lock refuses the saved 1234, the popup opens already filled with it.
        assertEquals("1234", PopPublicOpenLock.current.tv_pwd.getText().toString());
    }

    private PopPublicOpenLock unlock() {
        click(row(list, 0), R.id.btn_unlock);
        PopPublicOpenLock pop = PopPublicOpenLock.current;
        assertEquals("", pop.tv_pwd.getText().toString());
        assertFalse(lock.received(0x24));
        return pop;
    }

    private static void keys(PopPublicOpenLock pop, int... ids) {
        View keypad = pop.tv_pwd.getRootView();
        for (int id : ids) {
            click(keypad, id);
        }
    }

    private String lockState() {
        return ((TextView) row(list, 0).findViewById(R.id.tv_lock_state)).getText().toString();
    }
}
