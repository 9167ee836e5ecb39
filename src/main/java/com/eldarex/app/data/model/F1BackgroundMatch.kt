package com.eldarex.app.data.model

/**
 * Constants run from most to least related, so ordinal order follows relevance.
 */
enum class F1BackgroundMatch(val displayName: String) {
    HIGHLY_RELEVANT("高度相关"),   // Highly relevant
    SOMEWHAT_RELEVANT("部分相关"), // Somewhat relevant
    CAREER_CHANGE("转行"),         // Career change
    NO_CONNECTION("无关联")        // No connection
}
