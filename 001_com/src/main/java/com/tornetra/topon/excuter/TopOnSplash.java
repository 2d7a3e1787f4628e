/*
 * Adapts a TopOn splash ad to the BaseSplash lifecycle. onSplashStartLoad builds an ATSplashAd
 * only when none exists, then starts a load. The listener turns SDK events into the base class
 * calls adLoaded, adFailedToLoad, adImpression, adClicked and adClosed, and records the network
 * name, placement id and price whenever ad info is present. show renders the ad into the given
 * WrapTadView. destroyAd clears the ad so the next load creates a new one.
 */
package com.tornetra.topon.excuter;

import android.content.Context;
import android.view.View;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.AdError;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdEZListener;
import com.anythink.splashad.api.ATSplashAdExtraInfo;
import com.cloud.sdk.commonutil.util.LifecycleUtil;
import com.tornetra.common.base.BaseSplash;
import com.tornetra.common.base.WrapTadView;
import com.tornetra.common.bean.Network;
import com.tornetra.common.bean.TAdErrorCode;
import com.tornetra.common.utils.AdLogUtil;
import com.tornetra.topon.check.ExistsCheck;
import com.tornetra.topon.util.TopOnUtilKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class TopOnSplash extends BaseSplash<View> {
    @Nullable
    private final Context context;

    @NotNull
    private final String TAG;

    public TopOnSplash(@Nullable Context context, @Nullable Network network) {
        super(context, network);

        this.context = context;

        TAG = "TopOnSplash";
    }

    @Nullable
    private ATSplashAd atSplashAd;

    @Override
    public void onSplashStartLoad() {
        // If the context or network is missing, a generic request failure is reported and the SDK
        // is never touched.
        if (context == null || getNetwork() == null) {
            adFailedToLoad(TAdErrorCode.ERROR_AD_REQUEST_FAILED);
            return;
        }

        // Runs on every load call, before the ad object is checked, with the network's application
        // id and key.
        ExistsCheck.Companion.init(context, getNetwork().getApplicationId(), getNetwork().getApplicationKey());

        // The ad object is reused across repeated loads and is rebuilt only after destroyAd has
        // set it to null.
        if (atSplashAd == null) {
            atSplashAd = new ATSplashAd(context, getNetwork().getCodeSeatId(), new ATSplashAdEZListener() {
                @Override
                public void onAdLoaded() {

                    ATAdInfo topAdInfo = null;

                    // Reads the field at callback time. If destroyAd has already cleared it, no
                    // mediator info or price is set, but adLoaded still fires.
                    ATSplashAd splashAd = atSplashAd;

                    if (null != splashAd) {

                        ATAdStatusInfo atAdStatusInfo = splashAd.checkAdStatus();

                        if (null != atAdStatusInfo) {
                            topAdInfo = atAdStatusInfo.getATTopAdInfo();
                        }
                    }

                    if (topAdInfo != null) {
                        AdLogUtil.Log().d(TAG, "onAdLoaded---->" + getLogString() + " \n source name is ---->" + topAdInfo.getNetworkName()
                                + " \n source unit id is ---->" + topAdInfo.getNetworkPlacementId());

                        setMediatorInfo(topAdInfo.getNetworkName(), topAdInfo.getNetworkPlacementId());

                        setEcpmPrice(TopOnUtilKt.getPriceFromTopOn(topAdInfo));
                    }

                    adLoaded();
                }

                @Override
                public void onNoAdError(AdError adError) {
                    AdLogUtil.Log().d(TAG, "onNoAdError---->" + adError + "---->" + getLogString());

                    // An SDK error becomes code 30003 carrying the SDK's description. A null error
                    // falls back to the generic request-failed code.
                    adFailedToLoad(
                            (adError != null)
                                    ? new TAdErrorCode(30003, adError.getDesc())
                                    : TAdErrorCode.ERROR_AD_REQUEST_FAILED);
                }

                @Override
                public void onAdShow(ATAdInfo atAdInfo) {

                    // Mediator info and price are set again from the ad actually shown,
                    // overwriting any values recorded at load.
                    if (atAdInfo != null) {

                        AdLogUtil.Log().d(TAG, "onAdShow---->" + getLogString() + " \n source name is ---->" + atAdInfo.getNetworkName()
                                + " \n source unit id is ---->" + atAdInfo.getNetworkPlacementId());

                        setMediatorInfo(atAdInfo.getNetworkName(), atAdInfo.getNetworkPlacementId());

                        setEcpmPrice(TopOnUtilKt.getPriceFromTopOn(atAdInfo));
                    }

                    adImpression(null);

                }

                @Override
                public void onAdClick(ATAdInfo atAdInfo) {
                    AdLogUtil.Log().d(TAG, "onAdClick---->" + getLogString());
                    adClicked(null);
                }

                @Override
                public void onAdDismiss(ATAdInfo atAdInfo, ATSplashAdExtraInfo atSplashAdExtraInfo) {
                    AdLogUtil.Log().d(TAG, "onAdDismiss---->" + getLogString());
                    adClosed();
                }
            }, 10000);
        }

        if (atSplashAd != null) {
            atSplashAd.loadAd();
        }
    }

    @Override
    public void onSplashShow() {
        
    }

    @Nullable
    @Override
    public View getSplash() {
        // Returns a new, empty placeholder View on each call. The real ad is drawn into the
        // WrapTadView by show instead.
        return context != null ? new View(context) : null;
    }

    @Override
    public void show(@Nullable WrapTadView wrapTadView, @Nullable String type, @Nullable String pkName) {
        // Needs both a container and a created ad. Without either, onTimeReach is called instead
        // of showing anything.
        if (wrapTadView != null && atSplashAd != null) {
            wrapTadView.setVisibility(View.VISIBLE);
            
            logTrigerShow(type, pkName);

            if (atSplashAd != null) {
                // Uses the activity that LifecycleUtil reports as topmost, not the stored context.
                atSplashAd.show(LifecycleUtil.getTopActivity(), wrapTadView);
            }
        } else {
            onTimeReach();
        }
    }

    @Override
    public void destroyAd() {
        super.destroyAd();

        // Cleared after the base cleanup, so the next onSplashStartLoad builds a new ATSplashAd
        // with a new listener.
        atSplashAd = null;
    }
}
