/*
 * Drives the ad source returned by ExistsCheck through banner, interstitial, rewarded video,
 * splash and native formats, printing every callback through print(). Offers are seeded in ATSDK's
 * static state first, and each seat id links a format to its offer. Each format follows the same
 * order: set the print listener, load, show, then play the remaining SDK events by hand through
 * the listener that the source registered on the ATSDK object. That object is reached as
 * bannerView.listener or through ATSDK.placed. LifecycleUtil.topActivity, AppStartInfo.userConsent
 * and the ATSDK offer and placement tables are static, so they are shared by every step.
 */
package com.tornetra.example;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdExtraInfo;
import com.cloud.sdk.commonutil.util.LifecycleUtil;
import com.tornetra.common.base.BaseAd;
import com.tornetra.common.base.BaseBanner;
import com.tornetra.common.base.BaseInterstitial;
import com.tornetra.common.base.BaseNative;
import com.tornetra.common.base.BaseSplash;
import com.tornetra.common.base.BaseVideo;
import com.tornetra.common.base.WrapTadView;
import com.tornetra.common.bean.AdNativeInfo;
import com.tornetra.common.bean.AdSourceConfig;
import com.tornetra.common.bean.AppStartInfo;
import com.tornetra.common.bean.Network;
import com.tornetra.common.bean.TAdNativeInfo;
import com.tornetra.common.interfacz.IBaseAdSummary;
import com.tornetra.topon.check.ExistsCheck;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/** The mediation host's part for 001_com: it loads ExistsCheck and drives each executor. */
@RunWith(RobolectricTestRunner.class)
public class ComHost {

    /**
     * Every Network built by network() shares this id and key; only the code seat id changes from
     * one format to the next.
     */
    private static final String APP_ID = "a5f0c1e2d3b4a";
    private static final String APP_KEY = "k90e55b62113a023d2e7";

    @Test
    public void run() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // These are static fields read outside this method, so they are set before init and before
        // any ad is requested.
        LifecycleUtil.topActivity = activity;
        System.out.println("== 001_com: the mediation host loads ExistsCheck");
        AppStartInfo.userConsent = true;
        IBaseAdSummary source = new ExistsCheck();
        AdSourceConfig config = new AdSourceConfig();
        config.isDebug = true;
        // isDebug is set before init so that init sees it.
        source.init(activity, config);

        // Only the seat-native offer carries this material, and the other offers pass null. Its
        // title, description and call to action come back in AdNativeInfo, which the native step
        // reads.
        CustomNativeAd material = new CustomNativeAd();
        material.setTitle("Harbor Tides");
        material.setDescriptionText("Tide tables for every harbour");
        material.setCallToActionText("Install");
        material.setStarRating(4.5);
        material.setIconImageUrl("https://example.com/icon.png");
        material.setImageUrlList(Arrays.asList("https://example.com/wide.png"));
        material.setDomain("example.com");
        material.setAdFrom("Harbor Apps");
        material.setAppPrice(1.99);
        // Offers must exist before any load. ATBannerView.loadAd and ATFullScreenAd.load look up
        // ATSDK.offer only at load time, and a seat with no offer is reported as ATSDK.noFill.
        ATSDK.addOffer("seat-banner", "Network Alpha", "alpha-banner-7", "1.25", null);
        ATSDK.addOffer("seat-interstitial", "Network Beta", "beta-inter-3", "2.4", null);
        ATSDK.addOffer("seat-video", "Network Alpha", "alpha-video-1", "3.05", null);
        ATSDK.addOffer("seat-splash", "Network Gamma", "gamma-splash-2", "0.8", null);
        ATSDK.addOffer("seat-native", "Network Beta", "beta-native-9", "1.75", material);
        System.out.println("offers for seat-banner, seat-interstitial, seat-video, seat-splash, seat-native; none for seat-empty");

        System.out.println("-- banner");
        BaseBanner<View> banner = source.getBanner(activity, network("seat-banner"), 1, 0);
        // The listener is set before the load so that the adLoaded callback is printed.
        banner.listener = print("banner", banner);
        // The cast relies on getBanner returning the ATBannerView. localExtra is printed before
        // the load to show what the source stored on it.
        ATBannerView bannerView = (ATBannerView) banner.getBanner();
        System.out.println("banner local extra " + bannerView.localExtra);
        banner.onBannerLoad();
        System.out.println("SDK init: app id " + ATSDK.appId + ", GDPR level " + ATSDK.gdprLevel + ", network log debug " + ATSDK.networkLogDebug);
        // ATBannerView's click listener fires onBannerClicked only when a listener is set and a
        // loaded adInfo is held, so this click counts only after a successful load.
        bannerView.performClick();
        ATAdInfo bannerAd = ATSDK.offer("seat-banner");
        // Auto-refresh, refresh failure and close are never fired by ATBannerView itself. The host
        // calls the stored listener directly, passing the seat-banner offer as the ad.
        bannerView.listener.onBannerAutoRefreshed(bannerAd);
        bannerView.listener.onBannerAutoRefreshFail(new AdError("refresh timed out"));
        bannerView.listener.onBannerClose(bannerAd);
        banner.onBannerDestroy();
        // seat-empty has no offer, so an ATBannerView load on it finds none and reports
        // onBannerFailed with ATSDK.noFill. The print listener shows how the source passes that
        // on.
        BaseBanner<View> empty = source.getBanner(activity, network("seat-empty"), 0, 0);
        empty.listener = print("banner seat-empty", empty);
        empty.getBanner();
        empty.onBannerLoad();

        System.out.println("-- interstitial");
        BaseInterstitial interstitial = source.getInterstitial(activity, network("seat-interstitial"));
        interstitial.listener = print("interstitial", interstitial);
        interstitial.initInterstitial();
        // This show comes before any load, and ATFullScreenAd.show returns without events while no
        // ad is held.
        interstitial.onInterstitialShow(activity);
        interstitial.onInterstitialStartLoad();
        System.out.println("interstitial isLoaded " + interstitial.isLoaded());
        // After the load, this show uses up the ad: ATFullScreenAd.show clears adInfo before
        // calling shown, so a further show would do nothing.
        interstitial.onInterstitialShow(activity);
        // The ATFullScreenAd constructor registers itself with ATSDK.place under its placement id.
        // This lookup therefore works only if the source used the seat id as the placement id.
        ATInterstitial atInterstitial = ATSDK.placed("seat-interstitial");
        atInterstitial.listener.onInterstitialAdClicked(ATSDK.offer("seat-interstitial"));
        atInterstitial.listener.onInterstitialAdClose(ATSDK.offer("seat-interstitial"));
        interstitial.destroyAd();

        System.out.println("-- rewarded video");
        BaseVideo video = source.getVideo(activity, network("seat-video"));
        video.listener = print("video", video);
        video.initVideo();
        video.onVideoStartLoad();
        System.out.println("video isLoaded " + video.isLoaded());
        video.onVideoShow(activity);
        ATRewardVideoAd atVideo = ATSDK.placed("seat-video");
        // The reward is played before the click and the close.
        atVideo.listener.onReward(ATSDK.offer("seat-video"));
        atVideo.listener.onRewardedVideoAdPlayClicked(ATSDK.offer("seat-video"));
        atVideo.listener.onRewardedVideoAdClosed(ATSDK.offer("seat-video"));

        System.out.println("-- splash");
        BaseSplash<View> splash = source.getSplash(activity, network("seat-splash"));
        splash.listener = print("splash", splash);
        // The first show passes no container and comes before the load, so nothing is ready to
        // show yet.
        splash.show(null, "cold", activity.getPackageName());
        splash.onSplashStartLoad();
        WrapTadView container = new WrapTadView(activity);
        // The container is made the content view before the second show, so it is attached when
        // the splash view is added. The printed child count then shows whether the view was
        // placed.
        activity.setContentView(container);
        splash.show(container, "cold", activity.getPackageName());
        System.out.println("splash container children " + container.getChildCount() + ", getSplash " + splash.getSplash());
        ATSplashAd atSplash = ATSDK.placed("seat-splash");
        atSplash.listener.onAdClick(ATSDK.offer("seat-splash"));
        atSplash.listener.onAdDismiss(ATSDK.offer("seat-splash"), new ATSplashAdExtraInfo());

        System.out.println("-- native");
        BaseNative nativeAd = source.getNative(activity, network("seat-native"), 1);
        // ttl is set before initNative and the load, and the print listener reports each item's
        // ttl, which shows whether 3,600,000 was passed on.
        nativeAd.ttl = 3_600_000;
        nativeAd.listener = print("native", nativeAd);
        nativeAd.initNative();
        nativeAd.onNativeAdStartLoad();
        // This assumes the load produced at least one item and that it is an AdNativeInfo.
        // Otherwise get(0) or the cast throws.
        AdNativeInfo info = (AdNativeInfo) nativeAd.mNatives.get(0);
        LinearLayout content = new LinearLayout(activity);
        TextView headline = text(content, info.title);
        TextView body = text(content, info.description);
        TextView cta = text(content, info.adCallToAction);
        // These three views start empty, so their printed text afterwards shows only what render
        // wrote into them.
        TextView domain = text(content, "");
        TextView sponsored = text(content, "");
        TextView price = text(content, "");
        FrameLayout mediaLayout = new FrameLayout(activity);
        content.addView(mediaLayout);
        FrameLayout adContainer = new FrameLayout(activity);
        // The headline, body and call-to-action views are registered as click views before
        // rendering, and the later cta.performClick exercises that registration.
        nativeAd.registerViewForInteraction(adContainer, Arrays.asList(headline, body, cta), info);
        View adView = source.getNativeViewHolder()
                .render(info, adContainer, content, headline, body, cta, mediaLayout, domain, sponsored, price);
        adContainer.addView(adView);
        activity.setContentView(adContainer);
        System.out.println("native rendered: domain '" + domain.getText() + "', sponsored '" + sponsored.getText()
                + "', price '" + price.getText() + "'");
        cta.performClick();
        // The native is destroyed through its wrapper, and the following size check shows whether
        // that removed it from mNatives.
        info.nativeAdWrapper.destroy();
        System.out.println("native natives left after destroy " + nativeAd.mNatives.size());
    }

    private static Network network(String codeSeatId) {
        return new Network(APP_ID, APP_KEY, codeSeatId);
    }

    /**
     * Views are added in call order, so content holds the headline, body, cta, domain, sponsored
     * and price views, then mediaLayout.
     */
    private static TextView text(LinearLayout parent, String text) {
        TextView view = new TextView(parent.getContext());
        view.setText(text);
        parent.addView(view);
        return view;
    }

    /** Prints each callback with the values that the host reads at that moment. */
    private static BaseAd.Listener print(String format, BaseAd ad) {
        return (event, value) -> {
            StringBuilder line = new StringBuilder(format + " " + event);
            // Mediator name, unit id and ecpm are read only on adLoaded, the moment the host would
            // read them.
            if (event.equals("adLoaded")) {
                line.append(" mediator ").append(ad.mediatorSourceName).append(" / ").append(ad.mediatorSourceUnitId)
                        .append(" ecpm ").append(ad.ecpmPrice);
            }
            if (value instanceof List) {
                for (Object item : (List<?>) value) {
                    // Every list item is cast to TAdNativeInfo, so a list of anything else throws
                    // ClassCastException.
                    TAdNativeInfo info = (TAdNativeInfo) item;
                    line.append(" [title ").append(info.title).append(", description ").append(info.description)
                            .append(", cta ").append(info.adCallToAction).append(", rating ").append(info.rating)
                            .append(", ecpm ").append(info.ecpmPrice).append(", ttl ").append(info.ttl)
                            .append(", mediator ").append(info.mediatorSourceName).append("]");
                }
            } else if (value instanceof TAdNativeInfo) {
                line.append(" title ").append(((TAdNativeInfo) value).title);
            } else if (value != null) {
                line.append(" ").append(value);
            }
            System.out.println(line);
        };
    }
}
