// Stand-in for the PayU checkout SDK, which is not served: only the members that PayuGateway calls.
package com.payu.base.models

class ErrorResponse(val errorMessage: String?)

class PayUPaymentParams {
    var amount: String? = null
    var isProduction = false
    var key: String? = null
    var productInfo: String? = null
    var phone: String? = null
    var transactionId: String? = null
    var firstName: String? = null
    var email: String? = null
    var surl: String? = null
    var furl: String? = null

    class Builder {
        private val p = PayUPaymentParams()
        fun setAmount(v: String) = apply { p.amount = v }
        fun setIsProduction(v: Boolean) = apply { p.isProduction = v }
        fun setKey(v: String) = apply { p.key = v }
        fun setProductInfo(v: String) = apply { p.productInfo = v }
        fun setPhone(v: String) = apply { p.phone = v }
        fun setTransactionId(v: String) = apply { p.transactionId = v }
        fun setFirstName(v: String) = apply { p.firstName = v }
        fun setEmail(v: String) = apply { p.email = v }
        fun setSurl(v: String) = apply { p.surl = v }
        fun setFurl(v: String) = apply { p.furl = v }
        fun build() = p
    }
}
