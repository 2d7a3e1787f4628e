/*
 * Base for the host-side tests, run under Robolectric: it builds a set-up Activity, a fresh
 * ExistsCheck, the events list and the host's native views, and record() turns each executor
 * callback into one string in events. JUnit creates a new instance for every test method, so all
 * of these start fresh in each test.
 */
package com.tornetra.topon;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.anythink.nativead.unitgroup.api.CustomNativeAd;
import com.tornetra.common.base.BaseAd;
import com.tornetra.common.bean.Network;
import com.tornetra.common.bean.TAdErrorCode;
import com.tornetra.common.bean.TAdNativeInfo;
import com.tornetra.topon.check.ExistsCheck;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** What the host does in every test: it loads ExistsCheck and hears each executor's events. */
@RunWith(RobolectricTestRunner.class)
public abstract class HostTest {

    protected final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    protected final ExistsCheck source = new ExistsCheck();
    protected final List<String> events = new ArrayList<>();

    /** The host's views for a native ad: content holds headline, body, call to action, domain, sponsored, price. */
    protected final FrameLayout parent = new FrameLayout(activity);
    /**
     * Field initialisers run in declaration order and text() adds each TextView to content, so
     * content must stay declared above the text views; below them it would still be null.
     */
    protected final LinearLayout content = new LinearLayout(activity);
    protected final TextView headline = text();
    protected final TextView body = text();
    protected final TextView cta = text();
    protected final TextView domain = text();
    protected final TextView sponsored = text();
    protected final TextView price = text();
    /**
     * mediaLayout is not added to content.
     */
    protected final FrameLayout mediaLayout = new FrameLayout(activity);

    protected static Network network(String codeSeatId) {
        // Only the seat id varies; it decides which ATSDK offer a request finds.
        return new Network("app-1", "key-1", codeSeatId);
    }

    /** Records each event; a load with the mediator and price in place at that moment. */
    protected <T extends BaseAd> T record(T ad) {
        // The string is built when the event fires, so the mediator name, unit id and price are
        // whatever the ad holds then. For example, adLoaded on a banner with Net A, a-7 and price
        // 125.0 gives "adLoaded Net A/a-7 125.0". An error code adds its text, and a native info
        // adds its title.
        ad.listener = (event, value) -> events.add(event
                + (event.equals("adLoaded") ? " " + ad.mediatorSourceName + "/" + ad.mediatorSourceUnitId + " " + ad.ecpmPrice : "")
                + (value instanceof TAdErrorCode ? " " + value : "")
                + (value instanceof TAdNativeInfo ? " " + ((TAdNativeInfo) value).title : ""));
        return ad;
    }

    /**
     * Fills the fields the native tests read back: the description is the title plus "
     * description", the call to action is Install and the rating is 4.5.
     */
    protected static CustomNativeAd material(String title) {
        CustomNativeAd material = new CustomNativeAd();
        material.setTitle(title);
        material.setDescriptionText(title + " description");
        material.setCallToActionText("Install");
        material.setStarRating(4.5);
        return material;
    }

    private TextView text() {
        TextView view = new TextView(activity);
        content.addView(view);
        return view;
    }
}
