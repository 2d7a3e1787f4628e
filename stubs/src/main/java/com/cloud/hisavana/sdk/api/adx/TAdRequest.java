package com.cloud.hisavana.sdk.api.adx;

import com.cloud.hisavana.sdk.api.config.AdManager;
import com.cloud.hisavana.sdk.api.listener.AdListener;
import com.cloud.hisavana.sdk.common.bean.TaNativeInfo;
import com.cloud.hisavana.sdk.common.constant.TaErrorCode;
import com.cloud.hisavana.sdk.data.bean.response.BidInfo;

/**
 * Ad exchange SDK stand-in (com.cloud.hisavana.sdk): the request that each ad object makes. A bid or
 * a load answers from the offer that the host registered for the placement with AdManager.addOffer.
 */
public interface TAdRequest {

    /** What one ad object keeps; the host plays later events (close, time-out) through its listener. */
    final class State {
        public AdListener listener;
        public String placementId;
        /** The loaded ad, until it is shown or destroyed. */
        public TaNativeInfo ad;
    }

    State state();

    default void setListener(AdListener listener) {
        state().listener = listener;
    }

    default void setPlacementId(String placementId) {
        state().placementId = placementId;
    }

    default void retrieveBid() {
        TaNativeInfo offer = AdManager.offer(state().placementId);
        if (offer == null) {
            state().listener.onBiddingFailed(AdManager.noFill(state().placementId));
        } else {
            state().listener.onBiddingSuccess(offer.getBidInfo());
        }
    }

    default void loadAd() {
        State state = state();
        state.ad = AdManager.offer(state.placementId);
        if (state.ad == null) {
            state.listener.onError(AdManager.noFill(state.placementId));
        } else {
            loaded(state.ad);
        }
    }

    /** A load of a won bid: without the bid there is nothing to load. */
    default void loadAd(BidInfo bidInfo) {
        if (bidInfo == null) {
            state().listener.onError(new TaErrorCode(TaErrorCode.NO_BID, "bid info is empty"));
        } else {
            loadAd();
        }
    }

    default void loaded(TaNativeInfo ad) {
        state().listener.onAdLoaded();
    }

    default boolean isReady() {
        return state().ad != null;
    }

    default void show() {
        if (state().ad != null) {
            state().ad = null;
            state().listener.onAdShow();
        }
    }

    default void destroy() {
        state().ad = null;
        state().listener = null;
    }
}
