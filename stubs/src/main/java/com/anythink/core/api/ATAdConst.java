package com.anythink.core.api;

/** Mediation SDK stand-in (com.anythink): constants. */
public final class ATAdConst {

    public enum CURRENCY { USD }
}
