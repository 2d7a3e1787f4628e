package com.anythink.nativead.api;

import android.content.Context;
import android.widget.FrameLayout;

/** Mediation SDK stand-in (com.anythink): the view that a native ad is shown in. */
public class ATNativeAdView extends FrameLayout {

    public ATNativeAdView(Context context) {
        super(context);
    }
}
