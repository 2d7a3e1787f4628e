package com.anythink.rewardvideo.api;

import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATFullScreenAd;
import com.anythink.core.api.AdError;

/**
 * Mediation SDK stand-in (com.anythink): a rewarded video placement. A show starts the video; the host
 * plays reward, click, close and play failures.
 */
public class ATRewardVideoAd extends ATFullScreenAd<ATRewardVideoListener> {

    public ATRewardVideoAd(Context context, String placementId) {
        super(placementId);
    }

    @Override
    protected void loaded() {
        listener.onRewardedVideoAdLoaded();
    }

    @Override
    protected void failed(AdError adError) {
        listener.onRewardedVideoAdFailed(adError);
    }

    @Override
    protected void shown(ATAdInfo adInfo) {
        listener.onRewardedVideoAdPlayStart(adInfo);
    }
}
