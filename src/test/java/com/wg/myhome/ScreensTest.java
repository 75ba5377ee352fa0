/*
 * Opens single activities and fragments on their own and checks what they show or start: back
 * buttons that finish, the IAQ and status fragments rendering an AppStateModel, the call button's
 * permission flow, the misc fragment rereading preferences on resume, the Wi-Fi setting menu and
 * the loading countdown. Each fragment goes through show, so host holds the activity of the latest
 * test step.
 */
package com.wg.myhome;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.wg.myhome.enu.AppState;
import com.wg.myhome.model.AppStateModel;
import com.wg.myhome.model.DeviceDataModel;
import com.wg.myhome.ui.activity.BlueToothSettingActivity;
import com.wg.myhome.ui.activity.FingerPrintModifyActivity;
import com.wg.myhome.ui.fragment.IAQFragment;
import com.wg.myhome.ui.fragment.LoadingFragment;
import com.wg.myhome.ui.fragment.MiscFragment;
import com.wg.myhome.ui.fragment.StatusFragment;
import com.wg.myhome.ui.fragment.WiFiSettingFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import static android.Manifest.permission.CALL_PHONE;
import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ScreensTest extends AppTestCase {
	private ActivityController<FragmentActivity> host;

	@Test
	public void bluetoothSettingAndFingerprintModifyGoBack() {
		// Each screen is built with no intent extras and must finish from its back icon.
		for (Class<? extends Activity> type : new Class[]{BlueToothSettingActivity.class, FingerPrintModifyActivity.class}) {
			Activity screen = Robolectric.buildActivity(type).setup().get();
			click(screen.getWindow().getDecorView(), R.id.iv_back);
			assertTrue(type.getSimpleName(), screen.isFinishing());
		}
	}

	@Test
	public void iaqShowsDashesWithoutDataAndBlanksTheLevelWithData() {
		IAQFragment iaq = show(new IAQFragment());
		iaq.notifyData(state(AppState.NO_DATA));
		for (int id : new int[]{R.id.tv_air_lvl, R.id.tv_temperature, R.id.tv_humidity, R.id.tv_co2, R.id.tv_pm25})
			assertEquals("--", text(iaq, id));
		assertEquals("Last update [--:--]", text(iaq, R.id.tv_last_update));
		iaq.notifyData(state(AppState.GOOD));
		// A GOOD state with an empty DeviceDataModel clears the level text but leaves the readings
		// at "--".
		assertEquals("", text(iaq, R.id.tv_air_lvl));
		assertEquals("--", text(iaq, R.id.tv_temperature));
	}

	@Test
	public void statusPlacesTheThumbsFromTheStoredLives() {
		// The stored values 50 and 100 place the filter and maintenance thumbs at the bar's middle
		// and its end.
		App.saveIntKeyValue("filter", 50);
		App.saveIntKeyValue("mt", 100);
		StatusFragment status = show(new StatusFragment());
		// Idles long enough for the layout pass that gives the bar a width.
		idle(300);
		View bar = status.getView().findViewById(R.id.seekbar_filter);
		assertTrue(bar.getWidth() > 0);
		int half = status.getView().findViewById(R.id.thumb_filter).getWidth() / 2;
		// A thumb is centred at 40 + width × value / 100; with a 600 px bar and a 40 px thumb, 50
		// gives 40 + 300 − 20 = 320.
		assertEquals(40 + bar.getWidth() / 2 - half, margin(status, R.id.thumb_filter));
		assertEquals(40 + bar.getWidth() - half, margin(status, R.id.thumb_maintenance));
		status.notifyData(state(AppState.NO_DATA));
		// NO_DATA puts the filter thumb at value 0, the bar's left end.
		assertEquals(40 - half, margin(status, R.id.thumb_filter));
	}

	@Test
	public void callAsksForThePermissionThenCalls() {
		StatusFragment status = show(new StatusFragment());
		click(status.getView(), R.id.lyt_call);
		answer(status.getActivity(), PERMISSION_DENIED);
		// A denied permission shows an alert dialog and starts no call.
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertNull(shadowOf(status.getActivity()).getNextStartedActivity());

		status = show(new StatusFragment());
		click(status.getView(), R.id.lyt_call);
		// Granted in the shadow as well, so the check on the next click passes and the call starts
		// without another request.
		shadowOf(app).grantPermissions(CALL_PHONE);
		answer(status.getActivity(), PERMISSION_GRANTED);
		assertCalled(status);
		click(status.getView(), R.id.lyt_call);
		assertCalled(status);
	}

	private static void assertCalled(Fragment f) {
		// Reads the next started activity, so earlier starts must already be cleared, which answer
		// does.
		Intent call = shadowOf(f.getActivity()).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:10086", call.getDataString());
	}

	@Test
	public void miscShowsTheBoundDeviceIdAgainOnResume() {
		show(new MiscFragment());
		assertEquals("--", ((TextView) host.get().findViewById(R.id.tv_bind_device_id)).getText().toString());
		// The "did" value in the "wg" preferences is read again on resume; while it is absent the
		// field shows "--".
		app.getSharedPreferences("wg", 0).edit().putString("did", "D-42").commit();
		host.pause().resume();
		assertEquals("D-42", ((TextView) host.get().findViewById(R.id.tv_bind_device_id)).getText().toString());
	}

	@Test
	public void wifiSettingRefreshOpensItsMenu() {
		show(new WiFiSettingFragment());
		click(host.get().getWindow().getDecorView(), R.id.iv_refresh);
		PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
		assertTrue(shadowOf(menu).isShowing());
		// The menu has two items, and handling the refresh item reports the click as consumed.
		assertEquals(2, menu.getMenu().size());
		assertTrue(shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.menu_id_refresh)));
	}

	@Test
	public void loadingCountsTheBarDownAndCanBeShownAgain() throws Exception {
		LoadingFragment loading = show(new LoadingFragment());
		ProgressBar bar = host.get().findViewById(R.id.loading_bar);
		// The bar starts at 10 and counts down by itself; the loop sleeps in real time, at most
		// 1000 rounds of 5 ms, idling the looper so the count's updates run.
		assertEquals(10, bar.getProgress());
		for (int i = 0; i < 1000 && bar.getProgress() > 0; i++) {
			Thread.sleep(5);
			idle(0);
		}
		assertEquals(0, bar.getProgress());
		// Its view made again after the count, as on return from the back stack.
		host.get().getSupportFragmentManager().beginTransaction().detach(loading).commitNow();
		host.get().getSupportFragmentManager().beginTransaction().attach(loading).commitNow();
		assertTrue(loading.isVisible());
	}

	/** Shows the fragment in a plain host activity, kept in host. */
	private <F extends Fragment> F show(F f) {
		host = Robolectric.buildActivity(FragmentActivity.class).setup();
		// commitNow adds the fragment and creates its view before returning, so callers can read
		// its views at once.
		host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
		return f;
	}

	private static AppStateModel state(AppState s) {
		AppStateModel m = new AppStateModel();
		m.setState(s);
		// An empty DeviceDataModel, so the fragments render from default values.
		m.setData(new DeviceDataModel());
		return m;
	}

	private static String text(Fragment f, int id) {
		return ((TextView) f.getView().findViewById(id)).getText().toString();
	}

	private static int margin(Fragment f, int id) {
		return ((FrameLayout.LayoutParams) f.getView().findViewById(id).getLayoutParams()).leftMargin;
	}

	private static void answer(Activity host, int result) {
		PermissionsRequest r = shadowOf(host).getLastRequestedPermission();
		assertArrayEquals(new String[]{CALL_PHONE}, r.requestedPermissions);
		// Cleared so assertCalled sees only a start made in answer to this result.
		shadowOf(host).clearNextStartedActivities();
		host.onRequestPermissionsResult(r.requestCode, r.requestedPermissions, new int[]{result});
		idle(0);
	}
}
