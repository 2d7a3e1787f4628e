/*
 * Reads a TopOn ad's bid price out of the SDK's internal objects through reflection, and builds
 * the native-ad record the mediation layer uses. getPriceFromTopOn calls getJSONObject, which
 * walks from ATAdInfo to its adapter field (getATBaseAdAdapter), then to the adapter's tracking
 * info, and finally to a JSON-returning method (invokeMTrackingInfoMethod). Each helper catches
 * exceptions, logs them and returns null, 0.0 or 0 instead of throwing. getTAdNativeInfo copies
 * the ad material and BaseNative fields into an AdNativeInfo and wraps the ad so that destroying
 * it also releases the BaseNative.
 */
package com.tornetra.topon.util

import android.content.Context
import android.os.Bundle
import android.util.Log
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.ATBaseAdAdapter
import com.anythink.nativead.api.NativeAd
import com.cloud.sdk.commonutil.util.DeviceUtil
import com.tornetra.common.base.BaseNative
import com.tornetra.common.base.LogSwitch
import com.tornetra.common.bean.AdNativeInfo
import com.tornetra.common.bean.NativeAdWrapper
import com.tornetra.common.bean.TAdNativeInfo
import com.tornetra.common.utils.AdLogUtil
import java.lang.reflect.Field
import java.lang.reflect.Method
import java.lang.reflect.Modifier
import java.math.BigDecimal
import org.json.JSONObject

/**
 * Returns the "bidprice" string multiplied by 100, so "0.0125" becomes 1.25. A null JSON, an empty
 * string or any exception (getString throws on a missing key) gives 0.0.
 */
fun getPriceFromTopOn(info: ATAdInfo?): Double{
    return try {
        val js = getJSONObject(info)
        if (LogSwitch.isDebug) {
            AdLogUtil.Log().d("TopOn", js.toString())
        }
        if (js == null) return 0.0
        val bidPrice = js.getString("bidprice")
        if (bidPrice.isEmpty()) return 0.0
        return BigDecimal(bidPrice).multiply(BigDecimal(100)).toDouble()
    }catch (e: Exception){
        AdLogUtil.Log().d("TopOn", "getATBaseAdAdapter error: ${e.message}")
        return 0.0
    }
}

fun getJSONObject(info: ATAdInfo?): JSONObject? {
    try {
        if (info == null) return null
        // Any missing link in the chain from info to adapter to tracking info ends in null.
        val adapter = getATBaseAdAdapter(info)?: return null
        val trackingInfo = adapter.getTrackingInfo() ?: return null
        return invokeMTrackingInfoMethod(trackingInfo)
    }catch (e: Exception){
        AdLogUtil.Log().w("TopOn","getATBaseAdAdapter error: ${e.message}")
    }
    return null
}

fun getATBaseAdAdapter(adInfo: ATAdInfo): ATBaseAdAdapter? {
    return try {
        val infoClass: Class<ATAdInfo> = adInfo.javaClass
        val fields: Array<Field> = infoClass.declaredFields
        val declaredFields: ArrayList<Field> = ArrayList()
        for (field in fields) {
            if (!field.isSynthetic) {
                declaredFields.add(field)
            }
        }
        // Only fields declared on the runtime class itself are searched, not inherited ones. The
        // first non-synthetic field typed ATBaseAdAdapter or a subtype wins, and the order of
        // declaredFields is not guaranteed.
        val mAdapterField = declaredFields.firstOrNull { field ->
            field.type == ATBaseAdAdapter::class.java || ATBaseAdAdapter::class.java.isAssignableFrom(
                field.type
            )
        } ?: return null
        //查找完毕
        mAdapterField.isAccessible = true
        // Making the field accessible lets a private field be read; a value that is not an adapter
        // yields null.
        val adapter = mAdapterField.get(adInfo)
        if (adapter is ATBaseAdAdapter) adapter else null
    } catch (e: Exception) {
        AdLogUtil.Log().w("TopOn", "getATBaseAdAdapter error: ${e.message}")
        null
    }
}

fun invokeMTrackingInfoMethod(mTrackingInfo: Any): JSONObject? {
    try {
        val clazz = mTrackingInfo.javaClass
        // The first public method returning JSONObject with one int parameter is chosen. If
        // several match, which one wins depends on the order of declaredMethods.
        var targetMethod: Method? = null
        // 遍历所有声明的方法
        for (method in clazz.declaredMethods) {
            // 匹配条件：返回值为JSONObject、参数为单个int、方法为public
            if (method.returnType == JSONObject::class.java
                && method.parameterTypes.size == 1
                && method.parameterTypes[0] == Int::class.javaPrimitiveType
                && Modifier.isPublic(method.modifiers)
            ) {
                targetMethod = method
                break // 找到后立即退出循环
            }
        }

        if (targetMethod == null) {
            // Thrown only to reach the catch below, which logs and returns null.
            throw NoSuchMethodException("未找到返回值为JSONObject且参数为int的方法")
        }

        // 设置可访问
        targetMethod.isAccessible = true
        // 调用方法，传入参数1
        val result = targetMethod.invoke(mTrackingInfo, 1)
        // The method is invoked with the int 1; any result that is not a JSONObject gives null.
        return if (result is JSONObject) {
            result
        } else {
            null
        }
    } catch (e: Exception) {
        AdLogUtil.Log().w("TopOn","getATBaseAdAdapter error: ${e.message}")
        return null
    }
}

fun dip2px(context: Context, dp: Int): Int {
    try {
        val scale = context.resources.displayMetrics.density
        // Adding 0.5 rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5 + 0.5, which
        // truncates to 28.
        return (dp * scale + 0.5f).toInt()
    }catch (e: Exception){
        AdLogUtil.Log().w("TopOn","dip2px error: ${e.message}")
    }
    return 0
}

/**
 * Returns null if ad, bn or the ad's material is missing. ecpmPrice is whatever the caller passes
 * in, such as the result of getPriceFromTopOn.
 */
fun getTAdNativeInfo(ad: NativeAd?, adType: Int, ttl: Int, bn: BaseNative?, priceFromTopOn: Double): TAdNativeInfo?{
    if (null == ad || null == bn) return null
    try {
        val material = ad.adMaterial ?: return null
        val info = AdNativeInfo()
        info.adId = DeviceUtil.getUUID()
        info.adType = adType
        info.ttl = ttl
        info.ecpmPrice = priceFromTopOn
        info.triggerId = bn.triggerId
        info.adSource = bn.adSource
        // The creative id reuses the freshly generated UUID.
        info.adCreateId = info.adId
        info.title = material.title
        info.description = material.descriptionText
        info.adCallToAction = material.callToActionText
        info.rating = material.starRating.toString()
        info.mediatorSourceName = bn.mediatorSourceName
        info.mediatorSourceUnitId = bn.mediatorSourceUnitId

        info.nativeAdWrapper = object : NativeAdWrapper<NativeAd>(ad, bn) {
            override fun destroy() {
                // Runs before the try, so the single-ad record is released even if the SDK destroy
                // calls throw.
                bn.destroySingleAd(info)
                try {
                    ad.destory()
                    bn.destroyAd()
                } catch (e: Throwable) {
                    AdLogUtil.Log().w("topon PlatformUtil", "destroy ad error:${e.message}")
                }
            }

            override fun isIconValid(): Boolean {
                return true
            }

            override fun isImageValid(): Boolean {
                return true
            }

            override fun getTrackBundle(): Bundle? {
                return bn.mBundle
            }
        }
        return info
    } catch (e: Exception) {
        // Logs the full stack trace rather than only the message.
        AdLogUtil.Log().w("PlatformUtil", Log.getStackTraceString(e))
        return null
    }
}
