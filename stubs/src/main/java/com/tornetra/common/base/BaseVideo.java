package com.tornetra.common.base;

import android.app.Activity;
import android.content.Context;

import com.tornetra.common.bean.Network;

/** Host stand-in (com.tornetra.common): a rewarded video executor as the host drives it. */
public abstract class BaseVideo extends BaseAd {

    protected BaseVideo(Context context, Network network) {
        super(context, network);
    }

    public abstract void initVideo();

    public abstract void onVideoStartLoad();

    public abstract boolean isLoaded();

    public abstract void onVideoShow(Activity activity);
}
