/*
 * Extension helpers on AI analysis network types: a partial check and string keys for rejection
 * reasons and fix actions.
 */
package com.eldarex.app.data.model

import com.eldarex.app.data.network.AIAnalyzeResponse
import com.eldarex.app.data.network.AiRejectionFixAction
import com.eldarex.app.data.network.AiRejectionReason

/**
 * A null partial reads as false.
 */
fun AIAnalyzeResponse.isPartial(): Boolean = partial == true

/** AiRejectionReason 的 key（originalText 前 40 字 + category）。 */
val AiRejectionReason.id: String
    get() = "${originalText.take(40)}${category}"

val AiRejectionFixAction.id: String
    get() = "${action.take(40)}${priority}"
