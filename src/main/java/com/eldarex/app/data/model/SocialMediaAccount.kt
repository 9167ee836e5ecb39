/*
 * Editable platform and identifier pair; each instance gets a random UUID string id unless one is
 * passed.
 */
package com.eldarex.app.data.model

import java.util.UUID

data class SocialMediaAccount(
    val id: String = UUID.randomUUID().toString(),
    var platform: String = "",
    var identifier: String = ""
)
