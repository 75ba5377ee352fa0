/*
 * Holds what the app knows about one lock device: its MAC as primary key, names, icon, type and
 * list position. It also holds Bluetooth and lock-state flags and the saved login and
 * public-unlock passwords. Lombok generates the accessors. isDoubleLockDevice classifies the
 * device by its type code.
 */
package com.wg.myhome.model;

import com.lidroid.xutils.db.annotation.Id;

/**
 * 一个设备的所有信息
 * 
 * 
 */
@lombok.Data
@lombok.EqualsAndHashCode(callSuper=true)
public class DeviceDataModel extends BaseModel
{
	@Id
	private String dcMac;
	private String dcName;
	private String dcCustomName;
	private String iconId;
	private int keepTime;
	
	/**
	 * 设备类型，17~19为双锁设备
	 */
	private byte deviceType;
	
	/**
	 * 当前列表项的下标
	 */
	private int idx;
	/**
	 * 在选中列表中是否被选中
	 */
	private boolean isSelected;

	/**
	 * 是否被蓝牙搜索到
	 */
	private boolean isBtDetected;
	/**
	 * 是否是默认连接
	 */
	private boolean isDefaultDc;
	/**
	 * 是否已连接
	 */
	private boolean isConnected;
	/**
	 * 是否已锁
	 */
	private boolean isLocked;

	// 登录
	/**
	 * 是否保存登录密码
	 */
	private boolean isSaveLoginPwd = false;
	/**
	 * 上一次是否登录成功
	 */
	private boolean isLastTimeLoginSuccess = false;
	/**
	 * 登录密码
	 */
	private String loginPwd = "";

	// 公共开锁
	/**
	 * 是否保存开锁密码
	 */
	private boolean isSavePublicUnlockPwd = false;
	/**
	 * 上次设为公开开锁密码是否设置成功
	 */
	private boolean isLastTimePublicUnlockSuccess = false;
	/**
	 * 公开开锁密码
	 */
	private String publicUnlockPwd = "";

	/**
	 * Clears every field except deviceType and isSelected, which keep their values.
	 */
	public void reset()
	{
		idx = 0;
		dcMac = "";
		dcName = "";
		dcCustomName = "";
		iconId = "";
		keepTime = 0;

		isBtDetected = false;

		isDefaultDc = false;
		isConnected = false;
		isLocked = false;

		isSaveLoginPwd = false;
		isSavePublicUnlockPwd = false;

		isLastTimeLoginSuccess = false;
		isLastTimePublicUnlockSuccess = false;

		loginPwd = "";
		publicUnlockPwd = "";

	}
	
	/**
	 * 
	 * 判断是否为双锁设备
	 * 
	 * @return true为双锁设备
	 */
	public boolean isDoubleLockDevice() {
		// Types 1–3 and any value outside 17–19 give false; type 18, for example, gives true.
		if (deviceType >= 1 && deviceType <= 3) {
			return false;
		} else if (deviceType >= 17 && deviceType <= 19) {
			return true;
		}
		return false;
	}

}
