// A small stand-in for the unserved database library's DbException, written from the app's calls.
package com.lidroid.xutils.exception;

/** Any SQLite or reflection failure inside DbUtils. */
public class DbException extends Exception {
	public DbException(String message) {
		super(message);
	}

	public DbException(Throwable cause) {
		super(cause);
	}
}
