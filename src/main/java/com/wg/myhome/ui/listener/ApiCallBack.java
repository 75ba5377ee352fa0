/*
 * Routes every xUtils string response through a fixed path. An HTTP 200 hands the raw body to
 * onRawSuccess, and any other status calls onRawFailure with an empty message. An exception thrown
 * by those hooks, and any library HttpException, ends in onFailure(Exception, String), which logs
 * it and shows a toast chosen by the exception type. Subclasses override the hooks, while the
 * final methods keep that routing fixed.
 */
package com.wg.myhome.ui.listener;

import com.alibaba.fastjson.JSONException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.wg.myhome.App;
import com.wg.myhome.kit.LogKit;
import com.wg.myhome.model.ApiMsg;

import java.net.SocketTimeoutException;

public class ApiCallBack extends RequestCallBack<String> {

    private HttpHandler httpHandler;

    public HttpHandler getHttpHandler() {
        return httpHandler;
    }

    /**
     * Returns the handler it was given, so a caller can store it and use it in one expression.
     */
    public HttpHandler setHttpHandler(HttpHandler httpHandler) {
        return this.httpHandler = httpHandler;
    }

    @Override
    public final synchronized void onSuccess(ResponseInfo<String> responseInfo) {
        try {
            LogKit.i(this.getClass(), responseInfo.result);
            // Only exactly 200 counts as success, so a 204 or 304 goes to onRawFailure("").
            if (responseInfo.statusCode == 200) {
                onRawSuccess(responseInfo.result);
            } else {
                onRawFailure("");
            }
        } catch (Exception e) {
            // Exceptions from a subclass hook, such as a JSONException while parsing, land here
            // and produce the matching toast instead of propagating.
            onFailure(e, e.getMessage());
        }
    }

    public synchronized void onSuccess(ApiMsg response) throws Exception { }

    public synchronized void onRawSuccess(String jsonString) throws Exception { }

    public synchronized void onRawFailure(String errorMsg) throws Exception {
        App.me().toast("请求数据失败");
    }

    @Override
    public void onStart() { }

    @Override
    @Deprecated
    public final void onLoading(long total, long current, boolean isUploading) { }

    @Override
    public final void onFailure(HttpException error, String msg) {
        // The upcast sends library failures into the overridable overload, so HttpException gets
        // the "网络不可用" toast.
        onFailure((Exception) error, msg);
    }

    public synchronized void onFailure(Exception error, String msg) {
        LogKit.e(this.getClass(), msg, error);
        if (error instanceof HttpException) {
            App.me().toast("网络不可用");
        } else if (error instanceof SocketTimeoutException) {
            App.me().toast("网络请求超时");
        } else if (error instanceof JSONException) {
            App.me().toast("数据解析错误");
        } else if (error instanceof NullPointerException) {
            App.me().toast("程序错误");
        } else {
            // A null message gets the plain text, so the toast never reads "未知错误：null".
            if (msg != null) {
                App.me().toast("未知错误：" + msg);
            } else {
                App.me().toast("未知错误");
            }
        }
    }

    @Override
    public void onCancelled() { }
}
