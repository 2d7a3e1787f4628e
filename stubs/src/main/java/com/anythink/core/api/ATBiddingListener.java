package com.anythink.core.api;

/** Mediation SDK stand-in (com.anythink): where an adapter's bid goes. */
public interface ATBiddingListener {

    void onC2SBidResult(ATBiddingResult result);
}
