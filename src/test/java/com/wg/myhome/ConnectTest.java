/*
 * Checks a connection made from the device list against a FakeLock: the row's state text, the
 * frames the lock received, the device type kept across a reload, the heartbeat written before any
 * login, and the row after the lock drops the link.
 */
package com.wg.myhome;

import android.widget.TextView;

import com.wg.myhome.ui.activity.DeviceListActivity;

import org.junit.Test;

import java.util.TimerTask;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ConnectTest extends AppTestCase {

    @Test
    public void connectingFromTheListMarksTheLockConnectedAndSavesItsType() throws Exception {
        FakeLock lock = new FakeLock(MAC);
        lock.deviceType = 0x12;
        DeviceListActivity list = connectedList(lock);

        assertTrue(App.mBleDevice.IsConnected());
        assertEquals(app.getString(R.string.word_connected), state(list));
        assertTrue(lock.received(0x2A));
        assertTrue(lock.received(0x28));
        // The type the fake lock reports is saved with the device, so clearing the in-memory list
        // and reloading it from storage gives 0x12 again.
        assertEquals(0x12, App.deviceList.get(0).getDeviceType());
        App.deviceList.clear();
        app.loadDeviceList();
        assertEquals(0x12, App.deviceList.get(0).getDeviceType());

        // Before a login the heartbeat is the common one.
        for (int i = 0; i < 2; i++) {
            ((TimerTask) field(App.class, "mCommonHeartBeatTimerTask").get(app)).run();
        }
        idle(0);
        assertArrayEquals(new byte[]{0x55, (byte) 0xAA}, lock.written.get(lock.written.size() - 1));
        // No 0x2B frame reaches the lock while nobody is logged in.
        assertFalse(lock.received(0x2B));

        lock.drop();
        idle(0);
        assertEquals(app.getString(R.string.word_disconnected), state(list));
    }

    private static String state(DeviceListActivity list) {
        return ((TextView) row(list, 0).findViewById(R.id.tv_connect_state)).getText().toString();
    }
}
