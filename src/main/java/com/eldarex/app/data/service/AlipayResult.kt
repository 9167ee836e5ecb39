/*
 * Turns a payment result map with resultStatus, result and memo keys into a typed value, pulling
 * the trade number out of the result text with a regex instead of parsing it as JSON.
 */
package com.eldarex.app.data.service

data class AlipayResult(
    val resultStatus: String?,
    val result: String?,
    val memo: String?,
    val tradeNo: String?
) {
    companion object {
        /**
         * No key is required: each missing key becomes a null field, so an empty map gives an
         * all-null result.
         */
        fun from(raw: Map<String, String>): AlipayResult {
            val status = raw["resultStatus"]
            val resultBody = raw["result"]
            val memo = raw["memo"]
            val tradeNo = extractTradeNo(resultBody)
            return AlipayResult(
                resultStatus = status,
                result = resultBody,
                memo = memo,
                tradeNo = tradeNo
            )
        }

        /**
         * Returns the first "trade_no": "value" pair, with whitespace allowed around the colon. A
         * null or blank body, no match, or an empty value gives null, because [^"]+ needs at least
         * one character.
         */
        private fun extractTradeNo(resultBody: String?): String? {
            if (resultBody.isNullOrBlank()) return null
            val regex = Regex("\"trade_no\"\\s*:\\s*\"([^\"]+)\"")
            return regex.find(resultBody)?.groupValues?.getOrNull(1)
        }
    }
}
