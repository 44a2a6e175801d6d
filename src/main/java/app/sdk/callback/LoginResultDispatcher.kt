/*
 * Relays login and account-binding results from the SDK to one replaceable delegate, then records
 * a statistics event through StatsReporter. Each callback forwards to delegate first and then
 * picks the report by type: 0 selects the login report and any other value the bind report. On
 * success the user and uid are written into ValreViaManager before anything else runs.
 * StatsReporter reads ValreViaManager.uid, so the success event carries the new uid. Re-login and
 * logout notices are only forwarded.
 */
package app.sdk.callback

import com.valrevia.sdk.Constants
import com.valrevia.sdk.ValreViaManager
import com.valrevia.sdk.callback.ILoginCallback
import com.valrevia.sdk.login.GUserInfo
import app.sdk.stats.StatsReporter

/**
 * 用于中转登陆结果的回调
 */
object LoginResultDispatcher : ILoginCallback {

    /**
     * Set by the host. While it is null, results are still stored and reported but nobody is
     * notified. Because this is a plain var on a singleton, the last assignment wins.
     */
    @JvmField
    var delegate: ILoginCallback? = null

    /**
     * Stores the session before notifying the delegate, so the delegate can already read
     * ValreViaManager.uid.
     */
    override fun onLoginSuccess(type: Int, data: GUserInfo) {
        ValreViaManager.userInfo = data
        ValreViaManager.uid = data.uid
        delegate?.onLoginSuccess(type, data)
        if (type == 0) {
            reportLoginResult(data.channel, 1)
        } else {
            reportBindResult(data.channel, 1)
        }
    }

    override fun onLoginFailed(type: Int, channel: String, requestId: String, errorCode: Int, subCode: Int, msg: String?) {
        delegate?.onLoginFailed(type, channel, requestId, errorCode, subCode, msg)
        if (type == 0) {
            reportLoginResult(channel, 0)
        } else {
            reportBindResult(channel, 0)
        }
    }

    override fun onLoginCanceled(channel: String, type: Int) {
        delegate?.onLoginCanceled(channel, type)
        if (type == 0) {
            reportLoginResult(channel, 2)
        } else {
            reportBindResult(channel, 0)
        }
    }

    override fun onNeedReLogin() {
        delegate?.onNeedReLogin()
    }

    override fun onLogOut(data: GUserInfo) {
        delegate?.onLogOut(data)
    }

    /**
     * Status is 1 from onLoginSuccess, 0 from onLoginFailed and 2 from onLoginCanceled. Only the
     * three listed channel constants produce an event, and any other channel is dropped without a
     * report.
     */
    fun reportLoginResult(channel: String, status: Int) {
        val map = HashMap<String, String>()
        map["status"] = status.toString()
        when (channel) {
            Constants.LoginChannel.CHANNEL_GUEST -> StatsReporter.reportEventWithMap("60079988", "guest_login_result", map)
            Constants.LoginChannel.CHANNEL_TYPE_FB -> StatsReporter.reportEventWithMap("60079988", "fb_login_result", map)
            Constants.LoginChannel.CHANNEL_TYPE_GP -> StatsReporter.reportEventWithMap("60079988", "gp_login_result", map)
        }
    }

    /**
     * Same shape as reportLoginResult but with bind event names. A channel outside the three
     * listed constants sends nothing.
     */
    fun reportBindResult(channel: String, status: Int) {
        val map = HashMap<String, String>()
        map["status"] = status.toString()
        when (channel) {
            Constants.LoginChannel.CHANNEL_TYPE_PHONE_NUMBER -> StatsReporter.reportEventWithMap("60079988", "guest_bind_result", map)
            Constants.LoginChannel.CHANNEL_TYPE_FB -> StatsReporter.reportEventWithMap("60079988", "fb_bind_result", map)
            Constants.LoginChannel.CHANNEL_TYPE_GP -> StatsReporter.reportEventWithMap("60079988", "gp_bind_result", map)
        }
    }
}
