/*
 * Marital status options, each pairing a lowercase wire value with an English label that also
 * carries Chinese.
 */
package com.eldarex.app.data.model

enum class DS160MaritalStatus(val wireValue: String, val displayName: String) {
    SINGLE("single", "Single (未婚)"),
    MARRIED("married", "Married (已婚)"),
    DIVORCED("divorced", "Divorced (离异)"),
    WIDOWED("widowed", "Widowed (丧偶)"),
    SEPARATED("separated", "Separated (分居)")
}
