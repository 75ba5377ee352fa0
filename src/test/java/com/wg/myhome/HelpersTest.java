/*
 * Checks small helpers that depend on Android services: the Wi-Fi scan popup, WiFiKit's cipher
 * parsing and network setup, the code-entry and tip popups with their callbacks, the connectivity
 * listener, DateKit and ApiMsg. Each test sets what the system reports through Robolectric shadows
 * (scan results, the active network) and then reads the views or the calls it recorded.
 */
package com.wg.myhome;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.view.Gravity;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.wg.myhome.jk.ICallBack;
import com.wg.myhome.kit.DateKit;
import com.wg.myhome.kit.WiFiKit;
import com.wg.myhome.model.ApiMsg;
import com.wg.myhome.model.SSIDInfo;
import com.wg.myhome.net.NetworkConnectChangedReceiver;
import com.wg.myhome.ui.pop.PopTip;
import com.wg.myhome.ui.view.EditCodeView;
import com.wg.myhome.ui.view.PopViewAPSSIDList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowScanResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import static com.wg.myhome.kit.WiFiKit.WifiCipherType.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HelpersTest extends AppTestCase {

	private WifiManager wifi() {
		return (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
	}

	@Test
	public void ssidListDropsBlankNamesAndPutsTheStrongestFirst() {
		// The blank " " network is dropped even though it is the strongest; the other two are
		// sorted by level, so -40 comes before -70.
		shadowOf(wifi()).setScanResults(Arrays.asList(
				ShadowScanResult.newInstance("Home", "b1", "[ESS]", -70, 2412),
				ShadowScanResult.newInstance(" ", "b2", "[ESS]", -20, 2412),
				ShadowScanResult.newInstance("Office", "b3", "[ESS]", -40, 2412)));
		PopViewAPSSIDList pop = new PopViewAPSSIDList(app, null);
		pop.doRefreshList();
		ListView list = pop.getContentView().findViewById(R.id.ap_ssid_list_view);
		assertEquals(2, list.getAdapter().getCount());
		for (int i = 0; i < 2; i++) {
			View row = list.getAdapter().getView(i, null, list);
			assertEquals(i == 0 ? "Office" : "Home", ((TextView) row.findViewById(R.id.tv_ssid)).getText().toString());
		}

		// The refresh button toggles the Wi-Fi radio and empties the list, so the check compares
		// against the state read before the click.
		boolean on = wifi().isWifiEnabled();
		click(pop.getContentView(), R.id.btn_ssid_list_refresh);
		assertEquals(0, list.getAdapter().getCount());
		assertEquals(!on, wifi().isWifiEnabled());
	}

	@Test
	public void wifiKitReadsCiphersAndMakesOneConfigurationPerSsid() {
		// When WPA and WPA2 tags are both present, WPA2 is reported; a string with none of the
		// cipher tags counts as open.
		assertEquals(WIFI_CIPHER_WPA2_PSK, WiFiKit.getNetCiperType("[WPA-PSK-CCMP][WPA2-PSK-CCMP][ESS]"));
		assertEquals(WIFI_CIPHER_WPA_PSK, WiFiKit.getNetCiperType("[WPA-PSK-TKIP][ESS]"));
		assertEquals(WIFI_CIPHER_WPA_EAP, WiFiKit.getNetCiperType("[WPA-EAP-CCMP]"));
		assertEquals(WIFI_CIPHER_WEP, WiFiKit.getNetCiperType("[WEP]"));
		assertEquals(WIFI_CIPHER_NOPASS, WiFiKit.getNetCiperType("[ESS]"));

		WiFiKit kit = new WiFiKit(app);
		SSIDInfo info = new SSIDInfo("Home", "b1", "[WPA2-PSK-CCMP]", -40);
		info.setmPwd("secret");
		WifiConfiguration made = kit.CreateWifiInfo(info);
		assertEquals("\"Home\"", made.SSID);
		assertEquals("\"secret\"", made.preSharedKey);
		assertTrue(made.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_PSK));
		assertTrue(made.allowedProtocols.get(WifiConfiguration.Protocol.WPA));
		assertEquals(made.networkId, kit.IsExsits("Home").networkId);

		info.setmCapabilities("[ESS]");
		// A second configuration for the same SSID reuses the saved network id and updates it in
		// place, so only one network exists and its key management becomes NONE for an open
		// capability string.
		assertEquals(made.networkId, kit.CreateWifiInfo(info).networkId);
		assertEquals(made.networkId, kit.CreateWifiInfo2(info));
		assertEquals(1, wifi().getConfiguredNetworks().size());
		assertTrue(kit.IsExsits("Home").allowedKeyManagement.get(WifiConfiguration.KeyMgmt.NONE));

		info.setmCapabilities("[WEP]");
		// For WEP the quoted password goes into the first WEP key slot.
		assertEquals("\"secret\"", kit.CreateWifiInfo(info).wepKeys[0]);
	}

	@Test
	public void editCodeAndTipButtonsCallBack() {
		Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
		View root = screen.getWindow().getDecorView();
		EditCodeView edit = new EditCodeView(screen);
		edit.showAtLocation(root, Gravity.CENTER, 0, 0);
		final List<String> calls = new ArrayList<>();
		edit.setOnOKCallback(v -> calls.add("code " + edit.edtCode.getText()));
		edit.edtCode.setText("1234");
		click(edit.getContentView(), R.id.btn_ok);
		// OK runs the callback but leaves the popup open; only cancel dismisses it.
		assertTrue(edit.isShowing());
		click(edit.getContentView(), R.id.btn_cancel);
		assertFalse(edit.isShowing());

		ICallBack cb = new ICallBack() {
			public void callOK(int type, int who, Object arg) { calls.add("ok " + type + who + arg); }
			public void callCancel(int type, int who, Object arg) { calls.add("cancel " + type + who + arg); }
		};
		new PopTip(screen, root, "Title", "Msg", cb);
		PopupWindow first = shadowOf(app).getLatestPopupWindow();
		PopTip tip = new PopTip(screen, root, "Title", "Msg", cb);
		// Opening a second PopTip dismisses the one already showing.
		assertFalse(first.isShowing());
		assertTrue(shadowOf(app).getLatestPopupWindow().isShowing());
		assertEquals("Msg", tip.tvMsg.getText().toString());
		tip.setWhoAndArg(7, "x");
		idle(0); // lays the popup out: its debounced buttons re-enable only while attached
		click(tip.btnOk, R.id.btn_ok);
		assertFalse(shadowOf(app).getLatestPopupWindow().isShowing());
		assertNull(PopTip.current);
		tip = new PopTip(screen, root, "Title", "Msg", cb);
		idle(0);
		click(tip.ivClose, R.id.iv_close);
		// The tip's OK reports type 5 with the who and arg given to setWhoAndArg, hence "ok 57x";
		// the close icon on a fresh tip gives "cancel 500".
		assertEquals(Arrays.asList("code 1234", "ok 57x", "cancel 500"), calls);
	}

	@Test
	public void connectivityBroadcastReachesTheListener() {
		// Reset so this test starts with no receiver held in the static field.
		NetworkConnectChangedReceiver.myBroadcastReceiver = null;
		final List<Boolean> got = new ArrayList<>();
		NetworkConnectChangedReceiver.startListen(app, got::add);
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		idle(0);
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		idle(0);
		// With Robolectric's default active network the first broadcast reports true; once the
		// active network is set to null the next one reports false.
		assertEquals(Arrays.asList(true, false), got);
	}

	@Test
	public void dateKitFormatsParsesAndComparesDays() {
		// Calendar months count from zero, so 4 is May.
		Date may1 = new GregorianCalendar(2024, 4, 1).getTime();
		assertEquals("2024-05-01", DateKit.format(may1));
		assertEquals(may1, DateKit.parse("2024-05-01"));
		// Text that cannot be parsed yields the current date, so its formatted day equals today's.
		assertEquals(DateKit.format(new Date()), DateKit.format(DateKit.parse("not a date")));
		// Only the day part is compared, so a trailing time does not matter; a null date gives
		// false.
		assertTrue(DateKit.isSameDate("2024-05-01 10:00", "2024-05-01"));
		assertFalse(DateKit.isSameDate("2024-05-01", "2024-05-02"));
		assertFalse(DateKit.isSameDate(null, "2024-05-01"));
	}

	@Test
	public void apiMsgFallsBackToATextForItsCode() {
		ApiMsg msg = new ApiMsg();
		int[] codes = {200, 300, 404, 500, 501, 502, 418};
		String[] texts = {"", "操作失败", "记录不存在", "未知错误", "请求错误", "权限错误", "状态：418"};
		for (int i = 0; i < codes.length; i++) {
			msg.setStateCode(codes[i]);
			// Known codes map to fixed texts, and an unknown code such as 418 falls back to a
			// status text built from the number; a message set explicitly replaces the mapped
			// text.
			assertEquals(texts[i], msg.getMessage());
		}
		assertTrue(msg.toString().contains("状态：418"));
		msg.setMessage("busy");
		assertEquals("busy", msg.getMessage());
	}
}
