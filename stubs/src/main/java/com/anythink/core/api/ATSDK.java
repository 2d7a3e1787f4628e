package com.anythink.core.api;

import android.content.Context;
import android.text.TextUtils;

import com.anythink.nativead.unitgroup.api.CustomNativeAd;

import java.util.HashMap;
import java.util.Map;

/**
 * Mediation SDK stand-in (com.anythink): init, consent level, network log switch, and the offers
 * that the host registers for each placement, which every load answers from.
 */
public final class ATSDK {

    /** What the last successful init was given, and what the app set. */
    public static String appId;
    public static String appKey;
    public static int gdprLevel = -1;
    public static boolean networkLogDebug;

    private static final Map<String, ATAdInfo> OFFERS = new HashMap<>();
    private static final Map<String, Object> PLACED = new HashMap<>();

    public static void setGDPRUploadDataLevel(Context context, int level) {
        gdprLevel = level;
    }

    public static void setNetworkLogDebug(boolean debug) {
        networkLogDebug = debug;
    }

    /** Refuses an empty app id or key. */
    public static void init(Context context, String appId, String appKey) {
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey)) {
            throw new IllegalArgumentException("app id and app key are required");
        }
        ATSDK.appId = appId;
        ATSDK.appKey = appKey;
    }

    /**
     * The host's offer for a placement: the winning network, its own placement id, the bid price as
     * the network reported it (null for none) and, for native, the ad's material.
     */
    public static void addOffer(String placementId, String networkName, String networkPlacementId, String bidPrice,
                                CustomNativeAd material) {
        OFFERS.put(placementId, new ATAdInfo(networkName, networkPlacementId, bidPrice, material));
    }

    /** The winning ad for a placement, or null when nothing fills it. */
    public static ATAdInfo offer(String placementId) {
        return OFFERS.get(placementId);
    }

    /** Called by each ad object that is made for a placement. */
    public static void place(String placementId, Object ad) {
        PLACED.put(placementId, ad);
    }

    /** The newest ad object made for a placement: where the host plays what a person does later. */
    @SuppressWarnings("unchecked")
    public static <T> T placed(String placementId) {
        return (T) PLACED.get(placementId);
    }

    public static AdError noFill(String placementId) {
        return new AdError("no fill for placement " + placementId);
    }
}
