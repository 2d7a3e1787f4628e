package com.tornetra.common.bean;

/** Host stand-in (com.tornetra.common): what the app said at start; the host sets it. */
public final class AppStartInfo {
    public static boolean userConsent;
}
