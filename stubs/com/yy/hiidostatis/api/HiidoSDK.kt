// Stand-in for the analytics SDK, which no registry serves: each report becomes one line in the
// Android log under the tag "HiidoSDK".
package com.yy.hiidostatis.api

import android.util.Log

class HiidoSDK private constructor() {

    fun reportStatisticContent(act: String, content: StatisContent) {
        Log.i("HiidoSDK", "$act $content")
    }

    companion object {
        private val shared = HiidoSDK()

        fun instance() = shared
    }
}
