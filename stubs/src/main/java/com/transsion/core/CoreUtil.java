package com.transsion.core;

import android.content.Context;

/** Small working replacement (com.transsion): the application context that the SDK was started with. */
public final class CoreUtil {

    private static Context context;

    public static void init(Context context) {
        CoreUtil.context = context.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
