package com.cloud.hisavana.sdk.api.listener;

/** Ad exchange SDK stand-in (com.cloud.hisavana.sdk): a splash's skip button and countdown. */
public interface OnSkipListener {

    void onClick();

    void onTimeEnd();
}
