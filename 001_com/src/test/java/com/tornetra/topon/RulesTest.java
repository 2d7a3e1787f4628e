/*
 * Checks the rules under the host jobs, each on its own seat id. It covers banner size extras in
 * pixels, a zero price for an empty or missing bid, and retrying an init that was refused. It also
 * covers which failure text reaches the host, dropping unreadable native material, and the icon
 * and media fallbacks of the view holder. Events, views and helpers come from HostTest.
 */
package com.tornetra.topon;

import android.view.View;
import android.view.ViewGroup;

import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATSDK;
import com.anythink.nativead.api.ATNativeImageView;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;
import com.tornetra.common.base.BaseBanner;
import com.tornetra.common.base.BaseInterstitial;
import com.tornetra.common.base.BaseNative;
import com.tornetra.common.base.BaseNativeViewHolder;
import com.tornetra.common.bean.Network;
import com.tornetra.topon.check.ExistsCheck;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

/** The rules that the jobs rest on. */
public class RulesTest extends HostTest {

    /**
     * The host sizes go in before getBanner, which builds the view whose localExtra holds
     * key_width and key_height; the result reads as "WxH".
     */
    private String size(int bannerSize, int hostWidth, int hostMaxHeight) {
        BaseBanner<View> banner = source.getBanner(activity, network("size-seat"), bannerSize, 0);
        banner.mBannerAdWidth = hostWidth;
        banner.mBannerAdMaxHeight = hostMaxHeight;
        ATBannerView view = (ATBannerView) banner.getBanner();
        return view.localExtra.get("key_width") + "x" + view.localExtra.get("key_height");
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void bannerSizeExtrasAreInPixels() {
        // xhdpi has a density of 2, so each pixel pair is twice its dp size. Size 1 gives 320x100
        // dp, 2 gives 320x250 and 3 gives 320x90, and size 0 with a 300x80 host gives 300x80. Size
        // 7, size 0 with a max height of 0, and -1 all end at 320x50, which is 640x100 in pixels.
        assertEquals(Arrays.asList("640x200", "640x500", "640x180", "640x100", "600x160", "640x100", "640x100"),
                Arrays.asList(size(1, 0, 0), size(2, 0, 0), size(3, 0, 0), size(7, 300, 80), size(0, 300, 80),
                        size(0, 300, 0), size(-1, 0, 0)));
    }

    @Test
    public void priceIsZeroWhenTheBidPriceIsEmptyOrMissing() {
        // Both an empty string and null as bid price are recorded as 0.0; each round registers the
        // offer again and uses a new executor on the same events list.
        for (String bidPrice : new String[]{"", null}) {
            ATSDK.addOffer("price-seat", "Net E", "e-1", bidPrice, null);
            BaseInterstitial interstitial = record(source.getInterstitial(activity, network("price-seat")));
            interstitial.initInterstitial();
            interstitial.onInterstitialStartLoad();
        }
        assertEquals(Arrays.asList("adLoaded Net E/e-1 0.0", "adLoaded Net E/e-1 0.0"), events);
    }

    @Test
    public void aRefusedInitIsTriedAgainOnTheNextLoad() throws Exception {
        // isInit is cleared and the app id blanked so the checks below can tell whether an
        // executor's init reached the SDK.
        ExistsCheckTest.forgetInit();
        ATSDK.appId = null;
        ATSDK.addOffer("retry-seat", "Net F", "f-1", "1", null);
        // An empty app key: the load still fills and reports adLoaded at 100.0 for bid "1", but
        // ATSDK.appId stays null.
        BaseInterstitial refused = record(source.getInterstitial(activity, new Network("app-r", "", "retry-seat")));
        refused.initInterstitial();
        refused.onInterstitialStartLoad();
        assertNull(ATSDK.appId);
        // isInit is not reset again, yet a second executor with a key sets the app id on
        // initInterstitial, so the refused init was not counted as done; this executor is not
        // recorded, which keeps events at the single load above.
        source.getInterstitial(activity, new Network("app-r", "key-r", "retry-seat")).initInterstitial();
        assertEquals("app-r", ATSDK.appId);
        assertEquals(Collections.singletonList("adLoaded Net F/f-1 100.0"), events);
    }

    @Test
    public void failuresCarryTheSdkDescOrTheGenericRequestFailure() {
        // empty-seat has no offer in ATSDK.
        BaseBanner<View> banner = record(source.getBanner(activity, network("empty-seat"), 1, 0));
        banner.getBanner();
        banner.onBannerLoad();
        record(source.getInterstitial(activity, network("empty-seat"))).initInterstitial();
        // Not passed to record(), so nothing this load reports lands in events.
        source.getInterstitial(activity, network("empty-seat")).onInterstitialStartLoad();
        BaseNative nativeAd = record(source.getNative(activity, network("empty-seat"), 1));
        nativeAd.initNative();
        nativeAd.onNativeAdStartLoad();
        record(source.getSplash(activity, network("empty-seat"))).onSplashStartLoad();
        // This and the next three calls each have a null activity or a null network, matching the
        // four generic request failures at the end of the expected list.
        record(source.getVideo(null, network("empty-seat"))).initVideo();
        record(source.getSplash(activity, null)).onSplashStartLoad();
        record(source.getNative(null, network("empty-seat"), 1)).onNativeAdStartLoad();
        record(source.getBanner(activity, null, 1, 0)).onBannerLoad();

        // With no offer, the failure carries the SDK's text naming the seat.
        String noFill = "adFailedToLoad 30003 no fill for placement empty-seat";
        String requestFailed = "adFailedToLoad 30000 ad request failed";
        assertEquals(Arrays.asList(noFill, noFill, noFill, requestFailed, requestFailed, requestFailed, requestFailed), events);
    }

    @Test
    public void aDroppedNativeIsReleasedAndOnlyKeptNativesCountAsAFill() {
        // Material whose getTitle throws, so the executor cannot read it.
        CustomNativeAd broken = new CustomNativeAd() {
            @Override
            public String getTitle() {
                throw new IllegalStateException("material unreadable");
            }
        };
        ATSDK.addOffer("filter-seat", "Net G", "g-1", "1", broken);
        BaseNative nativeAd = record(source.getNative(activity, network("filter-seat"), 1));
        nativeAd.initNative();
        // Only unreadable material: the load fails with the generic request failure.
        nativeAd.onNativeAdStartLoad();
        ATSDK.addOffer("filter-seat", "Net G", "g-1", "1", material("Kept"));
        // Readable material is kept and reported as a load.
        nativeAd.onNativeAdStartLoad();
        ATSDK.addOffer("filter-seat", "Net G", "g-1", "1", broken);
        // Unreadable again: a load is still reported, but mNatives stays at one entry, so the
        // dropped material was never added.
        nativeAd.onNativeAdStartLoad();

        assertEquals(Arrays.asList("adFailedToLoad 30000 ad request failed", "adLoaded Net G/g-1 0.0", "adLoaded Net G/g-1 0.0"),
                events);
        assertEquals(1, nativeAd.mNatives.size());
    }

    @Test
    public void iconAndMediaFallBackFromTheSdkViewsToUrlsToNone() {
        CustomNativeAd withViews = material("Views");
        View sdkIcon = new View(activity);
        View sdkMedia = new View(activity);
        withViews.setAdIconView(sdkIcon);
        withViews.setAdMediaView(sdkMedia);
        // No icon or media views, only a main image URL and an app price of 1.99.
        CustomNativeAd mainImageOnly = material("Main");
        mainImageOnly.setMainImageUrl("main.png");
        mainImageOnly.setAppPrice(1.99);
        // Only the fields material() sets, so there is nothing for the icon, media, choices or
        // disclaimer slots.
        CustomNativeAd bare = material("Bare");

        BaseNativeViewHolder holder = render(withViews);
        assertSame(sdkIcon, holder.iconView);
        assertSame(sdkMedia, holder.mediaView);
        holder = render(mainImageOnly);
        assertEquals("main.png", ((ATNativeImageView) holder.mediaView).imageUrl);
        assertEquals("1.99", price.getText().toString());
        holder = render(bare);
        assertEquals(Arrays.asList(null, null, null, null),
                Arrays.asList(holder.iconView, holder.mediaView, holder.choicesView, holder.adDisclaimerView));
    }

    private BaseNativeViewHolder render(CustomNativeAd material) {
        ATSDK.addOffer("render-seat", "Net H", "h-1", "1", material);
        BaseNative nativeAd = source.getNative(activity, network("render-seat"), 1);
        nativeAd.initNative();
        nativeAd.onNativeAdStartLoad();
        // A new ExistsCheck for each render gives each call its own view holder.
        BaseNativeViewHolder holder = new ExistsCheck().getNativeViewHolder();
        // content keeps its parent from the previous render, and Android's addView throws for a
        // child that already has a parent, so it is detached first.
        if (content.getParent() != null) {
            ((ViewGroup) content.getParent()).removeView(content);
        }
        holder.render(nativeAd.mNatives.get(0), parent, content, headline, body, cta, mediaLayout, domain, sponsored, price);
        return holder;
    }
}
