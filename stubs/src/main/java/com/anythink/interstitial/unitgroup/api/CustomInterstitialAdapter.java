package com.anythink.interstitial.unitgroup.api;

import android.app.Activity;

import com.anythink.core.api.ATBaseAdAdapter;

/** Mediation SDK stand-in (com.anythink): a custom network's interstitial adapter. */
public abstract class CustomInterstitialAdapter extends ATBaseAdAdapter {

    public CustomInterstitialEventListener mImpressListener;

    public abstract void show(Activity activity);

    public abstract boolean isAdReady();
}
