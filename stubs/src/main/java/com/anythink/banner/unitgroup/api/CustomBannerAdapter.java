package com.anythink.banner.unitgroup.api;

import android.view.View;

import com.anythink.core.api.ATBaseAdAdapter;

/** Mediation SDK stand-in (com.anythink): a custom network's banner adapter. */
public abstract class CustomBannerAdapter extends ATBaseAdAdapter {

    public CustomBannerEventListener mImpressionEventListener;

    public abstract View getBannerView();
}
