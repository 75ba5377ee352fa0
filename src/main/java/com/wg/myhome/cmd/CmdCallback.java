/*
 * Provides an ICmdCallback whose success and failure handlers both do nothing.
 */
package com.wg.myhome.cmd;

import com.wg.myhome.jk.ICmdCallback;

public class CmdCallback implements ICmdCallback {
    @Override
    public void onSuccess() {

    }

    @Override
    public void onFailed() {

    }
}
