package com.tornetra.common.bean;

/** Host stand-in (com.tornetra.common): one ad source's account and code seat for a format. */
public class Network {

    private final String applicationId;
    private final String applicationKey;
    private final String codeSeatId;

    public Network(String applicationId, String applicationKey, String codeSeatId) {
        this.applicationId = applicationId;
        this.applicationKey = applicationKey;
        this.codeSeatId = codeSeatId;
    }

    public String getApplicationId() {
        return applicationId;
    }

    public String getApplicationKey() {
        return applicationKey;
    }

    public String getCodeSeatId() {
        return codeSeatId;
    }
}
