package com.cloud.sdk.commonutil.util;

import android.os.Handler;
import android.os.Looper;

/** Small working replacement (com.cloud.sdk.commonutil): runs a callback on the main thread. */
public final class Preconditions {

    public interface Callback {
        void onRun();
    }

    /** At once when called on the main thread, else posted to it. */
    public static void runOnMainThread(Callback callback) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            callback.onRun();
        } else {
            new Handler(Looper.getMainLooper()).post(callback::onRun);
        }
    }
}
