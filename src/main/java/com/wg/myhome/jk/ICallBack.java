/*
 * Callback whose success hook is required; the cancel and timeout hooks do nothing by default.
 */
package com.wg.myhome.jk;

/**
 * 回调
 */
public interface ICallBack {
    void callOK(int type, int who, Object data);

    default void callCancel(int type, int who, Object data) {
        //取消时 回调
    }

    default void callTimeOut(int type, int who, Object data) {
        //超时时 回调
    }
}
