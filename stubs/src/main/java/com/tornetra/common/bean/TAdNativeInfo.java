package com.tornetra.common.bean;

/** Host stand-in (com.tornetra.common): a native ad as the host sees it. */
public class TAdNativeInfo {
    public String adId;
    public String adCreateId;
    public int adType;
    public int ttl;
    public double ecpmPrice;
    public String triggerId;
    public String adSource;
    public String title;
    public String description;
    public String adCallToAction;
    public String rating;
    public String mediatorSourceName;
    public String mediatorSourceUnitId;
    public NativeAdWrapper<?> nativeAdWrapper;
}
