package com.cloud.hisavana.sdk.api.adx;

import android.content.Context;
import android.widget.FrameLayout;

import com.cloud.hisavana.sdk.common.tracking.DownUpPointBean;

/** Ad exchange SDK stand-in (com.cloud.hisavana.sdk): a banner; a click on it is a click on the ad. */
public class TBannerView extends FrameLayout implements TAdRequest {

    private final State state = new State();

    public TBannerView(Context context, String placementId) {
        super(context);
        state.placementId = placementId;
        setOnClickListener(v -> state.listener.onAdClicked(new DownUpPointBean()));
    }

    @Override
    public State state() {
        return state;
    }
}
