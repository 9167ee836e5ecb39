/*
 * Lists three size choices in ascending order: SMALL, MEDIUM, LARGE.
 */
package com.eldarex.app.ui.components

enum class RiskBadgeSize {
    SMALL,
    MEDIUM,
    LARGE
}
