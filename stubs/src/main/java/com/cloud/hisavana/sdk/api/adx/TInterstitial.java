package com.cloud.hisavana.sdk.api.adx;

/** Ad exchange SDK stand-in (com.cloud.hisavana.sdk): an interstitial. */
public class TInterstitial implements TAdRequest {

    private final State state = new State();

    public TInterstitial(String placementId) {
        state.placementId = placementId;
    }

    @Override
    public State state() {
        return state;
    }
}
