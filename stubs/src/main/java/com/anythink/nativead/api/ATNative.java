package com.anythink.nativead.api;

import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.ATSDK;

/** Mediation SDK stand-in (com.anythink): a native placement; an offer with material fills it. */
public class ATNative {

    private final String placementId;
    private ATNativeNetworkListener listener;
    private ATAdInfo adInfo;
    private NativeAd nativeAd;

    public ATNative(Context context, String placementId, ATNativeNetworkListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public void makeAdRequest() {
        adInfo = ATSDK.offer(placementId);
        nativeAd = adInfo == null || adInfo.material == null ? null : new NativeAd(adInfo.material);
        if (listener == null) {
            return;
        }
        if (nativeAd == null) {
            listener.onNativeAdLoadFail(ATSDK.noFill(placementId));
        } else {
            listener.onNativeAdLoaded();
        }
    }

    public ATAdStatusInfo checkAdStatus() {
        return new ATAdStatusInfo(adInfo);
    }

    public NativeAd getNativeAd() {
        return nativeAd;
    }

    public void setAdListener(ATNativeNetworkListener listener) {
        this.listener = listener;
    }

    /** This stand-in reports no per-source status, so there is nothing to set or detach. */
    public void setAdSourceStatusListener(Object listener) {
    }

    /** This stand-in loads one ad a request, so there is nothing to set or detach. */
    public void setAdMultipleLoadedListener(Object listener) {
    }
}
