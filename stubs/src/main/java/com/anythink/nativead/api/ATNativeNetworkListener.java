package com.anythink.nativead.api;

import com.anythink.core.api.AdError;

/** Mediation SDK stand-in (com.anythink): a native request's result. */
public interface ATNativeNetworkListener {

    void onNativeAdLoaded();

    void onNativeAdLoadFail(AdError adError);
}
