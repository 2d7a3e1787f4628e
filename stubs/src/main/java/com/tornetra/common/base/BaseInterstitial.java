package com.tornetra.common.base;

import android.app.Activity;
import android.content.Context;

import com.tornetra.common.bean.Network;

/** Host stand-in (com.tornetra.common): an interstitial executor as the host drives it. */
public abstract class BaseInterstitial extends BaseAd {

    protected BaseInterstitial(Context context, Network network) {
        super(context, network);
    }

    public abstract void initInterstitial();

    public abstract void onInterstitialStartLoad();

    public abstract boolean isLoaded();

    public abstract void onInterstitialShow(Activity activity);
}
