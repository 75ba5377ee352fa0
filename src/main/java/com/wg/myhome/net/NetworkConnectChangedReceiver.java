/*
 * Passes connectivity-change broadcasts on to one static listener as a network-available flag.
 * startListen stores the listener and registers a single shared receiver. onReceive then calls
 * isNetActive for each matching broadcast and hands the result on. The receiver and the listener
 * are both held in static fields, so every caller shares them.
 */
package com.wg.myhome.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.wg.myhome.jk.NetStateNotify;

public class NetworkConnectChangedReceiver extends BroadcastReceiver {
    public static final String CONNECTIVITY_CHANGE_ACTION = "android.net.conn.CONNECTIVITY_CHANGE";
    public static NetworkConnectChangedReceiver myBroadcastReceiver;
    public static NetStateNotify netStateNotify;

    @Override
    public void onReceive(Context context, Intent intent) {

        String action = intent.getAction();
        // Other actions that reach this receiver are ignored; only the connectivity action
        // produces a notification.
        if (CONNECTIVITY_CHANGE_ACTION.equals(action))  //网络状态已经改变

        {
            netStateNotify.recvNetStateNotify(isNetActive(context));
        }
    }

    /**
     * Each call replaces the listener netStateNotify, but the receiver is created and registered
     * only on the first call, using that first context.
     */
    public static void startListen(Context ctx, NetStateNotify netStateNotify) {
        NetworkConnectChangedReceiver.netStateNotify = netStateNotify;
        if (myBroadcastReceiver == null) {
            myBroadcastReceiver = new NetworkConnectChangedReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(CONNECTIVITY_CHANGE_ACTION);
            ctx.registerReceiver(myBroadcastReceiver, intentFilter);
        }
    }

    public static boolean isNetActive(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the result is false; otherwise it is the active network's
        // isAvailable value.
        boolean connect = connectivityManager.getActiveNetworkInfo() != null ?
                connectivityManager.getActiveNetworkInfo().isAvailable() : false;
        return connect;
    }

}
