/*
 * Builds statistics events and sends them through HiidoSDK under the key mbsdkprotocol. Both
 * report methods share buildContent, which fixes the region, type and value fields and stamps the
 * current uid. It also packs appid, function_id and any caller fields into a JSON moreinfo string.
 */
package app.sdk.stats

import com.valrevia.sdk.ValreViaManager
import com.google.gson.Gson
import com.yy.hiidostatis.api.HiidoSDK
import com.yy.hiidostatis.api.StatisContent

object StatsReporter {
    @JvmField
    val gson = Gson()

    @JvmStatic
    fun reportEvent(eventId: String, functionId: String) {
        HiidoSDK.instance().reportStatisticContent("mbsdkprotocol", buildContent(eventId, functionId, null))
    }

    @JvmStatic
    fun reportEventWithMap(eventId: String, functionId: String, map: HashMap<String, String>?) {
        HiidoSDK.instance().reportStatisticContent("mbsdkprotocol", buildContent(eventId, functionId, map))
    }

    fun buildContent(eventId: String, functionId: String, map: HashMap<String, String>?): StatisContent {
        return StatisContent().apply {
            put("region", 1)
            put("prodid", "YOUR_PRODUCT_ID")
            put("eventid", eventId)
            put("type", "judge")
            put("value", 1)
            // Read at build time, so an event sent before login carries whatever uid
            // ValreViaManager holds at that moment.
            put("uid", ValreViaManager.uid)
            // A passed map is modified in place. appid and function_id overwrite caller keys of
            // the same name, and the caller's map keeps them afterwards.
            val moreInfo = (map ?: HashMap()).apply {
                put("appid", ValreViaManager.appId)
                put("function_id", functionId)
            }
            put("moreinfo", gson.toJson(moreInfo))
        }
    }
}
