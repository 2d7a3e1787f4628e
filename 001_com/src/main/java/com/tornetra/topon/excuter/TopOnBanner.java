/*
 * Wraps an AnyThink ATBannerView behind the BaseBanner lifecycle. It turns the SDK's listener
 * callbacks into the base class's adLoaded, adFailedToLoad, adImpression, adClicked and adClosed
 * reports. getBanner builds the view lazily, only once, wiring the listener and setting the pixel
 * size through local extras. onBannerLoad then initialises the SDK via ExistsCheck and starts the
 * request, so getBanner has to run first or the load does nothing. onBannerDestroy destroys the
 * view and drops the reference, so a later getBanner builds a fresh one.
 */
package com.tornetra.topon.excuter;

import android.content.Context;
import android.view.View;

import com.anythink.banner.api.ATBannerListener;
import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.AdError;
import com.tornetra.common.base.BaseBanner;
import com.tornetra.common.base.LogSwitch;
import com.tornetra.common.bean.Network;
import com.tornetra.common.bean.TAdErrorCode;
import com.tornetra.common.utils.AdLogUtil;
import com.tornetra.topon.check.ExistsCheck;
import com.tornetra.topon.util.TopOnUtilKt;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * <pre>
 *     desc   : TopOn banner
 *
 * </pre>
 */
public final class TopOnBanner extends BaseBanner<View> {

    @NotNull
    private final String TAG = "TopOnBanner";

    @Nullable
    private final Context context;

    /**
     * Preset size selector: 1, 2 and 3 pick fixed heights, any other positive value falls back to
     * 320x50 dp, and zero or less defers to the inherited width and max-height fields.
     */
    private final int bannerSize;

    @Nullable
    private ATBannerView mBannerView;

    public TopOnBanner(@Nullable Context context, @Nullable Network network, int bannerSize) {
        super(context, network);
        this.context = context;
        this.bannerSize = bannerSize;
    }

    /**
     * Shared handling for a first load (isRefresh false) and an auto refresh (true). When info is
     * present it records the serving network, placement and eCPM, then reports adLoaded. A refresh
     * also reports an impression here, whereas a first load leaves the impression to onBannerShow.
     */
    private final void fillAd(ATAdInfo atAdInfo, final boolean isRefresh) {
        if (atAdInfo != null) {
            AdLogUtil.Log().d(TAG, "onBannerLoad ---> isRefresh " + isRefresh + "---->" + this.getLogString() + " \n source name is ---->" +
                    atAdInfo.getNetworkName() + " \n source unit id is ---->" + atAdInfo.getNetworkPlacementId()
            );
            setMediatorInfo(atAdInfo.getNetworkName(), atAdInfo.getNetworkPlacementId());
            setEcpmPrice(TopOnUtilKt.getPriceFromTopOn(atAdInfo));
        }
        // Runs even when atAdInfo is null, so a load is still reported without mediator or price
        // data.
        this.adLoaded();
        if (isRefresh) {
            AdLogUtil.Log().d(TAG, "onBannerShow---> isRefresh: " + isRefresh + " --->" + this.getLogString());
            adImpression(null);
        }
    }

    @Nullable
    public View getBanner() {
        Context context = this.context;
        // Returns null without creating anything when either context or network is missing;
        // repeated calls return the same view.
        if (context != null && this.getNetwork() != null) {
            if (this.mBannerView == null) {
                ATBannerView newBannerView = new ATBannerView(context);
                newBannerView.setPlacementId(this.getNetwork().getCodeSeatId());
                newBannerView.setBannerAdListener(new ATBannerListener() {
                    public void onBannerLoaded() {
                        // Reads the field rather than newBannerView; the field is set right after
                        // the listener is attached, before onBannerLoad can request an ad.
                        ATBannerView bannerView = TopOnBanner.this.mBannerView;
                        ATAdStatusInfo statusInfo = bannerView != null ? bannerView.checkAdStatus() : null;
                        // The top-ranked ad in the status info supplies network name, placement
                        // and price for the first load.
                        fillAd(statusInfo != null ? statusInfo.getATTopAdInfo() : null, false);
                    }

                    public void onBannerFailed(@Nullable AdError adError) {
                        AdLogUtil.Log().d(TAG, "onBannerFailed---->" +
                                adError + "---->" + getLogString()
                        );
                        // SDK errors are mapped to code 30003 with the SDK's description; a null
                        // error falls back to the generic request-failed code.
                        TAdErrorCode errorCode = adError != null ? new TAdErrorCode(30003, adError.getDesc()) : TAdErrorCode.ERROR_AD_REQUEST_FAILED;
                        adFailedToLoad(errorCode);
                    }

                    public void onBannerClicked(@Nullable ATAdInfo adInfo) {
                        AdLogUtil.Log().d(TAG, "onBannerClicked---->" + getLogString());
                        adClicked(null);
                    }

                    public void onBannerShow(@Nullable ATAdInfo adInfo) {
                        if (adInfo != null) {
                            AdLogUtil.Log().d(TAG, "onBannerShow --->" + TopOnBanner.this.getLogString() + " \n source name is ---->" +
                                    adInfo.getNetworkName() + " \n source unit id is ---->" + adInfo.getNetworkPlacementId());
                            // Re-records the network and placement reported at show time; no price
                            // is set here, so the one from load stays.
                            setMediatorInfo(adInfo.getNetworkName(), adInfo.getNetworkPlacementId());
                        }
                        adImpression(null);
                    }

                    public void onBannerClose(@Nullable ATAdInfo adInfo) {
                        AdLogUtil.Log().d(TAG, "onBannerClose---->" + getLogString());
                        adClosed();
                    }

                    public void onBannerAutoRefreshed(@Nullable ATAdInfo adInfo) {
                        fillAd(adInfo, true);
                    }

                    public void onBannerAutoRefreshFail(@Nullable AdError adError) {
                        AdLogUtil.Log().d(TAG, "onBannerAutoRefreshed---->" + getLogString());
                        adFailedToLoad(adError != null ? new TAdErrorCode(30003, adError.getDesc()) : TAdErrorCode.ERROR_AD_REQUEST_FAILED);
                    }
                });
                this.mBannerView = newBannerView;
                Map<String, Object> bannerExtra = new HashMap<>();
                // Size precedence: a positive bannerSize wins, then mBannerAdWidth and
                // mBannerAdMaxHeight if both are positive, else 320x50 dp. For example bannerSize
                // 2 gives 320x250 dp and bannerSize 7 hits the default branch for 320x50 dp.
                // bannerSize 0 with width 300 and max height 0 also ends at 320x50 dp.
                if (this.bannerSize > 0) {
                    switch(this.bannerSize) {
                        case 1:
                            bannerExtra.put("key_width", TopOnUtilKt.dip2px(context, 320));
                            bannerExtra.put("key_height", TopOnUtilKt.dip2px(context, 100));
                            break;
                        case 2:
                            bannerExtra.put("key_width", TopOnUtilKt.dip2px(context, 320));
                            bannerExtra.put("key_height", TopOnUtilKt.dip2px(context, 250));
                            break;
                        case 3:
                            bannerExtra.put("key_width", TopOnUtilKt.dip2px(context, 320));
                            bannerExtra.put("key_height", TopOnUtilKt.dip2px(context, 90));
                            break;
                        default:
                            bannerExtra.put("key_width", TopOnUtilKt.dip2px(context, 320));
                            bannerExtra.put("key_height", TopOnUtilKt.dip2px(context, 50));
                    }
                } else if (this.mBannerAdWidth > 0 && this.mBannerAdMaxHeight > 0) {
                    // Both inherited values are in dp and go through dip2px before being handed to
                    // the SDK, like the fixed presets.
                    bannerExtra.put("key_width", TopOnUtilKt.dip2px(context, this.mBannerAdWidth));
                    bannerExtra.put("key_height", TopOnUtilKt.dip2px(context, this.mBannerAdMaxHeight));
                } else {
                    bannerExtra.put("key_width", TopOnUtilKt.dip2px(context, 320));
                    bannerExtra.put("key_height", TopOnUtilKt.dip2px(context, 50));
                }

                // The extras map is logged only when LogSwitch reports debug mode.
                if (LogSwitch.isDebug) {
                    AdLogUtil.Log().d(TAG, " topon banner localExtra---->" + bannerExtra);
                }

                ATBannerView bannerView = this.mBannerView;
                if (bannerView != null) {
                    // Local extras are attached once, when the view is first built; changing
                    // bannerSize or the inherited dimensions later does not affect an existing
                    // view.
                    bannerView.setLocalExtra(bannerExtra);
                }
            }

            return this.mBannerView;
        } else {
            return null;
        }
    }

    public void onBannerLoad() {
        if (this.context != null && this.getNetwork() != null) {
            // SDK initialisation is requested on every load with the network's application id and
            // key.
            ExistsCheck.Companion.init(this.context, this.getNetwork().getApplicationId(), this.getNetwork().getApplicationKey());
            ATBannerView bannerView = this.mBannerView;
            // If getBanner has not built the view yet, nothing is requested and no callback will
            // follow.
            if (bannerView != null) {
                bannerView.loadAd();
            }
        } else {
            // Missing context or network fails immediately with the generic request-failed code.
            this.adFailedToLoad(TAdErrorCode.ERROR_AD_REQUEST_FAILED);
        }
    }

    /**
     * Does nothing here; impressions are reported from the SDK's onBannerShow and auto-refresh
     * callbacks.
     */
    public void showBanner() {
    }

    public void onBannerDestroy() {
        ATBannerView bannerView = this.mBannerView;
        if (bannerView != null) {
            // Dropping the reference afterwards lets the next getBanner create and configure a new
            // view with a new listener.
            bannerView.destroy();
        }
        this.mBannerView = null;
    }
}
