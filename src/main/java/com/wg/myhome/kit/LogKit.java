package com.wg.myhome.kit;

public final class LogKit {
    private static final String TAG_PREFIX = "YB:";

    private LogKit() {
    }

    public static void i(Object tag, String msg) {
    }

    public static void e(Object tag, String msg, Exception e) {
    }
}
