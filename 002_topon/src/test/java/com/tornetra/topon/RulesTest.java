/*
 * Checks the rules under the adapter jobs: a payload load when the cache holds another ad type, a
 * null bid, the code and text of each load error, and how a splash dismisses and is destroyed.
 * Listeners and events come from MediationTest.
 */
package com.tornetra.topon;

import android.widget.FrameLayout;

import com.cloud.hisavana.sdk.api.adx.TInterstitial;
import com.cloud.hisavana.sdk.api.config.AdManager;
import com.tornetra.topon.adapter.TornetraBannerAdapter;
import com.tornetra.topon.adapter.TornetraInterstitialAdapter;
import com.tornetra.topon.adapter.TornetraNativeAdapter;
import com.tornetra.topon.adapter.TornetraSplashAdapter;
import com.tornetra.topon.cache.AdCache;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

/** The rules that the adapter jobs rest on. */
public class RulesTest extends MediationTest {

    @Test
    public void aPayloadLoadLoadsPlainlyWhenTheCacheHoldsAnotherAdType() throws Exception {
        AdManager.addOffer("shared-unit", 1.5, "tok-x", "Shared", "Both formats");
        TornetraInterstitialAdapter interstitial = adapter("Interstitial");
        // The interstitial's bid caches a TInterstitial under the shared unit id.
        interstitial.startBiddingRequest(activity, extras("shared-unit", null), new HashMap<>(), this);
        Object cached = AdCache.getInstance().adMap.get("shared-unit");
        assertTrue(cached instanceof TInterstitial);

        TornetraBannerAdapter banner = adapter("Banner");
        // The payload matches, but the cached ad is an interstitial, so the banner builds its own
        // view and loads it; no second bid event appears, since the banner never bid.
        banner.loadCustomNetworkAd(activity, extras("shared-unit", "tok-x"), new HashMap<>());
        assertNotSame(cached, banner.getBannerView());
        assertEquals(Arrays.asList("bid 1.5 tok-x USD", "shown", "loaded"), events);
    }

    @Test
    public void aNullBidFailsTheBidAndLeavesNoBidInfo() throws Exception {
        AdManager.addOffer("null-bid-unit", 0.7, "tok-0", "Null", "No bid");
        TornetraNativeAdapter adapter = adapter("Native");
        adapter.startBiddingRequest(activity, extras("null-bid-unit", null), new HashMap<>(), this);
        // The exchange's bidding listener gets a null bid after the real one: a second, failed bid
        // is reported and no bid info is left for the unit.
        adapter.listener.onBiddingSuccess(null);
        assertEquals(Arrays.asList("bid 0.7 tok-0 USD", "bid failed bidding failed"), events);
        assertFalse(AdCache.getInstance().bidInfoMap.containsKey("null-bid-unit"));
    }

    @Test
    public void loadErrorsCarryTheirCodeAsTextOrAnEmptyCode() throws Exception {
        TornetraBannerAdapter banner = adapter("Banner");
        // Null extras, an empty map and an empty unit id all fail with the empty-unit-id error and
        // an empty code; the bid with an empty unit id reports that load error and then a failed
        // bid.
        banner.loadCustomNetworkAd(activity, null, new HashMap<>());
        banner.loadCustomNetworkAd(activity, new HashMap<>(), new HashMap<>());
        banner.startBiddingRequest(activity, extras("", null), new HashMap<>(), this);
        // No offer for this unit: the bid fails with no fill, and the banner load then reports the
        // no-fill with code 1001.
        banner.startBiddingRequest(activity, extras("no-offer-unit", null), new HashMap<>(), this);
        banner.loadCustomNetworkAd(activity, extras("no-offer-unit", null), new HashMap<>());
        // The exchange's timeout reaches the mediation as a load error with an empty code.
        banner.listener.onTimeOut();
        TornetraSplashAdapter splash = adapter("Splash");
        // The splash reports the same no-fill text but with an empty code.
        splash.loadCustomNetworkAd(activity, extras("no-offer-unit", null), new HashMap<>());
        TornetraNativeAdapter nativeAdapter = adapter("Native");
        // An empty ad list from the exchange is a load error, not a load.
        nativeAdapter.listener.onAdLoaded(Collections.emptyList());

        String empty = "error '' Tornetra unit id is empty";
        assertEquals(Arrays.asList(empty, empty, empty, "bid failed Tornetra unit id is empty",
                "bid failed no fill for unit no-offer-unit",
                "error '1001' no fill for unit no-offer-unit", "error '' load ad time out",
                "error '' no fill for unit no-offer-unit", "error '' ad result is empty"), events);
    }

    @Test
    public void aSplashShowDismissesOnceAndDestroyEndsQuietly() throws Exception {
        TornetraSplashAdapter unnamed = adapter("Splash");
        // Empty extras: the bid reports the empty-unit-id load error and then a failed bid, and
        // the destory after it adds nothing.
        unnamed.startBiddingRequest(activity, new HashMap<>(), new HashMap<>(), this);
        unnamed.destory();

        AdManager.addOffer("destroy-unit", 1, "tok-d", "Gone", "Soon");
        TornetraSplashAdapter splash = adapter("Splash");
        Map<String, Object> extras = extras("destroy-unit", null);
        splash.loadCustomNetworkAd(activity, extras, new HashMap<>());
        // Destroying a loaded splash that was never shown reports nothing, and the same adapter
        // can load again.
        splash.destory();
        splash.loadCustomNetworkAd(activity, extras, new HashMap<>());
        splash.show(activity, new FrameLayout(activity));
        // Destroying after a show reports no dismissal, and a second destory adds nothing.
        splash.destory();
        splash.destory();
        splash.loadCustomNetworkAd(activity, extras, new HashMap<>());
        splash.show(activity, new FrameLayout(activity));
        // After the last show, a click is reported as clicked and the time end as the single
        // dismissed.
        splash.listener.onAdClicked(null);
        splash.skipListener.onTimeEnd();
        assertEquals(Arrays.asList("error '' Tornetra unit id is empty", "bid failed Tornetra unit id is empty",
                "loaded", "loaded", "shown", "dismissed", "loaded", "shown", "clicked", "dismissed"), events);
    }
}
