package com.anythink.nativead.api;

import android.content.Context;

/** Mediation SDK stand-in (com.anythink): the native ad view that a renderer fills. */
public class ATNativeView extends ATNativeAdView {

    public ATNativeView(Context context) {
        super(context);
    }
}
