package com.tornetra.common.bean;

/** Host stand-in (com.tornetra.common): the native info that a source builds and the host hands back. */
public class AdNativeInfo extends TAdNativeInfo {
}
