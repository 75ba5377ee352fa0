/*
 * Reports a command's outcome as success or failure, carrying no result data.
 */
package com.wg.myhome.jk;

public interface ICmdCallback {
    void onSuccess();
    void onFailed();
}
