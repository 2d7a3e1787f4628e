package com.anythink.banner.unitgroup.api;

/** Mediation SDK stand-in (com.anythink): a custom banner's shown-ad events. */
public interface CustomBannerEventListener {

    void onBannerAdClicked();

    void onBannerAdShow();
}
