package com.tornetra.common.base;

import android.content.Context;
import android.widget.FrameLayout;

/** Host stand-in (com.tornetra.common): the container that the host shows a splash in. */
public class WrapTadView extends FrameLayout {

    public WrapTadView(Context context) {
        super(context);
    }
}
