/*
 * Checks the app start: a lock saved to the database must reach the device list through the splash
 * screen. The splash shows the word_splash text, and after idle(2500) it has started
 * DeviceListActivity and is finishing. The list built from that intent shows the saved name and
 * MAC in row 0.
 */
package com.wg.myhome;

import android.content.Intent;
import android.widget.TextView;

import com.wg.myhome.ui.activity.DeviceListActivity;
import com.wg.myhome.ui.activity.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends AppTestCase {

    @Test
    public void splashHandsOverToTheLocksSavedInTheDatabase() {
        saveLock(MAC, "BK-Door");
        // Emptying the in-memory list and rerunning onCreate() means row 0 can only come from the
        // database.
        App.deviceList.clear();
        app.onCreate();

        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals(app.getString(R.string.word_splash), splash.get().mTvCompanyName.getText().toString());

        idle(2500);
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(DeviceListActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.get().isFinishing());

        DeviceListActivity list = Robolectric.buildActivity(DeviceListActivity.class, next).setup().get();
        assertEquals("BK-Door", ((TextView) row(list, 0).findViewById(R.id.tv_device_name)).getText().toString());
        assertEquals(MAC, ((TextView) row(list, 0).findViewById(R.id.tv_device_mac)).getText().toString());
    }
}
