package com.tornetra.common.base;

import android.content.Context;

import com.tornetra.common.bean.Network;

/** Host stand-in (com.tornetra.common): a banner executor as the host drives it. */
public abstract class BaseBanner<T> extends BaseAd {

    /** The host's banner width and max height in dp; 0 means not set. */
    public int mBannerAdWidth;
    public int mBannerAdMaxHeight;

    protected BaseBanner(Context context, Network network) {
        super(context, network);
    }

    public abstract T getBanner();

    public abstract void onBannerLoad();

    public abstract void onBannerDestroy();
}
