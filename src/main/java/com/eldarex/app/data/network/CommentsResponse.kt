/*
 * Describes one page of PostComment results with total, page, pageSize and hasMore, all of which
 * may be absent, so callers must null-check everything except success.
 */
package com.eldarex.app.data.network

import com.google.gson.annotations.SerializedName

data class CommentsResponse(
  val success: Boolean,
  val comments: List<PostComment>? = null,
  val total: Int? = null,
  val page: Int? = null,
  @SerializedName("pageSize") val pageSize: Int? = null,
  @SerializedName("hasMore") val hasMore: Boolean? = null,
)
