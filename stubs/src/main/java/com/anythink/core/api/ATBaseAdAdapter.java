package com.anythink.core.api;

import android.content.Context;

import java.util.Map;

/** Mediation SDK stand-in (com.anythink): a network's adapter, which the SDK creates by class name. */
public abstract class ATBaseAdAdapter {

    /** The SDK's listeners; the host sets them before it calls the adapter. */
    public ATCustomLoadListener mLoadListener;
    public ATBiddingListener mBiddingListener;
    TrackingInfo trackingInfo;

    public TrackingInfo getTrackingInfo() {
        return trackingInfo;
    }

    /** A network that bids answers through the bidding listener and returns true. */
    public boolean startBiddingRequest(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra,
                                       ATBiddingListener biddingListener) {
        return false;
    }

    public abstract void loadCustomNetworkAd(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra);

    public abstract void destory();

    public abstract String getNetworkPlacementId();

    public abstract String getNetworkSDKVersion();

    public abstract String getNetworkName();
}
