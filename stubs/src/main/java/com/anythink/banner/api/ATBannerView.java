package com.anythink.banner.api;

import android.content.Context;
import android.widget.FrameLayout;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.ATSDK;

import java.util.Map;

/**
 * Mediation SDK stand-in (com.anythink): a banner placement's view. A loaded banner shows in it at
 * once, and a click on it is a click on the ad. The host plays close and auto-refresh through
 * {@link #listener}.
 */
public class ATBannerView extends FrameLayout {

    public ATBannerListener listener;
    public Map<String, Object> localExtra;
    private String placementId;
    private ATAdInfo adInfo;

    public ATBannerView(Context context) {
        super(context);
        setOnClickListener(v -> {
            if (listener != null && adInfo != null) {
                listener.onBannerClicked(adInfo);
            }
        });
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setBannerAdListener(ATBannerListener listener) {
        this.listener = listener;
    }

    public void setLocalExtra(Map<String, Object> localExtra) {
        this.localExtra = localExtra;
    }

    public ATAdStatusInfo checkAdStatus() {
        return new ATAdStatusInfo(adInfo);
    }

    public void loadAd() {
        adInfo = ATSDK.offer(placementId);
        if (listener == null) {
            return;
        }
        if (adInfo == null) {
            listener.onBannerFailed(ATSDK.noFill(placementId));
        } else {
            listener.onBannerLoaded();
            listener.onBannerShow(adInfo);
        }
    }

    public void destroy() {
        listener = null;
        adInfo = null;
    }
}
