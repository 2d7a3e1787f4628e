package com.cloud.hisavana.sdk.api.adx;

import android.view.View;

import com.cloud.hisavana.sdk.api.view.TNativeView;
import com.cloud.hisavana.sdk.common.bean.TaNativeInfo;
import com.cloud.hisavana.sdk.common.tracking.DownUpPointBean;

import java.util.Collections;
import java.util.List;

/** Ad exchange SDK stand-in (com.cloud.hisavana.sdk): a native ad, loaded as a list of one. */
public class TNative implements TAdRequest {

    private final State state = new State();

    public TNative(String placementId) {
        state.placementId = placementId;
    }

    @Override
    public State state() {
        return state;
    }

    @Override
    public void loaded(TaNativeInfo ad) {
        state.listener.onAdLoaded(Collections.singletonList(ad));
    }

    /** The ad is on screen in that view: a click on one of the click views is a click on the ad. */
    public void registerViews(TNativeView view, List<View> clickViews, TaNativeInfo info) {
        for (View clickView : clickViews) {
            clickView.setOnClickListener(v -> state.listener.onAdClicked(new DownUpPointBean()));
        }
        state.listener.onAdShow();
    }
}
