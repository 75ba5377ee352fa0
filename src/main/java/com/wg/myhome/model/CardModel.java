/*
 * Stores one door card of a lock, found by the lock's MAC and the slot where the lock saved the
 * user. The records live in the app's database, reached through xUtils DbUtils from App.me().db.
 * The save and delete helpers build the key as mac + "_" + saveCode, so callers only set mac and
 * saveCode. The read helpers create a missing table and then return an empty list or null without
 * querying. Each helper prints a DbException and swallows it.
 */
package com.wg.myhome.model;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.wg.myhome.App;
import com.wg.myhome.kit.LogKit;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 门卡实体类
 * 
 *
 */
@lombok.Data
@lombok.EqualsAndHashCode(callSuper=true)
public class CardModel extends BaseModel
{
	/**
	 * Composite primary key, e.g. mac "AA" and saveCode 3 give "AA_3"; the static helpers fill it
	 * in before writing.
	 */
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
	 * 门卡的编号
	 */
	private int cardCode;
	/**
	 * 门卡的开锁权限1~3
	 */
	private int lockPermission;

	/**
	 * Puts the record in the unset state: -1 for saveCode and cardCode, which saveCardInfo and
	 * delCardInfo reject, and permission 1.
	 */
	public void reset()
	{
		key = "";
		saveCode = -1;
		name = "";
		mac = "";
		cardCode = -1;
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
		// Permission 3 grants both lock generations, so it passes this check and isHaveLock2Perm
		// alike.
		return (lockPermission == 1) || (lockPermission == 3);
	}

	/**
	 * 
	 * 判断是否有二代锁权限
	 * 
	 * @return true,表示有权限
	 */
	public boolean isHaveLock2Perm()
	{
		return (lockPermission == 2) || (lockPermission == 3);
	}

	/**
	 * 获取门卡信息列表
	 * 
	 * @return 门卡信息列表。数据表不存在或出错时，返回空列表
	 */
	public static List<CardModel> getCardList(String mac)
	{

		DbUtils db = App.me().db;

		try
		{
			if (db.tableIsExist(CardModel.class) == false)
			{
				db.createTableIfNotExist(CardModel.class);
				return new ArrayList<CardModel>();
			}

			// Returns only the cards of the given lock, in the order the lock saved them.
			return db.findAll(Selector.from(CardModel.class).where("mac", "=", mac).orderBy("saveCode"));
		} catch (DbException e)
		{
			e.printStackTrace();
		}

		return new ArrayList<CardModel>();

	}

	/**
	 * 获取门卡信息
	 * 
	 * @param key ：门锁mac + 录入门卡顺序号
	 * @return CardModel
	 */
	public static CardModel getCard(String key)
	{

		DbUtils db = App.me().db;

		try
		{
			if (db.tableIsExist(CardModel.class) == false)
			{
				db.createTableIfNotExist(CardModel.class);
				return null;
			}

			return db.findById(CardModel.class, key);
		} catch (DbException e)
		{
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * 删除门卡信息
	 */
	public static void delCardInfo(CardModel model)
	{
		DbUtils db = null;
		try
		{
			db = App.me().db;

			// A record with an empty mac or the reset saveCode of -1 is only logged, and nothing
			// is deleted.
			if (model.getMac().isEmpty() == false && model.getSaveCode() != -1)
			{
				model.setKey(model.getMac() + "_" + model.getSaveCode());
				db.delete(model);
			}
			else
			{
				LogKit.i(App.class.toString(), "FingerPrint mac or savecode is invalid.");
			}

		} catch (DbException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * 保存门卡信息到数据库
	 */
	public static void saveCardInfo(CardModel model)
	{
		DbUtils db = null;
		try
		{
			db = App.me().db;

			if (model.getMac().isEmpty() == false && model.getSaveCode() != -1)
			{
				model.setKey(model.getMac() + "_" + model.getSaveCode());
				db.saveOrUpdate(model);
			}
			else
			{
				LogKit.i(App.class.toString(), "Card mac or savecode is invalid.");
			}

		} catch (DbException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * 保存门卡列表到数据库
	 * 
	 * @param list
	 */
	public static void saveCardList(List<CardModel> list)
	{
		// An empty list returns before the database is touched.
		if (list.size() <= 0)
			return;

		CardModel model;

		for (int i = 0; i < list.size(); i++)
		{
			model = list.get(i);
			// Keys are built here without the mac and saveCode checks that saveCardInfo applies.
			model.setKey(model.getMac() + "_" + model.getSaveCode());
		}

		DbUtils db = null;
		try
		{
			db = App.me().db;
			db.saveOrUpdateAll(list);
		} catch (DbException e)
		{
			e.printStackTrace();
		}
	}

}
