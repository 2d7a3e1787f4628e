package com.anythink.core.api;

import org.json.JSONObject;

import java.util.Collections;

/** Mediation SDK stand-in (com.anythink): the tracking record of a winning bid. */
public class TrackingInfo {

    private final String bidPrice;

    TrackingInfo(String bidPrice) {
        this.bidPrice = bidPrice;
    }

    /** The record as JSON; bidprice is left out when the bid carried none. */
    public JSONObject toJSONObject(int type) {
        return bidPrice == null ? new JSONObject() : new JSONObject(Collections.singletonMap("bidprice", bidPrice));
    }
}
