/*
 * Adapts an AnyThink ATInterstitial to the BaseInterstitial lifecycle. initInterstitial
 * initialises the SDK through ExistsCheck and builds the ad object with its listener only once.
 * onInterstitialStartLoad then requests an ad, isLoaded asks the SDK whether one is ready, and
 * onInterstitialShow displays it or reports a show error. The listener turns SDK events into the
 * base class's load, failure, impression, click, close and show-error reports. destroyAd clears
 * the reference so the next initInterstitial starts over.
 */
package com.tornetra.topon.excuter;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialListener;
import com.tornetra.common.base.BaseInterstitial;
import com.tornetra.common.bean.Network;
import com.tornetra.common.bean.TAdErrorCode;
import com.tornetra.common.utils.AdLogUtil;
import com.tornetra.topon.check.ExistsCheck;
import com.tornetra.topon.util.TopOnUtilKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class TopOnInterstitial extends BaseInterstitial {

    @NotNull
    private final String TAG = "TopOnInterstitial";

    @Nullable
    private final Context context;

    @Nullable
    private ATInterstitial atInterstitial;

    public TopOnInterstitial(@Nullable Context context, @Nullable Network network) {
        super(context, network);
        this.context = context;
    }

    public boolean isLoaded() {
        ATInterstitial interstitial = this.atInterstitial;
        // False whenever the ad object has not been built, so a show attempt before init becomes a
        // show error.
        return interstitial != null ? interstitial.isAdReady() : false;
    }

    public void onInterstitialStartLoad() {
        ATInterstitial interstitial = this.atInterstitial;
        if (interstitial != null) {
            // Does nothing when initInterstitial has not created the ad object.
            interstitial.load();
        }
    }

    public void initInterstitial() {
        if (this.context != null && this.getNetwork() != null) {
            // SDK initialisation runs on every call, even when the ad object already exists.
            ExistsCheck.Companion.init(this.context, this.getNetwork().getApplicationId(), this.getNetwork().getApplicationKey());
            if (this.atInterstitial == null) {
                // Assigned to the field before the listener is attached, so callbacks that read
                // the field see this instance.
                this.atInterstitial = new ATInterstitial(this.context, this.getNetwork().getCodeSeatId());

                this.atInterstitial.setAdListener(new ATInterstitialListener() {
                    public void onInterstitialAdLoaded() {
                        ATInterstitial interstitial = TopOnInterstitial.this.atInterstitial;
                        ATAdStatusInfo statusInfo;
                        if (interstitial != null) {
                            statusInfo = interstitial.checkAdStatus();
                        } else {
                            statusInfo = null;
                        }
                        ATAdInfo topAdInfo;
                        if (statusInfo != null) {
                            // Network name, placement and eCPM come from the top-ranked ad in the
                            // status info; with no info the load is still reported.
                            topAdInfo = statusInfo.getATTopAdInfo();
                        } else {
                            topAdInfo = null;
                        }
                        if (topAdInfo != null) {
                            AdLogUtil.Log().d(TAG, "onInterstitialAdLoaded---->" +
                                    getLogString() + " \n source name is ---->" + topAdInfo.getNetworkName() + " \n source unit id is ---->" + topAdInfo.getNetworkPlacementId());
                            setMediatorInfo(topAdInfo.getNetworkName(), topAdInfo.getNetworkPlacementId());
                            setEcpmPrice(TopOnUtilKt.getPriceFromTopOn(topAdInfo));
                        }

                        adLoaded();
                    }

                    public void onInterstitialAdLoadFail(@Nullable AdError adError) {
                        AdLogUtil.Log().d(TAG, "onInterstitialAdLoadFail---->" +
                                adError + "---->" + getLogString());
                        // SDK load errors become code 30003 with the SDK description, or the
                        // generic request-failed code when the error is null.
                        TopOnInterstitial.this.adFailedToLoad(adError != null ? new TAdErrorCode(30003, adError.getDesc()) : TAdErrorCode.ERROR_AD_REQUEST_FAILED);
                    }

                    public void onInterstitialAdClicked(@Nullable ATAdInfo adInfo) {
                        AdLogUtil.Log().d(TAG, "onInterstitialAdClicked---->" + getLogString());
                        adClicked(null);
                    }

                    public void onInterstitialAdShow(@Nullable ATAdInfo adInfo) {
                        if (adInfo != null) {
                            AdLogUtil.Log().d(TAG, " onInterstitialAdShow---->" + getLogString() + " \n source name is ---->" + adInfo.getNetworkName() + " \n source unit id is ---->" + adInfo.getNetworkPlacementId());
                            // Only network and placement are re-recorded at show time; the price
                            // stays as set on load.
                            setMediatorInfo(adInfo.getNetworkName(), adInfo.getNetworkPlacementId());
                        }

                        // The impression is reported from this SDK callback, not from
                        // onInterstitialShow.
                        TopOnInterstitial.this.adImpression(null);
                    }

                    public void onInterstitialAdClose(@Nullable ATAdInfo adInfo) {
                        AdLogUtil.Log().d(TAG, "onInterstitialAdClose---->" + getLogString());
                        adClosed();
                    }

                    // Video start and end are ignored; only video errors are forwarded.
                    public void onInterstitialAdVideoStart(@Nullable ATAdInfo atAdInfo) {
                        // empty
                    }

                    public void onInterstitialAdVideoEnd(@Nullable ATAdInfo atAdInfo) {
                        // empty
                    }

                    public void onInterstitialAdVideoError(@Nullable AdError adError) {
                        AdLogUtil.Log().d(TAG, "onInterstitialAdVideoError---->" +
                                adError + "---->" + getLogString());
                        // Video playback errors are reported as show errors with code 50001, or
                        // the generic show-exception code for a null error.
                        onAdShowError(adError != null ? new TAdErrorCode(50001, adError.getDesc()) : TAdErrorCode.ERROR_SHOW_EXCEPTION);
                    }
                });
            }

        } else {
            // Without context or network the load fails at once with the request-failed code.
            this.adFailedToLoad(TAdErrorCode.ERROR_AD_REQUEST_FAILED);
        }
    }

    public void onInterstitialShow(@Nullable Activity activity) {
        // Showing depends on the SDK's ready flag; an unready ad reports a show error instead of
        // calling the SDK.
        if (this.isLoaded()) {
            ATInterstitial interstitial = this.atInterstitial;
            if (interstitial != null) {
                interstitial.show(activity);
            }

        } else {
            onAdShowError(TAdErrorCode.ERROR_SHOW_EXCEPTION);
        }
    }

    @Override
    public void destroyAd() {
        // After the base cleanup the reference is nulled, so isLoaded returns false and
        // initInterstitial will build a new ad object with a new listener.
        super.destroyAd();
        this.atInterstitial = null;
    }
}
