// Stand-in for the analytics SDK's report content: keys and values in the order put.
package com.yy.hiidostatis.api

class StatisContent {
    val values = LinkedHashMap<String, Any>()

    fun put(key: String, value: Any) {
        values[key] = value
    }

    override fun toString() = values.entries.joinToString("&")
}
