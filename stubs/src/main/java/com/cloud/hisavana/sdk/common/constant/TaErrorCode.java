package com.cloud.hisavana.sdk.common.constant;

/** Ad exchange SDK stand-in (com.cloud.hisavana.sdk): why a bid or load failed. */
public class TaErrorCode {

    public static final int NO_FILL = 1001;
    public static final int NO_BID = 1002;

    private final int errorCode;
    private final String errorMessage;

    public TaErrorCode(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
