package com.tornetra.common.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.tornetra.common.bean.AdNativeInfo;
import com.tornetra.common.bean.Network;
import com.tornetra.common.bean.TAdNativeInfo;
import com.tornetra.common.utils.AdLogUtil;

import java.util.ArrayList;
import java.util.List;

/** Host stand-in (com.tornetra.common): a native executor as the host drives it. */
public abstract class BaseNative extends BaseAd {

    protected final int adType;
    public final List<TAdNativeInfo> mNatives = new ArrayList<>();
    /** What the host tags each native with; it sets them before a load. */
    public String triggerId;
    public String adSource;
    public Bundle mBundle;
    public int ttl;

    protected BaseNative(Context context, Network network, int adType) {
        super(context, network);
        this.adType = adType;
    }

    public int getTtl() {
        return ttl;
    }

    /** 0 keeps the ad; the host's only rule here is that an ad must exist. */
    public int filter(TAdNativeInfo info) {
        return info != null ? 0 : 1;
    }

    public void adLoaded(List<TAdNativeInfo> natives) {
        emit("adLoaded", natives);
    }

    public void destroySingleAd(TAdNativeInfo info) {
        mNatives.remove(info);
    }

    public void logTrigerShow(TAdNativeInfo info) {
        AdLogUtil.Log().d("BaseNative", "trigger show " + (info == null ? null : info.title) + " " + getLogString());
    }

    public abstract void initNative();

    public abstract void onNativeAdStartLoad();

    public abstract void registerViewForInteraction(ViewGroup container, List<View> views, AdNativeInfo info);

    public abstract void unregisterView(AdNativeInfo info);
}
