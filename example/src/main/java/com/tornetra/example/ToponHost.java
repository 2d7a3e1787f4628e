/*
 * Runs each Tornetra adapter through the path the mediation SDK takes. create() builds the adapter
 * reflectively from ADAPTERS plus the format name, registers a Printer as its listeners, and then
 * a bidding request runs. A successful bid loads again with the bid token as "payload". A plain
 * load follows, and show() plays each result and the user's action before both adapters are
 * destroyed. onAdCacheLoaded stores the last loaded native in loadedNative and render() reads it
 * back, so the Native show depends on the Native load just before it.
 */
package com.tornetra.example;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.anythink.banner.unitgroup.api.CustomBannerAdapter;
import com.anythink.banner.unitgroup.api.CustomBannerEventListener;
import com.anythink.core.api.ATBaseAdAdapter;
import com.anythink.core.api.ATCustomLoadListener;
import com.anythink.interstitial.unitgroup.api.CustomInterstitialAdapter;
import com.anythink.interstitial.unitgroup.api.CustomInterstitialEventListener;
import com.anythink.nativead.api.ATNativePrepareInfo;
import com.anythink.nativead.api.ATNativeView;
import com.anythink.nativead.api.NativeAd;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;
import com.anythink.splashad.unitgroup.api.CustomSplashAdapter;
import com.anythink.splashad.unitgroup.api.CustomSplashEventListener;
import com.cloud.hisavana.sdk.api.config.AdManager;
import com.cloud.hisavana.sdk.common.tracking.DownUpPointBean;
import com.tornetra.topon.adapter.TornetraInterstitialAdapter;
import com.tornetra.topon.adapter.TornetraSplashAdapter;
import com.tornetra.topon.manager.TornetraManager;
import com.transsion.ga.AthenaAnalytics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/** The mediation SDK's part for 002_topon: it creates each adapter by class name and runs it. */
@RunWith(RobolectricTestRunner.class)
public class ToponHost {

    /**
     * create() appends the format and "Adapter"; for example, "Banner" becomes
     * com.tornetra.topon.adapter.TornetraBannerAdapter.
     */
    private static final String ADAPTERS = "com.tornetra.topon.adapter.Tornetra";

    private Activity activity;
    /**
     * This is overwritten by every adapter's onAdCacheLoaded and becomes null when a load passes
     * no ads. render() must therefore run right after a native load.
     */
    private CustomNativeAd loadedNative;

    @Test
    public void run() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        System.out.println("== 002_topon: the mediation SDK runs the custom network");
        // The AdManager and AthenaAnalytics values printed next are read after this call, to show
        // what init set.
        TornetraManager.init(activity, "tornetra-app-42");
        System.out.println("exchange init: app id " + AdManager.AppId + ", debug " + AdManager.config.debug
                + ", test request " + AdManager.config.testRequest + ", analytics test " + AthenaAnalytics.test);
        // Offer ids follow "unit-" plus the lowercase format name, which is the id the loop
        // builds; for example, "Splash" becomes unit-splash.
        AdManager.addOffer("unit-banner", 1.3, "tok-banner-1", "Lantern Puzzle", "Light every lantern");
        AdManager.addOffer("unit-interstitial", 2.2, "tok-inter-1", "River Run", "Race down the river");
        AdManager.addOffer("unit-native", 0.9, "tok-native-1", "Garden Planner", "Plan beds by season");
        AdManager.addOffer("unit-splash", 1.1, "tok-splash-1", "Morning Brief", "News in two minutes");
        System.out.println("offers for unit-banner, unit-interstitial, unit-native, unit-splash; none for unit-empty");

        for (String format : new String[]{"Banner", "Interstitial", "Native", "Splash"}) {
            String unitId = "unit-" + format.toLowerCase();
            System.out.println("-- " + format + ": bidding request, then the load with payload");
            ATBaseAdAdapter bidder = create(format);
            // A second load with the bid token as "payload" happens only on success. The base
            // startBiddingRequest returns false without calling this listener, so a non-bidding
            // adapter is shown unloaded.
            bidder.startBiddingRequest(activity, extras(unitId), new HashMap<>(), result -> {
                System.out.println(format + " bid result: " + result);
                if (result.isSuccess) {
                    Map<String, Object> extras = extras(unitId);
                    extras.put("payload", result.token);
                    bidder.loadCustomNetworkAd(activity, extras, new HashMap<>());
                }
            });
            // This shows the bidder's ad at once, which assumes the bid listener and the load it
            // starts ran synchronously inside startBiddingRequest.
            show(bidder);
            System.out.println("-- " + format + ": plain load");
            ATBaseAdAdapter plain = create(format);
            plain.loadCustomNetworkAd(activity, extras(unitId), new HashMap<>());
            show(plain);
            plain.destory();
            bidder.destory();
        }
        System.out.println("-- Banner: unit-empty");
        // unit-empty has no AdManager offer, so this bid and load print the failure results.
        ATBaseAdAdapter empty = create("Banner");
        empty.startBiddingRequest(activity, extras("unit-empty"), new HashMap<>(),
                result -> System.out.println("Banner bid result: " + result));
        empty.loadCustomNetworkAd(activity, extras("unit-empty"), new HashMap<>());
    }

    /** Creates the adapter by class name, as the mediation SDK does, and sets its listeners. */
    private ATBaseAdAdapter create(String format) throws Exception {
        // The class needs a public no-argument constructor. A missing class or constructor throws
        // out of run and fails the test.
        ATBaseAdAdapter adapter = (ATBaseAdAdapter) Class.forName(ADAPTERS + format + "Adapter").getDeclaredConstructor().newInstance();
        // The network name and SDK version are put in every printed line, so the output shows
        // which adapter spoke.
        Printer printer = new Printer(format + " " + adapter.getNetworkName() + " " + adapter.getNetworkSDKVersion(), adapter);
        adapter.mLoadListener = printer;
        // Each format's show listener is a differently named field. A native adapter gets only
        // mLoadListener.
        if (adapter instanceof CustomBannerAdapter) {
            ((CustomBannerAdapter) adapter).mImpressionEventListener = printer;
        } else if (adapter instanceof CustomInterstitialAdapter) {
            ((CustomInterstitialAdapter) adapter).mImpressListener = printer;
        } else if (adapter instanceof CustomSplashAdapter) {
            ((CustomSplashAdapter) adapter).mImpressionListener = printer;
        }
        return adapter;
    }

    /** The mediation's listeners for one adapter: each prints what reaches it. */
    private class Printer implements ATCustomLoadListener, CustomBannerEventListener, CustomInterstitialEventListener,
            CustomSplashEventListener {

        private final String name;
        private final ATBaseAdAdapter adapter;

        Printer(String name, ATBaseAdAdapter adapter) {
            this.name = name;
            this.adapter = adapter;
        }

        @Override
        public void onAdCacheLoaded(CustomNativeAd... ads) {
            // Non-native loads pass no ads, so only the placement id is printed for them.
            System.out.println(name + " loaded, placement " + adapter.getNetworkPlacementId()
                    + (ads.length > 0 ? ", title " + ads[0].getTitle() + ", description " + ads[0].getDescriptionText() : ""));
            loadedNative = ads.length > 0 ? ads[0] : null;
        }

        @Override
        public void onAdLoadError(String errorCode, String errorMsg) {
            System.out.println(name + " load error '" + errorCode + "' " + errorMsg);
        }

        @Override
        public void onBannerAdShow() {
            System.out.println(name + " shown");
        }

        @Override
        public void onBannerAdClicked() {
            System.out.println(name + " clicked");
        }

        @Override
        public void onInterstitialAdShow() {
            System.out.println(name + " shown");
        }

        @Override
        public void onInterstitialAdClicked() {
            System.out.println(name + " clicked");
        }

        @Override
        public void onInterstitialAdClose() {
            System.out.println(name + " dismissed");
        }

        @Override
        public void onSplashAdShow() {
            System.out.println(name + " shown");
        }

        @Override
        public void onSplashAdClicked() {
            System.out.println(name + " clicked");
        }

        @Override
        public void onSplashAdDismiss() {
            System.out.println(name + " dismissed");
        }
    }

    /** Shows a loaded ad, then plays what the person does: a click, a close or a skip. */
    private void show(ATBaseAdAdapter adapter) {
        if (adapter instanceof CustomBannerAdapter) {
            ((CustomBannerAdapter) adapter).getBannerView().performClick();
        } else if (adapter instanceof TornetraInterstitialAdapter) {
            TornetraInterstitialAdapter interstitial = (TornetraInterstitialAdapter) adapter;
            System.out.println("Interstitial isAdReady " + interstitial.isAdReady());
            interstitial.show(activity);
            // Click and close are played through the listener that the adapter gave the
            // interstitial, after the show.
            interstitial.mTInterstitial.state().listener.onAdClicked(new DownUpPointBean());
            interstitial.mTInterstitial.state().listener.onAdClosed();
        } else if (adapter instanceof TornetraSplashAdapter) {
            TornetraSplashAdapter splash = (TornetraSplashAdapter) adapter;
            FrameLayout container = new FrameLayout(activity);
            splash.show(activity, container);
            // This is true only if show put mTSplash into the container as its first child.
            System.out.println("Splash container holds the splash view: " + (container.getChildAt(0) == splash.mTSplash));
            splash.mTSplash.skipListener.onClick();
        } else {
            // Any adapter that is not a banner, interstitial or splash is treated as native.
            System.out.println("Native rendered in " + render());
        }
    }

    /** Renders the native ad that was loaded last, as the mediation SDK does, in a host layout. */
    private String render() {
        // If the last load passed no ads, loadedNative is null and the calls below throw.
        NativeAd nativeAd = new NativeAd(loadedNative);
        ATNativeView view = new ATNativeView(activity);
        FrameLayout layout = new FrameLayout(activity);
        TextView title = new TextView(activity);
        title.setText(loadedNative.getTitle());
        layout.addView(title);
        // The media view is requested with the host layout before renderAdContainer puts that
        // layout in the view.
        View media = loadedNative.getAdMediaView(layout);
        nativeAd.renderAdContainer(view, layout);
        ATNativePrepareInfo info = new ATNativePrepareInfo();
        info.setIconView(loadedNative.getAdIconView());
        info.setAdLogoView(loadedNative.getAdLogoView());
        // The title and media views become the click views given to prepare.
        info.setClickViewList(Arrays.asList(title, media));
        nativeAd.prepare(view, info);
        // This reports the class and content description of the first child that render and
        // prepare left in the view.
        return view.getChildAt(0).getClass().getSimpleName() + " '" + view.getChildAt(0).getContentDescription() + "'";
    }

    /**
     * Each call builds a new map, so the "payload" put in by the bid listener never reaches the
     * plain load.
     */
    private static Map<String, Object> extras(String unitId) {
        Map<String, Object> extras = new HashMap<>();
        extras.put("unit_id", unitId);
        return extras;
    }
}
