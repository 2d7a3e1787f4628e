package com.cloud.hisavana.sdk.api.config;

import android.content.Context;

import com.cloud.hisavana.sdk.common.bean.TaNativeInfo;
import com.cloud.hisavana.sdk.common.constant.TaErrorCode;
import com.cloud.hisavana.sdk.data.bean.response.BidInfo;
import com.transsion.core.CoreUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Ad exchange SDK stand-in (com.cloud.hisavana.sdk): init, and the offers that the host registers for
 * each unit id, which every bid and load answers from.
 */
public class AdManager {

    public static String AppId;
    /** What the last init was given. */
    public static AdConfig config;

    private static final Map<String, TaNativeInfo> OFFERS = new HashMap<>();

    public static void init(Context context, AdConfig config) {
        CoreUtil.init(context);
        AdManager.config = config;
    }

    /** The host's offer for a unit id: the bid (price in USD and token) and the ad's title and description. */
    public static void addOffer(String unitId, double price, String token, String title, String description) {
        OFFERS.put(unitId, new TaNativeInfo(title, description, new BidInfo(price, token)));
    }

    /** The ad for a unit id, or null when nothing fills it. */
    public static TaNativeInfo offer(String unitId) {
        return OFFERS.get(unitId);
    }

    public static TaErrorCode noFill(String unitId) {
        return new TaErrorCode(TaErrorCode.NO_FILL, "no fill for unit " + unitId);
    }

    public static class AdConfig {
        public final boolean debug;
        public final boolean testRequest;

        AdConfig(boolean debug, boolean testRequest) {
            this.debug = debug;
            this.testRequest = testRequest;
        }
    }

    public static class AdConfigBuilder {
        private boolean debug;
        private boolean testRequest;

        public AdConfigBuilder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public AdConfigBuilder testRequest(boolean testRequest) {
            this.testRequest = testRequest;
            return this;
        }

        public AdConfig build() {
            return new AdConfig(debug, testRequest);
        }
    }
}
