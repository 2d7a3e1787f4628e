/*
 * Drives ExistsCheck the way the host app does. Each test puts an offer for a seat id into ATSDK,
 * gets one executor per ad format from the source with record() attached, steps it through load
 * and show, and fires the SDK listener callbacks by hand. It then compares the recorded event
 * strings in order. The events list and views come fresh from HostTest for each test. ATSDK,
 * AppStartInfo and ExistsCheck's isInit are static and carry over between tests, which is why the
 * init test resets isInit first.
 */
package com.tornetra.topon;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.nativead.api.ATNativeImageView;
import com.anythink.nativead.api.ATNativeView;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdExtraInfo;
import com.cloud.sdk.commonutil.util.LifecycleUtil;
import com.tornetra.common.base.BaseBanner;
import com.tornetra.common.base.BaseInterstitial;
import com.tornetra.common.base.BaseNative;
import com.tornetra.common.base.BaseNativeViewHolder;
import com.tornetra.common.base.BaseSplash;
import com.tornetra.common.base.BaseVideo;
import com.tornetra.common.base.WrapTadView;
import com.tornetra.common.bean.AdNativeInfo;
import com.tornetra.common.bean.AdSourceConfig;
import com.tornetra.common.bean.AppStartInfo;
import com.tornetra.topon.check.ExistsCheck;

import org.junit.Test;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** One test a job, each through ExistsCheck as the host joins it. */
public class ExistsCheckTest extends HostTest {

    /** ExistsCheck initialises once a process; a test that checks init starts from before it. */
    static void forgetInit() throws Exception {
        // setBoolean with a null target works here only because isInit is static; setting it to
        // false makes the next init call run its setup again instead of being ignored, as the
        // third call in the test below is.
        Field isInit = ExistsCheck.class.getDeclaredField("isInit");
        isInit.setAccessible(true);
        isInit.setBoolean(null, false);
    }

    @Test
    public void initSetsConsentLevelOnceAndNetworkLogDebug() throws Exception {
        // Reset first, since an earlier test may already have set isInit.
        forgetInit();
        AppStartInfo.userConsent = true;
        ExistsCheck.Companion.init(activity, "app-a", "key-a");
        // Consent true gives GDPR level 0; the block below shows consent false gives level 1.
        assertEquals(0, ATSDK.gdprLevel);
        forgetInit();
        AppStartInfo.userConsent = false;
        ExistsCheck.Companion.init(activity, "app-b", "key-b");
        AppStartInfo.userConsent = true;
        // No reset before this call, so it is ignored: the app id stays app-b and the level stays
        // 1 even though consent is now true.
        ExistsCheck.Companion.init(activity, "app-c", "key-c");
        assertEquals("app-b", ATSDK.appId);
        assertEquals(1, ATSDK.gdprLevel);

        AdSourceConfig config = new AdSourceConfig();
        config.isDebug = true;
        // Unlike Companion.init, this call takes an AdSourceConfig, and its isDebug flag is what
        // turns on the SDK's network logging.
        source.init(activity, config);
        assertTrue(ATSDK.networkLogDebug);
    }

    @Test
    public void bannerLoadsShowsClicksRefreshesClosesAndIsRebuiltAfterDestroy() {
        // Bid price "1.25" shows up as 125.0 in the recorded load, so the reported ecpmPrice is
        // the bid price times 100; the null last argument means no native material.
        ATSDK.addOffer("banner-seat", "Net A", "a-7", "1.25", null);
        BaseBanner<View> banner = record(source.getBanner(activity, network("banner-seat"), 1, 0));
        ATBannerView view = (ATBannerView) banner.getBanner();
        // One onBannerLoad gives two events, adLoaded then adImpression, as the first two expected
        // entries show.
        banner.onBannerLoad();
        // A click on the SDK view itself reaches the executor's listener as adClicked.
        view.performClick();
        ATAdInfo ad = ATSDK.offer("banner-seat");
        // Fired straight on the view's listener: an auto-refresh is reported as a fresh adLoaded
        // plus adImpression, a refresh failure as adFailedToLoad with the SDK's message, and a
        // close as adClosed.
        view.listener.onBannerAutoRefreshed(ad);
        view.listener.onBannerAutoRefreshFail(new AdError("refresh timed out"));
        view.listener.onBannerClose(ad);

        assertEquals(Arrays.asList("adLoaded Net A/a-7 125.0", "adImpression", "adClicked", "adLoaded Net A/a-7 125.0",
                "adImpression", "adFailedToLoad 30003 refresh timed out", "adClosed"), events);
        // getBanner keeps returning the same view until onBannerDestroy; after that it builds a
        // new one.
        assertSame(view, banner.getBanner());
        banner.onBannerDestroy();
        assertNotSame(view, banner.getBanner());
    }

    @Test
    public void interstitialShowsOnlyWhenLoadedAndReportsClickCloseAndVideoError() {
        ATSDK.addOffer("inter-seat", "Net B", "b-3", "2.4", null);
        BaseInterstitial interstitial = record(source.getInterstitial(activity, network("inter-seat")));
        interstitial.initInterstitial();
        // Shown before any load, so the show is reported as an error with code 50000 instead of
        // being ignored; price "2.4" is later recorded as 240.0.
        interstitial.onInterstitialShow(activity);
        // After the load, the second show goes through and reports adImpression.
        interstitial.onInterstitialStartLoad();
        assertTrue(interstitial.isLoaded());
        interstitial.onInterstitialShow(activity);
        // placed returns the ATInterstitial the executor created for this seat; its listener is
        // how the test plays the SDK's callbacks.
        ATInterstitial sdk = ATSDK.placed("inter-seat");
        sdk.listener.onInterstitialAdClicked(null);
        sdk.listener.onInterstitialAdClose(null);
        // A video error after the show is reported as a show error with code 50001 and the SDK's
        // text.
        sdk.listener.onInterstitialAdVideoError(new AdError("decoder failed"));

        assertEquals(Arrays.asList("onAdShowError 50000 ad show exception", "adLoaded Net B/b-3 240.0", "adImpression",
                "adClicked", "adClosed", "onAdShowError 50001 decoder failed"), events);
        // Reload first so isLoaded is true before destroyAd; the false that follows then comes
        // from the destroy.
        interstitial.onInterstitialStartLoad();
        interstitial.destroyAd();
        assertFalse(interstitial.isLoaded());
    }

    @Test
    public void rewardedVideoShowsAndReportsRewardPlayFailureClickAndClose() {
        ATSDK.addOffer("video-seat", "Net A", "a-1", "3.05", null);
        BaseVideo video = record(source.getVideo(activity, network("video-seat")));
        video.initVideo();
        video.onVideoStartLoad();
        assertTrue(video.isLoaded());
        video.onVideoShow(activity);
        ATRewardVideoAd sdk = ATSDK.placed("video-seat");
        // The reward becomes onReward, and a play failure becomes onAdShowError with code 30003
        // and the SDK's text rather than a load failure; price "3.05" was recorded as 305.0.
        sdk.listener.onReward(null);
        sdk.listener.onRewardedVideoAdPlayFailed(new AdError("stalled"), null);
        sdk.listener.onRewardedVideoAdPlayClicked(null);
        sdk.listener.onRewardedVideoAdClosed(null);

        assertEquals(Arrays.asList("adLoaded Net A/a-1 305.0", "adImpression", "onReward", "onAdShowError 30003 stalled",
                "adClicked", "adClosed"), events);
    }

    @Test
    public void splashShowsInTheContainerOnTheTopActivityElseReachesTime() {
        ATSDK.addOffer("splash-seat", "Net C", "c-2", "0.8", null);
        // The splash is shown while its own activity is the top one as LifecycleUtil reports it.
        LifecycleUtil.topActivity = activity;
        BaseSplash<View> splash = record(source.getSplash(activity, network("splash-seat")));
        // Shown before load: reported as onTimeReach.
        splash.show(new WrapTadView(activity), "cold", "pkg");
        splash.onSplashStartLoad();
        // A null container after the load also ends in onTimeReach, with no impression.
        splash.show(null, "cold", "pkg");
        WrapTadView container = new WrapTadView(activity);
        // Only this show, loaded and with a container, adds the ad view as the container's single
        // child, makes it visible and reports adImpression.
        splash.show(container, "cold", "pkg");
        ATSplashAd sdk = ATSDK.placed("splash-seat");
        sdk.listener.onAdClick(null);
        // The dismiss reaches the host as adClosed.
        sdk.listener.onAdDismiss(null, new ATSplashAdExtraInfo());

        assertEquals(Arrays.asList("onTimeReach", "adLoaded Net C/c-2 80.0", "onTimeReach", "adImpression", "adClicked",
                "adClosed"), events);
        assertEquals(1, container.getChildCount());
        assertEquals(View.VISIBLE, container.getVisibility());
        assertNotNull(splash.getSplash());
    }

    @Test
    public void nativeLoadsAnInfoThatReportsImpressionAndClickAndReleasesTheAd() {
        // Bid price "1.75" lands on the info as 175.0, while the executor's own ecpmPrice is still
        // 0.0 when adLoaded is recorded.
        ATSDK.addOffer("native-seat", "Net D", "d-9", "1.75", material("Tides"));
        BaseNative nativeAd = record(source.getNative(activity, network("native-seat"), 2));
        // ttl is set before init and load so the info built by the load carries 600; the 2 passed
        // to getNative comes back as info.adType.
        nativeAd.ttl = 600;
        nativeAd.initNative();
        nativeAd.onNativeAdStartLoad();
        AdNativeInfo info = (AdNativeInfo) nativeAd.mNatives.get(0);
        assertEquals(Arrays.asList("Tides", "Tides description", "Install", "4.5", 175.0, 600, 2, "Net D", "d-9"),
                Arrays.asList(info.title, info.description, info.adCallToAction, info.rating, info.ecpmPrice, info.ttl,
                        info.adType, info.mediatorSourceName, info.mediatorSourceUnitId));
        assertEquals(info.adId, info.adCreateId);

        // Impression and click events carry the info as their value, so record() appends its title
        // to each.
        nativeAd.registerViewForInteraction(parent, Arrays.asList(headline, cta), info);
        source.getNativeViewHolder().render(info, parent, content, headline, body, cta, mediaLayout, domain, sponsored, price);
        headline.performClick();
        assertEquals(Arrays.asList("adLoaded Net D/d-9 0.0", "adImpression Tides", "adClicked Tides"), events);

        // Destroying through the info's own wrapper removes the info from the executor's mNatives.
        info.nativeAdWrapper.destroy();
        assertTrue(nativeAd.mNatives.isEmpty());
        // Cleared so the check below sees only what a load after the destroy reports, which is
        // nothing.
        events.clear();
        nativeAd.onNativeAdStartLoad();
        assertEquals(Collections.emptyList(), events);
    }

    @Test
    public void viewHolderRendersTheAdIntoAnATNativeView() {
        // Material with every optional field set, so each slot of the view holder gets filled.
        CustomNativeAd material = material("Garden");
        material.setIconImageUrl("icon.png");
        material.setImageUrlList(Arrays.asList("first.png", "second.png"));
        material.setMainImageUrl("main.png");
        material.setAdChoiceIconUrl("choice.png");
        material.setDomain("garden.example");
        material.setAdFrom("Garden Co");
        material.setWarning("Ages 12+");
        // An app price of 0.0 leaves the price text empty, as the last entry checked below shows;
        // RulesTest shows 1.99 as "1.99".
        material.setAppPrice(0.0);
        ATSDK.addOffer("holder-seat", "Net D", "d-4", "1", material);
        // Not passed to record(): only the rendered views are checked here.
        BaseNative nativeAd = source.getNative(activity, network("holder-seat"), 1);
        nativeAd.initNative();
        nativeAd.onNativeAdStartLoad();
        BaseNativeViewHolder holder = source.getNativeViewHolder();

        // render wraps the host's content in an ATNativeView, with content as its first child.
        View adView = holder.render(nativeAd.mNatives.get(0), parent, content, headline, body, cta, mediaLayout, domain,
                sponsored, price);
        assertTrue(adView instanceof ATNativeView);
        assertSame(content, ((ViewGroup) adView).getChildAt(0));
        assertEquals("icon.png", ((ATNativeImageView) holder.iconView).imageUrl);
        // The media view takes the first entry of the image list, not the main image URL.
        assertEquals("first.png", ((ATNativeImageView) holder.mediaView).imageUrl);
        assertEquals("choice.png", ((ATNativeImageView) holder.choicesView).imageUrl);
        assertEquals("Ages 12+", ((TextView) holder.adDisclaimerView).getText().toString());
        assertEquals(Arrays.asList("garden.example", "Garden Co", ""),
                Arrays.asList(domain.getText().toString(), sponsored.getText().toString(), price.getText().toString()));
        // Headline, domain and media are click targets; the sponsored text and the choices icon
        // are not.
        assertTrue(headline.hasOnClickListeners() && domain.hasOnClickListeners() && holder.mediaView.hasOnClickListeners());
        assertFalse(sponsored.hasOnClickListeners() || holder.choicesView.hasOnClickListeners());
    }
}
