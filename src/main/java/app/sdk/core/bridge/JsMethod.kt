package app.sdk.core.bridge

/**
 * The name of a JS-bridge method, the key of its handler.
 */
data class JsMethod(val name: String)
