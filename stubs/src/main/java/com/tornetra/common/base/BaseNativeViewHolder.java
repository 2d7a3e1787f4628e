package com.tornetra.common.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.tornetra.common.bean.TAdNativeInfo;

/**
 * Host stand-in (com.tornetra.common): renders a native ad through a source's view holder. It keeps
 * the views that the creators return.
 */
public abstract class BaseNativeViewHolder {

    public View iconView;
    public View mediaView;
    public View choicesView;
    public View adDisclaimerView;

    /** Runs the holder in the host's order: the container first, the ad itself last. Returns the container. */
    public View render(TAdNativeInfo info, ViewGroup container, View content, View headline, View body, View callToAction,
                       ViewGroup mediaLayout, View domain, View sponsored, View price) {
        Context context = container.getContext();
        View adView = getContainer(info, container);
        addContentView(content);
        setHeadlineView(headline);
        setBodyView(body);
        setCallToActionView(callToAction);
        iconView = createIconView(context);
        mediaView = createMediaView(context, info, mediaLayout);
        choicesView = createChoicesView(context, info);
        setDomain(domain);
        setSponsored(sponsored);
        adDisclaimerView = createAdDisclaimerView(context, info);
        setPrice(price);
        setNativeAd(info);
        return adView;
    }

    /** Takes a view out of its parent, so that it can be placed again. */
    protected void removeView(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    public abstract View getContainer(TAdNativeInfo info, ViewGroup container);

    public abstract void addContentView(View view);

    public abstract void setHeadlineView(View headlineView);

    public abstract void setBodyView(View bodyView);

    public abstract void setCallToActionView(View callToActionView);

    public abstract View createIconView(Context context);

    public abstract View createMediaView(Context context, TAdNativeInfo info, ViewGroup mediaLayout);

    public abstract View createChoicesView(Context context, TAdNativeInfo info);

    public abstract void setDomain(View domainView);

    public abstract void setSponsored(View sponsoredView);

    public abstract View createAdDisclaimerView(Context context, TAdNativeInfo info);

    public abstract void setPrice(View priceView);

    public abstract void setNativeAd(TAdNativeInfo info);
}
