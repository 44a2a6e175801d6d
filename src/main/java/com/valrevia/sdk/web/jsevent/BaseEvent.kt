/*
 * Declares a handler contract that pairs a bridge method with a main-thread call returning a
 * nullable string.
 */
package com.valrevia.sdk.web.jsevent

import app.sdk.core.bridge.JsMethod
import android.app.Activity
import androidx.annotation.MainThread

interface BaseEvent {
    fun method(): JsMethod
    /**
     * Callers must invoke this on the main thread, which is where the host Activity can be
     * touched.
     */
    @MainThread
    fun jsCall(paramJson: String, callbackName: String, context: String, host: Activity): String?
}
