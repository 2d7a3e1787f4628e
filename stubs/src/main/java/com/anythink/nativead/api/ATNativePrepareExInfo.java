package com.anythink.nativead.api;

import android.view.View;

/** Mediation SDK stand-in (com.anythink): the prepare info with the self-rendered ad's text and image views. */
public class ATNativePrepareExInfo extends ATNativePrepareInfo {

    public View titleView;
    public View descView;
    public View ctaView;
    public View mainImageView;
    public View adFromView;
    public View domainView;
    public View warningView;

    public void setTitleView(View titleView) {
        this.titleView = titleView;
    }
}
