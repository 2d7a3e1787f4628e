/*
 * Adapts an AnyThink ATRewardVideoAd to the BaseVideo lifecycle. initVideo initialises the SDK and
 * builds the ad with its listener once, onVideoStartLoad requests an ad, isLoaded checks
 * readiness, and onVideoShow plays it. Listener events become load, failure, show-error, close,
 * click and reward reports on the base class. The impression is reported by onVideoShow itself,
 * right after it asks the SDK to show.
 */
package com.tornetra.topon.excuter;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.tornetra.common.base.BaseVideo;
import com.tornetra.common.bean.Network;
import com.tornetra.common.bean.TAdErrorCode;
import com.tornetra.common.utils.AdLogUtil;
import com.tornetra.topon.check.ExistsCheck;
import com.tornetra.topon.util.TopOnUtilKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class TopOnRewarded extends BaseVideo {

    @NotNull
    private final String TAG = "TopOnRewarded";

    @Nullable
    private final Context context;

    @Nullable
    private ATRewardVideoAd atRewardVideoAd;

    public TopOnRewarded(@Nullable Context context, @Nullable Network network) {
        super(context, network);
        this.context = context;
    }

    public void initVideo() {
        if (this.context != null && this.getNetwork() != null) {
            // Runs each time initVideo is called; only the ad object is guarded against
            // re-creation.
            ExistsCheck.Companion.init(this.context, this.getNetwork().getApplicationId(), this.getNetwork().getApplicationKey());
            if (this.atRewardVideoAd == null) {
                ATRewardVideoAd rewardVideoAd = new ATRewardVideoAd(this.context, this.getNetwork().getCodeSeatId());
                // The listener is attached before the ad is stored in the field. Loaded callbacks
                // read the field, which is set by the time onVideoStartLoad can request a load.
                rewardVideoAd.setAdListener(new ATRewardVideoListener() {
                    public void onRewardedVideoAdLoaded() {
                        ATRewardVideoAd videoAd = TopOnRewarded.this.atRewardVideoAd;
                        ATAdStatusInfo statusInfo;
                        if (videoAd != null) {
                            statusInfo = videoAd.checkAdStatus();
                        } else {
                            statusInfo = null;
                        }

                        // With no status info the load is still reported, just without mediator or
                        // price data.
                        ATAdInfo topAdInfo = statusInfo != null ? statusInfo.getATTopAdInfo() : null;
                        if (topAdInfo != null) {
                            AdLogUtil.Log().d(TAG, "onRewardedVideoAdLoaded---->" +
                                    getLogString() + " \n source name is ---->" + topAdInfo.getNetworkName() + " \n source unit id is ---->" + topAdInfo.getNetworkPlacementId());
                            setMediatorInfo(topAdInfo.getNetworkName(), topAdInfo.getNetworkPlacementId());
                            setEcpmPrice(TopOnUtilKt.getPriceFromTopOn(topAdInfo));
                        }

                        adLoaded();
                    }

                    public void onRewardedVideoAdFailed(@Nullable AdError adError) {
                        AdLogUtil.Log().d(TAG, "onRewardedVideoAdFailed---->" +
                                adError + "---->" + getLogString());
                        // Load failures map to code 30003 with the SDK description, or the generic
                        // request-failed code when the error is null.
                        TopOnRewarded.this.adFailedToLoad(adError != null ? new TAdErrorCode(30003, adError.getDesc()) : TAdErrorCode.ERROR_AD_REQUEST_FAILED);
                    }

                    // Play start and end produce no report.
                    public void onRewardedVideoAdPlayStart(@Nullable ATAdInfo atAdInfo) {
                        // empty
                    }

                    public void onRewardedVideoAdPlayEnd(@Nullable ATAdInfo atAdInfo) {
                        // empty
                    }

                    public void onRewardedVideoAdPlayFailed(@Nullable AdError adError, @Nullable ATAdInfo adInfo) {
                        AdLogUtil.Log().d(TAG, "onInterstitialAdVideoError---->" +
                                adError + "---->" + getLogString());
                        // Playback failure is reported as a show error carrying code 30003 with
                        // the SDK description, or the generic request-failed code when the error
                        // is null.
                        TopOnRewarded.this.onAdShowError(adError != null ? new TAdErrorCode(30003, adError.getDesc()) : TAdErrorCode.ERROR_AD_REQUEST_FAILED);
                    }

                    public void onRewardedVideoAdClosed(@Nullable ATAdInfo adInfo) {
                        AdLogUtil.Log().d(TAG, "onRewardedVideoAdClosed---->" + getLogString());
                        adClosed();
                    }

                    public void onRewardedVideoAdPlayClicked(@Nullable ATAdInfo adInfo) {
                        AdLogUtil.Log().d(TAG, "onRewardedVideoAdPlayClicked---->" + getLogString());
                        adClicked(null);
                    }

                    public void onReward(@Nullable ATAdInfo adInfo) {
                        AdLogUtil.Log().d(TAG, "onReward---->" + getLogString());
                        // Forwards the reward to the base class; the SDK's ad info is not passed
                        // on.
                        TopOnRewarded.this.onReward();
                    }
                });
                this.atRewardVideoAd = rewardVideoAd;
            }

        } else {
            this.adFailedToLoad(TAdErrorCode.ERROR_AD_REQUEST_FAILED);
        }
    }

    public void onVideoStartLoad() {
        ATRewardVideoAd videoAd = this.atRewardVideoAd;
        if (videoAd != null) {
            // Does nothing when initVideo has not built the ad object.
            videoAd.load();
        }
    }

    public boolean isLoaded() {
        ATRewardVideoAd videoAd = this.atRewardVideoAd;
        return videoAd != null ? videoAd.isAdReady() : false;
    }

    public void onVideoShow(@Nullable Activity activity) {
        // An ad that is not ready reports a show error and no impression.
        if (this.isLoaded()) {
            ATRewardVideoAd videoAd = this.atRewardVideoAd;
            if (videoAd != null) {
                videoAd.show(activity);
            }

            // The impression is counted as soon as show is requested, not from an SDK display
            // callback.
            adImpression(null);
        } else {
            onAdShowError(TAdErrorCode.ERROR_SHOW_EXCEPTION);
        }
    }

    @Override
    public void destroyAd() {
        super.destroyAd();
        // Nulling the reference makes isLoaded false until initVideo builds a new ad.
        this.atRewardVideoAd = null;
    }
}
