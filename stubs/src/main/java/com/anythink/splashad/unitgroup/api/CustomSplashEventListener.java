package com.anythink.splashad.unitgroup.api;

/** Mediation SDK stand-in (com.anythink): a custom splash's shown-ad events. */
public interface CustomSplashEventListener {

    void onSplashAdShow();

    void onSplashAdClicked();

    void onSplashAdDismiss();
}
