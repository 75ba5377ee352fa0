/*
 * Thin wrapper over android.util.Log that prefixes tags with "YB:" and turns a null message into
 * "null"; a Class tag such as ApiKit.class yields "YB:class com.wg.myhome.kit.ApiKit".
 */
package com.wg.myhome.kit;

import android.util.Log;

public final class LogKit {
    private static final String TAG_PREFIX = "YB:";

    private LogKit() {
    }

    public static void i(Object tag, String msg) {
        Log.i(TAG_PREFIX + tag, String.valueOf(msg));
    }

    public static void e(Object tag, String msg, Exception e) {
        Log.e(TAG_PREFIX + tag, String.valueOf(msg), e);
    }
}
