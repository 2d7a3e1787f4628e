package com.tornetra.common.base;

import android.content.Context;

import com.tornetra.common.bean.Network;
import com.tornetra.common.utils.AdLogUtil;

/** Host stand-in (com.tornetra.common): a splash executor as the host drives it. */
public abstract class BaseSplash<T> extends BaseAd {

    protected BaseSplash(Context context, Network network) {
        super(context, network);
    }

    public abstract void onSplashStartLoad();

    public abstract void onSplashShow();

    public abstract T getSplash();

    public abstract void show(WrapTadView wrapTadView, String type, String pkName);

    public void logTrigerShow(String type, String pkName) {
        AdLogUtil.Log().d("BaseSplash", "trigger show " + type + " " + pkName + " " + getLogString());
    }
}
