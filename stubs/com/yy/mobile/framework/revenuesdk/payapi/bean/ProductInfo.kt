// Stand-in for the billing SDK's product bean; the SDK only passes it on.
package com.yy.mobile.framework.revenuesdk.payapi.bean

class ProductInfo
