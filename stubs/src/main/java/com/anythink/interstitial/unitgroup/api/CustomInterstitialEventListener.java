package com.anythink.interstitial.unitgroup.api;

/** Mediation SDK stand-in (com.anythink): a custom interstitial's shown-ad events. */
public interface CustomInterstitialEventListener {

    void onInterstitialAdShow();

    void onInterstitialAdClicked();

    void onInterstitialAdClose();
}
