package com.wg.myhome;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.wg.myhome.ble.BLEDevice;
import com.wg.myhome.model.DeviceDataModel;
import com.wg.myhome.ui.activity.DeviceListActivity;
import com.wg.myhome.ui.pop.PopWaiting;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Timer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs each test in a fresh app: App keeps much in static fields, which outlive one test, so they
 * are set back here as a new start of the app would find them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    protected static final String MAC = "00:11:22:33:44:55";

    protected App app;

    @Before
    public void freshApp() throws Exception {
        app = (App) RuntimeEnvironment.getApplication();
        setStatic(App.class, "preferences", null);
        setStatic(App.class, "cmdProxy", null);
        setStatic(BLEDevice.class, "instance", null);
        App.initPreferences(app, "wg");
        App.currentDevice = null;
        App.currentActivity = null;
        App.isSuperConnect = false;
        PopWaiting.current = null;
        // App.onTerminate, which the host calls after each test, disconnects it.
        App.mBleDevice = BLEDevice.getInstance(app, App.mProxyHandler);
        shadowOf(app).grantPermissions(DeviceListActivity.PERMISSIONS);
    }

    /** The app's real timers would otherwise act in a later test: a waiting popup's timeout disconnects the lock. */
    @After
    public void stopTimers() throws Exception {
        stop(PopWaiting.current == null ? null : field(PopWaiting.class, "timer").get(PopWaiting.current));
        stop(field(App.class, "mCommonHeartBeatTimer").get(app));
    }

    private static void stop(Object timer) {
        if (timer != null) {
            ((Timer) timer).cancel();
        }
    }

    protected static Field field(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    protected static void setStatic(Class<?> type, String name, Object value) throws Exception {
        field(type, name).set(null, value);
    }

    /** A lock saved in the list, as the scan screen saves it. */
    protected DeviceDataModel saveLock(String mac, String name) {
        DeviceDataModel lock = new DeviceDataModel();
        lock.setDcMac(mac);
        lock.setDcName(name);
        lock.setDcCustomName("");
        lock.setLocked(true);
        App.deviceList.add(lock);
        app.saveDeviceList();
        return lock;
    }

    protected DeviceListActivity openDeviceList() {
        return Robolectric.buildActivity(DeviceListActivity.class).setup().get();
    }

    /** Saves a lock, opens the device list and connects to the lock from its row. */
    protected DeviceListActivity connectedList(FakeLock lock) {
        saveLock(lock.mac, "BK-Door");
        DeviceListActivity list = openDeviceList();
        click(row(list, 0), R.id.btn_connect);
        idle(2000);
        return list;
    }

    protected static View row(DeviceListActivity list, int position) {
        ListView view = list.findViewById(R.id.lv_finger_print_list);
        return view.getAdapter().getView(position, null, view);
    }

    protected static void click(View parent, int id) {
        parent.findViewById(id).performClick();
        idle(0);
    }

    /** Runs what is due on the main looper, after letting the clock go on by ms. */
    protected static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Builds the screen that from started last. */
    protected static ActivityController<?> opened(Activity from, Class<? extends Activity> type) {
        ActivityController<?> screen = Robolectric.buildActivity(type, shadowOf(from).getNextStartedActivity()).setup();
        idle(0);
        return screen;
    }

    /** Taps OK on the popup shown last. */
    protected void confirm() {
        click(shadowOf(app).getLatestPopupWindow().getContentView(), R.id.btn_ok);
    }

    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    protected static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
