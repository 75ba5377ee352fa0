/*
 * Starts a connection by passing the address from App.currentDevice.getDcMac() to
 * App.mBleDevice.ConnectDevice; recvConnect does nothing.
 */
package com.wg.myhome.cmd;

import com.wg.myhome.App;

public class CmdProcessor {

    // 与设备的连接
    public static void sendConnect(){
        App.me();
        App.mBleDevice.ConnectDevice(App.currentDevice.getDcMac());
    }

    public static void recvConnect(){
    }

}
