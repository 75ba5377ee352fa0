// A small stand-in for the unserved HTTP library's HttpException, written from the app's calls.
package com.lidroid.xutils.exception;

/** A request that could not be made or read. */
public class HttpException extends Exception {
	public HttpException(Throwable cause) {
		super(cause);
	}
}
