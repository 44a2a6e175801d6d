package app.sdk

import android.app.Activity
import android.os.Looper
import android.util.Log
import app.sdk.callback.ILogger
import app.sdk.callback.LogProxy
import app.sdk.callback.LoginResultDispatcher
import app.sdk.callback.PayResultDispatcher
import app.sdk.core.ActivityDialog
import app.sdk.core.AppsFlyerListener
import app.sdk.stats.StatsReporter
import app.token.PayDialog
import app.token.PublishToken
import com.google.gson.Gson
import com.valrevia.sdk.Constants.LoginChannel
import com.valrevia.sdk.ValreViaManager
import com.valrevia.sdk.callback.IDetailPayResult
import com.valrevia.sdk.callback.ILoginCallback
import com.valrevia.sdk.login.GUserInfo
import com.yy.mobile.framework.revenuesdk.payapi.bean.ProductInfo
import org.json.JSONObject
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import signin.SignInAuth

/**
 * Shared fixture; its uid 42 is what the session and stored-JSON checks expect back.
 */
private val user = GUserInfo(42, LoginChannel.CHANNEL_GUEST, true, "third", 1, 1700000000000, "x")

/** The function_id and status of each report that the analytics stand-in logged. */
private fun reports() = ShadowLog.getLogsForTag("HiidoSDK").map {
    // Parses all text after "moreinfo=" as the JSON object, so it relies on moreinfo being the
    // last key written.
    val moreInfo = JSONObject(it.msg.substringAfter("moreinfo="))
    // Status is parsed to an Int so pairs compare directly, for example "guest_login_result" to 1.
    moreInfo.getString("function_id") to moreInfo.getString("status").toInt()
}

private fun activity() = Robolectric.buildActivity(Activity::class.java).setup().get()

/** Records what reaches the delegates and the logger. */
private class Recorder : ILoginCallback, IDetailPayResult, ILogger {
    // Each entry is one call's arguments in order, so one list equality checks order, count and
    // values together.
    val calls = mutableListOf<List<Any?>>()
    override fun onLoginSuccess(type: Int, data: GUserInfo) {
        // Also records the session as it stood during the callback, which proves it was set before
        // the delegate ran.
        calls += listOf(type, data, ValreViaManager.uid, ValreViaManager.userInfo)
    }
    override fun onLoginFailed(type: Int, channel: String, requestId: String, errorCode: Int, subCode: Int, msg: String?) {}
    override fun onLoginCanceled(channel: String, type: Int) {}
    override fun onNeedReLogin() {}
    override fun onLogOut(data: GUserInfo) {}
    override fun onSuccess(productInfo: ProductInfo, expandMap: MutableMap<String, Any>, msg: String?) {
        calls += listOf(productInfo, expandMap, msg)
    }
    override fun onFail(productInfo: ProductInfo, expandMap: MutableMap<String, Any>, code: Int, msg: String?) {
        calls += listOf(productInfo, expandMap, code, msg)
    }
    override fun onPayStart(productInfo: ProductInfo, expandMap: MutableMap<String, Any>) {
        calls += listOf(productInfo, expandMap)
    }
    // The logger methods record only the level letter and the message and drop the tag.
    override fun i(tag: String, msg: String) { calls += listOf("i", msg) }
    override fun d(tag: String, msg: String) { calls += listOf("d", msg) }
    override fun e(tag: String, msg: String) { calls += listOf("e", msg) }
}

@RunWith(RobolectricTestRunner::class)
class LoginResultDispatcherTest {
    @Test
    fun successStoresSessionBeforeDelegateAndReportsLogin() {
        ValreViaManager.uid = 0
        ValreViaManager.userInfo = null
        val recorder = Recorder()
        LoginResultDispatcher.delegate = recorder
        LoginResultDispatcher.onLoginSuccess(0, user)
        // 42L is the session uid read inside the delegate, not the value after the call returned.
        assertEquals(listOf(listOf(0, user, 42L, user)), recorder.calls)
        // A successful guest login (type 0) is expected to report status 1.
        assertEquals(listOf("guest_login_result" to 1), reports())
    }

    @Test
    fun reportsStatusByOutcomeWithNoDelegate() {
        // With no delegate the dispatcher must still report, and must not throw.
        LoginResultDispatcher.delegate = null
        LoginResultDispatcher.onLoginCanceled(LoginChannel.CHANNEL_TYPE_GP, 0)
        LoginResultDispatcher.onLoginCanceled(LoginChannel.CHANNEL_TYPE_GP, 1)
        LoginResultDispatcher.onLoginFailed(0, LoginChannel.CHANNEL_TYPE_FB, "r", 1, 2, null)
        LoginResultDispatcher.onLoginSuccess(1, user.copy(channel = LoginChannel.CHANNEL_TYPE_PHONE_NUMBER))
        LoginResultDispatcher.onLoginFailed(0, "other", "r", 1, 2, null)
        // Five calls are expected to produce four reports. A cancelled login is expected to give
        // status 2, a cancelled bind 0, a failure 0 and a success 1. The failure on the channel
        // "other" is expected to produce no report.
        val expected = listOf("gp_login_result" to 2, "gp_bind_result" to 0, "fb_login_result" to 0, "guest_bind_result" to 1)
        assertEquals(expected, reports())
    }
}

@RunWith(RobolectricTestRunner::class)
class StatsReporterTest {
    @Test
    fun buildContentCarriesEventUidAndMoreInfoWithOwnKeysWinning() {
        ValreViaManager.uid = 7
        ValreViaManager.appId = "app-1"
        // The caller's map carries its own "appid", which the SDK's value is expected to replace.
        val content = StatsReporter.buildContent("60079988", "fn", hashMapOf("appid" to "caller", "k" to "v")).values
        assertEquals("60079988", content["eventid"])
        // The uid is expected as a Long, taken from the session at build time.
        assertEquals(7L, content["uid"])
        val moreInfo = Gson().fromJson(content["moreinfo"] as String, Map::class.java)
        // Gson reads the JSON into a plain map, so key order does not matter but every key and
        // value must match exactly.
        assertEquals(mapOf("k" to "v", "appid" to "app-1", "function_id" to "fn"), moreInfo)
    }
}

@RunWith(RobolectricTestRunner::class)
class PayResultDispatcherTest {
    @Test
    fun relaysStartSuccessAndFailure() {
        val recorder = Recorder()
        PayResultDispatcher.delegate = recorder
        val product = ProductInfo()
        val map = mutableMapOf<String, Any>("order" to 1)
        PayResultDispatcher.onPayStart(product, map)
        PayResultDispatcher.onSuccess(product, map, "ok")
        PayResultDispatcher.onFail(product, map, 3, "no")
        // The same product and map instances are expected to reach the delegate unchanged, in call
        // order.
        assertEquals(listOf(listOf(product, map), listOf(product, map, "ok"), listOf(product, map, 3, "no")), recorder.calls)
    }
}

@RunWith(RobolectricTestRunner::class)
class ActivityDialogTest {
    @Test
    fun usesBaseDialogAndBackDismissesAndFinishesActivity() {
        val host = activity()
        val dialog = ActivityDialog(host)
        // Reads the dialog theme: a theme without a title is expected.
        assertTrue(dialog.context.obtainStyledAttributes(intArrayOf(android.R.attr.windowNoTitle)).getBoolean(0, false))
        assertFalse(shadowOf(dialog).isCancelableOnTouchOutside)
        dialog.show()
        // Back is expected both to close the dialog and to finish the host activity.
        dialog.onBackPressed()
        // Runs the queued main-looper work before checking state.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(dialog.isShowing)
        assertTrue(host.isFinishing)
    }

    @Test
    fun saveUserInfoSetsSessionAndStoresJson() {
        val host = activity()
        PayDialog(host).saveUserInfo(user)
        assertEquals(user, ValreViaManager.userInfo)
        assertEquals(42L, ValreViaManager.uid)
        // The preferences file and key are the ones saveUserInfo is expected to write; 0 is
        // MODE_PRIVATE.
        val json = host.getSharedPreferences("game_publish_sp", 0).getString("game_user_info", null)
        // Compared as parsed maps, so the field order and number formatting of the stored JSON do
        // not matter.
        assertEquals(Gson().fromJson(Gson().toJson(user), Map::class.java), Gson().fromJson(json, Map::class.java))
    }

    @Test
    fun publishTokenIsOtpForUidOrEmptyWithoutSignIn() {
        val token = PublishToken(PayDialog(activity()))
        ValreViaManager.uid = 9
        ValreViaManager.auth = null
        // Without a sign-in service the token is expected to be the empty string.
        assertEquals("", token.onUpdateToken())
        ValreViaManager.auth = SignInAuth("t")
        assertEquals("t:9", token.onUpdateToken())
    }
}

@RunWith(RobolectricTestRunner::class)
class AppsFlyerListenerTest {
    private fun logAll() = AppsFlyerListener().run {
        // linkedMapOf keeps insertion order, so the two info lines are expected as a then b.
        onConversionDataSuccess(linkedMapOf("a" to 1, "b" to 2))
        onAppOpenAttribution(mapOf("c" to "2"))
        onConversionDataFail("x")
        onAttributionFailure("y")
        // Null maps are expected to log nothing; the expected list has no lines for these two
        // calls.
        onConversionDataSuccess(null)
        onAppOpenAttribution(null)
    }

    @Test
    fun linesGoToTheLoggerOrElseTheSystemLog() {
        // Both failure callbacks are expected to log the same "onAttributionFailure" text at error
        // level.
        val expected = listOf(listOf("i", "conversion_attribute:  a = 1"), listOf("i", "conversion_attribute:  b = 2"),
            listOf("d", "onAppOpen_attribute: c = 2"), listOf("e", "error onAttributionFailure :  x"), listOf("e", "error onAttributionFailure :  y"))
        val recorder = Recorder()
        LogProxy.logger = recorder
        logAll()
        assertEquals(expected, recorder.calls)
        LogProxy.logger = null
        logAll()
        val levels = mapOf(Log.INFO to "i", Log.DEBUG to "d", Log.ERROR to "e")
        // The same five lines are expected in the system log under "AppsFlyerManager", with Log
        // levels mapped back to the letters the Recorder uses.
        assertEquals(expected, ShadowLog.getLogsForTag("AppsFlyerManager").map { listOf(levels[it.type], it.msg) })
    }
}
