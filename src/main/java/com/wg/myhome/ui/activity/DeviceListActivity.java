/*
 * Shows the saved lock devices from App.me().deviceList and turns row actions, menu picks and
 * connection callbacks into Bluetooth work. Actions arrive as messages on mHandler, which updates
 * connection flags, opens popups, deletes the current device or starts a connect. A connect shows
 * a PopWaiting, installs a CmdProxy and asks App.mBleDevice to connect to App.currentDevice.
 * onSuccess then installs a second proxy carrying SEND_DEVICE_TYPE. If the wait times out,
 * callTimeOut falls back to classic discovery, and mReceiver watches for the current device's MAC.
 * State is shared through static App fields: currentActivity, currentDevice, mBleDevice,
 * mProxyHandler and the command proxy.
 */
package com.wg.myhome.ui.activity;

import android.Manifest;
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
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;

import com.wg.myhome.App;
import com.wg.myhome.R;
import com.wg.myhome.ble.BLEDevice;
import com.wg.myhome.ble.PermissionsChecker;
import com.wg.myhome.cmd.CmdProxy;
import com.wg.myhome.jk.ICallBack;
import com.wg.myhome.jk.ICmdCallback;
import com.wg.myhome.kit.Constant;
import com.wg.myhome.model.DeviceDataModel;
import com.wg.myhome.ui.adapter.DeviceListViewAdapter;
import com.wg.myhome.ui.pop.PopConfirmation;
import com.wg.myhome.ui.pop.PopPublicOpenLock;
import com.wg.myhome.ui.pop.PopWaiting;

import java.util.List;

public class DeviceListActivity extends AppCompatActivity implements View.OnClickListener, ICallBack, ICmdCallback {


    private String TAG = DeviceListActivity.class.getSimpleName();
    /**
     * Set in onCreate, so me() returns the most recently created instance, or null before any
     * onCreate has run.
     */
    private static DeviceListActivity me;

    public static DeviceListActivity me() {
        return me;
    }


    //Android6.0动态权限获取相关
    private PermissionsChecker mPermissionsChecker;

    /**
     * The same array is passed to lacksPermissions and to PermissionsActivity, so the list that is
     * checked is the list that is requested.
     */
    public static final String[] PERMISSIONS = {
            Manifest.permission.BLUETOOTH,
            Manifest.permission.BLUETOOTH_ADMIN,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };

    private boolean isRequireCheck = true;

    private ListView mDeviceListView = null;
    private ImageView mMenu = null;

    /**
     * Built lazily on the first ASK_DELETE_DEVICE and reused after that, so its title and message
     * are fixed when it is first built.
     */
    private PopConfirmation popConfirmation = null;

    public DeviceListViewAdapter mDeviceListViewAdapter;

    private static BluetoothAdapter _mBtAdapter = null;
    public BluetoothAdapter mBtAdapter;


    /**
     * Stays null until the first DO_CONNECT_DEVICE; onSuccess, onFailed, callTimeOut and the back
     * key all check it, so they do nothing before any connect attempt. Each connect replaces it,
     * and closing it does not reset the field.
     */
    private PopWaiting popWaiting = null;
    /**
     * Reset to true by every DO_CONNECT_DEVICE and cleared inside onSuccess's delayed runnable; it
     * picks which of the two connect steps a success belongs to.
     */
    static boolean isFirstStep = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // mReceiver compares App.currentActivity against this field, and the toActivity calls use
        // it as the source activity.
        App.deviceListActivity = this;
        super.onCreate(savedInstanceState);
        me = this;

        setContentView(R.layout.activity_device_list);

        //获取蓝牙管理器
        mBtAdapter = BluetoothAdapter.getDefaultAdapter();

        // Must run before initViews, which sets click listeners on mMenu and btnAdd and would hit
        // null views otherwise.
        assignViews();

        initViews();

        //检查Android6.0权限管理
        mPermissionsChecker = new PermissionsChecker(this);

        // If the adapter is null, then Bluetooth is not supported
        if (mBtAdapter == null) {
            // Ends the whole process when the device has no Bluetooth adapter; initViews has
            // already run by then, and its own null check on mBtAdapter lets it finish first.
            System.exit(-1);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Coming back to this screen clears the command proxy and makes this instance current;
        // mReceiver only acts while App.currentActivity is this activity.
        App.setCmdProxy(null);
        App.currentActivity = this;
    }

    // 启动应用的设置
    private void startPermissionsActivity() {
        PermissionsActivity.startActivityForResult(this, Constant.REQUEST_CODE, PERMISSIONS);
    }

    /**
     * Neither request blocks. DO_CONNECT_DEVICE goes straight on to connect after this returns,
     * whatever the user later answers. Bluetooth enabling is requested with code 2000.
     */
    private void checkPermission() {
        //检查Android6.0权限管理
        if (mPermissionsChecker.lacksPermissions(PERMISSIONS)) {
            startPermissionsActivity();
        }
        if (!mBtAdapter.isEnabled()) {
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableBtIntent, 2000);
        }
    }


    private void assignViews() {
        mMenu = (ImageView) findViewById(R.id.iv_refresh);
        mDeviceListView = (ListView) findViewById(R.id.lv_finger_print_list);
        lytRootUI = (LinearLayout) findViewById(R.id.lyt_root);
        btnAdd = (ImageView) findViewById(R.id.btn_add);
    }

    private void initViews() {
        LayoutInflater layoutInflater = LayoutInflater.from(this);

        // The adapter gets the shared App device list, so list edits made here and updateData both
        // work on that one list. It also gets mHandler, whose cases below act on that list.
        mDeviceListViewAdapter = new DeviceListViewAdapter(layoutInflater, App.me().deviceList, mHandler);

        mDeviceListView.setAdapter(mDeviceListViewAdapter);

        mMenu.setOnClickListener(this);
        btnAdd.setOnClickListener(this);

        // The BLE singleton is stored in App.mBleDevice together with App.mProxyHandler, and later
        // handler cases and callbacks use it.
        App.mBleDevice = BLEDevice.getInstance(this, App.mProxyHandler);


        // The one receiver is registered under two filters. A single unregisterReceiver call
        // removes both registrations, which is what unregDiscovery and onDestroy rely on.
        IntentFilter filter1 = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        registerReceiver(mReceiver, filter1);

        IntentFilter filter2 = new IntentFilter(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        registerReceiver(mReceiver, filter2);

        // If we're already discovering, stop it
        if (mBtAdapter != null && mBtAdapter.isDiscovering()) {
            mBtAdapter.cancelDiscovery();
        }
    }


    /**
     * Same registration as in initViews; callTimeOut calls it so that a fresh discovery run
     * reaches mReceiver again.
     */
    public void regDiscovery() {
        IntentFilter filter1 = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        registerReceiver(mReceiver, filter1);

        IntentFilter filter2 = new IntentFilter(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        registerReceiver(mReceiver, filter2);

        // If we're already discovering, stop it
        if (mBtAdapter != null && mBtAdapter.isDiscovering()) {
            mBtAdapter.cancelDiscovery();
        }
    }


    /**
     * Can be reached from mReceiver, from the delayed check in callTimeOut and from onDestroy, so
     * the receiver may already be gone; the catch absorbs the IllegalArgumentException that
     * unregisterReceiver throws in that case.
     */
    public void unregDiscovery() {
        if (mBtAdapter != null && mBtAdapter.isDiscovering()) {
            mBtAdapter.cancelDiscovery();
        }
        try {
            unregisterReceiver(mReceiver);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }


    /**
     * Receives Bluetooth discovery broadcasts while this activity is current
     */
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();

            // Broadcasts that arrive while another activity is current are dropped without
            // touching discovery or the popup.
            if (App.currentActivity != App.deviceListActivity) return;

            // When discovery finds a device
            if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                // Get the BluetoothDevice object from the Intent
                final BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);

                // A found device counts only when its address equals App.currentDevice's MAC. On a
                // match, discovery stops, both filters are removed and the waiting popup is closed
                // without a toast. Other addresses are ignored.
                if (App.currentDevice != null
                        && App.currentDevice.getDcMac() != null
                        && App.currentDevice.getDcMac().equals(device.getAddress())) {

                    // The current device was found, stop discovery
                    mBtAdapter.cancelDiscovery();

                    unregDiscovery();

                    if (popWaiting != null) {
                        popWaiting.close(null);
                    }
                }

                // When discovery is finished
            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
                // Discovery ended without a MAC match closing the search. After 3000 ms the proxy
                // is cleared, the timeout-retry toast is shown and the popup closes.
                if (mBtAdapter != null) {

                    mBtAdapter.cancelDiscovery();

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            App.me().setCmdProxy(null);

                            String strWordConnectTimeoutRetry = (String) getResources().getText(R.string.word_connect_timeout_retry);
                            App.me().toast(strWordConnectTimeoutRetry);

                            if (popWaiting != null) {
                                popWaiting.close(null);
                            }
                        }
                    }, 3000);
                }

                // Runs right away rather than inside the delayed runnable, so no more discovery
                // broadcasts reach this receiver while the 3000 ms wait runs.
                unregDiscovery();
            }
        }
    };

    /**
     * Filled in by assignViews; lytRootUI is the anchor view for every popup built here.
     */
    private LinearLayout lytRootUI;
    private ImageView btnAdd;

    @Override
    protected void onDestroy() {
        // Stops any scan started by callTimeOut. The catch covers a receiver that unregDiscovery
        // has already removed.
        super.onDestroy();
        // Make sure we're not doing discovery anymore
        if (mBtAdapter != null) {
            mBtAdapter.cancelDiscovery();
        }
        // Unregister broadcast listeners
        try {
            this.unregisterReceiver(mReceiver);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }


    /**
     * Created on the UI thread with the no-argument constructor, so every case below runs on the
     * main looper and may touch views and the shared App list.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);


            switch (msg.what) {
                //设备连接状态变化
                case Constant.UPDATE_DEVICE_STATUS: {
                    // msg.obj holds the MAC and arg1 the new state. For example, arg1 = 1 for a
                    // listed MAC marks that model connected, and any other value marks it
                    // disconnected. Only the first matching entry changes.
                    String mac = (String) msg.obj;
                    boolean result = msg.arg1 == 1;

                    App app = App.me();
                    List<DeviceDataModel> deviceList = app.deviceList;

                    for (DeviceDataModel deviceDataModel : deviceList) {
                        if (deviceDataModel.getDcMac().equals(mac)) {
                            if (result) {
                                deviceDataModel.setConnected(true);
                            } else {
                                deviceDataModel.setConnected(false);
                            }
                            break;
                        }
                    }

                    // Runs even when no entry matched the MAC, so the list is redrawn either way.
                    mDeviceListViewAdapter.updateData(deviceList);

                }
                break;

                case Constant.ON_SETTING_CLICK:{
                    // Settings opens LoginActivity only while the BLE link is up; otherwise the
                    // user gets the connect-first toast.
                    if(App.mBleDevice.IsConnected()){
                        App.toActivity(App.deviceListActivity, LoginActivity.class);
                    }else{
                        String word = (String)getResources().getText(R.string.word_connect_device_first);
                        App.me().toast(word);
                    }
                }
                break;

                case Constant.DO_ENTER_PUBLIC_PWD_UNLOCK:{
                    // App.currentDevice must be set before this message arrives. Double-lock devices
                    // always get the password popup.
                    if (App.currentDevice.isDoubleLockDevice()) {
                        openPublicOpenLock();
                    } else if (App.currentDevice.isSavePublicUnlockPwd() && App.currentDevice.isLastTimePublicUnlockSuccess()) {
                        // Unlock directly with the saved public unlock password
                        Message unlockMsg = new Message();
                        unlockMsg.what = Constant.SEND_DEVICE_PUBLIC_PWD_UNLOCK;
                        // The saved password's bytes go through App.bytesDec0x30 before being sent
                        // to the proxy handler as SEND_DEVICE_PUBLIC_PWD_UNLOCK.
                        unlockMsg.obj = App.bytesDec0x30(App.currentDevice.getPublicUnlockPwd().getBytes());
                        // Both App fields are set before sendMessage, so they are already in place
                        // when App.mProxyHandler handles SEND_DEVICE_PUBLIC_PWD_UNLOCK.
                        App.isPublicInterfaceUnlock = false;
                        App.publicInterfaceUnlockPwd = App.currentDevice.getPublicUnlockPwd();
                        App.mProxyHandler.sendMessage(unlockMsg);
                    } else {
                        openPublicOpenLock();
                    }
                }
                break;

                //点击删除按钮
                case Constant.ASK_DELETE_DEVICE: {
                    if (popConfirmation == null) {
                        String title = (String) getResources().getText(R.string.pop_title_confirm);
                        String msgString = (String) getResources().getText(R.string.pop_word_delete_device_confirm);
                        popConfirmation = new PopConfirmation(DeviceListActivity.this, lytRootUI, title, msgString);

                    }
                    // The callback is set again on every show, so callOK and callCancel below
                    // receive the result.
                    popConfirmation.setCallback(DeviceListActivity.this);
                    popConfirmation.showPopupWindow();
                }
                break;

                case Constant.DO_DELETE_DEVICE: {

                    App app = App.me();
                    List<DeviceDataModel> deviceList = app.deviceList;

                    // Without a current device or a BLE object, nothing happens; the list and the
                    // saved copy stay unchanged.
                    if (App.currentDevice != null && App.mBleDevice != null) {

                        String mac = App.currentDevice.getDcMac();
                        // The link is dropped only if it points at the device being deleted and is
                        // connected; a link to another device stays up.
                        if (App.mBleDevice != null && App.mBleDevice.mDeviceAddress != null && App.mBleDevice.mDeviceAddress.equals(mac)) {
                            if (App.mBleDevice.IsConnected()) {
                                App.mBleDevice.DisConnectDevice();
                            }
                        }

                        for (DeviceDataModel device : deviceList) {
                            if (device.getDcMac().equals(mac)) {
                                // The break right after remove is needed: going on with the
                                // for-each after a removal would throw
                                // ConcurrentModificationException. Only the first entry with that
                                // MAC is removed.
                                deviceList.remove(device);
                                break;
                            }
                        }
                        // The adapter is refreshed first and the shortened list is then saved
                        // through saveDeviceList.
                        mDeviceListViewAdapter.updateData(deviceList);
                        App.me().saveDeviceList();
                    }
                }
                break;

                //点击连接按钮
                case Constant.DO_CONNECT_DEVICE: {

                    checkPermission();

                    // Flags a fresh connect: App.isSuperConnect is set and the two-step sequence
                    // in onSuccess starts again from its first step.
                    App.isSuperConnect = true;
                    isFirstStep = true;

                    // This activity is both the parent and the popup's callback, so a timeout
                    // comes back as callTimeOut. The 10000 argument sets how long the popup waits
                    // before that.
                    popWaiting = new PopWaiting(DeviceListActivity.this, lytRootUI, DeviceListActivity.this, 10000);


                    // The first proxy carries no message. The follow-up SEND_DEVICE_TYPE proxy is installed in
                    // onSuccess.
                    App.me().setCmdProxy(new CmdProxy(null, DeviceListActivity.this));

                    // App.currentDevice must already be set when DO_CONNECT_DEVICE arrives; its
                    // MAC is the connect target.
                    App.mBleDevice.ConnectDevice(App.currentDevice.getDcMac());
                }
                break;
            }
        }
    };


    private void initDevices() {
        for (int i = 0; i < 10; i++) {
            DeviceDataModel dm = new DeviceDataModel();
            dm.setDcMac("34:23:53:32:32");
            dm.setDcName("我的BlueToothName");
            dm.setDcCustomName("我的自定义设备名称");

            if (i == 2) {
                dm.setBtDetected(true);
                dm.setDefaultDc(true);
                dm.setConnected(true);
                dm.setLocked(true);
            } else if (i == 3) {
                dm.setBtDetected(true);
                dm.setDefaultDc(false);
                dm.setConnected(false);
                dm.setLocked(true);
            } else if (i == 4) {
                dm.setBtDetected(true);
                dm.setDefaultDc(false);
                dm.setConnected(false);
                dm.setLocked(false);
            } else {
                dm.setBtDetected(false);
                dm.setDefaultDc(false);
                dm.setConnected(false);
                dm.setLocked(true);
            }
            App.me().deviceList.add(dm);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.iv_refresh:

                // The image with id iv_refresh opens the popup menu rather than refreshing
                // directly; btn_add goes straight to ScanActivity.
                popupMenu(v);
                break;

            case R.id.btn_add:
                App.toActivity(App.deviceListActivity, ScanActivity.class);
                break;
        }
    }

    /**
     * The click listener is attached before the menu resource is inflated and the menu shown.
     * Returning true marks an item as handled; unknown ids return false.
     */
    public void popupMenu(View v) {

        PopupMenu popupMenu = new PopupMenu(this, v);

        //获取当前view的MenuInflater
        MenuInflater inflater = popupMenu.getMenuInflater();

        //为popup menu 设置点击响应
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {

                switch(menuItem.getItemId()){
                    case R.id.menu_id_device_add: {

                        App.toActivity(App.deviceListActivity, ScanActivity.class);

                        return true;
                    }


                    case R.id.menu_id_refresh: {
                        // A null or empty list skips updateData, so the adapter keeps showing
                        // whatever it showed before.
                        if (App.me().deviceList != null && App.me().deviceList.size() > 0) {
                            mDeviceListViewAdapter.updateData(App.me().deviceList);
                        }

                        return true;
                    }
                    default:
                        return false;
                }
            }
        });
        //将菜单资源加载到popup menu中
        inflater.inflate(R.menu.blue_tooth_menu, popupMenu.getMenu());
        popupMenu.show();
    }

    public void OpenPublicUnlockInterface() {

        String title = (String) getResources().getText(R.string.pop_title_public_unlock);
        PopPublicOpenLock popPublicOpenLock = new PopPublicOpenLock(this, lytRootUI, title);
    }

    /**
     * Only the constructor is called and the instance is not stored, so nothing in this class can
     * close the popup later. OpenPublicUnlockInterface above does exactly the same.
     */
    public void openPublicOpenLock() {

        String title = (String) getResources().getText(R.string.pop_title_public_unlock);
        PopPublicOpenLock popPublicOpenLock = new PopPublicOpenLock(this, lytRootUI, title);

    }

    /**
     * Popup results of any type other than POP_TYPE_CONFIRM are ignored.
     */
    @Override
    public void callOK(int type, int who, Object returnValue) {
        if (type == Constant.POP_TYPE_CONFIRM) {
            // Confirming the delete popup posts DO_DELETE_DEVICE, which deletes
            // App.currentDevice.
            mHandler.sendEmptyMessage(Constant.DO_DELETE_DEVICE);
        }
    }

    /**
     * Cancelling the delete popup leaves the list and the link as they are.
     */
    @Override
    public void callCancel(int type, int who, Object value) {

    }

    /**
     * Timeline from a timeout at t = 0: the link drops and the proxy clears at once; around 1000
     * ms discovery restarts; at 15000 ms, if it is still scanning, scanning stops and about 3000
     * ms later the retry toast shows and the popup closes. If mReceiver saw the MAC or discovery
     * finished earlier, the 15000 ms check finds no scan running and does nothing.
     */
    @Override
    public void callTimeOut(int type, int who, Object value) {
        if (popWaiting != null) {
            App.mBleDevice.DisConnectDevice();
            App.me().setCmdProxy(null);


            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The adapter is fetched again before discovery is restarted. cancelDiscovery
                    // first ends any scan already running, so startDiscovery begins a new one.
                    mBtAdapter = BluetoothAdapter.getDefaultAdapter();
                    if (mBtAdapter != null) {
                        regDiscovery();

                        mBtAdapter.cancelDiscovery();
                        mBtAdapter.startDiscovery();
                    }
                }
            }, 1000);


            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mBtAdapter != null && mBtAdapter.isDiscovering()) {

                        unregDiscovery();

                        mBtAdapter.cancelDiscovery();

                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                App.me().setCmdProxy(null);

                                String strWordConnectTimeoutRetry = (String) getResources().getText(R.string.word_connect_timeout_retry);
                                App.me().toast(strWordConnectTimeoutRetry);

                                if (popWaiting != null) {
                                    popWaiting.close(null);
                                }
                            }
                        }, 3000);
                    }
                }
            }, 15000);
        }
    }

    @Override
    public void onSuccess() {
        if (popWaiting != null) {
            // Connecting takes two steps. The first success, 500 ms later, installs a proxy
            // carrying SEND_DEVICE_TYPE and clears isFirstStep. The second success closes the waiting
            // popup and drops the proxy.
            if (isFirstStep) {
                // The SEND_DEVICE_TYPE proxy is installed 500 ms after the first success, not at
                // once; isFirstStep is cleared only when this runnable runs.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        Message mMsg = new Message();
                        mMsg.what = Constant.SEND_DEVICE_TYPE;
                        isFirstStep = false;
                        App.me().setCmdProxy(new CmdProxy(mMsg, DeviceListActivity.this));

                    }
                }, 500);

            } else {
                popWaiting.close(null);
                App.me().setCmdProxy(null);
            }
        }
    }

    @Override
    public void onFailed() {
        // A failed command shows the timeout-retry toast and closes the waiting popup, as the
        // timeout paths do, but leaves discovery untouched.
        if (popWaiting != null) {
            String strWordConnectTimeoutRetry = (String) getResources().getText(R.string.word_connect_timeout_retry);
            App.me().toast(strWordConnectTimeoutRetry);

            popWaiting.close(null);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed, so it never leaves this activity. While the waiting popup is
        // showing, it instead aborts the connect: it drops the link, closes the popup and clears
        // the proxy.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (popWaiting != null && popWaiting.isShow()) {
                App.mBleDevice.DisConnectDevice();
                popWaiting.close(null);
                App.me().setCmdProxy(null);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
