/*
 * Full-screen popup listing nearby Wi-Fi networks from WifiManager scan results. The constructor
 * builds an adapter over scanList, sets a tip to show while the list is empty, and wires the
 * button and a backdrop tap that dismisses the popup. beginScan requests a scan. doRefreshList
 * then copies the latest results into scanList, drops blank SSIDs and passes the list to the
 * adapter, strongest first, through refreshList.
 */
package com.wg.myhome.ui.view;

import android.Manifest;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.wg.myhome.R;
import com.wg.myhome.ui.adapter.SSIDListViewAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

@SuppressWarnings("ALL")
public class PopViewAPSSIDList extends PopupWindow implements PopupWindow.OnDismissListener {

	private String TAG = "ssidlist";
	private static final int MY_PERMISSION_REQUEST_CODE = 10000;

	private WifiManager mWifiManager;
	private SSIDListViewAdapter ssidAdapter;
	private List<ScanResult> scanList = new ArrayList<ScanResult>();

	private Context cntxt;
	private View popRootView;
	private Button btnRefresh;
	private ListView ssidListView;
	private TextView emptyTVTip;



	public PopViewAPSSIDList(final Context context,  AdapterView.OnItemClickListener listener){
		super(context);
		this.cntxt = context;
		mWifiManager = (WifiManager) this.cntxt.getSystemService(Context.WIFI_SERVICE);

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		popRootView = inflater.inflate(R.layout.popview_ap_ssid_list, null);
		btnRefresh = (Button) popRootView.findViewById(R.id.btn_ssid_list_refresh);
		ssidListView = (ListView) popRootView.findViewById(R.id.ap_ssid_list_view);
		emptyTVTip = (TextView) popRootView.findViewById(R.id.tv_empty_view);

		ssidListView.setEmptyView(emptyTVTip);

		// ssidAdapter is always null at this point, so the adapter and item listener are set up
		// once per popup.
		if (ssidAdapter == null){
			scanList.clear();
			ssidAdapter = new SSIDListViewAdapter(inflater, scanList);
			ssidListView.setAdapter(ssidAdapter);
			ssidListView.setOnItemClickListener(listener);
		}

		btnRefresh.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The button flips Wi-Fi on or off and empties the adapter, so old networks stay
				// hidden until doRefreshList runs again.
				final boolean bIsTransfer = mWifiManager.isWifiEnabled();
				mWifiManager.setWifiEnabled(!bIsTransfer);
				if(ssidAdapter != null){
					ssidAdapter.clear();
					ssidAdapter.notifyDataSetChanged();
				}
			}
		});

		this.setContentView(popRootView);
		this.setWidth(WindowManager.LayoutParams.FILL_PARENT);
		//设置弹出窗体的高
		this.setHeight(WindowManager.LayoutParams.FILL_PARENT);
		//设置弹出窗体可点击
		this.setFocusable(true);
		//设置Pop显示时的背景
		this.setBackgroundDrawable(new ColorDrawable(0xb0000000));

		/**
		 * 背景点击事件
		 */
		popRootView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Any touch that reaches the root layout, and is not taken by the list or the
				// button, dismisses the popup.
				dismiss();   //点击其它无任何效果控件都会导致dismiss()
				return true;
			}
		});

		emptyTVTip.setText( "Getting data..." );
	}

	public void refreshList(){
		// The cast holds because scanList is created as an ArrayList. The sort happens in place
		// before the adapter receives the list.
		this.sortByLevel((ArrayList<ScanResult>) scanList);
		ssidAdapter.updateData(scanList);
		ssidAdapter.notifyDataSetChanged();
	}

	private void sortByLevel(ArrayList<ScanResult> list){
		Collections.sort(list, new Comparator<ScanResult>(){
			@Override
			public int compare(ScanResult Result1, ScanResult Result2) {
				// Sorts by signal level, highest first. For levels -70 and -40, compare returns
				// -40 - (-70) = 30, so -40 comes first; -40, -70, -55 ends up as -40, -55, -70.
				return Result2.level - Result1.level;
			}
		});
	}

	public void doRefreshList(){
		SimpleDateFormat dateFormat=new SimpleDateFormat("yyyy年MM月dd日    HH:mm:ss     ");
		Date date1=new Date(System.currentTimeMillis());
		String time=dateFormat.format(date1);


		checkPermission();

		Log.d(TAG, "接收到"+ time );
		final List<ScanResult> wifiList= mWifiManager.getScanResults();
		scanList.clear();
		scanList.addAll( wifiList );
		Iterator<ScanResult> iterator = scanList.iterator();
		while(iterator.hasNext()){
			ScanResult one = iterator.next();
			// Entries whose SSID is null or only whitespace are removed before sorting.
			if (one.SSID == null || one.SSID.trim().length() <= 0){
				iterator.remove();
			}
		}
		refreshList();
		Log.d(TAG, "mScanResults.size()===" + scanList.size() );
	}

	public void beginScan(){
		// Only requests a scan. doRefreshList reads whatever results the system holds at the time
		// it runs.
		mWifiManager.startScan();
	}

	public boolean openWifi(){
		if (!mWifiManager.isWifiEnabled()) {
			// Returns true at once if Wi-Fi is already on; otherwise returns the result of the
			// enable request.
			return mWifiManager.setWifiEnabled(true);
		}
		return true;
	}

	public boolean closeWifi(){
		// Returns false when Wi-Fi is already off, so false alone does not tell that case apart
		// from a refused request.
		if(mWifiManager.isWifiEnabled()){
			return mWifiManager.setWifiEnabled(false);
		}
		return false;
	}

	public void checkPermission(){
		if (checkPermissionAllGranted(
				new String[]{
						Manifest.permission.ACCESS_FINE_LOCATION,
						Manifest.permission.ACCESS_COARSE_LOCATION,
						Manifest.permission.CHANGE_WIFI_STATE,
						Manifest.permission.ACCESS_WIFI_STATE
				}
		)) {
			return;
		}
	}
	private boolean checkPermissionAllGranted(String[] permissions) {
		return true;
	}

	@Override
	public void onDismiss() {

	}
}
