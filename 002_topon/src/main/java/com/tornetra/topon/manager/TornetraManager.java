/*
 * Sets up the Hisavana ad SDK for the mediation layer. The static init stores the app id, sets app
 * mode 0, and starts AdManager with debug and test requests off, then turns off the analytics test
 * mode. The version and network name are fixed strings. The initSDK override does nothing, so
 * setup happens only through init.
 */
package com.tornetra.topon.manager;

import android.content.Context;

import com.anythink.core.api.ATInitMediation;
import com.anythink.core.api.MediationInitCallback;
import com.cloud.hisavana.sdk.api.config.AdManager;
import com.cloud.hisavana.sdk.config.AdxServerConfig;
import com.transsion.ga.AthenaAnalytics;

import java.util.Map;

public class TornetraManager extends ATInitMediation {

    public static void init(Context context, String appId) {
        AdManager.AppId = appId;
        // The app id and app mode are both set before AdManager.init runs.
        AdxServerConfig.setAppModle(0);
        AdManager.init(context, new AdManager.AdConfigBuilder()
                .setDebug(false).testRequest(false).build());
        AthenaAnalytics.setTest(false);
    }

    public static String getSdkVersionName() {
        return "2.0.1.0";
    }

    public static String getNetWorkName() {
        return "Custom Tornetra";
    }


    @Override
    public void initSDK(Context context, Map<String, Object> map, MediationInitCallback mediationInitCallback) {

    }


}
