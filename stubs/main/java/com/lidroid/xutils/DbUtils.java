// A small stand-in for the unserved database library's DbUtils, written from the app's calls.
package com.lidroid.xutils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One table a model class, named by the class's simple name, one column a non-static,
 * non-transient field (named as the field), the @Id field its primary key. Strings are TEXT,
 * integer types and booleans (0/1) INTEGER, float and double REAL. Values go in as parameters.
 * The write methods create a missing table first.
 */
public final class DbUtils {
	/** Called when the database is opened with a higher version than it has. */
	public interface DbUpgradeListener {
		void onUpgrade(DbUtils db, int oldVersion, int newVersion);
	}

	private static final Map<String, DbUtils> OPEN = new HashMap<String, DbUtils>();

	private final SQLiteDatabase database;

	private DbUtils(SQLiteDatabase database) {
		this.database = database;
	}

	/** Opens or creates dbName in the context's database folder; one instance a file. */
	public static synchronized DbUtils create(Context context, String dbName, int version, DbUpgradeListener listener) {
		String path = context.getDatabasePath(dbName).getPath();
		DbUtils db = OPEN.get(path);
		if (db == null || !db.database.isOpen()) {
			db = new DbUtils(context.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null));
			OPEN.put(path, db);
		}
		int oldVersion = db.database.getVersion();
		if (oldVersion < version) {
			if (oldVersion != 0 && listener != null) {
				listener.onUpgrade(db, oldVersion, version);
			}
			db.database.setVersion(version);
		}
		return db;
	}

	public boolean tableIsExist(Class<?> type) throws DbException {
		Cursor c = query("SELECT COUNT(*) FROM sqlite_master WHERE type = 'table' AND name = ?", new String[] { type.getSimpleName() });
		try {
			return c.moveToFirst() && c.getInt(0) > 0;
		} finally {
			c.close();
		}
	}

	public void createTableIfNotExist(Class<?> type) throws DbException {
		// Tables are named by the simple class name only; xUtils names a table that has no @Table
		// name after the full class name, with its dots turned into underscores.
		StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + type.getSimpleName() + " (");
		List<Field> fields = fields(type);
		for (int i = 0; i < fields.size(); i++) {
			Field f = fields.get(i);
			sql.append(i > 0 ? ", " : "").append(f.getName()).append(" ").append(sqlType(f));
			if (f.isAnnotationPresent(Id.class)) {
				sql.append(" PRIMARY KEY");
			}
		}
		exec(sql.append(")").toString(), new Object[0]);
	}

	public void dropTable(Class<?> type) throws DbException {
		exec("DROP TABLE IF EXISTS " + type.getSimpleName(), new Object[0]);
	}

	public <T> List<T> findAll(Class<T> type) throws DbException {
		return findAll(Selector.from(type));
	}

	public <T> List<T> findAll(Selector<T> selector) throws DbException {
		Class<T> type = selector.getType();
		Cursor c = query(selector.toSql(type.getSimpleName()), selector.getArgs());
		try {
			List<T> list = new ArrayList<T>();
			while (c.moveToNext()) {
				list.add(read(type, c));
			}
			return list;
		} finally {
			c.close();
		}
	}

	/** The row whose @Id column equals idValue, or null. */
	public <T> T findById(Class<T> type, Object idValue) throws DbException {
		String sql = "SELECT * FROM " + type.getSimpleName() + " WHERE " + idField(type).getName() + " = ?";
		Cursor c = query(sql, new String[] { String.valueOf(value(idValue)) });
		try {
			return c.moveToFirst() ? read(type, c) : null;
		} finally {
			c.close();
		}
	}

	public void saveAll(List<?> entities) throws DbException {
		for (Object entity : entities) {
			insert("INSERT", entity);
		}
	}

	/** Replaces the row with the same @Id value, or adds one. */
	public void saveOrUpdate(Object entity) throws DbException {
		insert("INSERT OR REPLACE", entity);
	}

	public void saveOrUpdateAll(List<?> entities) throws DbException {
		for (Object entity : entities) {
			insert("INSERT OR REPLACE", entity);
		}
	}

	/** Removes the row with the entity's @Id value. */
	public void delete(Object entity) throws DbException {
		Field id = idField(entity.getClass());
		String sql = "DELETE FROM " + entity.getClass().getSimpleName() + " WHERE " + id.getName() + " = ?";
		exec(sql, new Object[] { get(id, entity) });
	}

	private void insert(String verb, Object entity) throws DbException {
		createTableIfNotExist(entity.getClass());
		List<Field> fields = fields(entity.getClass());
		StringBuilder names = new StringBuilder();
		StringBuilder marks = new StringBuilder();
		Object[] args = new Object[fields.size()];
		for (int i = 0; i < fields.size(); i++) {
			names.append(i > 0 ? ", " : "").append(fields.get(i).getName());
			marks.append(i > 0 ? ", ?" : "?");
			args[i] = get(fields.get(i), entity);
		}
		exec(verb + " INTO " + entity.getClass().getSimpleName() + " (" + names + ") VALUES (" + marks + ")", args);
	}

	private <T> T read(Class<T> type, Cursor c) throws DbException {
		try {
			Constructor<T> constructor = type.getDeclaredConstructor();
			constructor.setAccessible(true);
			T entity = constructor.newInstance();
			for (Field f : fields(type)) {
				int i = c.getColumnIndex(f.getName());
				if (i < 0 || c.isNull(i)) {
					continue;
				}
				Class<?> t = f.getType();
				if (t == String.class) {
					f.set(entity, c.getString(i));
				} else if (t == int.class) {
					f.setInt(entity, c.getInt(i));
				} else if (t == long.class) {
					f.setLong(entity, c.getLong(i));
				} else if (t == short.class) {
					f.setShort(entity, c.getShort(i));
				} else if (t == byte.class) {
					f.setByte(entity, (byte) c.getInt(i));
				} else if (t == boolean.class) {
					f.setBoolean(entity, c.getInt(i) != 0);
				} else if (t == float.class) {
					f.setFloat(entity, c.getFloat(i));
				} else {
					f.setDouble(entity, c.getDouble(i));
				}
			}
			return entity;
		} catch (Exception e) {
			throw new DbException(e);
		}
	}

	private static List<Field> fields(Class<?> type) throws DbException {
		List<Field> list = new ArrayList<Field>();
		for (Class<?> k = type; k != null && k != Object.class; k = k.getSuperclass()) {
			for (Field f : k.getDeclaredFields()) {
				int m = f.getModifiers();
				if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic()) {
					continue;
				}
				sqlType(f);
				f.setAccessible(true);
				list.add(f);
			}
		}
		return list;
	}

	private static String sqlType(Field f) throws DbException {
		Class<?> t = f.getType();
		if (t == String.class) {
			return "TEXT";
		} else if (t == int.class || t == long.class || t == short.class || t == byte.class || t == boolean.class) {
			return "INTEGER";
		} else if (t == float.class || t == double.class) {
			return "REAL";
		}
		throw new DbException("Unsupported field type: " + f);
	}

	private static Field idField(Class<?> type) throws DbException {
		for (Field f : fields(type)) {
			if (f.isAnnotationPresent(Id.class)) {
				return f;
			}
		}
		// A class with no @Id field fails here, while xUtils falls back to a field named id or _id
		// as the key.
		throw new DbException("No @Id field in " + type.getName());
	}

	private static Object get(Field f, Object entity) throws DbException {
		try {
			return value(f.get(entity));
		} catch (IllegalAccessException e) {
			throw new DbException(e);
		}
	}

	/** Booleans are stored as 0/1. */
	private static Object value(Object v) {
		return v instanceof Boolean ? ((Boolean) v ? 1 : 0) : v;
	}

	private void exec(String sql, Object[] args) throws DbException {
		try {
			database.execSQL(sql, args);
		} catch (RuntimeException e) {
			throw new DbException(e);
		}
	}

	private Cursor query(String sql, String[] args) throws DbException {
		try {
			return database.rawQuery(sql, args);
		} catch (RuntimeException e) {
			throw new DbException(e);
		}
	}
}
