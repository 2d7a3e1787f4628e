package com.anythink.core.api;

import android.app.Activity;

/**
 * Mediation SDK stand-in (com.anythink): what an interstitial and a rewarded video placement share.
 * A show uses up the loaded ad; the host plays later events through {@link #listener}.
 */
public abstract class ATFullScreenAd<L> {

    public L listener;
    private final String placementId;
    private ATAdInfo adInfo;

    protected ATFullScreenAd(String placementId) {
        this.placementId = placementId;
        ATSDK.place(placementId, this);
    }

    public void setAdListener(L listener) {
        this.listener = listener;
    }

    public void load() {
        adInfo = ATSDK.offer(placementId);
        if (listener == null) {
            return;
        }
        if (adInfo == null) {
            failed(ATSDK.noFill(placementId));
        } else {
            loaded();
        }
    }

    public boolean isAdReady() {
        return adInfo != null;
    }

    public ATAdStatusInfo checkAdStatus() {
        return new ATAdStatusInfo(adInfo);
    }

    public void show(Activity activity) {
        ATAdInfo shown = adInfo;
        if (activity == null || shown == null) {
            return;
        }
        adInfo = null;
        if (listener != null) {
            shown(shown);
        }
    }

    protected abstract void loaded();

    protected abstract void failed(AdError adError);

    protected abstract void shown(ATAdInfo adInfo);
}
