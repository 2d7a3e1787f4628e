/*
 * Writes debug, warning and error messages under one tag, but only when the platform reports that
 * tag as loggable at DEBUG level.
 */
package com.tornetra.topon.util;

import android.util.Log;

public class AdapterUtil {

    public static final String TAG = "hs_top_adapter";

    /**
     * This is evaluated once, when the class loads, so later changes to the log level are not
     * seen.
     */
    public static final boolean IS_LOGGABLE = Log.isLoggable(TAG, Log.DEBUG);

    /**
     * Because this is always false, logging depends only on IS_LOGGABLE.
     */
    public static boolean isDebug() {
        return false;
    }


    public static void logD(String msg) {
        if (isDebug() || IS_LOGGABLE)
            Log.d(TAG, msg);
    }

    public static void logW(String msg) {
        if (isDebug() || IS_LOGGABLE)
            Log.w(TAG, msg);
    }

    public static void logE(String msg) {
        if (isDebug() || IS_LOGGABLE)
            Log.e(TAG, msg);
    }


}
