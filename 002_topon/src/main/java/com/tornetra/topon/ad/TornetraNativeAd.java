/*
 * Adapts a loaded TaNativeInfo to AnyThink's CustomNativeAd contract. The text getters read from
 * the info, and the icon getter copies its drawable into an ImageView. prepare() wraps the host's
 * rendered layout in the stored TNativeView, then registers it with TNative for clicks.
 * getCustomAdContainer() and getAdMediaView() must run before prepare(), which stops while either
 * stored view is null. destroy() releases that same container.
 */
package com.tornetra.topon.ad;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.anythink.nativead.api.ATNativePrepareInfo;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;
import com.cloud.hisavana.sdk.api.adx.TNative;
import com.cloud.hisavana.sdk.api.view.AdChoicesView;
import com.cloud.hisavana.sdk.api.view.MediaView;
import com.cloud.hisavana.sdk.api.view.TNativeView;
import com.cloud.hisavana.sdk.common.bean.TaNativeInfo;
import com.tornetra.topon.util.AdapterUtil;

import java.util.List;

/**
 * Bridges a Tornetra native ad to the AnyThink custom native ad API. The view getters create new
 * views and store them, and prepare() works on whatever they stored last.
 */
public class TornetraNativeAd extends CustomNativeAd {

    public Context context;
    public TaNativeInfo taNativeInfo;
    public TNativeView tNativeView;
    public MediaView mediaView;
    public AdChoicesView adChoicesView;
    public ImageView iconView;
    public TNative tNative;
    public boolean isNativeExpress;

    /**
     * Keeps the TNative that loaded the ad, because prepare() registers views through it, and the
     * info whose fields fill the views.
     */
    public TornetraNativeAd(Context context, TNative tNative, TaNativeInfo taNativeInfo) {
        this.context = context;
        this.tNative = tNative;
        this.taNativeInfo = taNativeInfo;
    }

    @Override
    public String getTitle() {
        // A null info yields an empty title instead of throwing; the description getter below uses
        // the same fallback.
        return taNativeInfo == null ? "" : taNativeInfo.getTitle();
    }

    @Override
    public String getDescriptionText() {
        return taNativeInfo == null ? "" : taNativeInfo.getDescription();
    }

    @Override
    public ViewGroup getCustomAdContainer() {
        tNativeView = new TNativeView(context);
        return tNativeView;
    }

    @Override
    public View getAdMediaView(Object... objects) {
        mediaView = new MediaView(context);
        return mediaView;
    }

    @Override
    public View getAdIconView() {
        iconView = new ImageView(context);
        // Each link of the chain is checked, so an ad without an icon image still gets an empty
        // ImageView with its scale type set.
        if (taNativeInfo != null && taNativeInfo.getIconImage() != null && taNativeInfo.getIconImage().getDrawable() != null) {
            iconView.setImageDrawable(taNativeInfo.getIconImage().getDrawable());
        }
        iconView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        return iconView;
    }

    @Override
    public boolean isNativeExpress() {
        return false;
    }

    @Override
    public void prepare(View view, ATNativePrepareInfo nativePrepareInfo) {
        if (view == null) {
            AdapterUtil.logW("TornetraNativeAd ---> prepare :view is null");
            return;
        }
        // All four must be present: taNativeInfo feeds setupViews and registerViews, and the two
        // stored views exist only after their getters ran.
        if (taNativeInfo == null || tNativeView == null || mediaView == null || nativePrepareInfo == null) {
            AdapterUtil.logE("TornetraNativeAd ---> prepare : tNativeView  =" + tNativeView);
            AdapterUtil.logE("TornetraNativeAd ---> prepare : mediaView  =" + mediaView);
            AdapterUtil.logE("TornetraNativeAd ---> prepare : nativePrepareInfo  =" + nativePrepareInfo);
            return;
        }
        List<View> clickViewList = nativePrepareInfo.getClickViewList();
        tNativeView.destroy();
        tNativeView.addView(nativePrepareInfo.getParentView());
        tNativeView.setIconView(nativePrepareInfo.getIconView());
        tNativeView.setMediaView(mediaView, ImageView.ScaleType.FIT_CENTER);
        // The logo view from the prepare info must be an AdChoicesView or null; any other view
        // type throws ClassCastException at this cast.
        tNativeView.setAdChoiceView((AdChoicesView) nativePrepareInfo.getAdLogoView());
        tNativeView.setupViews(taNativeInfo);
        // Registration comes last, after setupViews has bound the info to the container, and
        // passes on the host's click view list as given.
        tNative.registerViews(tNativeView, clickViewList, taNativeInfo);
    }

    @Override
    public void destroy() {
        super.destroy();
        AdapterUtil.logD("TornetraNativeAd ---> destroy");
        if (tNativeView != null) {
            tNativeView.destroy();
        }
    }

    public void setNativeExpress(boolean isNativeExpress) {
        this.isNativeExpress = isNativeExpress;
    }
}
