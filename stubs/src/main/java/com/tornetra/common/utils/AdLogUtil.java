package com.tornetra.common.utils;

import android.util.Log;

/** Host stand-in (com.tornetra.common): the host's logger. */
public final class AdLogUtil {

    private static final AdLogUtil LOG = new AdLogUtil();

    public static AdLogUtil Log() {
        return LOG;
    }

    public void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public void w(String tag, String msg) {
        Log.w(tag, msg);
    }
}
