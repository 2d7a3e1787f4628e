package com.anythink.nativead.api;

import android.view.View;

import java.util.List;

/** Mediation SDK stand-in (com.anythink): the views that a native ad is prepared with. */
public class ATNativePrepareInfo {

    private View parentView;
    private View iconView;
    private View adLogoView;
    private List<View> clickViewList;

    public View getParentView() {
        return parentView;
    }

    public void setParentView(View parentView) {
        this.parentView = parentView;
    }

    public View getIconView() {
        return iconView;
    }

    public void setIconView(View iconView) {
        this.iconView = iconView;
    }

    public View getAdLogoView() {
        return adLogoView;
    }

    public void setAdLogoView(View adLogoView) {
        this.adLogoView = adLogoView;
    }

    public List<View> getClickViewList() {
        return clickViewList;
    }

    public void setClickViewList(List<View> clickViewList) {
        this.clickViewList = clickViewList;
    }
}
