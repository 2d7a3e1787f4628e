package com.anythink.interstitial.api;

import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATFullScreenAd;
import com.anythink.core.api.AdError;

/** Mediation SDK stand-in (com.anythink): an interstitial placement; the host plays click, close and video errors. */
public class ATInterstitial extends ATFullScreenAd<ATInterstitialListener> {

    public ATInterstitial(Context context, String placementId) {
        super(placementId);
    }

    @Override
    protected void loaded() {
        listener.onInterstitialAdLoaded();
    }

    @Override
    protected void failed(AdError adError) {
        listener.onInterstitialAdLoadFail(adError);
    }

    @Override
    protected void shown(ATAdInfo adInfo) {
        listener.onInterstitialAdShow(adInfo);
    }
}
