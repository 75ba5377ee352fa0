// A small stand-in for the unserved HTTP library's HttpHandler, written from the app's calls.
package com.lidroid.xutils.http;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * One request over HttpURLConnection, run on its own thread. onStart runs on the caller's
 * (main) thread before the request is sent; any answer, whatever its status code, goes to onSuccess with the
 * body as text; a request that cannot be made goes to onFailure. Once cancelled, only
 * onCancelled is called.
 */
public final class HttpHandler<T> {
	private final HttpRequest.HttpMethod method;
	private final String url;
	private final RequestParams params;
	private final RequestCallBack<T> callBack;
	private final Handler main = new Handler(Looper.getMainLooper());
	private volatile boolean cancelled;

	/** Starts the request; HttpUtils.send is the caller. */
	public HttpHandler(HttpRequest.HttpMethod method, String url, RequestParams params, RequestCallBack<T> callBack) {
		this.method = method;
		this.url = url;
		this.params = params;
		this.callBack = callBack;
		if (callBack != null) {
			callBack.onStart();
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				request();
			}
		}).start();
	}

	public boolean isCancelled() {
		return cancelled;
	}

	public synchronized void cancel() {
		if (cancelled) {
			return;
		}
		cancelled = true;
		main.post(new Runnable() {
			@Override
			public void run() {
				if (callBack != null) {
					callBack.onCancelled();
				}
			}
		});
	}

	@SuppressWarnings("unchecked")
	private void request() {
		HttpURLConnection conn = null;
		try {
			String query = params == null ? "" : params.encodeQuery();
			String target = url;
			if (query.length() > 0) {
				target += (url.contains("?") ? "&" : "?") + query;
			}
			conn = (HttpURLConnection) new URL(target).openConnection();
			conn.setRequestMethod(method.name());
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			if (method == HttpRequest.HttpMethod.POST && params != null) {
				byte[] body = params.encode().getBytes("UTF-8");
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
				conn.setFixedLengthStreamingMode(body.length);
				OutputStream out = conn.getOutputStream();
				out.write(body);
				out.close();
			}
			int status = conn.getResponseCode();
			InputStream in = status < 400 ? conn.getInputStream() : conn.getErrorStream();
			ByteArrayOutputStream text = new ByteArrayOutputStream();
			if (in != null) {
				byte[] buf = new byte[4096];
				for (int n; (n = in.read(buf)) != -1; ) {
					text.write(buf, 0, n);
				}
				in.close();
			}
			final ResponseInfo<T> info = new ResponseInfo<T>((T) text.toString("UTF-8"), status);
			deliver(new Runnable() {
				@Override
				public void run() {
					callBack.onSuccess(info);
				}
			});
		} catch (final Exception e) {
			deliver(new Runnable() {
				@Override
				public void run() {
					callBack.onFailure(new HttpException(e), e.getMessage());
				}
			});
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	/** Runs r on the main thread unless there is no callback or the request was cancelled by then. */
	private void deliver(final Runnable r) {
		main.post(new Runnable() {
			@Override
			public void run() {
				if (!cancelled && callBack != null) {
					r.run();
				}
			}
		});
	}
}
