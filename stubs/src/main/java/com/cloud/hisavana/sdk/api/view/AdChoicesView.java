package com.cloud.hisavana.sdk.api.view;

import android.content.Context;
import android.view.View;

/** Ad exchange SDK stand-in (com.cloud.hisavana.sdk): the ad-choices mark of a native ad. */
public class AdChoicesView extends View {

    public AdChoicesView(Context context) {
        super(context);
    }
}
