/*
 * Binds a TopOn `NativeAd` to the common native layout flow. `getContainer` must come first: it
 * captures the ad from the info and creates a fresh `ATNativeView`, and `addContentView` places
 * the inflated layout inside it. The create and set methods read the ad's material to build or
 * fill each asset view, and they keep those views in fields. Last, `setNativeAd` gathers those
 * fields and the base class's icon, media, choices and disclaimer views into an
 * `ATNativePrepareExInfo` and a click list. It then asks the SDK to render and prepare the
 * container. Before `getContainer`, `nativeAd` and `nativeView` are null, so most calls return
 * null or set empty text.
 */
package com.tornetra.topon.holder

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.anythink.nativead.api.ATNativeImageView
import com.anythink.nativead.api.ATNativePrepareExInfo
import com.anythink.nativead.api.ATNativeView
import com.anythink.nativead.api.NativeAd
import com.tornetra.common.base.BaseNativeViewHolder
import com.tornetra.common.bean.TAdNativeInfo
import com.tornetra.common.utils.AdLogUtil

class ToponViewHolder: BaseNativeViewHolder() {

    /**
     * Assigned only when the wrapped object is a `NativeAd`; otherwise it keeps whatever an
     * earlier `getContainer` set.
     */
    @JvmField
    var nativeAd: NativeAd? = null

    /**
     * Root view returned by `getContainer`; both `renderAdContainer` and `prepare` receive it.
     */
    @JvmField
    var nativeView: ATNativeView? = null
    /**
     * The inflated layout placed inside `nativeView` and passed to `renderAdContainer`.
     */
    @JvmField
    var contentView: View? = null

    /**
     * Asset views are remembered so `setNativeAd` can hand them to the SDK.
     */
    @JvmField
    var domainView: View? = null
    @JvmField
    var headlineView: View? = null
    @JvmField
    var bodyView: View? = null
    @JvmField
    var callToActionView: View? = null
    @JvmField
    var priceView: View? = null
    @JvmField
    var sponsoredView: View? = null

    override fun getContainer(info: TAdNativeInfo?, container: ViewGroup?): View? {
        val nativeAdWrapper = info?.nativeAdWrapper
        val ad = nativeAdWrapper?.nativeAd
        if(ad is NativeAd){
            nativeAd = ad
        }
       // If the container or its context is null, `nativeView` keeps its previous value, which may
       // be null or a view from an earlier ad.
       container?.context?.let {
           nativeView = ATNativeView(it)
       }
        return nativeView
    }

    override fun addContentView(view: View?) {
        contentView = view
        nativeView?.apply {
            // Clearing first means repeated calls leave only the latest content view as a child.
            removeAllViews()
            addView(view)
        }
    }

    override fun setHeadlineView(headlineView: View?) {
        this.headlineView = headlineView
    }

    override fun setBodyView(bodyView: View?) {
        this.bodyView = bodyView
    }

    override fun setCallToActionView(callToActionView: View?) {
        this.callToActionView = callToActionView
    }

    override fun createIconView(context: Context?): View? {
        val adIconView =  nativeAd?.adMaterial?.getAdIconView()
        val adIconUrl = nativeAd?.adMaterial?.iconImageUrl

        removeView(adIconView)
        // The SDK's own icon view wins. Otherwise an image view loads `iconImageUrl`, and null is
        // returned when neither exists or context is null.
        if(adIconView != null) return adIconView
        if(context != null && !adIconUrl.isNullOrEmpty()){
            val iconView = ATNativeImageView(context)
            removeView(iconView)
            iconView.setImage(adIconUrl)
            return iconView
        }
        return null
    }

    override fun createMediaView(context: Context?, info: TAdNativeInfo?, mediaLayout: ViewGroup?): View? {
        if(null == context || mediaLayout == null){
            return null
        }
        // Without context, layout or ad material there is no media view.
        val material = nativeAd?.adMaterial?:return null
        val videoView = material.getAdMediaView(mediaLayout)

        var mediaView:View? = null
        // The SDK media view (for example a video) wins. Otherwise the first `imageUrlList` entry
        // is used, then `mainImageUrl`; for list ["a", "b"], "a" is loaded. With no images the
        // method returns null.
        if(null != videoView){
            mediaView = videoView
        }else{
            mediaView = ATNativeImageView(context)
            if(!material.imageUrlList.isNullOrEmpty()){
                mediaView.setImage(material.imageUrlList[0])
            }else if(!material.mainImageUrl.isNullOrEmpty()){
                mediaView.setImage(material.mainImageUrl)
            }else{
                return null
            }
        }
        removeView(mediaView)
        return mediaView
    }

    override fun createChoicesView(context: Context?, info: TAdNativeInfo?): View? {
        // The SDK's logo view wins. Next comes an image loaded from the choice icon URL, then the
        // `adLogo` bitmap, and null when all are missing.
        nativeAd?.adMaterial?.getAdLogoView()?.let {
            removeView(it)
            return it
        }
        if(context == null) return null

        val imageView = ATNativeImageView(context)
        val adLogoUrl = nativeAd?.adMaterial?.getAdChoiceIconUrl()
        val adLogoImg = nativeAd?.adMaterial?.adLogo
        removeView(imageView)
        if(!adLogoUrl.isNullOrEmpty()){
            imageView.setImage(adLogoUrl)
            return imageView
        }

        if(adLogoImg != null){
            imageView.setImageBitmap(adLogoImg)
            return imageView
        }

        return null
    }

    override fun setDomain(domainView: View?) {
        this.domainView = domainView
        if(domainView is TextView){
            // Set to empty text when there is no ad or no domain.
            domainView.text = nativeAd?.adMaterial?.getDomain()?:""
        }
    }

    override fun setSponsored(sponsoredView: View?) {
        this.sponsoredView = sponsoredView
        if(sponsoredView is TextView){
            // An empty string is used when there is no ad or no adFrom value.
            val adFrom = nativeAd?.adMaterial?.getAdFrom() ?: ""
            sponsoredView.text = adFrom
        }
    }

    override fun createAdDisclaimerView(context: Context?, info: TAdNativeInfo?): View? {
        // A disclaimer `TextView` is made only when context is present and the warning text is
        // non-empty.
        context?.let {
            nativeAd?.adMaterial?.warning?.let {
                if(!TextUtils.isEmpty(it)){
                    val tv = TextView(context)
                    tv.text = it
                    return tv
                }
            }
        }
        return null
    }

    override fun setPrice(priceView: View?) {
        this.priceView = priceView
        if(priceView is TextView){
            var priceStr = ""
            // A missing price counts as 0.0, and only positive prices are shown: 1.99 becomes
            // "1.99", while 0.0 leaves the text empty.
            val price = nativeAd?.adMaterial?.getAppPrice()?:0.0

            if(price > 0){
                priceStr = price.toString()
            }
            priceView.text = priceStr
        }
    }

    override fun setNativeAd(info: TAdNativeInfo?) {
        // Each non-null view goes into its matching slot. All except the choices and sponsored
        // views also join the click list.
        val extraInfo = ATNativePrepareExInfo()
        val viewList = mutableListOf<View>()
        headlineView?.let {
            extraInfo.setTitleView(it)
            viewList.add(it)
        }
        bodyView?.let {
            extraInfo.descView = it
            viewList.add(it)
        }

        iconView?.let {
            extraInfo.iconView = it
            viewList.add(it)
        }
        callToActionView?.let {
            extraInfo.ctaView = it
            viewList.add(it)
        }
        mediaView?.let {
            // Only an `ATNativeImageView` becomes `mainImageView`. An SDK media view is only added
            // to the click list.
            if(it is ATNativeImageView){
                extraInfo.mainImageView = it
            }
            viewList.add(it)
        }
        choicesView?.let {
            extraInfo.adLogoView = it
        }

        sponsoredView?.let {
            extraInfo.adFromView = it

        }
        domainView?.let {
            extraInfo.domainView = it
            viewList.add(it)
        }
        adDisclaimerView?.let {
            extraInfo.warningView = it
            viewList.add(it)
        }

        try {
            // Render runs before prepare. Any exception is logged and swallowed, so the caller is
            // not told the bind failed.
            extraInfo.clickViewList = viewList
            nativeAd?.renderAdContainer(nativeView, contentView)
            nativeAd?.prepare(nativeView, extraInfo)
        } catch (e: Exception) {
            AdLogUtil.Log().w("ToponViewHolder", "renderAdContainer error: $e")
        }

    }

}
