/*
 * Checks that connecting without the needed permissions sends the user to PermissionsActivity for
 * a result. That screen then returns cancel when the user denies and OK when the user grants.
 */
package com.wg.myhome;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.wg.myhome.ui.activity.DeviceListActivity;
import com.wg.myhome.ui.activity.PermissionsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PermissionsTest extends AppTestCase {

    @Test
    public void connectingWithoutPermissionsAsksForThemAndAnswersWhatTheUserChose() {
        shadowOf(app).denyPermissions(DeviceListActivity.PERMISSIONS);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        saveLock(MAC, "BK-Door");
        DeviceListActivity list = openDeviceList();
        click(row(list, 0), R.id.btn_connect);
        ShadowActivity.IntentForResult asked = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(PermissionsActivity.class.getName(), asked.intent.getComponent().getClassName());
        assertEquals(256, asked.requestCode);

        assertEquals(Activity.RESULT_CANCELED, answer(asked.intent, PackageManager.PERMISSION_DENIED));
        assertEquals(Activity.RESULT_OK, answer(asked.intent, PackageManager.PERMISSION_GRANTED));
    }

    /** Opens the permission screen; the user answers every request it made the same way. */
    private static int answer(Intent intent, int choice) {
        PermissionsActivity screen = Robolectric.buildActivity(PermissionsActivity.class, intent).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        // The screen asks for the whole DeviceListActivity.PERMISSIONS list in a single request.
        assertEquals(DeviceListActivity.PERMISSIONS.length, request.requestedPermissions.length);
        int[] results = new int[request.requestedPermissions.length];
        // Every requested permission gets the same choice, so the two calls cover all denied and
        // all granted, never a mix.
        java.util.Arrays.fill(results, choice);
        screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        // The screen finishes after either answer; its result code is what the device list
        // receives.
        assertTrue(screen.isFinishing());
        return shadowOf(screen).getResultCode();
    }
}
