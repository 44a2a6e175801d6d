package com.valrevia.sdk.callback

import com.valrevia.sdk.login.GUserInfo

/**
 * Login and bind results. Type 0 is a login, any other type a bind.
 */
interface ILoginCallback {
    fun onLoginSuccess(type: Int, data: GUserInfo)
    fun onLoginFailed(type: Int, channel: String, requestId: String, errorCode: Int, subCode: Int, msg: String?)
    /**
     * Takes channel before type, the reverse of onLoginFailed.
     */
    fun onLoginCanceled(channel: String, type: Int)
    fun onNeedReLogin()
    fun onLogOut(data: GUserInfo)
}
