/*
 * Loads TopOn native ads through `ATNative` and adapts them to `BaseNative`. `initNative` builds
 * the `ATNative` once, using the network's code seat id and a load listener. `onNativeAdStartLoad`
 * then makes sure the SDK is initialised and calls `makeAdRequest`; if `initNative` has not built
 * the `ATNative`, nothing is requested. On success, `fillAd` records the top ad's source and
 * price, wraps the `NativeAd`, filters it and reports either `adLoaded` or `adFailedToLoad`.
 * `registerViewForInteraction` later forwards impression and click events for a shown ad.
 * `destroyAd` detaches the SDK listeners.
 */
package com.tornetra.topon.excuter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.AdError
import com.anythink.nativead.api.ATNative
import com.anythink.nativead.api.ATNativeAdView
import com.anythink.nativead.api.ATNativeEventExListener
import com.anythink.nativead.api.ATNativeNetworkListener
import com.anythink.nativead.api.NativeAd
import com.tornetra.common.base.BaseNative
import com.tornetra.common.bean.AdNativeInfo
import com.tornetra.common.bean.Network
import com.tornetra.common.bean.TAdErrorCode
import com.tornetra.common.utils.AdLogUtil
import com.tornetra.common.utils.AdUtil
import com.tornetra.topon.check.ExistsCheck
import com.tornetra.topon.util.getPriceFromTopOn
import com.tornetra.topon.util.getTAdNativeInfo

class ToponNative(
    private val context: Context?,
    network: Network?,
    adType: Int
) : BaseNative(context, network, adType) {

    private val TAG = "ToponNative"

    /**
     * Created in `initNative` and reused for every later request; null until then.
     */
    private var mATNative: ATNative? = null

    /**
     * The `NativeAd` taken from `mATNative` in the most recent `fillAd`.
     */
    private var mNativeAd: NativeAd? = null

    override fun onNativeAdStartLoad() {
        // Missing context or network fails at once with the generic request error, before any SDK
        // init.
        if (context == null ||  getNetwork() == null) {
            adFailedToLoad(TAdErrorCode.ERROR_AD_REQUEST_FAILED)
            return
        }
        // Only the first successful call in the process initialises the SDK; later calls return
        // immediately.
        ExistsCheck.init(context, getNetwork().applicationId, getNetwork().applicationKey)
        mATNative?.makeAdRequest()
    }

    override fun initNative() {
        if (context == null ||  getNetwork() == null) {
            adFailedToLoad(TAdErrorCode.ERROR_AD_REQUEST_FAILED)
            return
        }

        // Only the first call builds `ATNative`. Later calls keep the existing instance and its
        // listener, even if the network's code seat id has changed.
        if (mATNative == null) {
            val codeSeatId: String? = getNetwork().getCodeSeatId()
            mATNative = ATNative(context, codeSeatId, object : ATNativeNetworkListener {
                override fun onNativeAdLoaded() {
                    fillAd()
                }

                override fun onNativeAdLoadFail(adError: AdError?) {
                    AdLogUtil.Log().d(TAG, "onNativeAdLoadFail---->" + getLogString() + " ---->" + adError)
                    // A non-null `AdError` becomes code 30003 carrying its desc; a null one
                    // becomes the generic request-failed code.
                    adFailedToLoad(
                        if(null != adError ) TAdErrorCode(30003, adError.desc)
                        else TAdErrorCode.ERROR_AD_REQUEST_FAILED
                    )

                }
            })
        }
    }


    private fun fillAd() {
        if (null == mATNative) {
            adFailedToLoad(TAdErrorCode.ERROR_AD_REQUEST_FAILED)
            return
        }

        // The status or its top ad info may be null; then the mediator name and placement id are
        // recorded as null.
        val mATAdStatusInfo = mATNative!!.checkAdStatus()
        val atTopAdInfo = mATAdStatusInfo?.atTopAdInfo
        AdLogUtil.Log().d(
            TAG, "onNativeAdLoaded ----->" + getLogString()
                    + " \n source name is ---->" + atTopAdInfo?.networkName + " \n source unit id is ---->" + atTopAdInfo?.networkPlacementId
        )
        setMediatorInfo(atTopAdInfo?.networkName, atTopAdInfo?.networkPlacementId)

        // atTopAdInfo may be null here, so getPriceFromTopOn must accept a null argument.
        val price = getPriceFromTopOn(atTopAdInfo)

        mNativeAd = mATNative!!.nativeAd
        if (mNativeAd != null) {
            val nativeAdInfo = getTAdNativeInfo(mNativeAd, adType, getTtl(), this,price)
            // A filter result of 0 keeps the ad. Any other value releases the wrapped info at once
            // so it is not held.
            if (filter(nativeAdInfo) == 0) {
                mNatives.add(nativeAdInfo)
            } else {
                AdUtil.release(nativeAdInfo)
            }
            // `mNatives` is not cleared here, so ads kept from earlier loads are still reported
            // even when this one was filtered out.
            if (mNatives.isNotEmpty()) {
                adLoaded(mNatives)
                return
            }
        }
        // Reached when the SDK gave no `NativeAd`, or when nothing is held in `mNatives`.
        adFailedToLoad(TAdErrorCode.ERROR_AD_REQUEST_FAILED)

    }


    override fun unregisterView(info: AdNativeInfo?) {

    }

    override fun registerViewForInteraction(
        container: ViewGroup?,
        views: List<View>?,
        adNativeInfo: AdNativeInfo?
    ) {
        // The show is logged before the ad type is checked, so it is logged for any info passed
        // in.
        logTrigerShow(adNativeInfo)
        val adNativeWrapper = adNativeInfo?.nativeAdWrapper
        val adObject = adNativeWrapper?.nativeAd
        // Only a wrapped TopOn `NativeAd` gets an event listener; the listener captures this
        // `adNativeInfo` for its callbacks.
        if (adNativeInfo != null && adObject is NativeAd) {
            adObject.setNativeEventListener(object : ATNativeEventExListener {

                override fun onAdImpressed(view: ATNativeAdView?, atAdInfo: ATAdInfo?) {
                    AdLogUtil.Log().d(TAG, "onAdImpressed---->" + getLogString())
                    adImpression(adNativeInfo)
                }

                override fun onAdVideoStart(view: ATNativeAdView?) {

                }

                override fun onAdVideoEnd(view: ATNativeAdView?) {

                }

                override fun onAdVideoProgress(view: ATNativeAdView?, i: Int) {

                }

                override fun onAdClicked(view: ATNativeAdView?, atAdInfo: ATAdInfo?) {
                    AdLogUtil.Log().d(TAG, "onAdClicked---->" + getLogString())
                    adClicked(adNativeInfo)
                }

                override fun onDeeplinkCallback(view: ATNativeAdView?, atAdInfo: ATAdInfo?, b: Boolean) {

                }

            })
        }
    }

    override fun destroyAd() {
        super.destroyAd()
        // The base cleanup runs first; then the SDK listeners on the shared `ATNative` are
        // cleared.
        mATNative?.apply {
            setAdListener(null)
            setAdSourceStatusListener(null)
            setAdMultipleLoadedListener(null)
        }
    }
}
