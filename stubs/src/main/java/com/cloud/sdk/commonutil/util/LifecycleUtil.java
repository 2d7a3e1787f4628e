package com.cloud.sdk.commonutil.util;

import android.app.Activity;

/** Small working replacement (com.cloud.sdk.commonutil): the activity on top, as the host says. */
public final class LifecycleUtil {

    public static Activity topActivity;

    public static Activity getTopActivity() {
        return topActivity;
    }
}
