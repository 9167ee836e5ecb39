/*
 * Screens user text against a fixed keyword list and then a fixed regex list, stopping at the
 * first hit and returning a FilterResult. Its only state is the two immutable lists, so check
 * keeps no state between calls.
 */
package com.eldarex.app.data.service

import java.util.regex.Pattern
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ContentFilterService @Inject constructor() {

    private companion object {
        val BANNED_KEYWORDS = listOf(
            "",
            "", "", "", "", "",
            "", "", "", "",
            "", "", "", "",
            "", "", "",
            "", "", "", "", "",
            "", "", "", "", "",
            "", "", "",
            "",
        )

        val BANNED_REGEXES = listOf(
            Pattern.compile(""),
            Pattern.compile(""),
        )
    }

    data class FilterResult(
        val isClean: Boolean,
        val reason: String?,
        val sanitized: String,
    )

    fun check(text: String): FilterResult {
        /**
         * Keywords are lowercased as well, so the keyword pass is case-insensitive on both sides.
         * The regexes run on the original text, so only their own flags decide case.
         */
        val lower = text.lowercase()
        for (keyword in BANNED_KEYWORDS) {
            if (lower.contains(keyword.lowercase())) {
                return FilterResult(false, "" + keyword + "", text)
            }
        }
        for (regex in BANNED_REGEXES) {
            // find() accepts a match anywhere in the text, not only a whole-string match.
            if (regex.matcher(text).find()) {
                return FilterResult(false, "内容包含敏感个人信息，请勿公开发布", text)
            }
        }
        /**
         * Only a clean result is trimmed; rejected results carry the input unchanged in sanitized.
         */
        return FilterResult(true, null, text.trim())
    }

    /** Reporting is disabled; always fails. */
    @Suppress("UNUSED_PARAMETER")
    suspend fun reportContent(
        targetId: String, targetType: String, reason: String, detail: String, reporterId: String,
    ): Result<Unit> = Result.failure(UnsupportedOperationException("Community reporting disabled"))
}
