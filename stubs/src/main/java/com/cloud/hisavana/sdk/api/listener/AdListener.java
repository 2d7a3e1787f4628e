package com.cloud.hisavana.sdk.api.listener;

import com.cloud.hisavana.sdk.common.bean.TaNativeInfo;
import com.cloud.hisavana.sdk.common.constant.TaErrorCode;
import com.cloud.hisavana.sdk.common.tracking.DownUpPointBean;
import com.cloud.hisavana.sdk.data.bean.response.BidInfo;

import java.util.List;

/** Ad exchange SDK stand-in (com.cloud.hisavana.sdk): an ad's events; a listener takes those it needs. */
public abstract class AdListener {

    public void onError(TaErrorCode errorCode) {
    }

    public void onAdLoaded() {
    }

    public void onAdLoaded(List<TaNativeInfo> ads) {
    }

    public void onMediaDownloaded(TaNativeInfo ad) {
    }

    public void onAdShow() {
    }

    public void onAdClicked(DownUpPointBean downUpPointBean) {
    }

    public void onAdClosed() {
    }

    public void onTimeOut() {
    }

    public void onBiddingSuccess(BidInfo bidInfo) {
    }

    public void onBiddingFailed(TaErrorCode errorCode) {
    }
}
