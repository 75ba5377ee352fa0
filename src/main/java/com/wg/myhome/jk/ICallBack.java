package com.wg.myhome.jk;

/**
 * 回调
 */
public interface ICallBack {
    void callOK(int resultCode, int requestCode, Object data);

    default void callCancel(int resultCode, int requestCode, Object data) {
        //取消时 回调
    }

    default void callTimeOut(int resultCode, int requestCode, Object data) {
        //超时时 回调
    }
}
