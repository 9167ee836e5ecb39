/*
 * Lists seven improvement dimensions; Gson reads and writes each by its lowercase SerializedName,
 * and the UI takes a Chinese title, a filled Material icon and a color from it.
 */
package com.eldarex.app.data.model

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Apartment
import androidx.compose.material.icons.filled.Badge
import androidx.compose.material.icons.filled.CurrencyYen
import androidx.compose.material.icons.filled.Description
import androidx.compose.material.icons.filled.Handyman
import androidx.compose.material.icons.filled.Shield
import androidx.compose.material.icons.filled.Translate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector

import com.google.gson.annotations.SerializedName
import com.eldarex.app.ui.theme.AppColors

import java.util.Locale

enum class WorkImprovementDimension {
    /**
     * Gson maps the JSON string "qualification" to this constant; an unmatched string leaves the
     * field null.
     */
    @SerializedName("qualification")
    QUALIFICATION,

    @SerializedName("contract")
    CONTRACT,

    @SerializedName("budget")
    BUDGET,

    @SerializedName("skill")
    SKILL,

    @SerializedName("language")
    LANGUAGE,

    @SerializedName("document")
    DOCUMENT,

    @SerializedName("safety")
    SAFETY;

    /**
     * Locale.ROOT keeps the result equal to each SerializedName, e.g. QUALIFICATION gives
     * "qualification", whatever the device locale.
     */
    val rawValue: String
        get() = name.lowercase(Locale.ROOT)

    /**
     * Both this and icon cover all seven constants without else, so a new constant fails to
     * compile until added here.
     */
    val title: String
        get() = when (this) {
            QUALIFICATION -> "资质核验"
            CONTRACT -> "合同保护"
            BUDGET -> "资金费用"
            SKILL -> "技能证书"
            LANGUAGE -> "语言能力"
            DOCUMENT -> "证件材料"
            SAFETY -> "防骗意识"
        }

    val icon: ImageVector
        get() = when (this) {
            QUALIFICATION -> Icons.Filled.Apartment
            CONTRACT -> Icons.Filled.Description
            BUDGET -> Icons.Filled.CurrencyYen
            SKILL -> Icons.Filled.Handyman
            LANGUAGE -> Icons.Filled.Translate
            DOCUMENT -> Icons.Filled.Badge
            SAFETY -> Icons.Filled.Shield
        }

    /**
     * Every dimension returns the same color, unlike title and icon.
     */
    val color: Color
        get() = AppColors.textPrimary
}
