/*
 * Education levels, each carrying only a Chinese display label, no wire string.
 */
package com.eldarex.app.data.model

enum class ApplicantEducation(val displayName: String) {
    HIGH_SCHOOL_BELOW("高中及以下"),
    ASSOCIATE("大专"),
    BACHELOR("本科"),
    MASTER("硕士"),
    PHD("博士"),
}
