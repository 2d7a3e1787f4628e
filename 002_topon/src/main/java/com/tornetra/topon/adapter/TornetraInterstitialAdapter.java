/*
 * Drives a TInterstitial through AnyThink's interstitial adapter lifecycle: bid, load, show and
 * destroy. startBiddingRequest() reads unit_id, and the interstitial and its BidInfo are then
 * cached in AdCache. loadCustomNetworkAd() with a "payload" key reuses that cached instance and
 * loads it with the stored bid info; otherwise it loads directly. isAdReady() and show() act on
 * the same held instance, and destory() drops it together with the cache entry. Every AdCache
 * access is keyed by unit_id, so the field must keep one value across these calls.
 */
package com.tornetra.topon.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.anythink.core.api.ATAdConst;
import com.anythink.core.api.ATBiddingListener;
import com.anythink.core.api.ATBiddingResult;
import com.anythink.interstitial.unitgroup.api.CustomInterstitialAdapter;
import com.cloud.hisavana.sdk.api.adx.TInterstitial;
import com.cloud.hisavana.sdk.api.listener.AdListener;
import com.cloud.hisavana.sdk.common.constant.TaErrorCode;
import com.cloud.hisavana.sdk.common.tracking.DownUpPointBean;
import com.cloud.hisavana.sdk.data.bean.response.BidInfo;
import com.cloud.sdk.commonutil.util.Preconditions;
import com.tornetra.topon.cache.AdCache;
import com.tornetra.topon.manager.TornetraManager;
import com.tornetra.topon.util.AdapterUtil;
import com.transsion.core.CoreUtil;

import java.util.Map;

public class TornetraInterstitialAdapter extends CustomInterstitialAdapter {

    public Context context;
    public TInterstitial mTInterstitial;
    /**
     * Empty until startBiddingRequest() or loadCustomNetworkAd() reads it from serverExtra; it
     * names the placement and keys AdCache.
     */
    public String unit_id="";

    /**
     * Shared across bidding, loading and display. Load errors and timeouts go to mLoadListener,
     * and show, click and close go to mImpressListener. Bid outcomes go to mBiddingListener.
     */
    public AdListener listener=new AdListener() {

        @Override
        public void onError(TaErrorCode code) {
            AdapterUtil.logE("TornetraInterstitialAdapter   onError ---->"+code.getErrorMessage());
            if (mLoadListener!=null){
                // The numeric error code is passed on as a string; a timeout passes an empty code
                // instead.
                mLoadListener.onAdLoadError(code.getErrorCode()+"",code.getErrorMessage());
            }
        }
        @Override
        public void onAdLoaded() {
            AdapterUtil.logD("TornetraInterstitialAdapter   onAdLoaded ");
            if (mLoadListener!=null){
                mLoadListener.onAdCacheLoaded();
            }
        }

        @Override
        public void onAdClosed() {
            AdapterUtil.logD("TornetraInterstitialAdapter   onAdClosed");
            if (mImpressListener != null) {
                mImpressListener.onInterstitialAdClose();
            }
        }

        @Override
        public void onAdClicked(DownUpPointBean downPoint) {
            AdapterUtil.logD("TornetraInterstitialAdapter   onAdClicked ");
            if (mImpressListener!=null){
                mImpressListener.onInterstitialAdClicked();
            }
        }

        @Override
        public void onAdShow() {
            AdapterUtil.logD("TornetraInterstitialAdapter   onAdShow ");
            if (mImpressListener != null) {
                mImpressListener.onInterstitialAdShow();
            }
        }

        @Override
        public void onTimeOut() {
            AdapterUtil.logW("TornetraInterstitialAdapter   onTimeOut");
            if (mLoadListener != null) {
                mLoadListener.onAdLoadError("", "load ad time out");
            }
        }

        @Override
        public void onBiddingSuccess(BidInfo bidInfo) {
            AdapterUtil.logD("TornetraInterstitialAdapter---->   onBidding ");
            if (mBiddingListener==null){
                return;
            }
            // Stored before the null check, so a null bid info is handed to the cache as well;
            // loadCustomNetworkAd() later reads this entry by unit_id.
            AdCache.getInstance().putBidInfo(unit_id, bidInfo);
            if (bidInfo != null) {
                AdapterUtil.logD("TornetraInterstitialAdapter---->   onBidding --->price =" + bidInfo.getPrice());
                // Example: a bid priced 2.0 reaches AnyThink as a 2.0 USD success carrying its
                // bidding token, while a null bid becomes a failure with the text bidding failed.
                mBiddingListener.onC2SBidResult(ATBiddingResult.success(bidInfo.getPrice(), bidInfo.getBiddingToken(), null, ATAdConst.CURRENCY.USD));
            }else {
                mBiddingListener.onC2SBidResult(ATBiddingResult.fail("bidding failed"));
            }
        }

        @Override
        public void onBiddingFailed(@NonNull TaErrorCode taErrorCode) {
            super.onBiddingFailed(taErrorCode);
            AdapterUtil.logD("TornetraInterstitialAdapter---->  onBiddingFailed ----->"+taErrorCode.getErrorMessage());
            if (mBiddingListener!=null)
            mBiddingListener.onC2SBidResult(ATBiddingResult.fail(taErrorCode.getErrorMessage()));
        }
    };

    private void loadAd(boolean isBidding){
        // TInterstitial is built from unit_id alone, with no context, and only when none exists
        // yet. A bidding call parks it in AdCache right after retrieveBid() so the payload load
        // can reuse it.
        Preconditions.runOnMainThread(new Preconditions.Callback() {
            @Override
            public void onRun() {
                if (mTInterstitial==null){
                    mTInterstitial=new TInterstitial(unit_id);
                }
                mTInterstitial.setListener(listener);
                mTInterstitial.setPlacementId(unit_id);
                if (isBidding) {
                    mTInterstitial.retrieveBid();
                    AdCache.getInstance().putAd(unit_id,mTInterstitial);
                } else {
                    mTInterstitial.loadAd();
                }
            }
        });

    }



    private boolean isHorizontalScreen(){
       int screen= CoreUtil.getContext().getResources().getConfiguration().orientation;
        AdapterUtil.logW("TornetraInterstitialAdapter -----> screen ==="+screen);
       return screen== Configuration.ORIENTATION_LANDSCAPE;
    }


    @Override
    public void show(Activity activity) {
        // With no interstitial created yet the call does nothing.
        if (mTInterstitial!=null)
        mTInterstitial.show();
    }

    @Override
    public boolean startBiddingRequest(Context context, Map<String, Object> serverExtra,
                                       Map<String, Object> localExtra, ATBiddingListener biddingListener) {
        this.context=context;
        mBiddingListener=biddingListener;
        // A missing key, or a value that fails the String cast, leaves unit_id as it was, empty on
        // a fresh adapter, so the check below rejects it.
        if (serverExtra != null && serverExtra.containsKey("unit_id")) {
            try {
                unit_id=(String) serverExtra.get("unit_id");
            }catch (Exception e){}
        }
        // An empty id fails the bid and goes to the load listener too; the method still returns
        // true.
        if (TextUtils.isEmpty(unit_id)) {
            AdapterUtil.logE("TornetraInterstitialAdapter -------> startBiddingRequest----> Tornetra unit id is empty");
            if (mLoadListener != null) {
                mLoadListener.onAdLoadError("", "Tornetra unit id is empty");
            }
            if (mBiddingListener != null) {
                mBiddingListener.onC2SBidResult(ATBiddingResult.fail("Tornetra unit id is empty"));
            }
        } else {
            AdapterUtil.logD("TornetraInterstitialAdapter ------->   startBiddingRequest----> unit_id == "+unit_id);
            loadAd(true);
        }
        return true;
    }

    @Override
    public void loadCustomNetworkAd(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra) {
        this.context=context;
        // Null serverExtra gets the same empty-id error as a map lacking unit_id.
        if (serverExtra == null) {
            AdapterUtil.logD("TornetraInterstitialAdapter -------> loadCustomNetworkAd ----> map is null or empty ");
            if (mLoadListener != null) {
                mLoadListener.onAdLoadError("", "Tornetra unit id is empty");
            }
            return;
        }
        if (serverExtra.containsKey("unit_id")) {
            unit_id=(String) serverExtra.get("unit_id");
            if (serverExtra.containsKey("payload")){
                // Reuse the ad cached during bidding and load it with its bid info
                Object ad = AdCache.getInstance().getAd(unit_id);
                // Falls back to a direct load when the cache holds nothing for this unit_id, or
                // holds another format such as a banner view.
                if (ad==null||!(ad instanceof TInterstitial)){
                    AdapterUtil.logD("TornetraInterstitialAdapter --->loadCustomNetworkAd -------> unit_id=" + unit_id);
                    loadAd(false);
                    return;
                }
                mTInterstitial= (TInterstitial) ad;
                // The listener is set before the load body is handed to runOnMainThread, so
                // callbacks from this load reach this adapter.
                mTInterstitial.setListener(listener);
                Preconditions.runOnMainThread(new Preconditions.Callback() {
                    @Override
                    public void onRun() {
                        // The bid info is looked up when this body runs, not when
                        // loadCustomNetworkAd() is called.
                        mTInterstitial.loadAd(AdCache.getInstance().getBiddingInfo(unit_id));
                    }
                });

                return;
            }
            AdapterUtil.logD("TornetraInterstitialAdapter --->loadCustomNetworkAd -------> unit_id=" + unit_id);
            loadAd(false);
        }else {
            AdapterUtil.logE("TornetraInterstitialAdapter --->loadCustomNetworkAd ------->Tornetra unit id is empty");
            if (mLoadListener != null) {
                mLoadListener.onAdLoadError("", "Tornetra unit id is empty");
            }
        }
    }

    @Override
    public void destory() {
        if (mTInterstitial != null) {
            mTInterstitial.destroy();
            mTInterstitial = null;
        }
        // Runs even when no interstitial is held, clearing any cache entry left under unit_id.
        AdCache.getInstance().remove(unit_id);
    }

    @Override
    public String getNetworkPlacementId() {
        return unit_id;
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
    public boolean isAdReady() {
        // Not ready before a load has created the interstitial or after destory() cleared it;
        // otherwise TInterstitial.isReady() decides.
        return mTInterstitial == null ? false : mTInterstitial.isReady();
    }
}
