/*
 * Plays each adapter through the calls the mediation SDK makes. adapter() builds it by class name
 * with this test as every listener. startBiddingRequest takes an offer from AdManager and answers
 * the bid, and loadCustomNetworkAd with the won bid's payload uses the ad that bidding left in
 * AdCache. The events list then shows bid, load, show, click and dismiss in the order they reached
 * the listeners. AdManager, AdCache and AdxServerConfig hold static state that carries across
 * tests.
 */
package com.tornetra.topon;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.anythink.core.api.ATBaseAdAdapter;
import com.anythink.nativead.api.ATNativePrepareInfo;
import com.cloud.hisavana.sdk.api.adx.TBannerView;
import com.cloud.hisavana.sdk.api.config.AdManager;
import com.cloud.hisavana.sdk.api.listener.AdListener;
import com.cloud.hisavana.sdk.api.view.AdChoicesView;
import com.cloud.hisavana.sdk.common.tracking.DownUpPointBean;
import com.cloud.hisavana.sdk.config.AdxServerConfig;
import com.tornetra.topon.ad.TornetraNativeAd;
import com.tornetra.topon.adapter.TornetraBannerAdapter;
import com.tornetra.topon.adapter.TornetraInterstitialAdapter;
import com.tornetra.topon.adapter.TornetraNativeAdapter;
import com.tornetra.topon.adapter.TornetraSplashAdapter;
import com.tornetra.topon.cache.AdCache;
import com.tornetra.topon.manager.TornetraManager;
import com.transsion.ga.AthenaAnalytics;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** One test a job, each through the adapters as the mediation joins them. */
public class AdapterTest extends MediationTest {

    @Test
    public void initSetsUpTheExchangeAndEveryAdapterNamesItsNetwork() throws Exception {
        // Non-default values go in first, so the check shows init resetting appModle to 0 and the
        // analytics test flag to false, with debug and testRequest off.
        AdxServerConfig.appModle = 2;
        AthenaAnalytics.test = true;
        TornetraManager.init(activity, "app-t");
        assertEquals(Arrays.asList("app-t", false, false, 0, false), Arrays.asList(AdManager.AppId, AdManager.config.debug,
                AdManager.config.testRequest, AdxServerConfig.appModle, AthenaAnalytics.test));

        // Every format reports the same network name and SDK version and takes its placement id
        // from the unit_id extra of the load.
        for (String format : new String[]{"Banner", "Interstitial", "Native", "Splash"}) {
            ATBaseAdAdapter adapter = adapter(format);
            adapter.loadCustomNetworkAd(activity, extras("setup-" + format, null), new HashMap<>());
            assertEquals(Arrays.asList("Custom Tornetra", "2.0.1.0", "setup-" + format),
                    Arrays.asList(adapter.getNetworkName(), adapter.getNetworkSDKVersion(), adapter.getNetworkPlacementId()));
        }
    }

    @Test
    public void bannerBidsCachesThenLoadsTheCachedViewWithItsBid() throws Exception {
        // Offer with price 1.3 and token tok-b, reported as "bid 1.3 tok-b USD".
        AdManager.addOffer("banner-unit", 1.3, "tok-b", "Lantern", "Light them all");
        TornetraBannerAdapter banner = adapter("Banner");
        // The bid leaves the built TBannerView in AdCache.adMap and its bid info in bidInfoMap,
        // both under the unit id.
        banner.startBiddingRequest(activity, extras("banner-unit", null), new HashMap<>(), this);
        TBannerView cached = (TBannerView) AdCache.getInstance().adMap.get("banner-unit");
        assertEquals("tok-b", AdCache.getInstance().bidInfoMap.get("banner-unit").getBiddingToken());

        // A load whose payload matches the cached bid gets the cached view itself and reports
        // shown before loaded.
        banner.loadCustomNetworkAd(activity, extras("banner-unit", "tok-b"), new HashMap<>());
        assertSame(cached, banner.getBannerView());
        banner.getBannerView().performClick();
        // A second unit, loaded with a payload but no bid before it, still loads and again reports
        // shown then loaded.
        AdManager.addOffer("banner-unit-2", 1, "tok", "", "");
        banner.loadCustomNetworkAd(activity, extras("banner-unit-2", "tok"), new HashMap<>());
        assertEquals(Arrays.asList("bid 1.3 tok-b USD", "shown", "loaded", "clicked", "shown", "loaded"), events);

        // Bid again so the cache holds the unit, then destory removes both its ad and its bid
        // info.
        banner.startBiddingRequest(activity, extras("banner-unit", null), new HashMap<>(), this);
        banner.destory();
        assertFalse(AdCache.getInstance().adMap.containsKey("banner-unit"));
        assertFalse(AdCache.getInstance().bidInfoMap.containsKey("banner-unit"));
    }

    @Test
    public void interstitialLoadsWithItsBidAndShowsClicksAndCloses() throws Exception {
        AdManager.addOffer("inter-unit", 2.2, "tok-i", "River", "Race");
        TornetraInterstitialAdapter interstitial = adapter("Interstitial");
        // Not ready before any bid or load.
        assertFalse(interstitial.isAdReady());
        bidThenLoad(interstitial, "inter-unit");
        assertTrue(interstitial.isAdReady());
        interstitial.show(activity);
        // state().listener is the exchange-side listener: a click reaches the mediation as clicked
        // and a close as dismissed.
        interstitial.mTInterstitial.state().listener.onAdClicked(new DownUpPointBean());
        interstitial.mTInterstitial.state().listener.onAdClosed();
        assertEquals(Arrays.asList("bid 2.2 tok-i USD", "loaded", "shown", "clicked", "dismissed"), events);
    }

    @Test
    public void nativeAdIsPreparedIntoTheExchangeViewAndItsClickViewsReachTheExchange() throws Exception {
        AdManager.addOffer("native-unit", 0.9, "tok-n", "Garden", "Plan beds");
        TornetraNativeAdapter adapter = adapter("Native");
        bidThenLoad(adapter, "native-unit");
        // loaded was set by onAdCacheLoaded during bidThenLoad.
        TornetraNativeAd ad = (TornetraNativeAd) loaded;
        assertEquals(Arrays.asList("bid 0.9 tok-n USD", "loaded"), events);
        assertEquals(Arrays.asList("Garden", "Plan beds", true),
                Arrays.asList(ad.getTitle(), ad.getDescriptionText(), ad.getAdLogoView() instanceof AdChoicesView));

        FrameLayout layout = new FrameLayout(activity);
        TextView title = new TextView(activity);
        layout.addView(title);
        ATNativePrepareInfo info = new ATNativePrepareInfo();
        info.setParentView(layout);
        info.setAdLogoView(ad.getAdLogoView());
        info.setClickViewList(Collections.singletonList(title));
        // A first prepare with the real parent leaves the title without a click listener of its
        // own.
        ad.prepare(layout, info);
        assertFalse(title.hasOnClickListeners());

        // Getting the container, media and icon views and then preparing again with the icon set
        // fills the container in order: the parent layout, icon, media, then logo, with the title
        // as its content description.
        FrameLayout container = (FrameLayout) ad.getCustomAdContainer();
        View media = ad.getAdMediaView(layout);
        View icon = ad.getAdIconView();
        info.setIconView(icon);
        ad.prepare(new View(activity), info);
        assertEquals(Arrays.asList(layout, icon, media, ad.getAdLogoView()),
                Arrays.asList(container.getChildAt(0), container.getChildAt(1), container.getChildAt(2), container.getChildAt(3)));
        assertEquals("Garden", container.getContentDescription());

        List<String> exchange = new ArrayList<>();
        // Replacing the exchange ad's listener lets the test see whether a click reaches the
        // exchange.
        adapter.mTNative.setListener(new AdListener() {
            @Override
            public void onAdClicked(DownUpPointBean downUpPointBean) {
                exchange.add("clicked");
            }
        });
        // A click on a view from the click list reaches the exchange listener.
        title.performClick();
        assertEquals(Collections.singletonList("clicked"), exchange);
        // destroy empties the container.
        ad.destroy();
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void splashShowsOnlyInItsActivitysContainerAndDismissesOncePerShow() throws Exception {
        AdManager.addOffer("splash-unit", 1.1, "tok-s", "Brief", "News");
        TornetraSplashAdapter splash = adapter("Splash");
        bidThenLoad(splash, "splash-unit");
        // Activity built but not set up and not the adapter's; showing into a container of it
        // reports nothing.
        Activity other = Robolectric.buildActivity(Activity.class).get();
        splash.show(activity, new FrameLayout(other));
        FrameLayout container = new FrameLayout(activity);
        // The child already in the container is removed, leaving the splash view as its only
        // child.
        container.addView(new View(activity));
        splash.show(activity, container);
        assertEquals(1, container.getChildCount());
        assertSame(splash.mTSplash, container.getChildAt(0));
        // The expected events after the show run as follows. The skip click reports dismissed, and
        // the time end adds nothing before the click. The ad click then reports clicked and one
        // more dismissed.
        splash.mTSplash.skipListener.onClick();
        splash.mTSplash.skipListener.onTimeEnd();
        splash.mTSplash.state().listener.onAdClicked(new DownUpPointBean());
        assertEquals(Arrays.asList("bid 1.1 tok-s USD", "loaded", "shown", "dismissed", "clicked", "dismissed"), events);
    }
}
