/*
 * Application singleton that keeps the app's shared state in static fields and drives the
 * Bluetooth lock protocol from one place. Screens post Message codes to mProxyHandler. Connection
 * events update the stored device list and restart the heartbeat timer. SEND_* codes are turned
 * into command frames by CmdMaker and written to mBleDevice, and ON_RECEIVE_DATA frames go to
 * ParseRecvData, which checks the frame, dispatches on its command byte, updates screens, calls
 * the registered CmdProxy, persists data and sometimes posts follow-up commands. Devices and
 * fingerprints are stored with xUtils DbUtils, settings with SharedPreferences, and onCreate must
 * run first because it sets the singleton, the preferences and the device list.
 */
package com.wg.myhome;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import com.google.common.primitives.Bytes;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.wg.myhome.ble.BLEDevice;
import com.wg.myhome.cmd.Cmd;
import com.wg.myhome.cmd.CmdMaker;
import com.wg.myhome.cmd.CmdParam;
import com.wg.myhome.cmd.CmdProxy;
import com.wg.myhome.kit.Constant;
import com.wg.myhome.kit.LogKit;
import com.wg.myhome.model.CardModel;
import com.wg.myhome.model.DeviceDataModel;
import com.wg.myhome.model.FingerPrintModel;
import com.wg.myhome.model.UserModel;
import com.wg.myhome.ui.activity.BlueToothSettingActivity;
import com.wg.myhome.ui.activity.CardAddActivity;
import com.wg.myhome.ui.activity.CardDecActivity;
import com.wg.myhome.ui.activity.CardManageActivity;
import com.wg.myhome.ui.activity.DeviceListActivity;
import com.wg.myhome.ui.activity.DeviceSettingActivity;
import com.wg.myhome.ui.activity.FingerPrintAddActivity;
import com.wg.myhome.ui.activity.FingerPrintDecActivity;
import com.wg.myhome.ui.activity.FingerPrintManageActivity;
import com.wg.myhome.ui.activity.FingerPrintModifyActivity;
import com.wg.myhome.ui.activity.LoginActivity;
import com.wg.myhome.ui.activity.PermissionsActivity;
import com.wg.myhome.ui.activity.ScanActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Every static field here is process-wide, so a value set by one screen is seen by all others and
 * by the handler callbacks; instance fields are reached through me().
 */
public final class App extends Application
{
	/**
	 * Returns the instance stored by onCreate; before onCreate runs this is null.
	 */
	public static App me() {
		return me;
	}
	
	
	/**
	 * Lazily opened database; read it through db() so it exists, because the fingerprint save and
	 * delete methods use this field directly.
	 */
	public DbUtils db;
	
	private static App me;
	public static UserModel user = new UserModel();
	/**
	 * Shared BLE link; it must be assigned before any non-connection message reaches
	 * mProxyHandler, which calls IsConnected on it first.
	 */
	public static BLEDevice mBleDevice = null;
	/**
	 * Device whose replies are accepted: ON_RECEIVE_DATA drops frames whose sender address differs
	 * from its mac, and most reply branches read its lock type or mac.
	 */
	public static DeviceDataModel currentDevice = null;
	/**
	 * Compared with deviceListActivity to decide whether device-type and connect-prompt replies
	 * reach cmdProxy.
	 */
	public static AppCompatActivity currentActivity = null;
	
	/**
	 * State of a paged fingerprint download: the total reported by the device, the number of reply
	 * pages that total needs at three entries per page, and how many pages have been handled so
	 * far.
	 */
	public static int currentDeviceFingerPrintTotalCount = 0;
	public static int getFingerPrintListNeedRound = 0;
	public static int getFingerPrintListNowRound = 0;
	
	/**
	 * Same paging state for cards, which arrive two per page.
	 */
	public static int currentDeviceCardTotalCount = 0;
	public static int getCardListNeedRound = 0;
	public static int getCardListNowRound = 0;
	
	/**
	 * Set by the screen that changes one fingerprint's or card's lock permission: on a success
	 * reply the checkbox is set to ckBoxShouldVal and tmpPerm is written into currentFingerPrint
	 * or currentCard and saved.
	 */
	public static CheckBox ckBox = null;
	public static boolean ckBoxShouldVal = false;
	public static int tmpPerm = 1;
	public static FingerPrintModel currentFingerPrint = null;
	public static CardModel currentCard = null;
	
	/**
	 * Screens that ParseRecvData updates directly; the one a reply touches must be non-null when
	 * that reply arrives. deviceListActivity is also used for every resource string lookup, so it
	 * must stay set while such replies are parsed.
	 */
	public static DeviceListActivity deviceListActivity = null;
	public static BlueToothSettingActivity blueToothSettingActivity = null;
	public static ScanActivity scanActivity = null;
	public static PermissionsActivity permissionsActivity = null;
	public static DeviceSettingActivity deviceSettingActivity = null;
	public static FingerPrintManageActivity fingerPrintManageActivity = null;
	public static FingerPrintAddActivity fingerPrintAddActivity = null;
	public static FingerPrintDecActivity fingerPrintDecActivity = null;
	public static FingerPrintModifyActivity fingerPrintModifyActivity = null;
	public static LoginActivity loginActivity = null;
	
	public static CardManageActivity cardManageActivity = null;
	public static CardAddActivity cardAddActivity = null;
	public static CardDecActivity cardDecActivity = null;
	
	/**
	 * When true, the public-password unlock came from the public unlock screen, and a successful
	 * reply may store publicInterfaceUnlockPwd on the current device.
	 */
	public static boolean isPublicInterfaceUnlock = false;
	public static String publicInterfaceUnlockPwd = "";
	
	/**
	 * Creates the executor on first use; being single-threaded, submitted tasks run one at a time
	 * in submission order.
	 */
	public ExecutorService getThreadPool() {
	    if(threadPool == null) {
	        threadPool = Executors.newSingleThreadExecutor();     
	    }
	    return threadPool;
	}
	private ExecutorService threadPool;
	
	/**
	 * In-memory device list, replaced by loadDeviceList and written back whole by saveDeviceList;
	 * the connected and locked flags of its items drive the device list screen.
	 */
	public static List<DeviceDataModel> deviceList = new ArrayList<DeviceDataModel>();
	
	private static SharedPreferences preferences = null;
	private Toast toast;
	private static boolean isFirstGetKeepTime = false;
	/**
	 * Milliseconds the unlocked state is shown before the unlock timer marks the device locked
	 * again; a keep-time reply of 5 seconds sets 5000.
	 */
	public int UNLOCK_KEEP_TIME = 3 * 1000;
	private Timer mUnlockTimer = null;
	private TimerTask mUnlockTask = null;
	
	private Timer mCommonHeartBeatTimer = null;
	private TimerTask mCommonHeartBeatTimerTask = null;
	/**
	 * Guards the heartbeat timer so start and stop each act once per transition.
	 */
	private boolean isCommonHeartBeatOn = false;
	/**
	 * Chooses the heartbeat kind: set by a successful login reply, cleared by logout, disconnect,
	 * stopping the heartbeat and failed or malformed login replies.
	 */
	private boolean isLogin = false;
	private static int isNeedReInit = -1;
	/**
	 * Countdown read by the heartbeat task; each command sent while connected sets it to 2 so the
	 * next heartbeat tick is skipped.
	 */
	private int delay_counter = 1;

	/**
	 * When set, a failed or lost connection calls cmdProxy.onFailed and clears the flag; otherwise
	 * those events only log.
	 */
	public static boolean isSuperConnect = false;

	/**
	 * Makes proxy the receiver of later reply callbacks and, if it carries a message, posts that
	 * message to mProxyHandler at once, so registering and sending happen in one call. Replies
	 * arriving later call whichever proxy was set last.
	 */
	public static void setCmdProxy(CmdProxy proxy) {
		cmdProxy = proxy;
		if (cmdProxy != null && cmdProxy.getMsg() != null) {
			mProxyHandler.sendMessage(cmdProxy.getMsg());
		}
	}
	
	private static CmdProxy cmdProxy;
	/**
	 * Single dispatcher for connection events, outgoing commands and received frames; it runs on
	 * the looper of the thread that initialised the class.
	 */
	public static Handler mProxyHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// 连接、断开、重连以外的消息都需要设备处于连接状态
			if(msg.what != Constant.CONNECT_SUCCESS && msg.what != Constant.CONNECT_FAILED && msg.what != Constant.CONNECT_LOST)
			{
				// Any message handled while connected pushes the next heartbeat back; while
				// disconnected the message is dropped with only a log.
				if (mBleDevice.IsConnected()) {
					me().setHeartBeatDelay();
				} else {
					LogKit.i("mike","设备连接已断开，请连接设备再操作");
					return;
				}
			}
			switch (msg.what) {	
				case Constant.CONNECT_SUCCESS:
				{
		    		// msg.obj holds the mac of the device that connected; every list entry with
		    		// that mac is marked, duplicates included.
		    		String deviceMac = (String) msg.obj;
		    		
		    		for (DeviceDataModel dData : deviceList)
		    		{
		    			if (dData.getDcMac().equals(deviceMac))
		    			{
		    				dData.setConnected(true);
		    			}
		    		}
	        		
	        		deviceListActivity.mDeviceListViewAdapter.updateData(deviceList);
	        		
	        		// Queues the connect-prompt command behind this message so the lock is told
	        		// that the app connected.
	        		mProxyHandler.sendEmptyMessage(Constant.SEND_DEVICE_CONNECT_SUCCESS);
	        		
	        		if (cmdProxy != null)
	        		{
	        			cmdProxy.onSuccess(null);
	        		} else {
	        			LogKit.i("mike", "Connected");
	        		}
	        		
	        		// Stop before start so the heartbeat restarts with a new timer; start alone
	        		// returns early while the heartbeat flag is still on.
	        		me().stopCommonHeartBeatTimer();
	        		me().startCommonHeartBeatTimer();
	        		isNeedReInit = 0;
				}
				break;
				case Constant.CONNECT_FAILED:
				case Constant.CONNECT_LOST:
				{
		    		String deviceMac = (String) msg.obj;
		    		
		    		for (DeviceDataModel dData : deviceList)
		    		{
		    			if (dData.getDcMac().equals(deviceMac))
		    			{
		    				dData.setConnected(false);
		    			}
		    		}

		    		deviceListActivity.mDeviceListViewAdapter.updateData(deviceList);
	        		
	        		if (cmdProxy != null)
	        		{
						// Only a connect attempt marked by isSuperConnect reports failure to
						// cmdProxy; the flag is reset so a later drop of the same link only logs.
						if(isSuperConnect)
						{
							cmdProxy.onFailed(null);
							isSuperConnect = false;
						} else {
							LogKit.i("mike", "Disconnect");
						}
	        		}

					// Dropping the link stops the heartbeat and clears login, so after a reconnect
					// the common heartbeat is used until a new login succeeds.
					me().stopCommonHeartBeatTimer();
					me().isLogin = false;
					isNeedReInit = -1;
				}
				break;
				case Constant.ON_RECEIVE_DATA:
				{
					// obj[0]为收到的数据，obj[1]为发送方设备地址
					Object[] recvData = (Object[]) msg.obj;
					// Frames from any device other than currentDevice are ignored; currentDevice
					// must be set before data arrives.
					String deviceMac = (String) recvData[1];
					
					if (deviceMac == null || !deviceMac.equals(currentDevice.getDcMac()))
					{
						LogKit.i("mike", "收到非当前设备数据");
						return;
					}
					
					ParseRecvData((byte[]) recvData[0]);
				}
				break;
				case Constant.SEND_DEVICE_VERSION:
				{
					byte[] cmd = CmdMaker.getCmdNoParam(Cmd.CMD_DEVICE_VERSION);
					mBleDevice.writeData(cmd);
					LogKit.i("mike", "[获取版本号]命令已发送");
				}
				break;
        		case Constant.SEND_ENTER_ADD_FINGER_PRINT_MODE:
        		{
					byte[] cmd = CmdMaker.getCmdNoParam(Cmd.CMD_ENTER_ADD_FINGER_PRINT_MODE);
					mBleDevice.writeData(cmd);
					LogKit.i("mike", "[进入增指纹模式]命令已发送");
        		}
        		break;
        		case Constant.SEND_ENTER_DEL_FINGER_PRINT_MODE:
        		{
					byte[] cmd = CmdMaker.getCmdNoParam(Cmd.CMD_ENTER_DEL_FINGER_PRINT_MODE);
					mBleDevice.writeData(cmd);
					LogKit.i("mike", "[进入删指纹模式]命令已发送");
        		}
        		break;
        		case Constant.SEND_BACK_TO_FINGER_PRINT_COMMON_MODE:
        		{
					byte[] cmd = CmdMaker.getCmdNoParam(Cmd.CMD_BACK_TO_FINGER_PRINT_COMMON_MODE);
					mBleDevice.writeData(cmd);
					LogKit.i("mike", "[退回到指纹普通模式]命令已发送");
        		}
        		break;
        		case Constant.SEND_DEL_FINGER_PRINT:
        		{
        			// arg1 selects the action: 1 deletes the fingerprint whose number is in arg2,
        			// 0 sends number 0, which is logged as clearing all; any other arg1 sends
        			// nothing.
        			if(msg.arg1 == 1)
        			{
						byte[] cmd = CmdMaker.getCmdOneInt16(Cmd.CMD_DEL_FINGER_PRINT, (short)msg.arg2);
						mBleDevice.writeData(cmd);
						LogKit.i("mike", "[删除指纹]命令已发送");
        			} else if(msg.arg1 == 0){
						byte[] cmd = CmdMaker.getCmdOneInt16(Cmd.CMD_DEL_FINGER_PRINT, (short)0);
						mBleDevice.writeData(cmd);
						LogKit.i("mike", "[清空指纹]命令已发送");
        			}
        		}
        		break;
        		case Constant.SEND_GET_FINGER_PRINT_TOTAL_COUNT:
        		{
					byte[] cmd = CmdMaker.getCmdNoParam(Cmd.CMD_GET_FINGER_PRINT_TOTAL_COUNT);
					mBleDevice.writeData(cmd);
					LogKit.i("mike", "[获取指纹总数]命令已发送");
        		}
        		break;
        		case Constant.SEND_GET_FINGER_PRINT_LIST:
        		{
					byte[] cmd = CmdMaker.getCmdNoParam(Cmd.CMD_GET_FINGER_PRINT_LIST);
					mBleDevice.writeData(cmd);
					LogKit.i("mike", "[获取指纹列表]命令已发送");
        		}
        		break;
        		case Constant.SEND_ENTER_ADD_CARD_MODE:
        		{
					byte[] cmd = CmdMaker.getCmdNoParam(Cmd.CMD_ENTER_ADD_CARD_MODE);
					mBleDevice.writeData(cmd);
					LogKit.i("mike", "[进入增卡片模式]命令已发送");
        		}
        		break;
        		case Constant.SEND_ENTER_DEL_CARD_MODE:
        		{
					byte[] cmd = CmdMaker.getCmdNoParam(Cmd.CMD_ENTER_DEL_CARD_MODE);
					mBleDevice.writeData(cmd);
					LogKit.i("mike", "[进入删卡片模式]命令已发送" );
        		}
        		break;
        		case Constant.SEND_BACK_TO_CARD_COMMON_MODE:
        		{
					byte[] cmd = CmdMaker.getCmdNoParam(Cmd.CMD_BACK_TO_CARD_COMMON_MODE);
					mBleDevice.writeData(cmd);
					LogKit.i("mike", "[退回到卡片普通模式]命令已发送");
        		}
        		break;
        		case Constant.SEND_DEL_CARD:
        		{
        			// Same arg1 rule as fingerprint deletion: 1 deletes card arg2, 0 sends 0 to
        			// clear, other values send nothing.
        			if(msg.arg1 == 1)
        			{
						byte[] cmd = CmdMaker.getCmdOneInt16(Cmd.CMD_DEL_CARD, (short)msg.arg2);
						mBleDevice.writeData(cmd);
						LogKit.i("mike", "[删除卡片]命令已发送");
        			} else if(msg.arg1 == 0){
						byte[] cmd = CmdMaker.getCmdOneInt16(Cmd.CMD_DEL_CARD, (short)0);
						mBleDevice.writeData(cmd);
						LogKit.i("mike", "[清空卡片]命令已发送");
        			}
        		}
        		break;
        		case Constant.SEND_GET_CARD_TOTAL_COUNT:
        		{
					byte[] cmd = CmdMaker.getCmdNoParam(Cmd.CMD_GET_CARD_TOTAL_COUNT);
					mBleDevice.writeData(cmd);
					LogKit.i("mike", "[获取卡片总数]命令已发送");
        		}
        		break;
        		case Constant.SEND_GET_CARD_LIST:
        		{
					byte[] cmd = CmdMaker.getCmdNoParam(Cmd.CMD_GET_CARD_LIST);
					mBleDevice.writeData(cmd);
					LogKit.i("mike", "[获取卡片列表]命令已发送");
        		}
        		break;
        		case Constant.SEND_DEVICE_LOGIN:
        		{
        			// msg.obj is the login password already as bytes, passed unchanged as the
        			// command parameter.
        			byte[] devicePwdBuf = (byte[]) msg.obj;
        			
					byte[] cmd = CmdMaker.getCmdWithByteArray(Cmd.CMD_DEVICE_LOGIN, devicePwdBuf);
					mBleDevice.writeData(cmd);
					LogKit.i("mike", "[设备登录]命令已发送");
        		}
        		break;
        		case Constant.SEND_DEVICE_LOGIN_PWD_MODIFY:
        		{
        			@SuppressWarnings("unchecked")
					List<byte[]> pwdList = (List<byte[]>) msg.obj;
        			// msg.obj holds the old then the new password bytes; they are concatenated in
        			// that order into one parameter.
        			byte[] oldPwd = pwdList.get(0);
        			byte[] newPwd = pwdList.get(1);
					CmdParam cp= new CmdParam();
        			
        			cp.putByteArray(oldPwd);
        			cp.putByteArray(newPwd);
        			
					byte[] cmd = CmdMaker.getCmdWithByteArray(Cmd.CMD_DEVICE_LOGIN_PWD_MODIFY, cp.getParam());
					mBleDevice.writeData(cmd);
					LogKit.i("mike", "[设备登录密码修改]命令已发送");
        		}
        		break;
        		case Constant.SEND_DEVICE_UNLOCK:
        		{
					byte[] cmd = CmdMaker.getCmdNoParam(Cmd.CMD_DEVICE_UNLOCK);
					mBleDevice.writeData(cmd);
					LogKit.i("mike", "[设备开锁]命令已发送");
        		}
        		break;
        		case Constant.SEND_DEVICE_PUBLIC_PWD_UNLOCK:
        		{
        			byte[] pwdBuf = (byte[]) msg.obj;
        			
					byte[] cmd = CmdMaker.getCmdWithByteArray(Cmd.CMD_DEVICE_PUBLIC_PWD_UNLOCK, pwdBuf);
					mBleDevice.writeData(cmd);
					LogKit.i("mike", "[公共开锁密码开锁]命令已发送");
        		}
        		break;
        		case Constant.SEND_DEVICE_PUBLIC_PWD_MODIFY:
        		{
        			@SuppressWarnings("unchecked")
					List<byte[]> pwdList = (List<byte[]>) msg.obj;
        			
					// Public password change uses the same old-then-new layout as the login
					// password change.
					CmdParam cp = new CmdParam();
					cp.putByteArray(pwdList.get(0));
					cp.putByteArray(pwdList.get(1));
					
					byte[] cmd = CmdMaker.getCmdWithByteArray(Cmd.CMD_DEVICE_PUBLIC_PWD_MODIFY, cp.getParam());
					mBleDevice.writeData(cmd);
					LogKit.i("mike", "[公共开锁密码修改]命令已发送");
        		}
        		break;
        		case Constant.SEND_DEVICE_UNLOCK_KEEP_TIME_MODIFY:
        		{	
        			@SuppressWarnings("unchecked")
        			List<String> timeList = (List<String>) msg.obj;
        			// Keep times arrive as decimal text; Byte.parseByte throws
        			// NumberFormatException on non-numeric text or values above 127.
        			byte time1 = Byte.parseByte(timeList.get(0));
        			byte time2 = (byte) 2;
        			
					byte[] cmd;
        			// A double-lock device takes two bytes, one per lock, from the first two list
        			// entries; other devices get only the first, and time2 is not sent.
        			if(App.currentDevice.isDoubleLockDevice())
        			{
        				time2 = Byte.parseByte(timeList.get(1));
        				cmd = CmdMaker.getCmdWithByteArray(Cmd.CMD_DEVICE_UNLOCK_KEEP_TIME_MODIFY, new byte[]{time1,time2});
        			} else {
						cmd = CmdMaker.getCmdOneByte(Cmd.CMD_DEVICE_UNLOCK_KEEP_TIME_MODIFY, time1);
        			}
					mBleDevice.writeData(cmd);
					LogKit.i("mike", "[设备开锁时间修改]命令已发送");
        		}
        		break;
        		case Constant.SEND_DEVICE_TYPE:
        		{
					byte[] cmd = CmdMaker.getCmdNoParam(Cmd.CMD_DEVICE_TYPE);
					mBleDevice.writeData(cmd);
					LogKit.i("mike", "[设备类型]命令已发送");
        		}
        		break;
        		case Constant.SEND_DEVICE_RESET:
        		{
					byte[] cmd = CmdMaker.getCmdNoParam(Cmd.CMD_DEVICE_RESET);
					mBleDevice.writeData(cmd);
					LogKit.i("mike", "[设备恢复出厂设置]命令已发送");
        		}
        		break;
        		case Constant.SEND_DEVICE_HEART_BEAT:
        		{
					byte[] cmd = CmdMaker.getCmdNoParam(Cmd.CMD_DEVICE_HEART_BEAT);
					mBleDevice.writeData(cmd);
					LogKit.i("mike", "[心跳]命令已发送");
        		}
        		break;
        		case Constant.SEND_DEVICE_GET_PWD:
        		{
					byte[] cmd = CmdMaker.getCmdNoParam(Cmd.CMD_DEVICE_GET_PWD);
					mBleDevice.writeData(cmd);
					LogKit.i("mike", "[获取设备密码]命令已发送");
        		}
        		break;
        		case Constant.SEND_DEVICE_GET_UNLOCK_KEEP_TIME:
        		{
					byte[] cmd = CmdMaker.getCmdNoParam(Cmd.CMD_DEVICE_GET_UNLOCK_KEEP_TIME);
					mBleDevice.writeData(cmd);
					LogKit.i("mike", "[获取设备开锁时间]命令已发送");
        		}
        		break;
        		case Constant.SEND_DEVICE_CONNECT_SUCCESS:
        		{
					byte[] cmd = CmdMaker.getCmdNoParam(Cmd.CMD_DEVICE_CONNECT_SUCCESS);
					mBleDevice.writeData(cmd);
					LogKit.i("mike", "[设备连接成功提示]命令已发送");
        		}
        		break;
        		case Constant.SEND_DEVICE_LOGOUT:
        		{
        			// Login is cleared before the reply arrives, so heartbeats switch to the
        			// common kind at once.
        			me().isLogin = false;
					byte[] cmd = CmdMaker.getCmdNoParam(Cmd.CMD_DEVICE_LOGOUT);
					mBleDevice.writeData(cmd);
					LogKit.i("mike", "[设备退出登录]命令已发送");
        		}
        		break;
        		case Constant.SEND_COMMON_HEART_BEAT:
        		{
					// The common heartbeat, used while not logged in, carries the two fixed bytes
					// given here.
					byte[] cmd = CmdMaker.getCmdCommonHeartBeat((byte) 0x55, (byte) 0xaa);
					mBleDevice.writeData(cmd);
					LogKit.i("mike", "[普通心跳0x550xaa]命令已发送");
        		}
        		break;
        		case Constant.SEND_SET_FINGERPRINT_LOCK_PERMISSION:
        		{
        			// arg1 is the entry number sent as two bytes and arg2 the permission sent as
        			// one byte, giving a three-byte parameter.
        			int deviceUid = msg.arg1;
        			int authType = msg.arg2;
        			
					CmdParam param = new CmdParam();
					param.putShort((short)deviceUid);
					param.putByte((byte)authType);
					
					byte[] cmd = CmdMaker.getCmdWithByteArray(Cmd.CMD_SET_FINGERPRINT_LOCK_PERMISSION, param.getParam());
					mBleDevice.writeData(cmd);
					
					LogKit.i("mike", "[设置指纹权限]命令已发送");
        		}
        		break;
        		case Constant.SEND_SET_CARD_LOCK_PERMISSION:
        		{
        			int deviceUid = msg.arg1;
        			int authType = msg.arg2;
        			
					CmdParam param = new CmdParam();
					param.putShort((short)deviceUid);
					param.putByte((byte)authType);
					
					byte[] cmd = CmdMaker.getCmdWithByteArray(Cmd.CMD_SET_CARD_LOCK_PERMISSION, param.getParam());
					mBleDevice.writeData(cmd);
					LogKit.i("mike", "[设置卡权限]命令已发送");
        		}
        		break;
				case Constant.SEND_DEVICE_GET_PWD1:
				{
					byte[] cmd = CmdMaker.getCmdNoParam(Cmd.CMD_DEVICE_GET_PWD1);
					mBleDevice.writeData(cmd);
					LogKit.i("mike", "[获取锁2公共开锁密码]命令已发送");
				}
				break;
				case Constant.SEND_DEVICE_PUBLIC_PWD_MODIFY1:
				{
					@SuppressWarnings("unchecked")
					List<byte[]> pwdList = (List<byte[]>) msg.obj;

					// Second-lock public password change, with the same old-then-new layout.
					CmdParam cp = new CmdParam();
					cp.putByteArray(pwdList.get(0));
					cp.putByteArray(pwdList.get(1));

					byte[] cmd = CmdMaker.getCmdWithByteArray(Cmd.CMD_DEVICE_PUBLIC_PWD_MODIFY1, cp.getParam());
					mBleDevice.writeData(cmd);
					LogKit.i("mike", "[锁2公共开锁密码修改]命令已发送");
				}
				break;
				default:
				break;
			}
		}
		
	};
    public static Handler mSendHandler = new Handler() {
		@Override
        public void handleMessage(Message mesg) {
        }
    };	
    
    public static Handler mRecvHandler = new Handler() {
		@Override
        public void handleMessage(Message mesg) {
        }
    };
    
	/**
	 *  监听解锁动画的定时器开启接口
	 */	
	public void startUnlockTimer()
	{
		// Timer and task are created only if absent; a TimerTask can be scheduled once and a
		// cancelled Timer takes no new tasks, so callers run stopUnlockTimer first to get fresh
		// ones.
		if(mUnlockTimer == null)
		{
			mUnlockTimer = new Timer();
		}
		
		if(mUnlockTask == null)
		{
			mUnlockTask = new TimerTask()
			{
				public void run()
				{
					// The task acts only when the current device is shown as unlocked; it flips
					// the flag back to locked on the UI thread and then refreshes the device list.
					if(App.currentDevice != null && App.currentDevice.isLocked() == false)
					{
						App.currentDevice.setLocked(false);
						//定时任务中不能直接设置控件，需要post到Ui线程
						
						if(deviceListActivity != null)
						{
							deviceListActivity.runOnUiThread(new Runnable()
							{
								public void run()
								{
									App.currentDevice.setLocked(true);
									deviceListActivity.mDeviceListViewAdapter.updateData(deviceList);
								}
							});
						}
					}
				}
			};
		}
		
		if(mUnlockTimer != null && mUnlockTask != null)
		{
			// One-shot schedule with no repeat period: the task fires once, UNLOCK_KEEP_TIME after
			// this call.
			mUnlockTimer.schedule(mUnlockTask, UNLOCK_KEEP_TIME);
		}
	}
	
	/**
	 * Cancels and drops both timer and task so the next start builds new ones.
	 */
	public void stopUnlockTimer()
	{
		if(mUnlockTimer != null)
		{
			mUnlockTimer.cancel();
			mUnlockTimer = null;
		}
		
		if(mUnlockTask != null)
		{
			mUnlockTask.cancel();
			mUnlockTask = null;
		}
	}
	
	/**
	 * Opens or creates app.db at schema version 1 on the first call and caches it in the db field.
	 */
	public DbUtils db(){
	if (db == null)
	{
		db = DbUtils.create(this, "app.db", 1, null);
	}
	return db;
	}
	
	/**
	 * Replaces deviceList with every stored device; if the query throws, the list becomes empty.
	 * Each loaded device is then marked disconnected and locked, so the screen starts from that
	 * state until the lock reports otherwise.
	 */
	public void loadDeviceList(){

    	DbUtils db = db();
    	
    	try {
    		db.createTableIfNotExist(DeviceDataModel.class);
		} catch (DbException e) {
			e.printStackTrace();
		}
    	
    	List<DeviceDataModel> deviceModel = new ArrayList<DeviceDataModel>();
    	
		try {
			deviceModel = db.findAll(DeviceDataModel.class);
		} catch (DbException e) {
			e.printStackTrace();
            LogKit.e(App.class, e.getMessage(), e);
		}
		
		deviceList = deviceModel;
		
		if(deviceList != null && deviceList.size() > 0)
		{
			for (DeviceDataModel deviceDataModel : deviceList)
			{
	    		deviceDataModel.setConnected(false);
	    		deviceDataModel.setLocked(true);
			}
		}
	}
	
	/**
	 * Drops and recreates the device table, then inserts every entry of deviceList, so the table
	 * ends up holding exactly the in-memory list and removed devices disappear. A failure after
	 * the drop leaves the table without rows until the next successful save.
	 */
	public void saveDeviceList() {
		DbUtils db = db();
		
		try {
	    	db.dropTable(DeviceDataModel.class);
			db.createTableIfNotExist(DeviceDataModel.class);
			
			db.saveAll(deviceList);
			
			LogKit.i(App.class, "saveDeviceList");
			
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns the stored fingerprints of one device ordered by saveCode. A missing table is
	 * created and an empty list returned; a database error also yields an empty list.
	 */
	public List<FingerPrintModel> getFingerPrintList(String mac) {
		DbUtils db = db();
		
		try {
			if (db.tableIsExist(FingerPrintModel.class)) {
				return db.findAll(Selector.from(FingerPrintModel.class).where("mac", "=", mac).orderBy("saveCode"));
			} else {
				db.createTableIfNotExist(FingerPrintModel.class);
				return new ArrayList<FingerPrintModel>();
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		
		return new ArrayList<FingerPrintModel>();
	}
	
	/**
	 * Looks up a fingerprint by primary key, built as mac, underscore and saveCode, so saveCode 12
	 * gives "<mac>_12". Returns null when the table is missing (it is then created), when the row
	 * is absent or on error.
	 */
	public FingerPrintModel getFingerPrint(String key) {
		DbUtils db = db();
		
		try {
			if (db.tableIsExist(FingerPrintModel.class)) {
				return db.findById(FingerPrintModel.class, key);
			} else {
				db.createTableIfNotExist(FingerPrintModel.class);
				return null;
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		
		return null;
	}
	
	/**
	 * Deletes this fingerprint's row after rebuilding its key from mac and saveCode; an empty mac
	 * or saveCode -1 is rejected with a log. Uses the db field directly, so db() must already have
	 * run, as it does in onCreate through loadDeviceList.
	 */
	public void delFingerPrintInfo(FingerPrintModel fingerPrintModel) {
    	try {
			if(fingerPrintModel.getMac().isEmpty() || fingerPrintModel.getSaveCode() == -1)
			{
				LogKit.i(App.class.toString(), "FingerPrint mac or savecode is invalid.");
				return ;
			}
			
			fingerPrintModel.setKey(fingerPrintModel.getMac() + "_" + fingerPrintModel.getSaveCode());
			
			db.delete(fingerPrintModel);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Inserts or updates by the same mac_saveCode key, so saving one device slot twice overwrites
	 * a single row; same input checks and db precondition as delFingerPrintInfo.
	 */
	public void saveFingerPrintInfo(FingerPrintModel fingerPrintModel) {
		
    	try {
			if(fingerPrintModel.getMac().isEmpty() || fingerPrintModel.getSaveCode() == -1)
			{
				LogKit.i(App.class.toString(), "FingerPrint mac or savecode is invalid.");
				return ;
			}
			
			fingerPrintModel.setKey(fingerPrintModel.getMac() + "_" + fingerPrintModel.getSaveCode());
			db.saveOrUpdate(fingerPrintModel);
			
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Sets every item's key and writes the whole list in one saveOrUpdateAll call; an empty list
	 * returns early. Unlike the single-item save, empty macs and saveCode -1 are not rejected
	 * here.
	 */
	public void saveFingerPrintList(List<FingerPrintModel> fingerPrintModelList) {
		
		if(fingerPrintModelList.size() <= 0)
		{
			return ;
		}
		
		for(int i = 0;i < fingerPrintModelList.size();i++)
		{
			FingerPrintModel fingerPrintModel = fingerPrintModelList.get(i);
			
			fingerPrintModel.setKey(fingerPrintModel.getMac() + "_" + fingerPrintModel.getSaveCode());
		}
		
    	try {
			db.saveOrUpdateAll(fingerPrintModelList);
			
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
			
	@Override
	public void onCreate() {
		super.onCreate();
		// me is set first so code reached from here can call me(); preferences then open the file
		// named wg and stored devices load, with a load failure logged without stopping startup.
		me = this;
		initPreferences(this, "wg");
		
        try {
            loadDeviceList();
        } catch (Exception e) {
            LogKit.e(App.class, e.getMessage(), e);
        }

		LogKit.i(App.class, "程序已启动");
	}
	
	@Override
	public void onTerminate() {
		
		super.onTerminate();
		// Persists devices, stops the unlock timer and disconnects; mBleDevice must be non-null
		// here.
		saveDeviceList();
		stopUnlockTimer();
		
		mBleDevice.DisConnectDevice();
	}
	
	/**
	 * Opens the preferences file once; later calls with another name keep the first file. The get
	 * and save helpers below need this to have run, as onCreate does.
	 */
	public static void initPreferences(Context context, String name) {
		if (preferences == null)
		{
			preferences = context.getSharedPreferences(name, MODE_PRIVATE);
		}
	}
	
	public static String getStringKeyValue(String keyName, String defaultValue) {
		return preferences.getString(keyName, defaultValue);
	}
	
	public static int getIntKeyValue(String keyName, int defaultValue) {
		return preferences.getInt(keyName, defaultValue);
	}
	
	public static float getFloatKeyValue(String keyName, float defaultValue) {
		return preferences.getFloat(keyName, defaultValue);
	}

	/**
	 * commit writes synchronously and returns whether the write succeeded; the int and float
	 * versions work the same way.
	 */
	public static boolean saveStringKeyValue(String keyName, String keyValue) {
		SharedPreferences.Editor editor = preferences.edit();

		editor.putString(keyName, keyValue);
		
		return editor.commit();
	}
	
	public static boolean saveIntKeyValue(String keyName, int keyValue) {
		SharedPreferences.Editor editor = preferences.edit();

		editor.putInt(keyName, keyValue);
		
		return editor.commit();
	}

	public static boolean saveFloatKeyValue(String keyName, float keyValue) {
		SharedPreferences.Editor editor = preferences.edit();

		editor.putFloat(keyName, keyValue);
		
		return editor.commit();
	}
	
	/**
	 * Shows a long, centred toast through the application context and logs the text; null or empty
	 * text is ignored, and exceptions are logged rather than thrown.
	 */
	public void toast(CharSequence msg) {
		try {
			if (msg != null && msg.length() > 0){
				toast = Toast.makeText(App.me, msg, Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				
				LogKit.i("mike", msg.toString());
			}
		} catch (Exception e) {
            LogKit.e(App.class, e.getMessage(), e);
		}
	}
	
	/**
	 * Unboxes a list of Byte into a byte array with Guava's Bytes.toArray.
	 */
	private byte[] listTobyte(List<Byte> list) {  
	    return Bytes.toArray(list);  
	}  
	
	/**
	 * Called for every message handled while connected; with the counter at 2 the heartbeat task's
	 * next tick only decrements it.
	 */
	public void setHeartBeatDelay()
	{
		delay_counter = 2;
	}
	
	/**
	 * Starts a timer firing every 5 seconds after a 5-second delay; each tick decrements
	 * delay_counter and sends only once it drops below 1, a device heartbeat when logged in, else
	 * the common one. Sending a heartbeat goes through mProxyHandler and sets the counter to 2, so
	 * an idle link gets one every 10 seconds: tick at 0 s sends (1→0), 5 s skips (2→1), 10 s sends
	 * (1→0).
	 */
	public void startCommonHeartBeatTimer()
	{
		if(isCommonHeartBeatOn)
		{
			return;
		} else {
			isCommonHeartBeatOn = true;
		}

		// Leftover timer and task are cancelled before new ones are built, since a used TimerTask
		// cannot be scheduled again.
		if(mCommonHeartBeatTimer != null)
		{
			mCommonHeartBeatTimer.cancel();
		}
		
		mCommonHeartBeatTimer = new Timer();
		
		if(mCommonHeartBeatTimerTask != null)
		{
			mCommonHeartBeatTimerTask.cancel();
		}

		mCommonHeartBeatTimerTask = new TimerTask() {
			public void run() {
				if(--delay_counter >= 1)
				{
					return;
				}
				
				if(isLogin)
				{
					LogKit.i("mike", "Heart Beat");
					mProxyHandler.sendEmptyMessage(Constant.SEND_DEVICE_HEART_BEAT);
				}
				else
				{
					LogKit.i("mike", "common Heart Beat");
					mProxyHandler.sendEmptyMessage(Constant.SEND_COMMON_HEART_BEAT);
				}
			}
		};
		
		if(mCommonHeartBeatTimer != null && mCommonHeartBeatTimerTask != null)
		{
			mCommonHeartBeatTimer.schedule(mCommonHeartBeatTimerTask, 5 * 1000, 5 * 1000);
		}
	}
	
	/**
	 * Returns at once if the heartbeat is already off; otherwise clears login and cancels and
	 * drops the timer and task.
	 */
	public void stopCommonHeartBeatTimer()
	{
		if(isCommonHeartBeatOn == false)
		{
			return;
		} else {
			isCommonHeartBeatOn = false;
		}
		
		isLogin = false;
		
		if(mCommonHeartBeatTimer != null)
		{
			mCommonHeartBeatTimer.cancel();
			mCommonHeartBeatTimer = null;
		}
		
		if(mCommonHeartBeatTimerTask != null)
		{
			mCommonHeartBeatTimerTask.cancel();
			mCommonHeartBeatTimerTask = null;
		}
	}
	
	/**
	 * Status byte values in replies; any other value takes a branch's unknown-status path.
	 */
	private static final byte CMD_RETURN_SUCCESS = (byte)0x00;
	private static final byte CMD_RETURN_FAILED = (byte)0x01;
	
	/**
	 * Frame layout: byte 0 header, byte 1 payload length counting the command byte and its
	 * parameters, byte 2 command id, byte 3 status, then data and a trailing end byte. A 5-byte
	 * frame [header, 2, cmd, status, end] has realDataLen 2, passes 2 ≤ 5 − 3 and leaves paramLen
	 * 1, the status byte alone. Branches check paramLen for their command before reading data.
	 */
	public static void ParseRecvData(byte[] rawData)
	{
		LogKit.i("mike", Arrays.toString(rawData));
		if(null == rawData || rawData.length < 4)
		{
			LogKit.i("mike", "收到数据包不完整");
			return ;
		}
		
		int rawDataLen = rawData.length;
		
		// 包头0xFF与包尾0xFE都不符时才视为异常
		if(!((rawData[0] == Cmd.PKG_HEAD) || (rawData[rawDataLen - 1] == Cmd.PKG_RECV_END)))
		{
			LogKit.i("mike", "收到数据包异常");
			return ;
		}
		
		// The length byte is signed, so values above 127 read as negative and fail the check
		// below; the upper bound leaves room for the header, length and end bytes.
		int realDataLen = rawData[1];

		if (realDataLen <= 0 || realDataLen > rawDataLen - 3)
		{
			LogKit.i("mike", "收到数据包负载数据长度异常");
			return ;
		}
			
		byte cmdId = rawData[2];
		// 去掉命令字之后的参数长度
		int paramLen = realDataLen - 1;
		
		switch (cmdId) {
		case Cmd.CMD_ENTER_ADD_FINGER_PRINT_MODE: //进入增指纹模式
		{
			if (paramLen != 1) {
				LogKit.i("mike", "收到数据包[进入增指纹模式]回调通知，但参数长度异长");
				
				return;
			}

			byte status = rawData[3];
			if (status == CMD_RETURN_SUCCESS)
			{
				LogKit.i("mike", "收到数据包[进入增指纹模式]回调通知：成功");
			} else if (status == CMD_RETURN_FAILED)
			{
				LogKit.i("mike", "收到数据包[进入增指纹模式]回调通知：失败");
			} else {
				LogKit.i("mike", "收到数据包[进入增指纹模式]回调通知：未知状态");
			}
		}
		break;
		case Cmd.CMD_ENTER_DEL_FINGER_PRINT_MODE: //进入删指纹模式
		{
			if (paramLen != 1) {
				LogKit.i("mike", "收到数据包[进入删指纹模式]回调通知，但参数长度异长");
				
				return;
			}

			byte status = rawData[3];
			if (status == CMD_RETURN_SUCCESS)
			{
				LogKit.i("mike", "收到数据包[进入删指纹模式]回调通知：成功");
			} else if (status == CMD_RETURN_FAILED)
			{
				LogKit.i("mike", "收到数据包[进入删指纹模式]回调通知：失败");
			} else {
				LogKit.i("mike", "收到数据包[进入删指纹模式]回调通知：未知状态");
			}
		}
		break;
		case Cmd.CMD_BACK_TO_FINGER_PRINT_COMMON_MODE: //进入退回到指纹普通模式
		{
			if (paramLen != 1) {
				LogKit.i("mike", "收到数据包[进入退回到指纹普通模式]回调通知，但参数长度异长");
				
				return;
			}

			byte status = rawData[3];
			if (status == CMD_RETURN_SUCCESS)
			{
				LogKit.i("mike", "收到数据包[退回到指纹普通模式]回调通知：成功");
			} else if (status == CMD_RETURN_FAILED)
			{
				LogKit.i("mike", "收到数据包[退回到指纹普通模式]回调通知：失败");
			} else {
				LogKit.i("mike", "收到数据包[退回到指纹普通模式]回调通知：未知状态");
			}
		}
		break;
		case Cmd.CMD_DEL_FINGER_PRINT: //删除指纹
		{
			if (paramLen != 1) {
				LogKit.i("mike", "收到数据包[删除指纹]回调通知，但参数长度异长");
				
				return;
			}

			byte status = rawData[3];
			if (status == CMD_RETURN_SUCCESS)
			{
				// After a successful delete the total count is requested again 500 ms later, which
				// in turn re-reads and re-syncs the whole list. The Handler binds to the current
				// thread's looper, which is mProxyHandler's when called from there.
				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {
					public void run() {
						mProxyHandler.sendEmptyMessage(Constant.SEND_GET_FINGER_PRINT_TOTAL_COUNT);
					}
				}, 500);
				LogKit.i("mike", "收到数据包[删除指纹]回调通知：成功");
			} else if (status == CMD_RETURN_FAILED)
			{
				LogKit.i("mike", "收到数据包[删除指纹]回调通知：失败");
			} else {
				LogKit.i("mike", "收到数据包[删除指纹]回调通知：未知状态");
			}
		}
		break;
		case Cmd.CMD_GET_FINGER_PRINT_TOTAL_COUNT: //获取指纹总数
		{
			if (paramLen != 3) {
				LogKit.i("mike", "收到数据包[获取指纹总数]回调通知，但参数长度异长,need:3,but:" + paramLen);
				return;
			}

			byte status = rawData[3];
			if (status == CMD_RETURN_SUCCESS) {
				// The count is big-endian in bytes 4 and 5. Pages hold three entries, so rounds
				// round up: a total of 7 gives 7/3 = 2 plus 1 for the remainder, 3 rounds, while 6
				// gives exactly 2. The round counter resets and the first list request is sent.
				int currentTotalCount = (rawData[4] << 8) | (rawData[5] & 0xFF);
				App.currentDeviceFingerPrintTotalCount = currentTotalCount;
				App.getFingerPrintListNeedRound = currentTotalCount / 3 + (currentTotalCount % 3 == 0 ? 0 : 1);
				App.getFingerPrintListNowRound = 0;
				LogKit.i("mike", "收到数据包[获取指纹总数]回调通知：成功:" + App.currentDeviceFingerPrintTotalCount);
				
				mProxyHandler.sendEmptyMessage(Constant.SEND_GET_FINGER_PRINT_LIST);
			} else if (status == CMD_RETURN_FAILED) {
				// A failed count still calls onSuccess with 0, releasing the waiting caller
				// without a list.
				if(cmdProxy != null)
				{
					cmdProxy.onSuccess(0);
				}

				LogKit.i("mike", "收到数据包[获取指纹总数]回调通知：失败");
			} else {
				LogKit.i("mike", "收到数据包[获取指纹总数]回调通知：未知状态");
			}
		}
		break;
		case Cmd.CMD_GET_FINGER_PRINT_LIST: //获取指纹列表
		{
			boolean isDoubleLockDevice = App.currentDevice.isDoubleLockDevice();
			
			// Page size limits are one status byte plus three entries of 5 bytes (double lock) or
			// 4 bytes, so at most 16 or 13.
			if(isDoubleLockDevice)
			{
				if (paramLen <= 0 || paramLen > 16) {
					LogKit.i("mike", "收到数据包[获取指纹列表]回调通知，但参数长度异长");

					return;
				}
			} else {
				if (paramLen <= 0 || paramLen > 13) {
					LogKit.i("mike", "收到数据包[获取指纹列表]回调通知，但参数长度异长");

					return;
				}
			}

			byte status = rawData[3];
			if (status == CMD_RETURN_SUCCESS) {
				// The first page clears the screen's list so entries from an earlier download are
				// not kept.
				if(App.getFingerPrintListNowRound == 0)
				{
					App.fingerPrintManageActivity.mFingerPrintList.clear();
				}
				
				// A page with only the status byte has no entries; the screen shows the current
				// list and the proxy is told at once, and the code below still counts it as a
				// round.
				if(paramLen <= 1)
				{
					App.fingerPrintManageActivity.mListViewAdapter.updateData(App.fingerPrintManageActivity.mFingerPrintList);
					
					if(cmdProxy != null)
					{
						cmdProxy.onSuccess(0);
					}
				}
				
				// This check runs before the round counter increments: with NeedRound 3, pages
				// handled at rounds 0 to 3 are parsed and only a page arriving with the counter
				// above 3 is dropped.
				if(App.getFingerPrintListNowRound > App.getFingerPrintListNeedRound)
				{
					LogKit.i("mike", "收到数据包[获取指纹列表]回调通知，收到的数据总长度大于给定的指纹总数");
					
					return ;
				}
				
				int saveCode = 0;
				int fingerPrintCode = 0;
				int lockPermission = 255;
				
				FingerPrintModel fingerPrintModel;
				int count = 0;
				int offset = 0;
				int totalBlockSize = 0;
				// Entry count is the parameter bytes after status divided by entry size; leftover
				// bytes are ignored.
				if(isDoubleLockDevice)
				{
					totalBlockSize = 5;
					count = (paramLen - 1) / 5;
				} else {
					totalBlockSize = 4;
					count = (paramLen - 1) / 4;
				}
				
				
				for(int i = 0;i < count;i++)
				{
					fingerPrintModel = new FingerPrintModel();
					
					fingerPrintModel.setMac(App.currentDevice.getDcMac());
					fingerPrintModel.setName("");
					// Entry i starts at byte 4 + i × size. For a single-lock device entry 1 starts
					// at byte 8: bytes 8–9 are saveCode and 10–11 the fingerprint code, both
					// big-endian; a double-lock device adds a permission byte as the fifth, while
					// for a single-lock device no permission is set on the model.
					offset = (i * totalBlockSize) + 4;
					
					saveCode = rawData[offset] << 8;
					offset++;
					saveCode |= rawData[offset] & 0xFF;
					
					fingerPrintModel.setSaveCode(saveCode);

					offset++;
					fingerPrintCode = rawData[offset] << 8;
					offset++;
					fingerPrintCode |= rawData[offset] & 0xFF;
					
					fingerPrintModel.setFingPrintCode(fingerPrintCode);
					
					if(isDoubleLockDevice)
					{
						offset++;
						lockPermission = rawData[offset] & 0xFF;
						
						fingerPrintModel.setLockPermission(lockPermission);
					}
					
					App.fingerPrintManageActivity.mFingerPrintList.add(fingerPrintModel);
				}

				App.getFingerPrintListNowRound++;
				// Once the last expected page is in, storage is synced to what the device
				// reported: each received entry is saved under its mac_saveCode key, and an
				// existing row gets only its codes and permission updated, keeping other fields
				// such as the name, since received entries carry an empty name.
				if(App.getFingerPrintListNowRound >= App.getFingerPrintListNeedRound)
				{
					LogKit.i("mike", "指纹列表获取完成");
					
					List<FingerPrintModel> fingerPrintListModel = App.me().getFingerPrintList(App.currentDevice.getDcMac());
					
					List<FingerPrintModel> newAddFingerPrintList = App.fingerPrintManageActivity.mFingerPrintList;

					for(int i = 0;i < newAddFingerPrintList.size();i++)
					{
						FingerPrintModel addItem = newAddFingerPrintList.get(i);
						
						FingerPrintModel existItem = App.me().getFingerPrint(addItem.getMac() + "_" + addItem.getSaveCode());
						if(existItem == null)
						{
							App.me().saveFingerPrintInfo(addItem);
						} else {
							existItem.setSaveCode(addItem.getSaveCode());
							existItem.setFingPrintCode(addItem.getFingPrintCode());
							existItem.setLockPermission(addItem.getLockPermission());
							
							App.me().saveFingerPrintInfo(existItem);
						}
					}

					// Rows loaded before the upsert whose saveCode and fingerprint code pair
					// matches no received entry are deleted, so fingerprints removed on the lock
					// disappear from storage.
					for(int i = 0;i < fingerPrintListModel.size();i++)
					{
						FingerPrintModel testItem = fingerPrintListModel.get(i);
						
						boolean isFound = false;
						for(int j = 0;j < newAddFingerPrintList.size();j++)
						{
							FingerPrintModel addItem = newAddFingerPrintList.get(j);
							
							if(testItem.getSaveCode() == addItem.getSaveCode() && testItem.getFingPrintCode() == addItem.getFingPrintCode())
							{
								isFound = true;
							}
						}
						
						if(!isFound)
						{
							App.me().delFingerPrintInfo(testItem);
						}
					}
					
					// The screen then shows the database copy, which carries stored names, instead
					// of the raw received list.
					List<FingerPrintModel> newFingerPrintListModel = App.me().getFingerPrintList(App.currentDevice.getDcMac());
					
					App.fingerPrintManageActivity.mFingerPrintList = newFingerPrintListModel;
					App.fingerPrintManageActivity.mListViewAdapter.updateData(newFingerPrintListModel);
				}
				
				// The proxy and waiting dialog are released on every successful page, not only the
				// last.
				if(cmdProxy != null)
				{
					cmdProxy.onSuccess(0);
				}

				fingerPrintManageActivity.closeWaiting();
				
				LogKit.i("mike", "收到数据包[获取指纹列表]回调通知：成功");
			} else if (status == CMD_RETURN_FAILED) {
				// Failure and unknown status also call onSuccess(0); only the failure branch
				// closes the waiting dialog.
				if(cmdProxy != null)
				{
					cmdProxy.onSuccess(0);
				}

				fingerPrintManageActivity.closeWaiting();

				LogKit.i("mike", "收到数据包[获取指纹列表]回调通知：失败");
			} else {
				if(cmdProxy != null)
				{
					cmdProxy.onSuccess(0);
				}

				LogKit.i("mike", "收到数据[获取指纹列表]回调通知：未知状态");
			}
		}
		break;
		case Cmd.CMD_FINGER_PRINT_ADD_SUCCESS: //添加成功指纹号
		{
			if (paramLen != 3) {
				LogKit.i("mike", "收到数据包[添加成功指纹号]回调通知，但参数长度异长,need:3,but:" + paramLen);
				return;
			}

			byte status = rawData[3];
			if (status == CMD_RETURN_SUCCESS) {
				// The fingerprint number is big-endian in bytes 4–5 and is inserted into the
				// localised success text shown on the add screen.
				int fingerNum = rawData[4] << 8;
				fingerNum |= rawData[5] & 0xFF;
				
				String tipsStr = String.format(deviceListActivity.getResources().getText(R.string.fm_word_add_fingerprint_ok).toString(), String.valueOf(fingerNum));
				Toast.makeText(App.fingerPrintAddActivity, tipsStr,
						Toast.LENGTH_SHORT).show();
				LogKit.i("mike", "收到数据包[添加成功指纹号]回调通知：成功:" + fingerNum);
			} else if (status == CMD_RETURN_FAILED) {
				String tipsStr = deviceListActivity.getResources().getText(R.string.fm_word_add_fingerprint_fail).toString();
				
				Toast.makeText(App.fingerPrintAddActivity, tipsStr,
						Toast.LENGTH_SHORT).show();
				LogKit.i("mike", "收到数据包[添加成功指纹号]回调通知：失败");
			} else {
				LogKit.i("mike", "收到数据包[添加成功指纹号]回调通知：未知状态");
			}
		}
		break;
		case Cmd.CMD_FINGER_PRINT_DEL_SUCCESS: //删除成功指纹号
		{
			if (paramLen != 3) {
				LogKit.i("mike", "收到数据包[删除成功指纹号]回调通知，但参数长度异长,need:3,but:" + paramLen);
				return;
			}

			byte status = rawData[3];
			// 状态为0表示清空，其它表示删除单个指纹
			if (status == CMD_RETURN_SUCCESS) {
				// Both branches read the number; only the single-delete branch shows it in the
				// text.
				int fingerNum = rawData[4] << 8;
				fingerNum |= rawData[5] & 0xFF;

				String tipsStr = deviceListActivity.getResources().getText(R.string.fm_word_clear_fingerprint_ok).toString();
				Toast.makeText(App.fingerPrintDecActivity, tipsStr,
						Toast.LENGTH_SHORT).show();
				LogKit.i("mike", "收到数据包[清空指纹]回调通知：成功:" + fingerNum);
			} else {
				int fingerNum = rawData[4] << 8;
				fingerNum |= rawData[5] & 0xFF;

				String tipsStr = String.format(deviceListActivity.getResources().getText(R.string.fm_word_del_fingerprint_ok).toString(), String.valueOf(fingerNum));
				Toast.makeText(App.fingerPrintDecActivity, tipsStr,
						Toast.LENGTH_SHORT).show();
				LogKit.i("mike", "收到数据包[删除成功指纹号]回调通知：成功:" + fingerNum);
			}
		}
		break;
		case Cmd.CMD_ENTER_ADD_CARD_MODE: //增加卡片模式
		{
			if (paramLen != 1) {
				LogKit.i("mike", "收到数据包[进入增卡片模式]回调通知，但参数长度异长");
				
				return;
			}

			byte status = rawData[3];
			if (status == CMD_RETURN_SUCCESS)
			{
				LogKit.i("mike", "收到数据包[进入增卡片模式]回调通知：成功");
			} else if (status == CMD_RETURN_FAILED)
			{
				LogKit.i("mike", "收到数据包[进入增卡片模式]回调通知：失败");
			} else {
				LogKit.i("mike", "收到数据包[进入增卡片模式]回调通知：未知状态");
			}
		}
		break;
		case Cmd.CMD_ENTER_DEL_CARD_MODE: //卡片删除模式
		{
			if (paramLen != 1) {
				LogKit.i("mike", "收到数据包[进入删卡片模式]回调通知，但参数长度异长");
				
				return;
			}

			byte status = rawData[3];
			if (status == CMD_RETURN_SUCCESS)
			{
				LogKit.i("mike", "收到数据包[进入删卡片模式]回调通知：成功");
			} else if (status == CMD_RETURN_FAILED)
			{
				LogKit.i("mike", "收到数据包[进入删卡片模式]回调通知：失败");
			} else {
				LogKit.i("mike", "收到数据包[进入删卡片模式]回调通知：未知状态");
			}
		}
		break;
		case Cmd.CMD_DEL_CARD: //删除卡
		{
			if (paramLen != 1) {
				LogKit.i("mike", "收到数据包[删除卡片]回调通知，但参数长度异长");
				
				return;
			}

			byte status = rawData[3];
			if (status == CMD_RETURN_SUCCESS)
			{
				// Same follow-up as fingerprint deletion: 500 ms later the card total is requested
				// again, which re-downloads and re-syncs the card list.
				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {
					public void run() {
						mProxyHandler.sendEmptyMessage(Constant.SEND_GET_CARD_TOTAL_COUNT);
					}
				}, 500);
				
				LogKit.i("mike", "收到数据包[删除卡片]回调通知：成功");
			} else if (status == CMD_RETURN_FAILED)
			{
				LogKit.i("mike", "收到数据包[删除卡片]回调通知：失败");
			} else {
				LogKit.i("mike", "收到数据包[删除卡片]回调通知：未知状态");
			}
		}
		break;
		case Cmd.CMD_BACK_TO_CARD_COMMON_MODE: //退回到卡片普通模式
		{
			if (paramLen != 1) {
				LogKit.i("mike", "收到数据包[进入退回到卡片普通模式]回调通知，但参数长度异长");
				
				return;
			}

			byte status = rawData[3];
			if (status == CMD_RETURN_SUCCESS)
			{
				LogKit.i("mike", "收到数据包[退回到卡片普通模式]回调通知：成功");
			} else if (status == CMD_RETURN_FAILED)
			{
				LogKit.i("mike", "收到数据包[退回到卡片普通模式]回调通知：失败");
			} else {
				LogKit.i("mike", "收到数据包[退回到卡片普通模式]回调通知：未知状态");
			}
		}
		break;
		case Cmd.CMD_GET_CARD_TOTAL_COUNT: //获取卡片总数
		{
			// A one-byte payload is accepted so a failure status can be handled; a success must
			// carry three bytes, status plus a two-byte count.
			if (paramLen != 1 && paramLen != 3) {
				LogKit.i("mike", "收到数据包[获取卡片总数]回调通知，但参数长度异长,need:3,but:" + paramLen);
				return;
			}

			byte status = rawData[3];
			if (status == CMD_RETURN_SUCCESS) {
				if (paramLen != 3) {
					LogKit.i("mike", "收到数据包[获取卡片总数]回调通知，但参数长度异长,need:3,but:" + paramLen);
					return;
				}
				int currentTotalCount = (rawData[4] << 8) | (rawData[5] & 0xFF);
				App.currentDeviceCardTotalCount = currentTotalCount;
				// Card pages hold two entries, so 5 cards give 5/2 = 2 plus 1 = 3 rounds.
				App.getCardListNeedRound = currentTotalCount / 2 + (currentTotalCount % 2 == 0 ? 0 : 1);
				App.getCardListNowRound = 0;
				LogKit.i("mike", "收到数据包[获取卡片总数]回调通知：成功:" + App.currentDeviceCardTotalCount);
				
				mProxyHandler.sendEmptyMessage(Constant.SEND_GET_CARD_LIST);
			} else if (status == CMD_RETURN_FAILED) {
				if(cmdProxy != null)
				{
					cmdProxy.onSuccess(0);
				}

				LogKit.i("mike", "收到数据包[获取卡片总数]回调通知：失败");
			} else {
				LogKit.i("mike", "收到数据包[获取卡片总数]回调通知：未知状态");
			}
		}
		break;
		case Cmd.CMD_GET_CARD_LIST: //获取卡片列表
		{
			boolean isDoubleLockDevice = App.currentDevice.isDoubleLockDevice();
			
			if(isDoubleLockDevice)
			{
				// At most one status byte plus two entries of 7 bytes (double lock) or 6 bytes, so
				// 15 or 13.
				if (paramLen <= 0 || paramLen > 15) {
					LogKit.i("mike", "收到数据包[获取卡片列表]回调通知，但参数长度异长");

					return;
				}
			} else {
				if (paramLen <= 0 || paramLen > 13) {
					LogKit.i("mike", "收到数据包[获取卡片列表]回调通知，但参数长度异长");

					return;
				}
			}

			byte status = rawData[3];
			if (status == CMD_RETURN_SUCCESS) {
				if(App.getCardListNowRound == 0)
				{
					cardManageActivity.mCardList.clear();
				}
				
				if(paramLen <= 1)
				{
					cardManageActivity.mListViewAdapter.updateData(cardManageActivity.mCardList);
					
					if(cmdProxy != null)
					{
						cmdProxy.onSuccess(0);
					}
				}
				
				if(App.getCardListNowRound > App.getCardListNeedRound)
				{
					LogKit.i("mike", "收到数据包[获取卡片列表]回调通知，收到的数据总长度大于给定的卡片总数");
					
					return ;
				}
				
				int saveCode = 0;
				int cardCode = 0;
				int lockPermission = 255;
				
				CardModel cardModel;
				int count = 0;
				int offset = 0;
				int totalBlockSize = 0;
				if(isDoubleLockDevice)
				{
					totalBlockSize = 7;
					count = (paramLen - 1) / 7;
				} else {
					totalBlockSize = 6;
					count = (paramLen - 1) / 6;
				}
				
				
				for(int i = 0;i < count;i++)
				{
					cardModel = new CardModel();
					
					cardModel.setMac(App.currentDevice.getDcMac());
					cardModel.setName("");
					// Entry i starts at byte 4 + i × size: two bytes of saveCode, a four-byte
					// big-endian card code, then for a double-lock device one permission byte.
					// With single-lock size 6, entry 1 starts at byte 10 and its card code spans
					// bytes 12 to 15.
					offset = (i * totalBlockSize) + 4;
					
					saveCode = rawData[offset] << 8;
					offset++;
					saveCode |= rawData[offset] & 0xFF;
					
					cardModel.setSaveCode(saveCode);

					offset++;
					cardCode = rawData[offset] << 24;
					offset++;
					cardCode |= (rawData[offset] & 0xFF) << 16;
					offset++;
					cardCode |= (rawData[offset] & 0xFF) << 8;
					offset++;
					cardCode |= rawData[offset] & 0xFF;
					
					cardModel.setCardCode(cardCode);
					
					if(isDoubleLockDevice)
					{
						offset++;
						lockPermission = rawData[offset] & 0xFF;
						
						cardModel.setLockPermission(lockPermission);
					}
					
					cardManageActivity.mCardList.add(cardModel);
				}

				App.getCardListNowRound++;
				// Same sync as for fingerprints, done through CardModel's static storage helpers:
				// upsert received cards by mac_saveCode key, delete stored cards whose saveCode
				// and card code pair was not received, then show the stored list.
				if(App.getCardListNowRound >= App.getCardListNeedRound)
				{
					LogKit.i("mike", "卡片列表获取完成");
					
					List<CardModel> cardListModel = CardModel.getCardList(App.currentDevice.getDcMac());
					
					List<CardModel> newAddCardList = cardManageActivity.mCardList;

					for(int i = 0;i < newAddCardList.size();i++)
					{
						CardModel addItem = newAddCardList.get(i);
						
						CardModel existItem = CardModel.getCard(addItem.getMac() + "_" + addItem.getSaveCode());
						if(existItem == null)
						{
							CardModel.saveCardInfo(addItem);
						} else {
							existItem.setSaveCode(addItem.getSaveCode());
							existItem.setCardCode(addItem.getCardCode());
							existItem.setLockPermission(addItem.getLockPermission());
							
							CardModel.saveCardInfo(existItem);
						}
					}

					for(int i = 0;i < cardListModel.size();i++)
					{
						CardModel testItem = cardListModel.get(i);
						
						boolean isFound = false;
						for(int j = 0;j < newAddCardList.size();j++)
						{
							CardModel addItem = newAddCardList.get(j);
							
							if(testItem.getSaveCode() == addItem.getSaveCode() && testItem.getCardCode() == addItem.getCardCode())
							{
								isFound = true;
							}
						}
						
						if(!isFound)
						{
							CardModel.delCardInfo(testItem);
						}
					}
					
					List<CardModel> newCardListModel = CardModel.getCardList(App.currentDevice.getDcMac());
					
					cardManageActivity.mCardList = newCardListModel;
					cardManageActivity.mListViewAdapter.updateData(newCardListModel);
				}
				
				if(cmdProxy != null)
				{
					cmdProxy.onSuccess(0);
				}

				cardManageActivity.closeWaiting();
				
				LogKit.i("mike", "收到数据包[获取卡片列表]回调通知：成功");
			} else if (status == CMD_RETURN_FAILED) {
				if(cmdProxy != null)
				{
					cmdProxy.onSuccess(0);
				}

				cardManageActivity.closeWaiting();

				LogKit.i("mike", "收到数据包[获取卡片列表]回调通知：失败");
			} else {
				if(cmdProxy != null)
				{
					cmdProxy.onSuccess(0);
				}

				LogKit.i("mike", "收到数据[获取卡片列表]回调通知：未知状态");
			}
		}
		break;
		case Cmd.CMD_GET_CARD_ADD_SUCCESS: //添加成功卡号
		{
			// Payload is status plus a four-byte big-endian card number.
			if (paramLen != 5) {
				LogKit.i("mike", "收到数据包[添加成功卡号]回调通知，但参数长度异长,need:3,but:" + paramLen);
				return;
			}

			byte status = rawData[3];
			if (status == CMD_RETURN_SUCCESS) {
				int cardNum = rawData[4] << 24;
				cardNum |= (rawData[5] & 0xFF) << 16;
				cardNum |= (rawData[6] & 0xFF) << 8;
				cardNum |= rawData[7] & 0xFF;
				
				// Masking with 0xFFFFFFFFL prints the number unsigned: bytes FF FF FF FE give int
				// −2 but display 4294967294.
				String tipsStr = String.format(deviceListActivity.getResources().getText(R.string.fm_word_add_card_ok).toString(), String.valueOf(cardNum & 0xFFFFFFFFL));
				Toast.makeText(App.cardAddActivity, tipsStr,
						Toast.LENGTH_SHORT).show();
				LogKit.i("mike", "收到数据包[添加成功卡号]回调通知：成功:" + cardNum);
			} else if (status == CMD_RETURN_FAILED) {
				String tipsStr = deviceListActivity.getResources().getText(R.string.fm_word_add_card_fail).toString();
				
				Toast.makeText(App.cardAddActivity, tipsStr,
						Toast.LENGTH_SHORT).show();
				LogKit.i("mike", "收到数据包[添加成功卡号]回调通知：失败");
			} else {
				LogKit.i("mike", "收到数据包[添加成功卡号]回调通知：未知状态");
			}
		}
		break;
		case Cmd.CMD_GET_CARD_DEL_SUCCESS: //删除成功卡号
		{
			if (paramLen != 5) {
				LogKit.i("mike", "收到数据包[删除成功卡号]回调通知，但参数长度异长,need:3,but:" + paramLen);
				return;
			}

			byte status = rawData[3];
			// 状态为0表示清空，其它表示删除单张卡
			if (status == CMD_RETURN_SUCCESS) {
				// Status 0 shows the clear message; any other status is treated as a single
				// deletion and shows the card number unsigned.
				int cardNum = rawData[4] << 24;
				cardNum |= (rawData[5] & 0xFF) << 16;
				cardNum |= (rawData[6] & 0xFF) << 8;
				cardNum |= rawData[7] & 0xFF;

				String tipsStr = deviceListActivity.getResources().getText(R.string.fm_word_clear_card_ok).toString();
				Toast.makeText(App.cardDecActivity, tipsStr,
						Toast.LENGTH_SHORT).show();
				LogKit.i("mike", "收到数据包[清空卡号成功]回调通知：成功:" + cardNum);
			} else {
				int cardNum = rawData[4] << 24;
				cardNum |= (rawData[5] & 0xFF) << 16;
				cardNum |= (rawData[6] & 0xFF) << 8;
				cardNum |= rawData[7] & 0xFF;

				String tipsStr = String.format(deviceListActivity.getResources().getText(R.string.fm_word_del_card_ok).toString(), String.valueOf(cardNum & 0xFFFFFFFFL));
				Toast.makeText(App.cardDecActivity, tipsStr,
						Toast.LENGTH_SHORT).show();
				LogKit.i("mike", "收到数据包[删除成功卡号]回调通知：成功:" + cardNum);
			}
		}
		break;
		case Cmd.CMD_DEVICE_LOGIN: //设备登录
		{
			// A malformed login reply counts as not logged in.
			if (paramLen != 1) {
				me().isLogin = false;
				
				LogKit.i("mike", "收到数据包[设备登录]回调通知，但参数长度异长");
				
				return;
			}

			byte status = rawData[3];
			if (status == CMD_RETURN_SUCCESS) {
				// On success the login data is saved, the login screen closed and device settings
				// opened, and isLogin switches heartbeats to the device kind.
				App.currentDevice.setLastTimeLoginSuccess(true);
				loginActivity.checkSaveData();
				loginActivity.finish();
				App.toActivity(loginActivity, DeviceSettingActivity.class);
				
				me().isLogin = true;
				
				String tipsStr = deviceListActivity.getResources().getText(R.string.lg_word_login_ok).toString();
				Toast.makeText(App.loginActivity, tipsStr,
						Toast.LENGTH_SHORT).show();
				
				LogKit.i("mike", "收到数据包[设备登录]回调通知：成功");
			} else if (status == CMD_RETURN_FAILED) {
				String tipsStr = deviceListActivity.getResources().getText(R.string.lg_word_login_fail).toString();
				Toast.makeText(App.loginActivity, tipsStr,
						Toast.LENGTH_SHORT).show();
				me().isLogin = false;
				LogKit.i("mike", "收到数据包[设备登录]回调通知：失败");
			} else {
				me().isLogin = false;
				LogKit.i("mike", "收到数据包[设备登录]回调通知：未知状态");
			}
		}
		break;
		case Cmd.CMD_DEVICE_UNLOCK_KEEP_TIME_MODIFY: //设备开锁时间修改
		{
			if (paramLen != 1) {
				LogKit.i("mike", "收到数据包[设备开锁时间修改]回调通知，但参数长度异长");
				
				return;
			}

			byte status = rawData[3];
			if (status == CMD_RETURN_SUCCESS) {
				String tipsStr = deviceListActivity.getResources().getText(R.string.fm_word_set_unlock_keep_time_ok).toString();
				LogKit.i("mike", "收到数据包[设备开锁时间修改]回调通知：成功");
			} else if (status == CMD_RETURN_FAILED) {
				String tipsStr = deviceListActivity.getResources().getText(R.string.fm_word_set_unlock_keep_time_failed).toString();
				LogKit.i("mike", "收到数据包[设备开锁时间修改]回调通知：失败");
			} else {
				LogKit.i("mike", "收到数据包[设备开锁时间修改]回调通知：未知状态");
			}
		}
		break;
		case Cmd.CMD_DEVICE_LOGIN_PWD_MODIFY: //设备登录密码修改
		{
			if (paramLen != 1) {
				LogKit.i("mike", "收到数据包[设备登录密码修改]回调通知，但参数长度异长");
				
				return;
			}

			byte status = rawData[3];
			if (status == CMD_RETURN_SUCCESS) {
				// On success the settings screen adopts the value in its login password field as
				// the current password, so that field must still hold the value that was sent.
				App.deviceSettingActivity.loginPwd = App.deviceSettingActivity.edt_device_login_pwd_look.getText().toString();
				
				
				LogKit.i("mike", "收到数据包[设备登录密码修改]回调通知：成功");
				String tipsStr = deviceListActivity.getResources().getText(R.string.fm_word_save_device_login_pwd_ok).toString();
			} else if (status == CMD_RETURN_FAILED) {
				String tipsStr = deviceListActivity.getResources().getText(R.string.fm_word_save_device_login_pwd_fail).toString();
				LogKit.i("mike", "收到数据包[设备登录密码修改]回调通知：失败");
			} else {
				LogKit.i("mike", "收到数据包[设备登录密码修改]回调通知：未知状态");
			}
		}
		break;
		case Cmd.CMD_DEVICE_UNLOCK: //设备开锁
		{
			if (paramLen != 1) {
				LogKit.i("mike", "收到数据包[设备开锁]回调通知，但参数长度异长");
				
				return;
			}

			byte status = rawData[3];
			if (status == CMD_RETURN_SUCCESS) {
				// Finds the list entry for the current device by mac; if several match, the last
				// one is used, and no match ends handling without a refresh.
				String deviceUid = App.currentDevice.getDcMac();
				
				DeviceDataModel addItem = null;
				for(int i = 0;i < deviceList.size();i++)
				{
					DeviceDataModel tmpAddItem = deviceList.get(i);
					
					if(tmpAddItem.getDcMac().equals(deviceUid))
					{
						addItem = tmpAddItem;
					}
					
				}

				if(addItem == null)
				{
					LogKit.i("mike", "收到未知开锁回调数据.");
					return ;
				}

				addItem.setLocked(false);
				
				deviceListActivity.mDeviceListViewAdapter.updateData(deviceList);
				
				// Restarting the unlock timer keeps the list showing unlocked for UNLOCK_KEEP_TIME
				// from this reply, even if an earlier unlock was still counting.
				App.me().stopUnlockTimer();
				App.me().startUnlockTimer();
				
				LogKit.i("APP", "锁已打开");
				LogKit.i("mike", "收到数据包[设备开锁]回调通知：成功");
			} else if (status == CMD_RETURN_FAILED) {
				// A refused unlock opens the public-password unlock path on the device list
				// screen.
				deviceListActivity.openPublicOpenLock();
				LogKit.i("mike", "收到数据包[设备开锁]回调通知：失败");
			} else {
				LogKit.i("mike", "收到数据包[设备开锁]回调通知：未知状态");
			}
		}
		break;
		case Cmd.CMD_DEVICE_PUBLIC_PWD_UNLOCK: //公共开锁密码开锁
		{
			if (paramLen != 1) {
				LogKit.i("mike", "收到数据包[公共开锁密码开锁]回调通知，但参数长度异长");
				
				return;
			}

			byte status = rawData[3];
			if (status == CMD_RETURN_SUCCESS) {
				// The typed password is stored on the device and the list saved only when the
				// unlock came from the public screen and the device is set to remember that
				// password.
				if(App.isPublicInterfaceUnlock && App.currentDevice.isSavePublicUnlockPwd())
				{
					App.currentDevice.setPublicUnlockPwd(App.publicInterfaceUnlockPwd);
					App.currentDevice.setLastTimePublicUnlockSuccess(true);
					/* 开锁成功后即保存 */
					App.me().saveDeviceList();
				}
				
				App.currentDevice.setLocked(false);
				
				// This match is against the BLE link's address and stops at the first hit, unlike
				// the plain unlock reply, which matches currentDevice's mac.
				for(int i = 0;i < deviceList.size();i++)
				{
					DeviceDataModel addItem = deviceList.get(i);
					
					if(addItem.getDcMac().equals(mBleDevice.mDeviceAddress))
					{
						addItem.setLocked(false);
						break;
					}
				}

				deviceListActivity.mDeviceListViewAdapter.updateData(deviceList);
				
				App.me().stopUnlockTimer();
				App.me().startUnlockTimer();
				
				String tipsStr = deviceListActivity.getResources().getText(R.string.word_unlock_ok).toString();
				
				LogKit.i("mike", "收到数据包[公共开锁密码开锁]回调通知：成功");
			} else if (status == CMD_RETURN_FAILED) {
				String tipsStr = deviceListActivity.getResources().getText(R.string.word_unlock_fail).toString();
				
				// A failure opens the public unlock screen only if the attempt did not already
				// come from it, so a wrong password typed there does not reopen it.
				if(!isPublicInterfaceUnlock)
				{
					deviceListActivity.OpenPublicUnlockInterface();
				}
				
				LogKit.i("mike", "收到数据包[公共开锁密码开锁]回调通知：失败");
			} else {
				LogKit.i("mike", "收到数据包[公共开锁密码开锁]回调通知：未知状态");
			}
		}
		break;
		case Cmd.CMD_DEVICE_PUBLIC_PWD_MODIFY: //公共开锁密码修改
		{
			if (paramLen != 1) {
				LogKit.i("mike", "收到数据包[公共开锁密码修改]回调通知，但参数长度异长");
				
				return;
			}

			byte status = rawData[3];
			if (status == CMD_RETURN_SUCCESS) {
				// On success the settings screen adopts the value in its public password field.
				App.deviceSettingActivity.publicPwd = App.deviceSettingActivity.edt_public_pwd_look.getText().toString();
				LogKit.i("mike", "收到数据包[公共开锁密码修改]回调通知：成功");
				
				String tipsStr = deviceListActivity.getResources().getText(R.string.fm_word_save_public_unlock_pwd_ok).toString();
			} else if (status == CMD_RETURN_FAILED) {
				String tipsStr = deviceListActivity.getResources().getText(R.string.fm_word_save_public_unlock_pwd_failed).toString();
				
				LogKit.i("mike", "收到数据包[公共开锁密码修改]回调通知：失败");
			} else {
				LogKit.i("mike", "收到数据包[公共开锁密码修改]回调通知：未知状态");
			}
		}
		break;
		case Cmd.CMD_DEVICE_LOGOUT: //设备退出登录
		{
			// Login is cleared whatever the logout reply says, malformed replies included.
			if (paramLen != 1) {
				me().isLogin = false;
				
				LogKit.i("mike", "收到数据包[设备退出登录]回调通知，但参数长度异长");
				
				return;
			}

			byte status = rawData[3];
			
			if(status == CMD_RETURN_SUCCESS)
			{
				me().isLogin = false;
				LogKit.i("mike", "收到数据包[设备退出登录]回调通知：成功");
			} else if (status == CMD_RETURN_FAILED)
			{
				me().isLogin = false;
				LogKit.i("mike", "收到数据包[设备退出登录]回调通知：失败");
			} else {
				me().isLogin = false;
				LogKit.i("mike", "收到数据包[设备退出登录]回调通知：未知状态");
			}
		}
		break;
		case Cmd.CMD_DEVICE_VERSION: //获取版本号
		{
			byte status = rawData[3];
			if (status == CMD_RETURN_SUCCESS) {
				// Every parameter byte after status is collected and decoded as UTF-8 text, then
				// sent to the settings screen's handler as a CMD_DEVICE_VERSION message.
				CmdParam cp = new CmdParam();
				for(int i=0;i < paramLen - 1;i++)
				{
					cp.putByte(rawData[4 + i]);
				}
				
				String mSoftVersion = cp.asUTF8ToString();
				Message msg = new Message();
				
				msg.what = Cmd.CMD_DEVICE_VERSION;
				msg.obj = mSoftVersion;
				deviceSettingActivity.mHandler.sendMessage(msg);
				
				LogKit.i("mike", "收到数据包[获取版本号]回调通知：成功");
			} else if (status == CMD_RETURN_FAILED) {
				LogKit.i("mike", "收到数据包[获取版本号]回调通知：失败");
			} else {
				LogKit.i("mike", "收到数据包[获取版本号]回调通知：未知状态");
			}
		}
		break;
		case Cmd.CMD_DEVICE_GET_PWD: //获取设备密码
		{
			// Accepts status plus 10 to 12 data bytes, so the public password part is 4 to 6
			// bytes; numCounter is that part, so paramLen 13 gives 13 − 1 − 6 = 6.
			if (paramLen < 11 || paramLen > 13) {
				LogKit.i("mike", "收到数据包[获取设备密码]回调通知，但参数长度异长");
				
				return;
			}
			
			// 前6字节为登录密码，其后为公共开锁密码
			int numCounter = paramLen - 1 - 6;
			
			byte status = rawData[3];
			if (status == CMD_RETURN_SUCCESS) {
				CmdParam cp1 = new CmdParam();
				for(int i=0,j=0;i < 6;i++,j++)
				{
					cp1.putByte(rawData[4 + j]);
				}
				
				String ret1 = cp1.asIntToString();
				
				CmdParam cp2 = new CmdParam();
				for(int i=0,j=6;i < numCounter;i++,j++)
				{
					cp2.putByte(rawData[4 + j]);
				}
				
				String ret2 = cp2.asIntToString();
				
				// The settings screen receives [login, public] as text; once the length check
				// passes, the waiting popup closes for every status.
				List<String> retList = new ArrayList<String>();
				retList.add(ret1);
				retList.add(ret2);
				
				Message msg = new Message();
	        	
	        	msg.what = Cmd.CMD_DEVICE_GET_PWD;
	        	msg.obj = retList;
				deviceSettingActivity.mHandler.sendMessage(msg);
				
				LogKit.i("mike", "收到数据包[获取设备密码]回调通知：成功");
			} else if (status == CMD_RETURN_FAILED) {
				LogKit.i("mike", "收到数据包[获取设备密码]回调通知：失败");
			} else {
				LogKit.i("mike", "收到数据包[获取设备密码]回调通知：未知状态");
			}
			
			deviceSettingActivity.closePopWaiting();
		}
		break;
		case Cmd.CMD_DEVICE_GET_PWD1: //锁2公共开锁密码
		{
			// Second-lock public password: status plus four to six bytes, all converted to text as
			// one list entry.
			if (paramLen < 5 || paramLen > 7) {
				LogKit.i("mike", "收到数据包[获取锁2公共开锁密码]回调通知，但参数长度异长");

				return;
			}
			
			byte status = rawData[3];
			if (status == CMD_RETURN_SUCCESS) {
				CmdParam cp = new CmdParam();
				for(int i=0;i < paramLen - 1;i++)
				{
					cp.putByte(rawData[4 + i]);
				}

				String ret = cp.asIntToString();

				List<String> retList = new ArrayList<String>();
				retList.add(ret);

				Message msg = new Message();

				msg.what = Cmd.CMD_DEVICE_GET_PWD1;
				msg.obj = retList;
				deviceSettingActivity.mHandler.sendMessage(msg);

				LogKit.i("mike", "收到数据包[获取设备密码]回调通知：成功");

			} else if (status == CMD_RETURN_FAILED) {
				LogKit.i("mike", "收到数据包[获取设备密码]回调通知：失败");
			} else {
				LogKit.i("mike", "收到数据包[获取设备密码]回调通知：未知状态");
			}
			
			deviceSettingActivity.closePopWaiting();
		}
		break;
		case Cmd.CMD_DEVICE_GET_UNLOCK_KEEP_TIME: //获取设备开锁时间
		{
			DeviceDataModel currentDevice = App.currentDevice;
			
			if(currentDevice == null)
			{
				return ;
			}
			
			boolean isDoubleDevice = currentDevice.isDoubleLockDevice();
			
			// Single-lock replies carry status and one time byte, double-lock replies a second
			// byte for the other lock.
			if(isDoubleDevice == false && paramLen != 2)
			{
				LogKit.i("mike", "收到数据包[获取单锁设备开锁时间]回调通知，但参数长度不为2异长");
				
				return;
			} else if (isDoubleDevice == true && paramLen != 3)
			{
				LogKit.i("mike", "收到数据包[获取双锁设备开锁时间]回调通知，但参数长度不为3异长");
				
				return;
			}
			
			byte status = rawData[3];
			if (status == CMD_RETURN_SUCCESS) {
				byte lockTime = rawData[4];
				byte lockTime2 = 0;
				
				if(isDoubleDevice)
				{
					lockTime2 = rawData[5];
				}

				Message msg = new Message();
	        	
	        	msg.what = Cmd.CMD_DEVICE_GET_UNLOCK_KEEP_TIME;
	        	// The first time goes in obj as an Integer and the second, if any, in arg1; the
	        	// first time in seconds also sets UNLOCK_KEEP_TIME, so 5 gives 5000 ms.
	        	msg.obj = (int)lockTime;
	        	if(isDoubleDevice)
	        	{
	        		msg.arg1 = lockTime2;
	        	}
				deviceSettingActivity.mHandler.sendMessage(msg);
				
				App.me().UNLOCK_KEEP_TIME = lockTime * 1000;
				
				LogKit.i("mike", "收到数据包[获取设备开锁时间]回调通知：成功");
			} else if (status == CMD_RETURN_FAILED) {
				LogKit.i("mike", "收到数据包[获取设备开锁时间]回调通知：失败");
			} else {
				LogKit.i("mike", "收到数据包[获取设备开锁时间]回调通知：未知状态");
			}
		}
		break;
		case Cmd.CMD_DEVICE_TYPE: //获取设备类型
		{
			if (paramLen != 2) {
				LogKit.i("mike", "收到数据包[设备类型]回调通知，但参数长度异长");
				
				return;
			}

			byte status = rawData[3];
			if (status == CMD_RETURN_SUCCESS) {
				// The type byte is stored on the current device and the device list persisted at
				// once; callbacks reach cmdProxy only while the device list screen is current.
				App.currentDevice.setDeviceType(rawData[4]);
				
				App.me().saveDeviceList();
				
				if(App.currentActivity == App.deviceListActivity)
				{
					if(cmdProxy != null)
					{
						cmdProxy.onSuccess(0);
					}
				}
				
				LogKit.i("mike", "收到数据包[设备类型]回调通知：成功");
			} else if (status == CMD_RETURN_FAILED) {
				if(App.currentActivity == App.deviceListActivity)
				{
					if(cmdProxy != null)
					{
						cmdProxy.onFailed(0);
					}
				}

				LogKit.i("mike", "收到数据包[设备类型]回调通知：失败");
			} else {
				if(App.currentActivity == App.deviceListActivity)
				{
					if(cmdProxy != null)
					{
						cmdProxy.onFailed(0);
					}
				}
				
				LogKit.i("mike", "收到数据包[设备类型]回调通知：未知状态");
			}
		}
		break;
		case Cmd.CMD_DEVICE_CONNECT_SUCCESS: //设备连接成功提示
		{
			if (paramLen != 1) {
				LogKit.i("mike", "收到数据包[设备连接成功提示]回调通知，但参数长度异长");
				
				return;
			}

			byte status = rawData[3];
			if (status == CMD_RETURN_SUCCESS) {
				// The lock's answer to the connect prompt reaches cmdProxy only while the device
				// list screen is current; failure and unknown status both call onFailed.
				if(App.currentActivity == App.deviceListActivity)
				{
					if(cmdProxy != null)
					{
						cmdProxy.onSuccess(0);
					}
				}
				
				LogKit.i("mike", "收到数据包[设备连接成功提示]回调通知：成功");
			} else if (status == CMD_RETURN_FAILED) {
				if(App.currentActivity == App.deviceListActivity)
				{
					if(cmdProxy != null)
					{
						cmdProxy.onFailed(0);
					}
				}
				
				LogKit.i("mike", "收到数据包[设备连接成功提示]回调通知：失败");
			} else {
				if(App.currentActivity == App.deviceListActivity)
				{
					if(cmdProxy != null)
					{
						cmdProxy.onFailed(0);
					}
				}
				
				LogKit.i("mike", "收到数据包[设备连接成功提示]回调通知：未知状态");
			}
		}
		break;
		case Cmd.CMD_DEVICE_HEART_BEAT: //心跳
		{
			if (paramLen != 1) {
				LogKit.i("mike", "收到数据包[心跳]回调通知，但参数长度异长");
				
				return;
			}
			
			byte status = rawData[3];
			if(status == CMD_RETURN_SUCCESS)
			{
				LogKit.i("mike", "收到数据包[心跳]回调通知：成功");
			} else if (status == CMD_RETURN_FAILED) {
				LogKit.i("mike", "收到数据包[心跳]回调通知：失败");
			} else {
				LogKit.i("mike", "收到数据包[心跳]回调通知：未知状态");
			}
		}
		break;
		case Cmd.CMD_DEVICE_RESET: //设备恢复出厂设置
		{
			if (paramLen != 1) {
				LogKit.i("mike", "收到数据包[设备恢复出厂设置]回调通知，但参数长度异长");
				
				return;
			}
			
			byte status = rawData[3];
			if(status == CMD_RETURN_SUCCESS)
			{
				LogKit.i("mike", "收到数据包[设备恢复出厂设置]回调通知：成功");
			} else if (status == CMD_RETURN_FAILED) {
				LogKit.i("mike", "收到数据包[设备恢复出厂设置]回调通知：失败");
			} else {
				LogKit.i("mike", "收到数据包[设备恢复出厂设置]回调通知：未知状态");
			}
		}
		break;
		case Cmd.CMD_SET_FINGERPRINT_LOCK_PERMISSION: //设置单枚指纹开锁权限
		{
			if (paramLen != 1) {
				LogKit.i("mike", "收到数据包[设置单枚指纹开锁权限]回调通知，但参数长度异长");
				
				return;
			}
			
			byte status = rawData[3];
			if(status == CMD_RETURN_SUCCESS)
			{
				String tipsStr = deviceListActivity.getResources().getText(R.string.word_success).toString();
				
				// On success the pending permission in tmpPerm is applied and saved, and the
				// checkbox is set to its intended state; on failure neither changes.
				App.currentFingerPrint.setLockPermission(tmpPerm);
				App.me().saveFingerPrintInfo(App.currentFingerPrint);
				ckBox.setChecked(ckBoxShouldVal);

				LogKit.i("mike", "收到数据包[设置单枚指纹开锁权限]回调通知：成功");
			} else if (status == CMD_RETURN_FAILED) {
				String tipsStr = deviceListActivity.getResources().getText(R.string.word_fail).toString();
				LogKit.i("mike", "收到数据包[设置单枚指纹开锁权限]回调通知：失败");
			} else {
				String tipsStr = deviceListActivity.getResources().getText(R.string.word_fail).toString();
				LogKit.i("mike", "收到数据包[设置单枚指纹开锁权限]回调通知：未知状态");
			}
		}
		break;
		case Cmd.CMD_SET_CARD_LOCK_PERMISSION: //设置单枚卡开锁权限
		{
			if (paramLen != 1) {
				LogKit.i("mike", "收到数据包[设置单个卡开锁权限]回调通知，但参数长度异长");
				
				return;
			}
			
			byte status = rawData[3];
			if(status == CMD_RETURN_SUCCESS)
			{
				String tipsStr = deviceListActivity.getResources().getText(R.string.word_success).toString();
				
				// Same as for fingerprints, with the card saved through CardModel.
				App.currentCard.setLockPermission(tmpPerm);
				CardModel.saveCardInfo(App.currentCard);
				ckBox.setChecked(ckBoxShouldVal);

				LogKit.i("mike", "收到数据包[设置单个卡开锁权限]回调通知：成功");
			} else if (status == CMD_RETURN_FAILED) {
				String tipsStr = deviceListActivity.getResources().getText(R.string.word_fail).toString();
				LogKit.i("mike", "收到数据包[设置单个卡开锁权限]回调通知：失败");
			} else {
				String tipsStr = deviceListActivity.getResources().getText(R.string.word_fail).toString();
				LogKit.i("mike", "收到数据包[设置单个卡开锁权限]回调通知：未知状态");
			}
		}
		break;
		case Cmd.CMD_DEVICE_PUBLIC_PWD_MODIFY1: //锁2公共开锁密码修改
		{
			if (paramLen != 1) {
				LogKit.i("mike", "收到数据包[锁2公共开锁密码修改]回调通知，但参数长度异长");

				return;
			}

			byte status = rawData[3];
			if (status == CMD_RETURN_SUCCESS) {
				// On success the settings screen adopts the value in its second-lock public
				// password field.
				App.deviceSettingActivity.publicPwd2 = App.deviceSettingActivity.edt_public_pwd_look2.getText().toString();
				LogKit.i("mike", "收到数据包[锁2公共开锁密码修改]回调通知：成功");

				String tipsStr = deviceListActivity.getResources().getText(R.string.fm_word_save_public_unlock_pwd_ok).toString();
			} else if (status == CMD_RETURN_FAILED) {
				String tipsStr = deviceListActivity.getResources().getText(R.string.fm_word_save_public_unlock_pwd_failed).toString();

				LogKit.i("mike", "收到数据包[锁2公共开锁密码修改]回调通知：失败");
			} else {
				LogKit.i("mike", "收到数据包[锁2公共开锁密码修改]回调通知：未知状态");
			}
		}
		break;
		default:
		break;
		}
	}
	
	/**
	 * Starts clz from the given activity with an explicit Intent; the caller stays on the back
	 * stack unless it finishes itself.
	 */
	public static <T extends AppCompatActivity> void toActivity(AppCompatActivity context, Class<T> clz) {
		context.startActivity(new Intent(context, clz));
	}
	
	/**
	 * Subtracts 0x30 from each byte in place and returns the same array, turning ASCII digit
	 * characters into digit values, so '7' (0x37) becomes 7.
	 */
	public static byte[] bytesDec0x30(byte[] old) {
		for(int i=0;i < old.length;i++)
		{
			old[i] = (byte) (old[i] - 0x30);
		}

		return old;
	}
	
	/**
	 * Same conversion on a list; newBuf is the same list object, so the caller's list is changed
	 * too.
	 */
	public static List<Byte> byteListDec0x30(List<Byte> old) {
		List<Byte> newBuf = old;
		
		for(int i=0;i < old.size();i++)
		{
			newBuf.set(i, (byte)(old.get(i) - 0x30));
		}
		
		return newBuf;
	}

	/**
	 * Focus is requested first so the soft keyboard attaches to et.
	 */
	public void showInput(EditText et){
		et.requestFocus();
	    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
	    imm.showSoftInput(et,InputMethodManager.SHOW_IMPLICIT);
	}

	/**
	 * peekDecorView does not create the window's view; if none exists yet there is nothing to
	 * hide.
	 */
	public static void hideInput(Activity activity){
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		View v = activity.getWindow().peekDecorView();
		if(v != null){
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
		}
	}
}
