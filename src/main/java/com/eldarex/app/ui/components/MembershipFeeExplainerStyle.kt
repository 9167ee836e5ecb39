/*
 * Selects which preset color set MembershipFeeExplainer draws with.
 */
package com.eldarex.app.ui.components

enum class MembershipFeeExplainerStyle {
    CompactLight,
    CompactDark,
    InlineLight,
}
