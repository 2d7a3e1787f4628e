package com.cloud.hisavana.sdk.api.view;

import android.content.Context;
import android.widget.ImageView;

/** Ad exchange SDK stand-in (com.cloud.hisavana.sdk): the media of a native ad. */
public class MediaView extends ImageView {

    public MediaView(Context context) {
        super(context);
    }
}
