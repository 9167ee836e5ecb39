/*
 * Models the release-notes JSON payload and derives from its two version sections whether anything
 * should be shown automatically.
 */
package com.eldarex.app.data.network

import com.google.gson.annotations.SerializedName

/**
 * Full release-notes payload served by backend.
 */
data class ReleaseNotesResponse(
    val success: Boolean = true,
    val enabled: Boolean = false,

    @SerializedName("popupDelaySeconds")
    val popupDelaySeconds: Int = 3,

    @SerializedName("currentVersion")
    val currentVersion: ReleaseNotesSection = ReleaseNotesSection(),

    @SerializedName("nextVersion")
    val nextVersion: ReleaseNotesSection = ReleaseNotesSection(),

    val signature: String = "",

    @SerializedName("updatedAt")
    val updatedAt: String? = null
) {
    /**
     * False only when both sections lack a title, a body and any highlights.
     */
    val hasAnyContent: Boolean
        get() = currentVersion.hasContent || nextVersion.hasContent

    /**
     * For example, enabled true with two empty default sections gives false.
     */
    val shouldAutoPresent: Boolean
        get() = enabled && hasAnyContent
}
