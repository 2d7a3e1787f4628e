package com.tornetra.common.bean;

import android.os.Bundle;

import com.tornetra.common.base.BaseNative;

/** Host stand-in (com.tornetra.common): holds a source's native ad object for the host. */
public abstract class NativeAdWrapper<T> {

    private final T nativeAd;

    protected NativeAdWrapper(T nativeAd, BaseNative executor) {
        this.nativeAd = nativeAd;
    }

    public T getNativeAd() {
        return nativeAd;
    }

    public abstract void destroy();

    public abstract boolean isIconValid();

    public abstract boolean isImageValid();

    public abstract Bundle getTrackBundle();
}
