// A small stand-in for the unserved database library's Selector, written from the app's calls.
package com.lidroid.xutils.db.sqlite;

/**
 * SELECT * FROM table [WHERE column op ?] [ORDER BY column]. Column names and the op come from the
 * code; the where value is bound as a parameter.
 */
public final class Selector<T> {
	private final Class<T> type;
	private String where = "";
	private Object whereValue;
	private String orderBy = "";

	private Selector(Class<T> type) {
		this.type = type;
	}

	public static <T> Selector<T> from(Class<T> type) {
		return new Selector<T>(type);
	}

	public Selector<T> where(String column, String op, Object value) {
		where = " WHERE " + column + " " + op + " ?";
		whereValue = value;
		return this;
	}

	public Selector<T> orderBy(String column) {
		orderBy = " ORDER BY " + column;
		return this;
	}

	public Class<T> getType() {
		return type;
	}

	/** The SQL for the given table name; getArgs() gives its parameters. */
	public String toSql(String table) {
		return "SELECT * FROM " + table + where + orderBy;
	}

	public String[] getArgs() {
		if (where.isEmpty()) {
			return new String[0];
		}
		if (whereValue instanceof Boolean) {
			return new String[] { (Boolean) whereValue ? "1" : "0" };
		}
		return new String[] { String.valueOf(whereValue) };
	}
}
