package com.anythink.nativead.api;

import android.view.View;
import android.view.ViewGroup;

import com.anythink.nativead.unitgroup.api.CustomNativeAd;

/**
 * Mediation SDK stand-in (com.anythink): a loaded native ad. Preparing it is showing it: its click
 * views report clicks, the network prepares its own views, and the impression follows.
 */
public class NativeAd {

    private final CustomNativeAd material;
    private ATNativeEventExListener listener;
    private View contentView;

    public NativeAd(CustomNativeAd material) {
        this.material = material;
    }

    public CustomNativeAd getAdMaterial() {
        return material;
    }

    public void setNativeEventListener(ATNativeEventExListener listener) {
        this.listener = listener;
    }

    /** Moves the host's content into the network's own container, where the network has one. */
    public void renderAdContainer(ATNativeView view, View contentView) {
        this.contentView = contentView;
        ViewGroup container = material.getCustomAdContainer();
        if (view == null || container == null || contentView == null) {
            return;
        }
        if (contentView.getParent() instanceof ViewGroup) {
            ((ViewGroup) contentView.getParent()).removeView(contentView);
        }
        container.addView(contentView);
        view.removeAllViews();
        view.addView(container);
    }

    public void prepare(ATNativeView view, ATNativePrepareInfo info) {
        info.setParentView(contentView);
        for (View clickView : info.getClickViewList()) {
            clickView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onAdClicked(view, null);
                }
            });
        }
        material.prepare(view, info);
        if (listener != null) {
            listener.onAdImpressed(view, null);
        }
    }

    public void destory() {
        listener = null;
        material.destroy();
    }
}
