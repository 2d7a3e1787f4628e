/*
 * Adapts a TNative native ad to the mediation framework's CustomNativeAdapter, in two paths. In
 * the bidding path, startBiddingRequest reads the unit id and asks TNative for a bid. The object
 * is parked in AdCache, and onBiddingSuccess saves the BidInfo there under the same unit id. A
 * later loadCustomNetworkAd call that carries a "payload" key then loads that cached object with
 * the saved bid. Otherwise it does a plain load. The shared listener turns SDK callbacks into load
 * results for mLoadListener and bid results for mBiddingListener. destory releases the object and
 * its cache entry.
 */
package com.tornetra.topon.adapter;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.anythink.core.api.ATAdConst;
import com.anythink.core.api.ATBiddingListener;
import com.anythink.core.api.ATBiddingResult;
import com.anythink.nativead.unitgroup.api.CustomNativeAdapter;
import com.cloud.hisavana.sdk.api.adx.TNative;
import com.cloud.hisavana.sdk.api.listener.AdListener;
import com.cloud.hisavana.sdk.api.view.AdChoicesView;
import com.cloud.hisavana.sdk.common.bean.TaNativeInfo;
import com.cloud.hisavana.sdk.common.constant.TaErrorCode;
import com.cloud.hisavana.sdk.common.tracking.DownUpPointBean;
import com.cloud.hisavana.sdk.data.bean.response.BidInfo;
import com.cloud.sdk.commonutil.util.Preconditions;
import com.tornetra.topon.ad.TornetraNativeAd;
import com.tornetra.topon.cache.AdCache;
import com.tornetra.topon.manager.TornetraManager;
import com.tornetra.topon.util.AdapterUtil;

import java.util.List;
import java.util.Map;

public class TornetraNativeAdapter extends CustomNativeAdapter {


    /**
     * Key for every AdCache entry and the value getNetworkPlacementId returns; it stays "" until a
     * request supplies one.
     */
    public String unit_id = "";
    /**
     * Reused across loads and set to null by destory, so the next loadAd builds a fresh TNative.
     */
    public TNative mTNative;
    /**
     * Set at the start of both entry points; onAdLoaded needs it to build the ad wrapper and its
     * AdChoicesView.
     */
    public Context context;


    /**
     * Runs on the main thread through Preconditions. The listener and placement id are set again
     * on each call, so a reused TNative reports to this adapter.
     */
    private void loadAd(boolean isBidding) {
        Preconditions.runOnMainThread(new Preconditions.Callback() {
            @Override
            public void onRun() {
                if (mTNative == null) {
                    mTNative = new TNative(unit_id);
                }
                mTNative.setListener(listener);
                mTNative.setPlacementId(unit_id);
                if (isBidding) {
                    mTNative.retrieveBid();
                    // Lets loadCustomNetworkAd find this same object later by unit_id when the bid
                    // wins.
                    AdCache.getInstance().putAd(unit_id, mTNative);
                } else {
                    mTNative.loadAd();
                }
            }
        });
    }


    /**
     * Load outcomes go to mLoadListener and bid outcomes go to mBiddingListener. Show, click and
     * media callbacks only log here.
     */
    public AdListener listener = new AdListener() {

        @Override
        public void onMediaDownloaded(TaNativeInfo ad) {
            AdapterUtil.logD(">onMediaDownloaded , image = " + ad.isMediaCached());
        }

        /**
         * 请求错误
         */
        @Override
        public void onError(TaErrorCode errorCode) {
            AdapterUtil.logE("TornetraNativeAdapter --->onError--->" + errorCode.getErrorMessage());
            if (mLoadListener != null) {
                // The integer error code is passed as its decimal string, so code 5 becomes "5".
                mLoadListener.onAdLoadError(errorCode.getErrorCode() + "", errorCode.getErrorMessage());
            }
        }

        /**
         * 广告加载回调
         */
        @Override
        public void onAdLoaded(List<TaNativeInfo> ads) {
            AdapterUtil.logD("TornetraNativeAdapter --->onAdLoaded");
            if (mLoadListener != null) {
                // Only the first entry is used. A null or empty list, or a null first entry, ends
                // as a load error with an empty code.
                if (ads != null && !ads.isEmpty() && ads.get(0) != null) {
                    TaNativeInfo infoBean = ads.get(0);
                    TornetraNativeAd nativeAd = new TornetraNativeAd(context, mTNative, infoBean);
                    nativeAd.setAdLogoView(new AdChoicesView(context));
                    mLoadListener.onAdCacheLoaded(nativeAd);
                } else {
                    mLoadListener.onAdLoadError("", "ad result is empty");
                }
            }
        }


        @Override
        public void onAdShow() {
            AdapterUtil.logD("TornetraNativeAdapter ------->  onAdShow");
        }


        /**
         * 广告超时
         */
        @Override
        public void onTimeOut() {
            AdapterUtil.logW("TornetraNativeAdapter ------->  onTimeOut");
            if (mLoadListener != null) {
                mLoadListener.onAdLoadError("", "load ad time out");
            }
        }


        @Override
        public void onAdClicked(DownUpPointBean downUpPointBean) {
            AdapterUtil.logD("TornetraNativeAdapter ------->  onAdClicked");
        }


        /**
         * 竞价成功
         *
         * @param bidInfo 竞价信息
         */
        @Override
        public void onBiddingSuccess(BidInfo bidInfo) {
            AdapterUtil.logD("TornetraNativeAdapter---->   onBidding ");
            // With no bidding listener the bid info is not cached either, so a later bidding load
            // would read no stored info for this unit.
            if (mBiddingListener == null) {
                return;
            }
            // Stored even when bidInfo is null, so the later bidding load reads whatever this bid
            // left behind.
            AdCache.getInstance().putBidInfo(unit_id, bidInfo);
            if (bidInfo != null) {
                AdapterUtil.logD("TornetraNativeAdapter---->   onBidding --->price =" + bidInfo.getPrice());
                mBiddingListener.onC2SBidResult(ATBiddingResult.success(bidInfo.getPrice(), bidInfo.getBiddingToken(), null, ATAdConst.CURRENCY.USD));
            } else {
                mBiddingListener.onC2SBidResult(ATBiddingResult.fail("bidding failed"));
            }
        }


        /**
         * 竞价失败
         *
         * @param error 错误码
         */
        @Override
        public void onBiddingFailed(@NonNull TaErrorCode error) {
            AdapterUtil.logD("TornetraNativeAdapter---->  onBiddingFailed ----->" + error.getErrorMessage());
            super.onBiddingFailed(error);
            if (mBiddingListener != null) {
                mBiddingListener.onC2SBidResult(ATBiddingResult.fail(error.getErrorMessage()));
            }
        }
    };


    @Override
    public boolean startBiddingRequest(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra, ATBiddingListener biddingListener) {
        this.context = context;
        this.mBiddingListener = biddingListener;

        if (serverExtra != null) {
            if (serverExtra.containsKey("unit_id")) {
                // A value that is not a String throws ClassCastException here and is ignored,
                // leaving unit_id unchanged.
                try {
                    unit_id = (String) serverExtra.get("unit_id");
                } catch (Exception e) {

                }
                AdapterUtil.logD("TornetraNativeAdapter ---> startBiddingRequest ------->Tornetra unit id is empty");
            }
        }

        // Also true for null, which a present key with a null value yields.
        if (TextUtils.isEmpty(unit_id)) {
            AdapterUtil.logE("TornetraNativeAdapter ------->Tornetra unit id is empty");
            if (mLoadListener != null) {
                mLoadListener.onAdLoadError("", "Tornetra unit id is empty");
            }
            if (mBiddingListener != null) {
                mBiddingListener.onC2SBidResult(ATBiddingResult.fail("Tornetra unit id is empty"));
            }
        } else {
            AdapterUtil.logD("TornetraNativeAdapter -------> startBiddingRequest---->   unit_id == " + unit_id);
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
            AdapterUtil.logD("TornetraNativeAdapter -------> loadCustomNetworkAd ----> map is null or empty ");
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
                // through to a plain non-bidding load.
                if (objectAd != null && objectAd instanceof TNative) {
                    mTNative = (TNative) objectAd; // 获取对应的原生广告对象
                    mTNative.setListener(listener);
                    // 获取竞价信息设置
                    Preconditions.runOnMainThread(new Preconditions.Callback() {
                        @Override
                        public void onRun() {
                            // Loads the ad tied to the winning bid, using the BidInfo that
                            // onBiddingSuccess stored for this unit_id.
                            mTNative.loadAd(AdCache.getInstance().getBiddingInfo(unit_id));
                        }
                    });

                    // Returns so that loadAd(false) does not start a second, unbid load.
                    return;
                }
            }
            AdapterUtil.logD("TornetraNativeAdapter --->loadCustomNetworkAd -------> unit_id=" + unit_id);
            loadAd(false);
        } else {
            AdapterUtil.logE("TornetraNativeAdapter --->loadCustomNetworkAd ------->Tornetra unit id is empty");
            if (mLoadListener != null) {
                mLoadListener.onAdLoadError("", "Tornetra unit id is empty");
            }
        }
    }


    @Override
    public void destory() {
        AdapterUtil.logD("TornetraNativeAdapter --->destory");
        if (mTNative != null) {
            mTNative.destroy();
            mTNative = null;
        }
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

    /**
     * 当前广告源 network_name
     */
    @Override
    public String getNetworkName() {
        return TornetraManager.getNetWorkName();
    }
}
