package com.anythink.core.api;

/** Mediation SDK stand-in (com.anythink): a placement's status, with its winning ad once loaded. */
public class ATAdStatusInfo {

    private final ATAdInfo topAdInfo;

    public ATAdStatusInfo(ATAdInfo topAdInfo) {
        this.topAdInfo = topAdInfo;
    }

    public ATAdInfo getATTopAdInfo() {
        return topAdInfo;
    }
}
