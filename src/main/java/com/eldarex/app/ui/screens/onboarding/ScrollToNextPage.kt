/*
 * Animates a pager forward one page.
 */
package com.eldarex.app.ui.screens.onboarding

import androidx.compose.foundation.pager.PagerState

private suspend fun scrollToNextPage(pagerState: PagerState) {
    // Suspends until the scroll animation finishes.
    pagerState.animateScrollToPage(pagerState.currentPage + 1)
}
