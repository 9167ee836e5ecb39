/*
 * Enumerates marital statuses, each paired with a Chinese display label.
 */
package com.eldarex.app.data.model

/** 婚姻状况 */
enum class MaritalStatus(val displayName: String) {
    SINGLE("未婚"), MARRIED("已婚"), DIVORCED("离异"), WIDOWED("丧偶")
}
