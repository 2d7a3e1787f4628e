package com.anythink.core.api;

import android.content.Context;

import com.anythink.nativead.unitgroup.api.CustomNativeAd;

import java.util.Map;

/** Mediation SDK stand-in (com.anythink): the winning ad of a placement, with the winning network's adapter. */
public class ATAdInfo {

    private final ATBaseAdAdapter adapter;
    public final CustomNativeAd material;

    /**
     * Built by ATSDK.addOffer from values the host gives, whereas the real SDK fills its ad info
     * from its own mediation result; the bid price becomes the tracking record.
     */
    ATAdInfo(String networkName, String networkPlacementId, String bidPrice, CustomNativeAd material) {
        this.material = material;
        adapter = new ATBaseAdAdapter() {
            @Override
            public void loadCustomNetworkAd(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra) {
                throw new UnsupportedOperationException("this network has already won its placement");
            }

            @Override
            public void destory() {
                trackingInfo = null;
            }

            @Override
            public String getNetworkPlacementId() {
                return networkPlacementId;
            }

            @Override
            public String getNetworkSDKVersion() {
                return "";
            }

            @Override
            public String getNetworkName() {
                return networkName;
            }
        };
        adapter.trackingInfo = new TrackingInfo(bidPrice);
    }

    public String getNetworkName() {
        return adapter.getNetworkName();
    }

    public String getNetworkPlacementId() {
        return adapter.getNetworkPlacementId();
    }
}
