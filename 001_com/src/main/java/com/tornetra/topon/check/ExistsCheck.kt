/*
 * Acts as the TopOn source's ad factory: it builds TopOn-backed banner, interstitial, native,
 * splash and rewarded-video executors and the native view holder, and returns no price query. The
 * companion `init` does the SDK setup once. It applies the GDPR upload level from
 * `AppStartInfo.userConsent` before calling `ATSDK.init`. `ToponNative` calls it before each
 * request, so the SDK starts on the first load. The instance `init` only sets SDK network debug
 * logging from the config.
 */
package com.tornetra.topon.check

import android.content.Context
import android.view.View
import com.anythink.core.api.ATSDK
import com.tornetra.common.base.BaseBanner
import com.tornetra.common.base.BaseInterstitial
import com.tornetra.common.base.BaseNative
import com.tornetra.common.base.BaseNativeViewHolder
import com.tornetra.common.base.BaseQueryPrice
import com.tornetra.common.base.BaseSplash
import com.tornetra.common.base.BaseVideo
import com.tornetra.common.bean.AdSourceConfig
import com.tornetra.common.bean.AppStartInfo
import com.tornetra.common.bean.Network
import com.tornetra.common.interfacz.IBaseAdSummary
import com.tornetra.common.utils.AdLogUtil
import com.tornetra.topon.excuter.TopOnBanner
import com.tornetra.topon.excuter.TopOnInterstitial
import com.tornetra.topon.excuter.TopOnRewarded
import com.tornetra.topon.excuter.TopOnSplash
import com.tornetra.topon.excuter.ToponNative
import com.tornetra.topon.holder.ToponViewHolder

class ExistsCheck: IBaseAdSummary {
    companion object{
        /**
         * Set only after `ATSDK.init` returns without throwing, so a failed attempt is tried again
         * on the next call.
         */
        private var isInit = false
        fun init(context: Context?, appId: String?, appKey:String?){
            // Later calls return at once, even when they pass a different appId or appKey.
            if(isInit) return
            try {
                AdLogUtil.Log().d("TopOn", "GDPR is ${AppStartInfo.userConsent}")
                // 0 = personalized data upload allowed, 1 = non-personalized
                val gdprLevel = if(AppStartInfo.userConsent) 0 else 1
                ATSDK.setGDPRUploadDataLevel(context, gdprLevel)
                ATSDK.init(context, appId, appKey)
                isInit = true
            }catch (e: Exception){
                AdLogUtil.Log().w("TopOn", "init error: " + e.message)
            }

        }
    }

    override fun init(context: Context, config: AdSourceConfig?) {
        // A null config leaves SDK debug logging unchanged.
        config?.apply {
            ATSDK.setNetworkLogDebug(this.isDebug)
        }
    }

    override fun getBanner(
        context: Context?,
        network: Network?,
        bannerFormat: Int,
        extra: Int
    ): BaseBanner<View> = TopOnBanner(context, network, bannerFormat)

    override fun getInterstitial(context: Context?, network: Network?): BaseInterstitial? =
        TopOnInterstitial(context, network)

    override fun getNative(context: Context?, network: Network?, layout: Int): BaseNative? =
        ToponNative(context, network, layout)

    override fun getNativeViewHolder(): BaseNativeViewHolder? {
       return ToponViewHolder()
    }

    override fun getSplash(context: Context?, network: Network?): BaseSplash<View>? =
        TopOnSplash(context, network)

    override fun getVideo(context: Context?, network: Network?): BaseVideo? =
        TopOnRewarded(context, network)

    override fun getQueryPrice(): BaseQueryPrice? {
        // This source has no price query, so callers always get null.
        return null
    }


}
