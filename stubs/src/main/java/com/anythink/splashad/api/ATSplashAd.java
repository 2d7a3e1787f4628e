package com.anythink.splashad.api;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.ATSDK;

/**
 * Mediation SDK stand-in (com.anythink): a splash placement. A show puts the ad's view in the
 * container; the host plays click and dismiss through {@link #listener}.
 */
public class ATSplashAd {

    public final ATSplashAdEZListener listener;
    private final String placementId;
    private ATAdInfo adInfo;

    /**
     * Ignores fetchAdTimeout; the public SDK uses it to limit the load.
     */
    public ATSplashAd(Context context, String placementId, ATSplashAdEZListener listener, int fetchAdTimeout) {
        this.placementId = placementId;
        this.listener = listener;
        ATSDK.place(placementId, this);
    }

    public void loadAd() {
        adInfo = ATSDK.offer(placementId);
        if (adInfo == null) {
            listener.onNoAdError(ATSDK.noFill(placementId));
        } else {
            listener.onAdLoaded();
        }
    }

    public ATAdStatusInfo checkAdStatus() {
        return new ATAdStatusInfo(adInfo);
    }

    public void show(Activity activity, ViewGroup container) {
        ATAdInfo shown = adInfo;
        if (activity == null || container == null || shown == null) {
            return;
        }
        adInfo = null;
        container.removeAllViews();
        // Adds a blank view; the public SDK renders the ad's creative.
        container.addView(new View(activity));
        listener.onAdShow(shown);
    }
}
