package com.transsion.ga;

/** Small working replacement (com.transsion): the analytics switch between test and live mode. */
public final class AthenaAnalytics {

    public static boolean test;

    public static void setTest(boolean test) {
        AthenaAnalytics.test = test;
    }
}
