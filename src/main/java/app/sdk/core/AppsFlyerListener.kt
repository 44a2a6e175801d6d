/*
 * Logs AppsFlyer conversion and app-open attribution data as one line per key-value entry, and
 * logs failures at error level. Every callback uses LogProxy.logger when one is set and
 * android.util.Log otherwise. Because the logger is re-read for each entry, a logger installed
 * mid-iteration takes effect at once. A null map produces no output.
 */
package app.sdk.core

import android.util.Log
import app.sdk.callback.LogProxy
import com.appsflyer.AppsFlyerConversionListener

class AppsFlyerListener : AppsFlyerConversionListener {

    override fun onConversionDataSuccess(conversionData: Map<String, Any?>?) {

        // Conversion entries are logged at info level, and values may be null.
        conversionData?.forEach { entry->
            // Falls back to the system log when no SDK logger is set
            val logger = LogProxy.logger
            if (logger == null) {
                Log.i("AppsFlyerManager","conversion_attribute:  ${entry.key} = ${entry.value}")
            } else {
                logger.i("AppsFlyerManager","conversion_attribute:  ${entry.key} = ${entry.value}")
            }
        }

    }

    override fun onConversionDataFail(error: String?) {
        val logger = LogProxy.logger
        if (logger == null) {
            Log.e("AppsFlyerManager", "error onAttributionFailure :  $error")
        } else {
            logger.e("AppsFlyerManager", "error onAttributionFailure :  $error")
        }
    }

    /**
     * App-open entries are logged at debug level, unlike conversion data.
     */
    override fun onAppOpenAttribution(conversionData: Map<String, String>?) {

        conversionData?.forEach { entry->
            val logger = LogProxy.logger
            if (logger == null) {
                Log.d("AppsFlyerManager","onAppOpen_attribute: ${entry.key} = ${entry.value}")
            } else {
                logger.d("AppsFlyerManager","onAppOpen_attribute: ${entry.key} = ${entry.value}")
            }
        }

    }

    /**
     * Attribution failures share the same tag and message format as conversion failures.
     */
    override fun onAttributionFailure(error: String?) {
        val logger = LogProxy.logger
        if (logger == null) {
            Log.e("AppsFlyerManager", "error onAttributionFailure :  $error")
        } else {
            logger.e("AppsFlyerManager", "error onAttributionFailure :  $error")
        }
    }
}
