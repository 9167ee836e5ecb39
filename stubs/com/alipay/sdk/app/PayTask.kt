// Stand-in for the Alipay SDK's PayTask (com.alipay.sdk:alipaysdk-android): the real SDK needs
// the Alipay app or its H5 pay page, its own resources (fields the checked-in com.alipay.sdk.R does
// not hold) and blocks in payV2, so it cannot pay here. This one never pays: payV2 answers
// resultStatus 4000 (order payment failed), unless a test has set [PayTask.answerForTest].
package com.alipay.sdk.app

import android.app.Activity

/**
 * Holds the activity but never uses it, unlike the SDK's PayTask, which opens its pay page or the
 * Alipay app from it.
 */
class PayTask(private val activity: Activity) {

    /**
     * Same form as the SDK's payV2: the keys resultStatus, result and memo. [orderInfo] is the
     * signed order string from the server; [isShowPayLoading] is ignored, there is no page to show.
     */
    @Synchronized
    fun payV2(orderInfo: String, isShowPayLoading: Boolean): Map<String, String> =
        answerForTest ?: mapOf(
            "resultStatus" to "4000",
            "result" to "",
            "memo" to "支付宝不可用，订单未支付",
        )

    companion object {
        /**
         * Test only: the answer payV2 gives instead of the unpaid one, e.g. resultStatus 9000 and a
         * result holding "trade_no". Nothing in the app sets it; null (the default) means unpaid.
         */
        @Volatile
        @JvmStatic
        var answerForTest: Map<String, String>? = null
    }
}
