/*
 * Drives the SDK's host-facing pieces once under Robolectric and prints what happens instead of
 * asserting it. It first installs a logger and the login and pay delegates. It then feeds results
 * through the login and pay relays, saves a user through the pay dialog, asks for a pay token
 * before and after sign-in, and dismisses the dialog. Finally it runs the AppsFlyer listener with
 * and without a logger and calls a JS-bridge event. The steps share state through ValreViaManager
 * and LogProxy, so their order matters: the uid that saveUserInfo stores is the one the token and
 * the JS event later read.
 */
package app.example

import android.app.Activity
import android.os.Looper
import app.sdk.callback.ILogger
import app.sdk.callback.LogProxy
import app.sdk.callback.LoginResultDispatcher
import app.sdk.callback.PayResultDispatcher
import app.sdk.core.AppsFlyerListener
import app.sdk.core.bridge.JsMethod
import app.token.PayDialog
import app.token.PublishToken
import com.valrevia.sdk.Constants.LoginChannel
import com.valrevia.sdk.ValreViaManager
import com.valrevia.sdk.callback.IDetailPayResult
import com.valrevia.sdk.callback.ILoginCallback
import com.valrevia.sdk.login.GUserInfo
import java.lang.reflect.Proxy
import com.valrevia.sdk.web.jsevent.BaseEvent
import com.yy.mobile.framework.revenuesdk.payapi.bean.ProductInfo
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import signin.SignInAuth

/** Stands for the app's own delegate or logger: prints each call that it receives. */
private inline fun <reified T> printing(): T =
    Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args ->
        println("${T::class.java.simpleName}.${method.name} ${args.orEmpty().toList()}")
    } as T

/** The host app's part; asserts nothing. */
@RunWith(RobolectricTestRunner::class)
class SdkExample {

    @Test
    fun run() {
        // Copies Android log lines to stdout, so analytics reports and logger-less AppsFlyer lines
        // show up next to the println output.
        ShadowLog.stream = System.out
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        ValreViaManager.appId = "example-app"
        // Kept in a variable so the AppsFlyer loop below can put the same logger back.
        val printer = printing<ILogger>()
        LogProxy.logger = printer
        LoginResultDispatcher.delegate = printing<ILoginCallback>()
        PayResultDispatcher.delegate = printing<IDetailPayResult>()

        println("== login and bind")
        val user = GUserInfo(1001, LoginChannel.CHANNEL_GUEST, true, "", 0, 1700000000000, "")
        // Type 0 marks a login, so this sets the session uid to 1001.
        LoginResultDispatcher.onLoginSuccess(0, user)
        LoginResultDispatcher.onLoginFailed(0, LoginChannel.CHANNEL_TYPE_FB, "r1", 500, 2, "network")
        LoginResultDispatcher.onLoginCanceled(LoginChannel.CHANNEL_TYPE_GP, 0)
        // Any type other than 0 is a bind; copy keeps uid 1001 and changes only the channel.
        LoginResultDispatcher.onLoginSuccess(1, user.copy(channel = LoginChannel.CHANNEL_TYPE_PHONE_NUMBER))

        println("== pay")
        val order = mutableMapOf<String, Any>("order" to 1)
        PayResultDispatcher.onPayStart(ProductInfo(), order)
        PayResultDispatcher.onSuccess(ProductInfo(), order, "ok")
        PayResultDispatcher.onFail(ProductInfo(), order, 3, "declined")

        println("== dialog")
        val dialog = PayDialog(activity)
        dialog.show()
        dialog.saveUserInfo(user.copy(uid = 2002))
        // MODE_PRIVATE is 0; this prints the JSON that saveUserInfo wrote under this key.
        println(activity.getSharedPreferences("game_publish_sp", 0).getString("game_user_info", null))

        println("== pay token")
        // ValreViaManager.auth is still null here, so the token is expected to print as empty
        // quotes.
        println("no sign-in: '${PublishToken(dialog).onUpdateToken()}'")
        ValreViaManager.auth = SignInAuth("ticket")
        println("signed in: '${PublishToken(dialog).onUpdateToken()}'")

        dialog.dismiss()
        // Runs the work queued on the main looper so the dismissal is visible in the next line.
        shadowOf(Looper.getMainLooper()).idle()
        println("showing: ${dialog.isShowing}, activity finishing: ${activity.isFinishing}")

        println("== AppsFlyer")
        // The first pass sends lines to the printing logger; the second, with no logger, sends
        // them to the Android log, which ShadowLog copies to stdout.
        for (logger in listOf(printer, null)) {
            LogProxy.logger = logger
            AppsFlyerListener().run {
                onConversionDataSuccess(mapOf("media_source" to "organic"))
                onAppOpenAttribution(mapOf("link" to "promo"))
                onConversionDataFail("timeout")
                onAttributionFailure("no link")
            }
        }

        println("== JS bridge")
        // The host app's own bridge handler, keyed by the method name getUid.
        val event = object : BaseEvent {
            override fun method() = JsMethod("getUid")
            override fun jsCall(paramJson: String, callbackName: String, context: String, host: Activity) =
                "$callbackName(${ValreViaManager.uid})"
        }
        // The data class prints as JsMethod(name=getUid), and the call returns onUid(2002) because
        // the uid was last set by saveUserInfo.
        println("${event.method()} -> ${event.jsCall("{}", "onUid", "web", activity)}")
    }
}
