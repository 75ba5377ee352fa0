// A small stand-in for the unserved HTTP library's RequestParams, written from the app's calls.
package com.lidroid.xutils.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/** Name/value pairs: query pairs go in the URL, body pairs in the form body of a POST. */
public class RequestParams {
	private final List<String[]> query = new ArrayList<String[]>();
	private final List<String[]> params = new ArrayList<String[]>();

	public void addQueryStringParameter(String name, String value) {
		query.add(new String[] { name, value });
	}

	public void addBodyParameter(String name, String value) {
		params.add(new String[] { name, value });
	}

	/** The query pairs as name=value&... with both sides URL-encoded as UTF-8. */
	String encodeQuery() throws UnsupportedEncodingException {
		return encode(query);
	}

	/** The body pairs, encoded the same way. */
	String encode() throws UnsupportedEncodingException {
		return encode(params);
	}

	private static String encode(List<String[]> pairs) throws UnsupportedEncodingException {
		StringBuilder sb = new StringBuilder();
		for (String[] p : pairs) {
			if (sb.length() > 0) {
				sb.append('&');
			}
			sb.append(URLEncoder.encode(p[0], "UTF-8")).append('=').append(URLEncoder.encode(p[1], "UTF-8"));
		}
		return sb.toString();
	}
}
