package com.cloud.hisavana.sdk.config;

/** Ad exchange SDK stand-in (com.cloud.hisavana.sdk): which server mode the app asked for. */
public final class AdxServerConfig {

    public static int appModle = -1;

    public static void setAppModle(int mode) {
        appModle = mode;
    }
}
