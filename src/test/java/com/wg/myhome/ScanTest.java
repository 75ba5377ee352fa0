/*
 * Exercises adding locks from the device list: the scan screen fed by ACTION_FOUND broadcasts, its
 * Bluetooth switch and refresh, and the list's popup menu. The current ScanActivity controller is
 * kept in scan so a test can tear it down. find, tap and choose each idle the main looper, so a
 * broadcast or click is handled before the next check.
 */
package com.wg.myhome;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.wg.myhome.ui.activity.DeviceListActivity;
import com.wg.myhome.ui.activity.ScanActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPopupMenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ScanTest extends AppTestCase {
    private static final String A = "00:11:22:33:44:A1", B = "00:11:22:33:44:B2", C = "00:11:22:33:44:C3";

    private final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
    private ActivityController<ScanActivity> scan;

    @Test
    public void scanListsNewLocksOnceAndBackAddsTheSelectedOnes() {
        saveLock(MAC, "BK-Door");
        DeviceListActivity list = openDeviceList();
        click(root(list), R.id.btn_add);
        ListView found = openScan(list).findViewById(R.id.lv_scan_item_list);

        find(A, "BK-One");
        find(A, "BK-One");
        find(B, "BK-Two");
        find(C, "Speaker");
        find(MAC, "BK-Door");
        // A repeated address is listed once, the "Speaker" device is not listed and the saved MAC
        // is skipped, which leaves A and B.
        assertEquals(2, found.getAdapter().getCount());
        assertEquals("BK-One", name(found, 0, R.id.iv_device_name));
        assertEquals(B, name(found, 1, R.id.iv_mac));

        tap(found, 0);
        tap(found, 1);
        // A second tap on row 1 deselects it, so only A is selected when back is pressed.
        tap(found, 1);
        click(root(scan.get()), R.id.iv_back);
        assertTrue(scan.get().isFinishing());
        assertEquals("BK-One", ((TextView) row(list, 1).findViewById(R.id.tv_device_name)).getText().toString());
        app.loadDeviceList();
        // The added lock is written to storage, so a reload finds two devices, with A after the
        // one saved first.
        assertEquals(2, App.deviceList.size());
        assertEquals(A, App.deviceList.get(1).getDcMac());
        scan.pause().stop().destroy();
    }

    @Test
    public void switchTurnsBluetoothOnAndOffAndRefreshStopsAndRestartsTheScan() throws Exception {
        adapter.enable();
        DeviceListActivity list = openDeviceList();
        click(root(list), R.id.btn_add);
        ScanActivity screen = openScan(list);
        // Opening the scan screen starts Bluetooth discovery.
        assertTrue(adapter.isDiscovering());

        click(root(screen), R.id.bt_switch);
        assertFalse(adapter.isEnabled());
        click(root(screen), R.id.bt_switch);
        assertTrue(adapter.isEnabled());

        View refresh = screen.findViewById(R.id.iv_refresh);
        // Read before idling: a turn the timer posted before the stop may still be queued.
        refresh.performClick();
        // A refresh while scanning stops discovery and sets the icon's rotation back to 0.
        assertFalse(adapter.isDiscovering());
        assertEquals(0f, refresh.getRotation(), 0f);
        click(root(screen), R.id.iv_refresh);
        assertTrue(adapter.isDiscovering());
        // The icon turns from timer posts, so the loop sleeps in real time and idles the looper
        // until it moves, giving up after 200 rounds of 10 ms.
        for (int i = 0; i < 200 && refresh.getRotation() == 0f; i++) {
            Thread.sleep(10);
            idle(0);
        }
        assertNotEquals(0f, refresh.getRotation(), 0f);
        scan.pause().stop().destroy();
    }

    @Test
    public void menuAddOpensTheScanAndRefreshRedraws() {
        saveLock(MAC, "BK-Door");
        DeviceListActivity list = openDeviceList();
        ListView rows = list.findViewById(R.id.lv_finger_print_list);
        saveLock(A, "BK-One");
        // A lock saved after the screen opened does not appear until the refresh menu item redraws
        // the list.
        assertEquals(1, rows.getCount());

        choose(list, R.id.menu_id_refresh);
        assertEquals(2, rows.getCount());
        choose(list, R.id.menu_id_device_add);
        assertEquals(ScanActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }

    private ScanActivity openScan(DeviceListActivity list) {
        // Built from the intent the device list started; the 2000 ms idle lets the screen's
        // start-up posts run.
        scan = Robolectric.buildActivity(ScanActivity.class, shadowOf(list).getNextStartedActivity()).setup();
        idle(2000);
        return scan.get();
    }

    private static View root(Activity screen) {
        return screen.getWindow().getDecorView();
    }

    private void find(String mac, String name) {
        BluetoothDevice device = adapter.getRemoteDevice(mac);
        shadowOf(device).setName(name);
        app.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, device));
        idle(0);
    }

    private static String name(ListView found, int i, int id) {
        return ((TextView) found.getAdapter().getView(i, null, found).findViewById(id)).getText().toString();
    }

    private static void tap(ListView found, int i) {
        found.getAdapter().getView(i, null, found).performClick();
        idle(0);
    }

    private static void choose(DeviceListActivity list, int item) {
        // The menu is a PopupMenu opened from the iv_refresh view; its listener is called directly
        // with the chosen item.
        click(root(list), R.id.iv_refresh);
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(item));
        idle(0);
    }
}
