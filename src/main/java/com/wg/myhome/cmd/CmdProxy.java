/*
 * Pairs an Android Message with an optional ICmdCallback so that a command and its outcome handler
 * travel together. Both onSuccess and onFailed ignore their argument and forward to the callback
 * only when one was supplied.
 */
package com.wg.myhome.cmd;

import android.os.Message;

import com.wg.myhome.jk.ICmdCallback;

public class CmdProxy {
    private Message msg = null;
    private ICmdCallback callback = null;
    public CmdProxy(Message msg,ICmdCallback cb){
        this.msg=msg;
        this.callback = cb;
    }

    public Message getMsg(){
        return this.msg;
    }

    public void onSuccess(Object args){
        if (this.callback != null){
            this.callback.onSuccess();
        }
    }

    public void onFailed(Object args){
        if (this.callback != null) {
            this.callback.onFailed();
        }
    }
}
