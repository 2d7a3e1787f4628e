package com.anythink.splashad.unitgroup.api;

import android.app.Activity;
import android.view.ViewGroup;

import com.anythink.core.api.ATBaseAdAdapter;

/** Mediation SDK stand-in (com.anythink): a custom network's splash adapter. */
public abstract class CustomSplashAdapter extends ATBaseAdAdapter {

    public CustomSplashEventListener mImpressionListener;

    public abstract void show(Activity activity, ViewGroup container);

    public abstract boolean isAdReady();
}
