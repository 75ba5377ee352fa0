/*
 * Builds full request URLs and sends HTTP requests through one shared xUtils HttpUtils client. The
 * key/value overload turns an alternating array into RequestParams and a log line, resolves the
 * URL with getUrl, and hands off to the raw overload. The raw overload cancels any unfinished
 * request still held by the same ApiCallBack, then stores the new handler on it, so a repeated
 * call with one callback replaces its earlier request. get and post only fix the method.
 */
package com.wg.myhome.kit;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.wg.myhome.ui.listener.ApiCallBack;

/**
 * 网络接口
 */
public final class ApiKit {
    /**
     * One client instance shared by every call in this class.
     */
    private static final HttpUtils HTTP = new HttpUtils();

    /**
     * @return java.lang.String
     * @Parameters [path]
     * @Description TODO 完整路径
     */
    public static String getUrl(String path) {
        // A null or empty path is returned as is, and absolute URLs pass through; a relative path
        // gets DOMAIN with a slash added only when missing, so "qix.php" and "/qix.php" both
        // become DOMAIN + "/qix.php".
        if (null != path && path.length() > 0) {
            if (!path.startsWith(ConfigKit.DOMAIN) && !path.startsWith("http://") && !path.startsWith("https://")) {
                path = (path.startsWith("/") ? ConfigKit.DOMAIN + path
                        : ConfigKit.DOMAIN + "/" + path);
            }
        }
        return path;
    }

    /**
     * @return com.lidroid.xutils.http.HttpHandler
     * @Parameters [method, path, body, back]
     * @Description TODO 发送网络申请
     */
    public static HttpHandler sent(
            HttpRequest.HttpMethod method,
            String path,
            RequestParams body,
            ApiCallBack back
    ) {
        if (null != back) {
            // The callback remembers its last handler; if that request is not yet cancelled it is
            // cancelled before the new send, and the value setHttpHandler returns is passed back.
            HttpHandler handler = back.getHttpHandler();
            if (null != handler && !handler.isCancelled()) {
                handler.cancel();
            }
            return back.setHttpHandler((HTTP.send(method, path, body, back)));
        } else {
            // Without a callback nothing is tracked or cancelled.
            return HTTP.send(method, path, body, null);
        }
    }

    /**
     * @return com.lidroid.xutils.http.HttpHandler
     * @Parameters [method, pathOrUrl, bodyKv, back]
     * @Description TODO 发送网络申请
     */
    public static HttpHandler sent(
            HttpRequest.HttpMethod method,
            String pathOrUrl,
            Object[] bodyKv,
            ApiCallBack back
    ) {
        final String url = ApiKit.getUrl(pathOrUrl);
        RequestParams body = null;
        StringBuilder sb = null;
        // A null or empty array leaves body null, so the request carries no parameters; an odd
        // length throws IllegalArgumentException before anything is sent or logged.
        if (bodyKv != null && bodyKv.length != 0) {
            if (bodyKv.length % 2 == 0) {
                body = new RequestParams();
                sb = new StringBuilder();

                for (int i = 0; i < bodyKv.length; i += 2) {
                    Object k = bodyKv[i];
                    Object v = bodyKv[i + 1];
                    // A pair with a null key or value is dropped from both the request and the
                    // log, e.g. {"id", 5, "name", null} as a GET sends only id=5.
                    if (k != null && v != null) {
                        // A GET carries its pairs in the query; other methods in the body.
                        if (method == HttpRequest.HttpMethod.GET) {
                            body.addQueryStringParameter(k.toString(), v.toString());
                        } else {
                            body.addBodyParameter(k.toString(), v.toString());
                        }
                        // Kept pairs are joined with "&" only for the log line, never for the
                        // request itself.
                        if (sb.length() > 0) {
                            sb.append("&");
                        }
                        sb.append(k).append("=").append(v);
                    }
                }
            } else {
                throw new IllegalArgumentException();
            }
        }

        // Logs "GET：url?id=5" when any pair was kept, otherwise only the method and URL; if every
        // pair was dropped, body is an empty RequestParams rather than null.
        if (sb != null && sb.length() > 0) {
            LogKit.i(ApiKit.class, String.format("%s：%s?%s", method, url, sb));
        } else {
            LogKit.i(ApiKit.class, method + "：" + url);
        }
        return sent(method, url, body, back);

    }

    /**
     * get and post differ only in the method, which decides query versus body placement above.
     */
    public static HttpHandler get(String pathOrUrl, Object[] bodyKv, ApiCallBack back) {
        return sent(HttpRequest.HttpMethod.GET, pathOrUrl, bodyKv, back);
    }

    public static HttpHandler post(String pathOrUrl, Object[] bodyKv, ApiCallBack back) {
        return sent(HttpRequest.HttpMethod.POST, pathOrUrl, bodyKv, back);
    }
}
