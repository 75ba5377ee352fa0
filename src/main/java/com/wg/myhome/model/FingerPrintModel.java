/*
 * A fingerprint record for a lock, keyed by an @Id string and holding the lock's MAC, save slot,
 * fingerprint number and a permission value; Lombok supplies accessors and equality.
 */
package com.wg.myhome.model;

import com.lidroid.xutils.db.annotation.Id;

/**
 * 
 * 指纹实体类
 * 
 *
 */
@lombok.Data
@lombok.EqualsAndHashCode(callSuper=true)
public class FingerPrintModel extends BaseModel {

	@Id
	private String key;

	/**
	 * 所属门锁Mac地址
	 */
	private String mac;

	/**
	 * 门锁保存用户信息的顺序
	 */
	private int saveCode;
	/**
	 * 用户名
	 */
	private String name;
	/**
	 * 指纹的编号
	 */
	private int fingPrintCode;
	/**
	 * 指纹的开锁权限1~3
	 */
	private int lockPermission;
	
	/**
	 * Sets saveCode and fingPrintCode to -1 as unset markers, with permission 1.
	 */
	public void reset() {
		key = "";
		saveCode = -1;
		name = "";
		mac = "";
		fingPrintCode = -1;
		lockPermission = 1;

	}
	
	/**
	 * 
	 * 判断是否有一代锁权限
	 * 
	 * @return true,表示有权限
	 */
	public boolean isHaveLock1Perm()  
	{
		// Value 3 grants both lock generations; 1 or 2 grants only one.
		return (lockPermission == 1)
				|| (lockPermission == 3);
	}
	
	/**
	 * 
	 * 判断是否有二代锁权限
	 * 
	 * @return true,表示有权限
	 */
	public boolean isHaveLock2Perm()
	{
		return (lockPermission == 2)
				|| (lockPermission == 3);
	}

}
