/*
 * Plugs a TBannerView into AnyThink's banner adapter flow by two routes. For client-side bidding,
 * startBiddingRequest() reads unit_id, then creates the view through runOnMainThread and calls
 * retrieveBid(). It parks the view in AdCache under unit_id, and the shared listener then stores
 * the BidInfo and reports its price in USD. A later loadCustomNetworkAd() with a "payload" key
 * takes that cached view and loads it with the stored bid info. Without the key, or with no cached
 * TBannerView, it does a plain load. destory() destroys the view and clears the cache entry, so
 * unit_id must still hold the same id then.
 */
package com.tornetra.topon.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.anythink.banner.unitgroup.api.CustomBannerAdapter;
import com.anythink.core.api.ATAdConst;
import com.anythink.core.api.ATBiddingListener;
import com.anythink.core.api.ATBiddingResult;
import com.cloud.hisavana.sdk.api.adx.TBannerView;
import com.cloud.hisavana.sdk.api.listener.AdListener;
import com.cloud.hisavana.sdk.common.constant.TaErrorCode;
import com.cloud.hisavana.sdk.common.tracking.DownUpPointBean;
import com.cloud.hisavana.sdk.data.bean.response.BidInfo;
import com.cloud.sdk.commonutil.util.Preconditions;
import com.tornetra.topon.cache.AdCache;
import com.tornetra.topon.manager.TornetraManager;
import com.tornetra.topon.util.AdapterUtil;

import java.util.Map;

public class TornetraBannerAdapter extends CustomBannerAdapter {

    public Context context;
    public  TBannerView mBannerView;
    /**
     * Starts empty, so startBiddingRequest() reports failure when no id has ever been read; the
     * value also keys every AdCache call made here.
     */
    public String unit_id="";


    /**
     * One listener instance serves both the bidding and the loading phase. It routes each result
     * to whichever AnyThink listener is set at that moment.
     */
    public AdListener listener=new AdListener() {

        @Override
        public void onError(TaErrorCode code) {
            AdapterUtil.logE("TornetraBannerAdapter  onError --->" + code.getErrorMessage());
            if (mLoadListener != null) {
                mLoadListener.onAdLoadError(code.getErrorCode() + "", code.getErrorMessage());
            }
        }

        @Override
        public void onAdLoaded() {
            AdapterUtil.logD("TornetraBannerAdapter  onAdLoaded");
            // show() is called before onAdCacheLoaded(), and only when both the load listener and
            // the view exist.
            if (mLoadListener != null && mBannerView!=null) {
                mBannerView.show();
                mLoadListener.onAdCacheLoaded();
            }
        }


        @Override
        public void onAdClicked(DownUpPointBean downPoint) {
            AdapterUtil.logD("TornetraBannerAdapter  onAdClicked");
            if (mImpressionEventListener != null) {
                mImpressionEventListener.onBannerAdClicked();
            }
        }

        @Override
        public void onAdShow() {
            AdapterUtil.logD("TornetraBannerAdapter  onAdShow");
            if (mImpressionEventListener != null) {
                mImpressionEventListener.onBannerAdShow();
            }
        }

        @Override
        public void onTimeOut() {
            AdapterUtil.logW("TornetraBannerAdapter  onTimeOut");
            if (mLoadListener != null) {
                mLoadListener.onAdLoadError("", "load ad time out");
            }
        }

        @Override
        public void onBiddingSuccess(BidInfo bidInfo) {
            AdapterUtil.logD("TornetraBannerAdapter---->   onBidding ");
            // With no bidding listener the callback returns before the cache step, so nothing from
            // this callback is stored for unit_id.
            if (mBiddingListener==null){
                return;
            }

            // The bid info goes to the cache before the null branch, so a null value is passed to
            // AdCache too; the payload route of loadCustomNetworkAd() reads it back by unit_id.
            AdCache.getInstance().putBidInfo(unit_id, bidInfo);
            if (bidInfo != null) {
                AdapterUtil.logD("TornetraBannerAdapter---->   onBidding --->price =" + bidInfo.getPrice());
                // Example: a BidInfo priced 1.5 becomes a success result of 1.5 USD carrying its
                // bidding token.
                mBiddingListener.onC2SBidResult(ATBiddingResult.success(bidInfo.getPrice(), bidInfo.getBiddingToken(), null, ATAdConst.CURRENCY.USD));
            }else {
                mBiddingListener.onC2SBidResult(ATBiddingResult.fail("bidding failed"));
            }
        }

        @Override
        public void onBiddingFailed(@NonNull TaErrorCode taErrorCode) {
            super.onBiddingFailed(taErrorCode);
            AdapterUtil.logD("TornetraBannerAdapter---->  onBiddingFailed ----->"+taErrorCode.getErrorMessage());
            if (mBiddingListener!=null)
            mBiddingListener.onC2SBidResult(ATBiddingResult.fail(taErrorCode.getErrorMessage()));
        }
    };

    private void loadAd(boolean isBidding){
        // The body is handed to Preconditions.runOnMainThread. A TBannerView is created only once
        // per adapter and reused on later calls, and it takes the listener and placement id again
        // each time.
        Preconditions.runOnMainThread(new Preconditions.Callback() {
            @Override
            public void onRun() {
                if (mBannerView==null){
                    mBannerView=new TBannerView(context,unit_id);
                }
                mBannerView.setListener(listener);
                mBannerView.setPlacementId(unit_id);
                if (isBidding) {
                    mBannerView.retrieveBid();
                    // Caching the view here lets a later payload load reuse the same instance that
                    // placed the bid.
                    AdCache.getInstance().putAd(unit_id,mBannerView);
                } else {
                    mBannerView.loadAd();
                }
            }
        });

    }

    @Override
    public View getBannerView() {
        // Null until loadAd's body has created the view, and again after destory().
        return mBannerView;
    }


    @Override
    public boolean startBiddingRequest(Context context, Map<String, Object> serverExtra,
                                       Map<String, Object> localExtra, ATBiddingListener biddingListener) {
        this.context = context;
        mBiddingListener=biddingListener;
        // A missing key, or a value that fails the String cast, keeps the previous unit_id, which
        // is empty on a fresh adapter.
        if (serverExtra != null && serverExtra.containsKey("unit_id")) {
            try {
                unit_id=(String) serverExtra.get("unit_id");
            }catch (Exception e){}
        }
        // An empty id fails the bid and goes to the load listener too; the method still returns
        // true.
        if (TextUtils.isEmpty(unit_id)) {
            AdapterUtil.logE("TornetraBannerAdapter -------> startBiddingRequest----> Tornetra unit id is empty");
            if (mLoadListener != null) {
                mLoadListener.onAdLoadError("", "Tornetra unit id is empty");
            }
            if (mBiddingListener != null) {
                mBiddingListener.onC2SBidResult(ATBiddingResult.fail("Tornetra unit id is empty"));
            }
        } else {
            AdapterUtil.logD("TornetraBannerAdapter ------->   startBiddingRequest----> unit_id == "+unit_id);
            loadAd(true);
        }
        return true;
    }

    @Override
    public void loadCustomNetworkAd(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra) {
        this.context = context;
        // A null map is reported with the same empty-id message as a map lacking the key.
        if (serverExtra == null) {
            AdapterUtil.logD("TornetraBannerAdapter -------> loadCustomNetworkAd ----> map is null or empty ");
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
                // A missing entry, or one of another ad type under the same unit_id, falls back to
                // a plain load with a new or reused view.
                if (ad==null||!(ad instanceof TBannerView)){
                    AdapterUtil.logD("TornetraBannerAdapter --->loadCustomNetworkAd -------> unit_id=" + unit_id);
                    loadAd(false);
                    return;
                }
                mBannerView= (TBannerView) ad;
                // The cached view gets this adapter's listener before loading, so its load
                // callbacks reach this adapter's load listener.
                mBannerView.setListener(listener);
                Preconditions.runOnMainThread(new Preconditions.Callback() {
                    @Override
                    public void onRun() {
                        mBannerView.loadAd(AdCache.getInstance().getBiddingInfo(unit_id));
                    }
                });

                return;
            }
            AdapterUtil.logD("TornetraBannerAdapter --->loadCustomNetworkAd -------> unit_id=" + unit_id);
            loadAd(false);
        }else {
            AdapterUtil.logE("TornetraBannerAdapter --->loadCustomNetworkAd ------->Tornetra unit id is empty");
            if (mLoadListener != null) {
                mLoadListener.onAdLoadError("", "Tornetra unit id is empty");
            }
        }
    }

    @Override
    public void destory() {
        AdapterUtil.logD("TornetraBannerAdapter  destory");
        if (mBannerView != null) {
            mBannerView.destroy();
            mBannerView=null;
        }
        // Removing the entry keeps a later payload load for the same unit_id from picking up this
        // destroyed view.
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


}
