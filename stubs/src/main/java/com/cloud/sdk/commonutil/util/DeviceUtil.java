package com.cloud.sdk.commonutil.util;

import java.util.UUID;

/** Small working replacement (com.cloud.sdk.commonutil): device helpers. */
public final class DeviceUtil {

    /** A new random UUID on each call. */
    public static String getUUID() {
        return UUID.randomUUID().toString();
    }
}
