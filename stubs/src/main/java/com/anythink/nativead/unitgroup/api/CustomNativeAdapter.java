package com.anythink.nativead.unitgroup.api;

import com.anythink.core.api.ATBaseAdAdapter;

/** Mediation SDK stand-in (com.anythink): a custom network's native adapter. */
public abstract class CustomNativeAdapter extends ATBaseAdAdapter {
}
