package com.anythink.core.api;

/** Mediation SDK stand-in (com.anythink): why a load or show failed. */
public class AdError {

    private final String desc;

    public AdError(String desc) {
        this.desc = desc;
    }

    public String getDesc() {
        return desc;
    }

    @Override
    public String toString() {
        return "AdError: " + desc;
    }
}
