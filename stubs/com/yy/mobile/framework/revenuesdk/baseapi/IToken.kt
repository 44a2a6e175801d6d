// Stand-in for the billing SDK's token source.
package com.yy.mobile.framework.revenuesdk.baseapi

interface IToken {
    fun onUpdateToken(): String
}
