package com.anythink.core.api;

import android.content.Context;

import java.util.Map;

/** Mediation SDK stand-in (com.anythink): a custom network's init hook. */
public abstract class ATInitMediation {

    public abstract void initSDK(Context context, Map<String, Object> serviceExtras, MediationInitCallback callback);
}
