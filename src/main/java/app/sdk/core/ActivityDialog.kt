/*
 * Base dialog bound to one hosting activity, sized to full width with wrapped height at the chosen
 * gravity. Subclasses can persist a login result into ValreViaManager and shared preferences, and
 * can fetch a one-time password from the auth module.
 */
package app.sdk.core

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.ViewGroup
import com.valrevia.sdk.ValreViaManager
import com.valrevia.sdk.R
import com.valrevia.sdk.login.GUserInfo
import org.json.JSONObject

open class ActivityDialog(val activity: Activity, val gravity: Int = Gravity.CENTER) : Dialog(activity, R.style.BaseDialog) {
    init {
        // Only the back key cancels; touches outside the dialog are ignored.
        setCanceledOnTouchOutside(false)
        setCancelable(true)

        window?.run {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setGravity(gravity)
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }

        // Every dismissal, including a back-key cancel, finishes the activity, so dialog and
        // activity close together.
        setOnDismissListener { activity.finish() }

    }

    fun saveUserInfo(userInfo: GUserInfo) {
        ValreViaManager.userInfo = userInfo
        ValreViaManager.uid = userInfo.uid

        // The record is stored as one JSON string under a single key, so each save replaces the
        // previous one. apply() writes asynchronously.
        activity.getSharedPreferences("game_publish_sp", Context.MODE_PRIVATE).edit().putString("game_user_info", JSONObject().apply {
            put("uid", userInfo.uid)
            put("newUser", userInfo.newUser)
            put("channel", userInfo.channel)
            put("thirdInfo", userInfo.thirdInfo)
            put("gender", userInfo.gender)
            put("timeStamp", userInfo.timeStamp)
            put("ext", userInfo.ext)

        }.toString()).apply()
    }

    fun getOtp(validTime: Long): ByteArray {
        // Returns an empty array when ValreViaManager.auth is null, so callers must check the size
        // rather than null.
        return ValreViaManager.auth?.getOtp("", validTime) ?: ByteArray(0)
    }

}
