/*
 * Base for the adapter tests, run under Robolectric. It plays the mediation SDK's side by building
 * an adapter by class name and setting this object as its load and impression listener. Each
 * callback then becomes one string in events. JUnit gives each test a new instance, so events and
 * loaded start empty.
 */
package com.tornetra.topon;

import android.app.Activity;

import com.anythink.banner.unitgroup.api.CustomBannerAdapter;
import com.anythink.banner.unitgroup.api.CustomBannerEventListener;
import com.anythink.core.api.ATBaseAdAdapter;
import com.anythink.core.api.ATBiddingListener;
import com.anythink.core.api.ATBiddingResult;
import com.anythink.core.api.ATCustomLoadListener;
import com.anythink.interstitial.unitgroup.api.CustomInterstitialAdapter;
import com.anythink.interstitial.unitgroup.api.CustomInterstitialEventListener;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;
import com.anythink.splashad.unitgroup.api.CustomSplashAdapter;
import com.anythink.splashad.unitgroup.api.CustomSplashEventListener;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * What the mediation SDK does in every test: it creates an adapter by class name, sets its listeners
 * and records what reaches them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class MediationTest implements ATCustomLoadListener, ATBiddingListener, CustomBannerEventListener,
        CustomInterstitialEventListener, CustomSplashEventListener {

    protected final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    protected final List<String> events = new ArrayList<>();
    protected CustomNativeAd loaded;

    @SuppressWarnings("unchecked")
    protected <T extends ATBaseAdAdapter> T adapter(String format) throws Exception {
        // The format is joined into the adapter class name and built with its no-argument
        // constructor; the unchecked cast is only checked where the caller assigns the result,
        // with a ClassCastException if T does not match.
        T adapter = (T) Class.forName("com.tornetra.topon.adapter.Tornetra" + format + "Adapter")
                .getDeclaredConstructor().newInstance();
        // Each adapter family names its impression listener field differently, so each is set on
        // its own branch, all pointing back to this object.
        adapter.mLoadListener = this;
        if (adapter instanceof CustomBannerAdapter) {
            ((CustomBannerAdapter) adapter).mImpressionEventListener = this;
        } else if (adapter instanceof CustomInterstitialAdapter) {
            ((CustomInterstitialAdapter) adapter).mImpressListener = this;
        } else if (adapter instanceof CustomSplashAdapter) {
            ((CustomSplashAdapter) adapter).mImpressionListener = this;
        }
        return adapter;
    }

    /** Server extras with the unit id and, when there was a bid, its payload. */
    protected static Map<String, Object> extras(String unitId, String payload) {
        Map<String, Object> extras = new HashMap<>();
        extras.put("unit_id", unitId);
        // A null payload leaves the key out, as for a load with no bid before it.
        if (payload != null) {
            extras.put("payload", payload);
        }
        return extras;
    }

    /** A bidding request, then the load with the won bid's payload, as the mediation runs them. */
    protected void bidThenLoad(ATBaseAdAdapter adapter, String unitId) {
        // The bid result is recorded first, so its "bid" entry comes before any load event. Only a
        // successful bid loads, with result.token as the payload. A failed bid stops at its "bid
        // failed" entry.
        adapter.startBiddingRequest(activity, extras(unitId, null), new HashMap<>(), result -> {
            onC2SBidResult(result);
            if (result.isSuccess) {
                adapter.loadCustomNetworkAd(activity, extras(unitId, result.token), new HashMap<>());
            }
        });
    }

    @Override
    public void onAdCacheLoaded(CustomNativeAd... ads) {
        events.add("loaded");
        // Keeps only the first ad; a call with no ads sets loaded to null.
        loaded = ads.length > 0 ? ads[0] : null;
    }

    @Override
    public void onAdLoadError(String errorCode, String errorMsg) {
        // The code is quoted so an empty code shows as ''.
        events.add("error '" + errorCode + "' " + errorMsg);
    }

    @Override
    public void onC2SBidResult(ATBiddingResult result) {
        // For example, price 1.3, token tok-b and currency USD give "bid 1.3 tok-b USD".
        events.add(result.isSuccess ? "bid " + result.price + " " + result.token + " " + result.currency : "bid failed " + result.errorMsg);
    }

    /**
     * Banner, interstitial and splash use the same words for show and click, and close and dismiss
     * both read dismissed, so expected lists look alike across formats.
     */
    @Override
    public void onBannerAdClicked() {
        events.add("clicked");
    }

    @Override
    public void onBannerAdShow() {
        events.add("shown");
    }

    @Override
    public void onInterstitialAdShow() {
        events.add("shown");
    }

    @Override
    public void onInterstitialAdClicked() {
        events.add("clicked");
    }

    @Override
    public void onInterstitialAdClose() {
        events.add("dismissed");
    }

    @Override
    public void onSplashAdShow() {
        events.add("shown");
    }

    @Override
    public void onSplashAdClicked() {
        events.add("clicked");
    }

    @Override
    public void onSplashAdDismiss() {
        events.add("dismissed");
    }
}
