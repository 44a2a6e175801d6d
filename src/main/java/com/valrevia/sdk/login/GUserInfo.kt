package com.valrevia.sdk.login

/**
 * The signed-in user.
 */
data class GUserInfo(
    val uid: Long,
    val channel: String,
    val newUser: Boolean,
    val thirdInfo: String,
    val gender: Int,
    val timeStamp: Long,
    val ext: String
)
