/*
 * Forwards payment start, success and failure callbacks unchanged to whichever delegate is
 * currently set, and drops them when none is set. Being a singleton, it serves one listener at a
 * time.
 */
package app.sdk.callback

import com.valrevia.sdk.callback.IDetailPayResult
import com.yy.mobile.framework.revenuesdk.payapi.bean.ProductInfo

object PayResultDispatcher : IDetailPayResult {

    @JvmField
    var delegate: IDetailPayResult? = null

    override fun onSuccess(productInfo: ProductInfo, expandMap: MutableMap<String, Any>, msg: String?) {
        delegate?.onSuccess(productInfo, expandMap, msg)
    }

    override fun onFail(productInfo: ProductInfo, expandMap: MutableMap<String, Any>, code: Int, msg: String?) {
        delegate?.onFail(productInfo, expandMap, code, msg)
    }

    override fun onPayStart(productInfo: ProductInfo, expandMap: MutableMap<String, Any>) {
        delegate?.onPayStart(productInfo, expandMap)
    }
}
