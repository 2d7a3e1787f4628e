package com.anythink.nativead.api;

import android.content.Context;
import android.widget.ImageView;

/** Mediation SDK stand-in (com.anythink): an image view given a URL; this stand-in fetches nothing. */
public class ATNativeImageView extends ImageView {

    public String imageUrl;

    public ATNativeImageView(Context context) {
        super(context);
    }

    public void setImage(String url) {
        imageUrl = url;
    }
}
