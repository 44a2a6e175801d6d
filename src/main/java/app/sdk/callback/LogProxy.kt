package app.sdk.callback

/**
 * The host app's logger.
 */
interface ILogger {
    fun i(tag: String, msg: String)
    fun d(tag: String, msg: String)
    fun e(tag: String, msg: String)
}

/**
 * Holds the logger that the host app hands in; null sends the SDK's lines to the Android log.
 */
object LogProxy {
    @JvmField
    var logger: ILogger? = null
}
