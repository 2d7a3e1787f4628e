package com.tornetra.common.bean;

/** Host stand-in (com.tornetra.common): what the host tells an ad source at start. */
public class AdSourceConfig {
    public boolean isDebug;
}
