package com.eldarex.app.data.service

import com.eldarex.app.ui.screens.settings.AndroidReviewSubmitBody

/**
 * The api/reviews POST body. SubmitReviewAction already sends it as AndroidReviewSubmitBody, so
 * ReviewsService takes the same class.
 */
typealias SubmitReviewRequest = AndroidReviewSubmitBody
