package com.valrevia.sdk

import com.valrevia.sdk.login.GUserInfo
import signin.SignInAuth

/**
 * The SDK's session: set by the login relay and the dialog, read by stats and the pay token.
 */
object ValreViaManager {
    /**
     * Zero until a login success or saveUserInfo sets it; the pay token's OTP uses it.
     */
    var uid: Long = 0
    var userInfo: GUserInfo? = null

    /**
     * Set by the host app; sent with every stats event.
     */
    var appId: String = ""

    /**
     * The sign-in service, null until the host app hands one in.
     */
    var auth: SignInAuth? = null
}
