package com.tornetra.common.utils;

import com.tornetra.common.bean.TAdNativeInfo;

/** Host stand-in (com.tornetra.common): releases a native that the host drops. */
public final class AdUtil {

    public static void release(TAdNativeInfo info) {
        if (info != null && info.nativeAdWrapper != null) {
            info.nativeAdWrapper.destroy();
        }
    }
}
