package com.cloud.hisavana.sdk.data.bean.response;

/** Ad exchange SDK stand-in (com.cloud.hisavana.sdk): a bid: its price in USD and the token that wins it. */
public class BidInfo {

    private final double price;
    private final String biddingToken;

    public BidInfo(double price, String biddingToken) {
        this.price = price;
        this.biddingToken = biddingToken;
    }

    public double getPrice() {
        return price;
    }

    public String getBiddingToken() {
        return biddingToken;
    }
}
