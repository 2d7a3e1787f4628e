package com.tornetra.common.base;

/** Host stand-in (com.tornetra.common): the host's debug log switch. */
public final class LogSwitch {
    public static boolean isDebug;
}
