package com.anythink.core.api;

/** Mediation SDK stand-in (com.anythink): a network's answer to a bidding request. */
public class ATBiddingResult {

    public final boolean isSuccess;
    public final double price;
    public final String token;
    public final ATAdConst.CURRENCY currency;
    public final String errorMsg;

    private ATBiddingResult(boolean isSuccess, double price, String token, ATAdConst.CURRENCY currency, String errorMsg) {
        this.isSuccess = isSuccess;
        this.price = price;
        this.token = token;
        this.currency = currency;
        this.errorMsg = errorMsg;
    }

    /**
     * This stub drops bidNotice; the SDK keeps it to send win and loss notices.
     */
    public static ATBiddingResult success(double price, String token, Object bidNotice, ATAdConst.CURRENCY currency) {
        return new ATBiddingResult(true, price, token, currency, null);
    }

    public static ATBiddingResult fail(String errorMsg) {
        return new ATBiddingResult(false, 0, null, null, errorMsg);
    }

    @Override
    public String toString() {
        return isSuccess ? "bid " + price + " " + currency + " token " + token : "bid failed: " + errorMsg;
    }
}
