/*
 * Adapts a TSplashView splash ad to the mediation framework's CustomSplashAdapter. It follows the
 * same bidding flow as the native adapter: startBiddingRequest retrieves a bid and caches the view
 * in AdCache, and loadCustomNetworkAd with a "payload" key loads that cached view with the stored
 * BidInfo. Otherwise it does a plain load. show() puts the loaded view into the host container and
 * marks it showing. A skip tap, the countdown end, a click or destory can each end the show. The
 * isShowing flag lets only the first of them report onSplashAdDismiss.
 */
package com.tornetra.topon.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.anythink.core.api.ATAdConst;
import com.anythink.core.api.ATBiddingListener;
import com.anythink.core.api.ATBiddingResult;
import com.anythink.splashad.unitgroup.api.CustomSplashAdapter;
import com.cloud.hisavana.sdk.api.adx.TSplashView;
import com.cloud.hisavana.sdk.api.listener.AdListener;
import com.cloud.hisavana.sdk.api.listener.OnSkipListener;
import com.cloud.hisavana.sdk.common.constant.TaErrorCode;
import com.cloud.hisavana.sdk.common.tracking.DownUpPointBean;
import com.cloud.hisavana.sdk.data.bean.response.BidInfo;
import com.cloud.sdk.commonutil.util.Preconditions;
import com.tornetra.topon.cache.AdCache;
import com.tornetra.topon.manager.TornetraManager;
import com.tornetra.topon.util.AdapterUtil;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class TornetraSplashAdapter extends CustomSplashAdapter {

    /**
     * Key for AdCache entries and the placement id returned to the framework. It starts empty, and
     * an empty value fails both entry points.
     */
    public String unit_id = "";
    /**
     * Set true by show() and cleared by dismissCallback() or a click, so a click, a skip, the
     * countdown end and destory() together report onSplashAdDismiss at most once per show.
     */
    public AtomicBoolean isShowing = new AtomicBoolean(false);
    /**
     * Created in loadAd or taken from AdCache. It is null until then and after destory, which
     * isAdReady and show both check.
     */
    public TSplashView mTSplash;
    public Context context;
    public ViewGroup container;


    /**
     * Load results go to mLoadListener, show and click go to mImpressionListener, and bids go to
     * mBiddingListener. onAdClosed only logs, so a dismiss comes from the skip listener, a click
     * or destory.
     */
    public AdListener listener = new AdListener() {
        @Override
        public void onAdLoaded() {
            super.onAdLoaded();
            AdapterUtil.logD("TornetraSplashAdapter ------->  onAdLoaded ");
            if (mLoadListener != null) {
                mLoadListener.onAdCacheLoaded();
            }
        }

        @Override
        public void onAdClosed() {
            super.onAdClosed();
            AdapterUtil.logD("TornetraSplashAdapter ------->  onAdClosed ");
        }

        @Override
        public void onAdShow() {
            super.onAdShow();
            AdapterUtil.logD("TornetraSplashAdapter ------->  onAdShow");
            if (mImpressionListener != null) {
                mImpressionListener.onSplashAdShow();
            }
        }

        @Override
        public void onAdClicked(DownUpPointBean downUpPointBean) {
            super.onAdClicked(downUpPointBean);
            AdapterUtil.logD("TornetraSplashAdapter ------->  onAdClicked");
            if (mImpressionListener != null) {
                mImpressionListener.onSplashAdClicked();
                // A click reports clicked and then dismiss right away, and ends the show so that
                // no later skip, countdown end or destory() reports a second dismiss.
                isShowing.set(false);
                mImpressionListener.onSplashAdDismiss();
            }
        }

        @Override
        public void onError(TaErrorCode errorCode) {
            super.onError(errorCode);
            AdapterUtil.logD("TornetraSplashAdapter ------->  onError--->" + errorCode.getErrorMessage());
            if (mLoadListener != null) {
                // Unlike the native adapter, the numeric error code is not passed; the code string
                // is always empty here.
                mLoadListener.onAdLoadError("", errorCode.getErrorMessage());
            }
        }

        @Override
        public void onTimeOut() {
            super.onTimeOut();
            AdapterUtil.logW("TornetraSplashAdapter ------->  onTimeOut");
            if (mLoadListener != null) {
                mLoadListener.onAdLoadError("", "load ad time out");
            }
        }


        @Override
        public void onBiddingSuccess(BidInfo bidInfo) {
            AdapterUtil.logW("TornetraSplashAdapter ------->  onBidding");
            // With no bidding listener the BidInfo is not cached, so a later bidding load finds
            // nothing stored for this unit.
            if (mBiddingListener == null) {
                return;
            }
            // Stored even when bidInfo is null, so the later bidding load reads whatever this bid
            // left behind.
            AdCache.getInstance().putBidInfo(unit_id, bidInfo);
            if (bidInfo != null) {
                AdapterUtil.logD("TornetraSplashAdapter---->   onBidding --->price =" + bidInfo.getPrice());
                mBiddingListener.onC2SBidResult(ATBiddingResult.success(bidInfo.getPrice(), bidInfo.getBiddingToken(), null, ATAdConst.CURRENCY.USD));
            } else {
                mBiddingListener.onC2SBidResult(ATBiddingResult.fail("bidding failed"));
            }
        }

        @Override
        public void onBiddingFailed(@NonNull TaErrorCode errorCode) {
            super.onBiddingFailed(errorCode);
            AdapterUtil.logD("TornetraSplashAdapter----> onBiddingFailed ----->" + errorCode.getErrorMessage());
            if (mBiddingListener != null) {
                mBiddingListener.onC2SBidResult(ATBiddingResult.fail(errorCode.getErrorMessage()));
            }
        }
    };


    /**
     * A skip tap and the countdown end both go through dismissCallback, so whichever comes first
     * reports the dismiss.
     */
    public OnSkipListener skipListener = new OnSkipListener() {
        @Override
        public void onClick() {
            AdapterUtil.logW("TornetraSplashAdapter ------->  onClick");
            dismissCallback();
        }

        @Override
        public void onTimeEnd() {
            AdapterUtil.logW("TornetraSplashAdapter ------->  onTimeEnd");
            dismissCallback();
        }
    };


    /**
     * Must run after context is set, since a new TSplashView is built from it. Both entry points
     * assign context before calling here. The view is cached before retrieveBid starts.
     */
    private void loadAd(boolean isBidding) {
        Preconditions.runOnMainThread(new Preconditions.Callback() {
            @Override
            public void onRun() {
                if (mTSplash == null) {
                    mTSplash = new TSplashView(context, unit_id);
                }
                mTSplash.setListener(listener);
                mTSplash.setSkipListener(skipListener);
                mTSplash.setPlacementId(unit_id);
                if (isBidding) {
                    AdCache.getInstance().putAd(unit_id, mTSplash);
                    mTSplash.retrieveBid();
                } else {
                    mTSplash.loadAd();
                }
            }
        });

    }


    /**
     * Reports only while a show is active and an impression listener exists. For example, a skip
     * tap reports the dismiss and clears the flag, so a countdown end right after reports nothing.
     * If the listener is null, the flag stays set.
     */
    private void dismissCallback() {
        if (isShowing != null && isShowing.get() && mImpressionListener != null) {
            isShowing.set(false);
            mImpressionListener.onSplashAdDismiss();
        }
    }


    // Looks recursively for a child view tagged "1000"
    private Boolean hasTaggedChild(View view) {
        boolean found = false;
        // A view that is not a ViewGroup has no children and yields false.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                // The tag is compared through String.valueOf, so an Integer tag 1000 matches as
                // well as the String "1000".
                if (child.getTag() != null && String.valueOf(child.getTag()).equals("1000")) {
                    return true;
                }
                // Searches every subtree of a child that does not match, and stops early only on a
                // direct match at this level.
                found = found || hasTaggedChild(child);
            }
        }
        return found;
    }


    @Override
    public void show(Activity activity, ViewGroup container) {
        AdapterUtil.logD("TornetraSplashAdapter ---->show == " + unit_id);
        // Any failed check returns without showing, and isShowing stays false, so no dismiss can
        // be reported later.
        if (activity == null || activity.isFinishing() || mTSplash == null || container == null) {
            return;
        }
        // This is a reference comparison, so a container whose context merely wraps the activity
        // is rejected.
        if (activity != container.getContext()) {
            return;
        }

        this.container = container;
        // Clears the container so the splash view is its only child.
        container.removeAllViews();
        container.addView(mTSplash);
        mTSplash.show();
        // Set only after show(), and from then on dismissCallback can report.
        isShowing.set(true);
    }


    @Override
    public boolean startBiddingRequest(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra, ATBiddingListener biddingListener) {
        this.context = context;
        this.mBiddingListener = biddingListener;

        if (serverExtra != null) {
            if (serverExtra.containsKey("unit_id")) {
                // A non-String value throws ClassCastException here and is ignored, leaving
                // unit_id unchanged; unit_id starts empty.
                try {
                    unit_id = (String) serverExtra.get("unit_id");
                } catch (Exception e) {
                }
            }
        }

        // Also true for a null value taken from the map.
        if (TextUtils.isEmpty(unit_id)) {
            AdapterUtil.logE("TornetraSplashAdapter -------> startBiddingRequest----> Tornetra unit id is empty");
            if (mLoadListener != null) {
                mLoadListener.onAdLoadError("", "Tornetra unit id is empty");
            }
            if (mBiddingListener != null) {
                mBiddingListener.onC2SBidResult(ATBiddingResult.fail("Tornetra unit id is empty"));
            }
        } else {
            AdapterUtil.logD("TornetraSplashAdapter -------> startBiddingRequest---->  unit_id == " + unit_id);
            loadAd(true);
        }

        // Returns true in every case; an empty unit id fails the bid and goes to mLoadListener too,
        // if one is set.
        return true;
    }


    @Override
    public void loadCustomNetworkAd(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra) {
        this.context = context;

        if (serverExtra == null) {
            AdapterUtil.logD("TornetraSplashAdapter -------> loadCustomNetworkAd ----> map is null or empty ");
            if (mLoadListener != null) {
                mLoadListener.onAdLoadError("", "Tornetra unit id is empty");
            }
            return;
        }

        if (serverExtra.containsKey("unit_id")) {
            // This cast has no try, unlike the one in startBiddingRequest.
            unit_id = (String) serverExtra.get("unit_id");
            // 如果有出价信息，代表是有竞价的
            if (serverExtra.containsKey("payload")) {
                // 有竞价
                Object objectAd = AdCache.getInstance().getAd(unit_id);
                // The instanceof test also rejects null. A cache miss or another type falls
                // through to a plain load.
                if (objectAd != null && objectAd instanceof TSplashView) {
                    AdapterUtil.logD("TornetraSplashAdapter ---> loadCustomNetworkAd ------->bidding success---> " + objectAd);
                    mTSplash = (TSplashView) objectAd; // 获取对应的开屏view对象, 设置listener
                    mTSplash.setListener(listener);
                    // Both listeners are bound again so the cached view's callbacks reach this
                    // adapter's listeners.
                    mTSplash.setSkipListener(skipListener);
                    // 获取竞价信息设置
                    Preconditions.runOnMainThread(new Preconditions.Callback() {
                        @Override
                        public void onRun() {
                            // Loads the splash tied to the winning bid, with the BidInfo stored by
                            // onBiddingSuccess for this unit_id.
                            mTSplash.loadAd(AdCache.getInstance().getBiddingInfo(unit_id));
                        }
                    });
                    // Returns so that loadAd(false) does not start a second, unbid load.
                    return;
                }
            }

            AdapterUtil.logD("TornetraSplashAdapter --->loadCustomNetworkAd -------> unit_id=" + unit_id);
            loadAd(false);
        } else {
            AdapterUtil.logE("TornetraSplashAdapter --->loadCustomNetworkAd ------->Tornetra unit id is empty");
            if (mLoadListener != null) {
                mLoadListener.onAdLoadError("", "Tornetra unit id is empty");
            }
        }
    }


    @Override
    public String getNetworkPlacementId() {
        return unit_id;
    }

    @Override
    public boolean isAdReady() {
        // False before any load and after destory, when mTSplash is null.
        return mTSplash != null ? mTSplash.isReady() : false;
    }

    @Override
    public String getNetworkSDKVersion() {
        return TornetraManager.getSdkVersionName();
    }

    @Override
    public String getNetworkName() {
        return TornetraManager.getNetWorkName();
    }

    @Override
    public void destory() {
        AdapterUtil.logD("TornetraSplashAdapter ------->  destory  ");
        if (mTSplash != null) {
            mTSplash.destroy();
            mTSplash = null;
        }
        AdCache.getInstance().remove(unit_id);
        dismissCallback();
    }
}
