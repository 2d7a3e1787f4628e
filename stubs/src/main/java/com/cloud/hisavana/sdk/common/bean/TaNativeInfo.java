package com.cloud.hisavana.sdk.common.bean;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.cloud.hisavana.sdk.data.bean.response.BidInfo;

/** Ad exchange SDK stand-in (com.cloud.hisavana.sdk): an ad as the exchange serves it, with its bid. */
public class TaNativeInfo {

    private final String title;
    private final String description;
    private final BidInfo bidInfo;
    /** A plain placeholder icon: this stand-in fetches no images. */
    private final Image iconImage = new Image(new ColorDrawable(Color.rgb(0x1E, 0x88, 0xE5)));

    public TaNativeInfo(String title, String description, BidInfo bidInfo) {
        this.title = title;
        this.description = description;
        this.bidInfo = bidInfo;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public BidInfo getBidInfo() {
        return bidInfo;
    }

    public Image getIconImage() {
        return iconImage;
    }

    /** The stand-in's only media is the icon, which it holds in memory. */
    public boolean isMediaCached() {
        return iconImage.getDrawable() != null;
    }

    public static class Image {
        private final Drawable drawable;

        public Image(Drawable drawable) {
            this.drawable = drawable;
        }

        public Drawable getDrawable() {
            return drawable;
        }
    }
}
