package com.cloud.hisavana.sdk.api.adx;

import android.content.Context;
import android.widget.FrameLayout;

import com.cloud.hisavana.sdk.api.listener.OnSkipListener;

/** Ad exchange SDK stand-in (com.cloud.hisavana.sdk): a splash; the host plays skip and countdown end through {@link #skipListener}. */
public class TSplashView extends FrameLayout implements TAdRequest {

    private final State state = new State();
    public OnSkipListener skipListener;

    public TSplashView(Context context, String placementId) {
        super(context);
        state.placementId = placementId;
    }

    public void setSkipListener(OnSkipListener skipListener) {
        this.skipListener = skipListener;
    }

    @Override
    public State state() {
        return state;
    }
}
