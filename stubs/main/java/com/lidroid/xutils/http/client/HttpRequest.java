// A small stand-in for the unserved HTTP library's HttpRequest, written from the app's calls.
package com.lidroid.xutils.http.client;

public final class HttpRequest {
	public enum HttpMethod {
		GET, POST
	}

	private HttpRequest() {
	}
}
