// A small stand-in for the unserved HTTP library's ResponseInfo, written from the app's calls.
package com.lidroid.xutils.http;

/** An answer: its body and status code, whatever the code. */
public final class ResponseInfo<T> {
	public final T result;
	public final int statusCode;

	ResponseInfo(T result, int statusCode) {
		this.result = result;
		this.statusCode = statusCode;
	}
}
