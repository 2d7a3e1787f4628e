package com.cloud.hisavana.sdk.api.view;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.cloud.hisavana.sdk.common.bean.TaNativeInfo;

/**
 * Ad exchange SDK stand-in (com.cloud.hisavana.sdk): the container of a native ad. The ad's views go
 * into it unless the host's layout holds them already.
 */
public class TNativeView extends FrameLayout {

    public TNativeView(Context context) {
        super(context);
    }

    /** Empties the container, so that it can be set up again. */
    public void destroy() {
        removeAllViews();
    }

    public void setIconView(View iconView) {
        place(iconView);
    }

    public void setMediaView(MediaView mediaView, ImageView.ScaleType scaleType) {
        if (mediaView != null) {
            mediaView.setScaleType(scaleType);
        }
        place(mediaView);
    }

    public void setAdChoiceView(AdChoicesView adChoicesView) {
        place(adChoicesView);
    }

    /** Binds the ad: the container says which ad it shows. */
    public void setupViews(TaNativeInfo info) {
        setContentDescription(info.getTitle());
    }

    private void place(View view) {
        if (view != null && view.getParent() == null) {
            addView(view);
        }
    }
}
