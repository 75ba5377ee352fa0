// A small stand-in for the unserved HTTP library's HttpUtils, written from the app's calls.
package com.lidroid.xutils;

import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.http.callback.RequestCallBack;

public class HttpUtils {
	/** Starts the request off the main thread; callBack (may be null) hears back on the main thread. */
	public <T> HttpHandler<T> send(HttpRequest.HttpMethod method, String url, RequestParams params, RequestCallBack<T> callBack) {
		return new HttpHandler<T>(method, url, params, callBack);
	}
}
