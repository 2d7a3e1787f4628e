package com.tornetra.common.bean;

/** Host stand-in (com.tornetra.common): an error that an executor reports to the host. */
public class TAdErrorCode {

    public static final TAdErrorCode ERROR_AD_REQUEST_FAILED = new TAdErrorCode(30000, "ad request failed");
    public static final TAdErrorCode ERROR_SHOW_EXCEPTION = new TAdErrorCode(50000, "ad show exception");

    public final int errorCode;
    public final String errorMessage;

    public TAdErrorCode(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    @Override
    public String toString() {
        return errorCode + " " + errorMessage;
    }
}
