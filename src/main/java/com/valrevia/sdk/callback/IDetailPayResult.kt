package com.valrevia.sdk.callback

import com.yy.mobile.framework.revenuesdk.payapi.bean.ProductInfo

/**
 * Pay results with the product and the expand map of the order.
 */
interface IDetailPayResult {
    fun onSuccess(productInfo: ProductInfo, expandMap: MutableMap<String, Any>, msg: String?)
    /**
     * msg may be null on failure, as on success.
     */
    fun onFail(productInfo: ProductInfo, expandMap: MutableMap<String, Any>, code: Int, msg: String?)
    fun onPayStart(productInfo: ProductInfo, expandMap: MutableMap<String, Any>)
}
