// A small stand-in for the unserved HTTP library's RequestParams, written from the app's calls.
package com.lidroid.xutils.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/** Name/value pairs, sent in the query of a GET or as the form body of a POST. */
public class RequestParams {
	private final List<String[]> params = new ArrayList<String[]>();

	public void addBodyParameter(String name, String value) {
		params.add(new String[] { name, value });
	}

	/** name=value&... with both sides URL-encoded as UTF-8. */
	String encode() throws UnsupportedEncodingException {
		StringBuilder sb = new StringBuilder();
		for (String[] p : params) {
			if (sb.length() > 0) {
				sb.append('&');
			}
			sb.append(URLEncoder.encode(p[0], "UTF-8")).append('=').append(URLEncoder.encode(p[1], "UTF-8"));
		}
		return sb.toString();
	}
}
