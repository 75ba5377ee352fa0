package com.wg.myhome;

import android.widget.TextView;

import com.wg.myhome.ui.activity.DeviceListActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ConnectTest extends AppTestCase {

    @Test
    public void connectingFromTheListMarksTheLockConnectedAndSavesItsType() {
        FakeLock lock = new FakeLock(MAC);
        lock.deviceType = 0x12;
        DeviceListActivity list = connectedList(lock);

        assertTrue(App.mBleDevice.IsConnected());
        assertEquals(app.getString(R.string.word_connected), state(list));
        assertTrue(lock.received(0x2A));
        assertTrue(lock.received(0x28));
        assertEquals(0x12, App.deviceList.get(0).getDeviceType());
        App.deviceList.clear();
        app.loadDeviceList();
        assertEquals(0x12, App.deviceList.get(0).getDeviceType());

        lock.drop();
        idle(0);
        assertEquals(app.getString(R.string.word_disconnected), state(list));
    }

    private static String state(DeviceListActivity list) {
        return ((TextView) row(list, 0).findViewById(R.id.tv_connect_state)).getText().toString();
    }
}
