package com.anythink.core.api;

import com.anythink.nativead.unitgroup.api.CustomNativeAd;

/** Mediation SDK stand-in (com.anythink): what an adapter's load reports. */
public interface ATCustomLoadListener {

    void onAdCacheLoaded(CustomNativeAd... ads);

    void onAdLoadError(String errorCode, String errorMsg);
}
