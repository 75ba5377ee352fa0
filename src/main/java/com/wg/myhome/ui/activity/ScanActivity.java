/*
 * Runs Bluetooth discovery and lists found devices whose name starts with "BK-" and whose MAC
 * address is not already in the app's device list. The broadcast receiver turns each found device
 * into a DeviceDataModel and posts it to mHandler, which drops duplicates before adding it to
 * mNotExistList and the adapter. mHandler also keeps mSelList, the devices picked by the user,
 * with one entry per MAC. Leaving through the back icon or the back key appends mSelList to
 * App.deviceList, refreshes the device list screen and saves the list. A Timer spins the refresh
 * icon while isRefreshing is set, and the refresh icon starts or stops a scan depending on that
 * flag.
 */
package com.wg.myhome.ui.activity;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.Toast;

import com.wg.myhome.App;
import com.wg.myhome.R;
import com.wg.myhome.ble.PermissionsChecker;
import com.wg.myhome.kit.Constant;
import com.wg.myhome.model.DeviceDataModel;
import com.wg.myhome.ui.adapter.ScanListViewAdapter;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ScanActivity extends AppCompatActivity implements View.OnClickListener {
	private static final String TAG = "ScanActivity";
	/**
	 * Turns the "doDiscovery()" debug log in startScan on or off.
	 */
	private static final boolean D = true;

	private ImageView ivBack;
	private ImageView ivRefresh;
	private ListView mScanListView;
	private Switch swBTSwitch;

	/**
	 * Set by startRefreshAni and cleared by stopRefreshAni, so the refresh icon knows whether to
	 * stop the scan or start a new one.
	 */
	private boolean isRefreshing = false;

	private ScanListViewAdapter mScanListViewAdapter;

	/**
	 * Known devices: a found MAC that is already here is not listed.
	 */
	private List<DeviceDataModel> mExistList = new ArrayList<>();
	/**
	 * Devices found in the current scan and not known yet; this is the list shown by the adapter.
	 */
	private List<DeviceDataModel> mNotExistList = new ArrayList<>();
	/**
	 * Devices the user has picked during this visit, unique by MAC; they are added to
	 * App.deviceList on exit.
	 */
	private List<DeviceDataModel> mSelList = new ArrayList<>();

	private PermissionsChecker mPermissionsChecker;             // 权限检测器
	private boolean isRequireCheck = true;                        // 是否需要系统权限检测

	// 蓝牙
	private BluetoothAdapter mBtAdapter;

	/**
	 * Current rotation of the refresh icon in degrees; it is reset to 0 when the animation stops.
	 */
	public float angle = 0;


	private Timer mRefreshTimer = null;
	private TimerTask mRefreshTask = null;

	public static final int HANDLE_MSG_UPDATE_SCAN_DATA = 1;
	public static final int HANDLE_MSG_ADD_SEL_DATA = 2;
	public static final int HANDLE_MSG_DEL_SEL_DATA = 3;
	public static final int HANDLE_MSG_ADD_SCAN_DATA = 4;


	private void startPermissionsActivity() {
		PermissionsActivity.startActivityForResult(this, Constant.REQUEST_CODE, DeviceListActivity.PERMISSIONS);
	}

	/**
	 * Called when the activity is first created.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set before anything else so the timer task can compare App.currentActivity against this
		// instance.
		App.scanActivity = this;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_scan);

		mExistList = App.me().deviceList;

		initDevices();
		assignViews();
		initViews();

		mPermissionsChecker = new PermissionsChecker(this);

		mBtAdapter = BluetoothAdapter.getDefaultAdapter();
		if (mBtAdapter == null) {
			Toast.makeText(this,
					(String) getResources().getText(R.string.word_retry_bluetooth_adapter),
					Toast.LENGTH_LONG).show();
			System.exit(-1);
		}

		// Sets the switch from the adapter state before the listener is attached, so this first
		// sync calls neither enable nor disable.
		if (mBtAdapter.isEnabled())
			swBTSwitch.setChecked(true);
		else
			swBTSwitch.setChecked(false);

		// Later setChecked calls in onResume fire this listener only when the checked state
		// actually changes.
		swBTSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					mBtAdapter.enable();
				} else {
					mBtAdapter.disable();
				}
			}
		});
	}

	private void assignViews() {
		ivBack = findViewById(R.id.iv_back);
		ivRefresh = findViewById(R.id.iv_refresh);
		mScanListView = findViewById(R.id.lv_scan_item_list);
		swBTSwitch = findViewById(R.id.bt_switch);
	}

	private void initViews() {
		ivBack.setOnClickListener(this);
		ivRefresh.setOnClickListener(this);

		LayoutInflater mInflater = LayoutInflater.from(this);
		// The adapter is given mHandler, whose ADD_SEL and DEL_SEL cases keep mSelList up to date.
		mScanListViewAdapter = new ScanListViewAdapter(mInflater, mNotExistList, mHandler);
		mScanListView.setAdapter(mScanListViewAdapter);

		// The same receiver is registered for both actions, so it gets found-device and
		// discovery-finished broadcasts.
		IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
		this.registerReceiver(mReceiver, filter);
		filter = new IntentFilter(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
		this.registerReceiver(mReceiver, filter);
		// Get the local Bluetooth adapter
		mBtAdapter = BluetoothAdapter.getDefaultAdapter();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	/**
	 * Posts the delayed scan start from onResume; onStop clears it so no scan starts after the
	 * screen is left.
	 */
	private final Handler handler = new Handler();

	@Override
	protected void onResume() {
		super.onResume();
		App.currentActivity = this;

		// 缺少权限时, 进入权限配置页面
		if (mPermissionsChecker.lacksPermissions(DeviceListActivity.PERMISSIONS)) {
			startPermissionsActivity();
		}

		if (mBtAdapter.isEnabled())
			swBTSwitch.setChecked(true);
		else
			swBTSwitch.setChecked(false);

		// If BT is not on, request that it be enabled.
		if (!mBtAdapter.isEnabled()) {
			Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
			startActivityForResult(enableIntent, 2000);
		}

		// Any running scan is cancelled first, and a fresh scan starts 2000 ms later.
		stopScan();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				startScan();
			}
		}, 2000);
	}


	@Override
	protected void onStop() {
		super.onStop();
		handler.removeCallbacksAndMessages(null);
		stopScan();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Make sure we're not doing discovery anymore
		if (mBtAdapter != null) {
			mBtAdapter.cancelDiscovery();
		}

		// Unregister broadcast listeners
		try {
			// unregisterReceiver throws IllegalArgumentException if the receiver is not
			// registered, so that case is caught here.
			unregisterReceiver(mReceiver);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_back: {
				// mSelList holds only MACs that were not in mExistList and each MAC only once, so
				// this append adds only newly picked devices.
				App.deviceList.addAll(mSelList);
				App.deviceListActivity.mDeviceListViewAdapter.updateData(App.deviceList);
				App.me().saveDeviceList();
				finish();
			}
			break;
			case R.id.iv_refresh:
				if (isRefreshing) {
					stopScan();
				} else {
					IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
					this.registerReceiver(mReceiver, filter);
					filter = new IntentFilter(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
					this.registerReceiver(mReceiver, filter);
					startScan();
				}
				break;
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			App.deviceList.addAll(mSelList);
			App.deviceListActivity.mDeviceListViewAdapter.updateData(App.deviceList);
			App.me().saveDeviceList();
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void startScan() {
		// Each scan starts with an empty list. The animation is stopped before it is started again
		// so that a new TimerTask is created; a scheduled TimerTask cannot be scheduled a second
		// time.
		mNotExistList.clear();
		mScanListViewAdapter.updateData(mNotExistList);
		stopRefreshAni();
		startRefreshAni();
		if (D) Log.d(TAG, "doDiscovery()");
		if (mBtAdapter == null)
			return;
		// If we're already discovering, stop it
		if (mBtAdapter.isDiscovering()) {
			mBtAdapter.cancelDiscovery();
		}

		// Request discover from BluetoothAdapter
		mBtAdapter.startDiscovery();
	}

	private void stopScan() {
		if (mBtAdapter != null) {
			mBtAdapter.cancelDiscovery();
		}

		// Stopping keeps the devices already found on screen; only startScan clears them.
		mScanListViewAdapter.updateData(mNotExistList);
		stopRefreshAni();
	}

	private void startRefreshAni() {
		startRefreshTimer();
		isRefreshing = true;
	}

	private void stopRefreshAni() {
		stopRefreshTimer();
		angle = 0;
		ivRefresh.setRotation(angle);
		isRefreshing = false;
	}

	// The BroadcastReceiver that listens for discovered devices
	private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();

			if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
				// Nothing to do when discovery finishes
			} else {// When discovery finds a device
				// Get the BluetoothDevice object from the Intent
				BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
				// If the device reports no name, the name is read by reflection through
				// getAliasName. Any failure is only printed, and the name then falls back to the
				// placeholder below.
				String aliasname = device.getName();
				if (null == aliasname) {
					try {
						Method m = device.getClass().getMethod("getAliasName");

						if (m != null) {
							aliasname = (String) m.invoke(device);
						}
					} catch (NoSuchMethodException e) {
						e.printStackTrace();
					} catch (InvocationTargetException e) {
						e.printStackTrace();
					} catch (IllegalAccessException e) {
						e.printStackTrace();
					}
				}

				if (null == aliasname) {
					aliasname = "Unkown Device";
				}
				Log.e(TAG, "mike:" + aliasname);
				// Only devices with the "BK-" name prefix are offered; all others are only logged.
				if (null != aliasname && aliasname.startsWith("BK-")) {
					DeviceDataModel deviceDataModel = new DeviceDataModel();
					deviceDataModel.setDcName(aliasname);
					deviceDataModel.setDcCustomName("");
					deviceDataModel.setDcMac(device.getAddress());
					deviceDataModel.setSelected(false);
					deviceDataModel.setBtDetected(true);
					deviceDataModel.setDefaultDc(false);
					deviceDataModel.setConnected(false);
					deviceDataModel.setLocked(true);

					// All list changes are made in mHandler, so the receiver never touches the
					// lists directly.
					Message msg = new Message();
					// Newly scanned device
					msg.what = Constant.RECV_SCAN_DEVICE;
					msg.obj = deviceDataModel;
					mHandler.sendMessage(msg);
				}
			}
		}
	};

	private void initDevices() {
	}

	Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case HANDLE_MSG_UPDATE_SCAN_DATA:
					mScanListViewAdapter.updateData(mNotExistList);
					break;
				case HANDLE_MSG_DEL_SEL_DATA: {
					DeviceDataModel delModel = (DeviceDataModel) msg.obj;
					String delMac = delModel.getDcMac();
					// Removes only the first entry with the same MAC; a null MAC never matches.
					for (int i = 0; i < mSelList.size(); i++) {
						DeviceDataModel model = mSelList.get(i);
						String dcMac = model.getDcMac();
						if (delMac != null && delMac.equals(dcMac)) {
							mSelList.remove(i);
							break;
						}
					}
				}
				break;
				case HANDLE_MSG_ADD_SEL_DATA: {
					DeviceDataModel delModel = (DeviceDataModel) msg.obj;
					String delMac = delModel.getDcMac();
					boolean isSelected = false;
					// Adds the model only if its MAC is not selected yet. Example: selecting the
					// same MAC twice leaves one entry.
					for (int i = 0; i < mSelList.size(); i++) {
						DeviceDataModel model = mSelList.get(i);
						String dcMac = model.getDcMac();
						if (delMac != null && delMac.equals(dcMac)) {
							isSelected = true;
							break;
						}
					}
					if (!isSelected)
						mSelList.add(delModel);
				}
				break;
				case Constant.RECV_SCAN_DEVICE:
					DeviceDataModel newDeviceModel = (DeviceDataModel) msg.obj;
					String newMac = newDeviceModel.getDcMac();
					boolean isExist = false;
					// The MAC is checked against both known devices and this scan's results.
					// Example: a device reported twice in one scan is listed once.
					for (int i = 0; i < mExistList.size(); i++) {
						DeviceDataModel model = mExistList.get(i);
						String dcMac = model.getDcMac();
						if (dcMac != null && dcMac.equals(newMac)) {
							isExist = true;
							break;
						}
					}
					for (int i = 0; i < mNotExistList.size(); i++) {
						DeviceDataModel model = mNotExistList.get(i);
						String dcMac = model.getDcMac();
						if (dcMac != null && dcMac.equals(newMac)) {
							isExist = true;
							break;
						}
					}
					if (!isExist) {
						mNotExistList.add(newDeviceModel);
						mScanListViewAdapter.updateData(mNotExistList);
					}
					break;
			}
		}
	};

	/**
	 * The first tick comes after 10 ms, then one every 10 ms. A TimerTask can be scheduled only
	 * once, so a second call without stopRefreshTimer throws IllegalStateException, which is
	 * caught.
	 */
	public void startRefreshTimer() {
		// Rotates the refresh icon while scanning
		if (mRefreshTimer == null) {
			mRefreshTimer = new Timer();
		}

		if (mRefreshTask == null) {
			mRefreshTask = new TimerTask() {
				@Override
				public void run() {
					// The icon is rotated only while this activity is the current one.
					if (App.me().currentActivity == App.scanActivity) {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								// Each tick adds 3 degrees, and the post-increment adds 1 more
								// after setRotation reads the value. Example: from 0 the icon
								// shows 3 and angle becomes 4; the next tick shows 7. That gives 4
								// degrees every 10 ms.
								ScanActivity.this.angle += 3;
								ivRefresh.setRotation(angle++);
							}
						});
					}
				}
			};
		}

		if (mRefreshTimer != null && mRefreshTask != null) {
			try {
				mRefreshTimer.schedule(mRefreshTask, 10, 10);
			} catch (IllegalStateException e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * Both fields are cancelled and set to null so the next startRefreshTimer builds a new Timer
	 * and a new task.
	 */
	public void stopRefreshTimer() {
		if (mRefreshTimer != null) {
			mRefreshTimer.cancel();
			mRefreshTimer = null;
		}
		if (mRefreshTask != null) {
			mRefreshTask.cancel();
			mRefreshTask = null;
		}
	}

}
