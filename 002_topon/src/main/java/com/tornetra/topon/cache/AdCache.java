/*
 * Caches loaded ad objects and their bid info per request id in two concurrent maps behind one
 * shared instance. Reading an entry through getAd or getBiddingInfo also removes it, so a second
 * read for the same id returns null unless a new value was stored in between.
 */
package com.tornetra.topon.cache;

import com.cloud.hisavana.sdk.data.bean.response.BidInfo;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Holds loaded ads and their bid info keyed by request id; both maps reject null keys, and a null
 * bid info clears its entry.
 */
public class AdCache {

    public ConcurrentHashMap<String, Object> adMap = new ConcurrentHashMap<>(6);
    public ConcurrentHashMap<String, BidInfo> bidInfoMap = new ConcurrentHashMap<>(6);

    public static AdCache getInstance() {
        return SingleInstance.INSTANCE;
    }

    public void putAd(String requestId, Object o) {
        adMap.put(requestId, o);
    }

    public void putBidInfo(String requestId, BidInfo bidInfo) {
        if (bidInfo == null) {
            bidInfoMap.remove(requestId);
            return;
        }
        bidInfoMap.put(requestId, bidInfo);
    }

    public Object getAd(String requestId) {
        Object o = adMap.get(requestId);
        adMap.remove(requestId);
        return o;
    }

    public BidInfo getBiddingInfo(String requestId) {
        BidInfo bidInfo = bidInfoMap.get(requestId);
        bidInfoMap.remove(requestId);
        return bidInfo;
    }

    /**
     * Clears the id from both maps at once, whereas each getter clears only its own map.
     */
    public void remove(String requestId) {
        adMap.remove(requestId);
        bidInfoMap.remove(requestId);
    }


    /**
     * Holder class whose static field is created when the class is first loaded, which the first
     * getInstance call triggers.
     */
    public static class SingleInstance {
        public static AdCache INSTANCE = new AdCache();
    }


}
