/*
 * Starts the app the way a user would and prints what appears: the splash text, the activity the
 * splash starts after three seconds of main-looper time, and one line per saved lock with its
 * name, MAC, connection state and lock state. It asserts nothing and fails only if a step throws.
 */
package com.wg.myhome;

import android.app.Activity;
import android.content.Intent;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.TextView;

import com.wg.myhome.ui.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app in Robolectric, its host here: the splash, then the screen it hands over to.
 * Run with: mvn -B test -Dtest=RunApp
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {

    @Test
    public void start() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        System.out.println("Splash: " + splash.mTvCompanyName.getText());

        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        // If the splash has started nothing within those three seconds, this is null and the next
        // line throws.
        Intent next = shadowOf(splash).getNextStartedActivity();
        // asSubclass throws if the started class is not an Activity.
        Class<? extends Activity> screen = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        Activity front = Robolectric.buildActivity(screen, next).setup().get();
        System.out.println("Now in front: " + screen.getSimpleName());

        // The id is the same one the device list screen uses for its rows.
        Adapter rows = ((ListView) front.findViewById(R.id.lv_finger_print_list)).getAdapter();
        System.out.println("Saved locks: " + rows.getCount());
        for (int i = 0; i < rows.getCount(); i++) {
            android.view.View row = rows.getView(i, null, null);
            System.out.println("  " + ((TextView) row.findViewById(R.id.tv_device_name)).getText()
                    + "  " + ((TextView) row.findViewById(R.id.tv_device_mac)).getText()
                    + "  " + ((TextView) row.findViewById(R.id.tv_connect_state)).getText()
                    + "  " + ((TextView) row.findViewById(R.id.tv_lock_state)).getText());
        }
    }
}
