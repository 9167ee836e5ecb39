/*
 * Action-plan step with an integer priority and an optional deadline that defaults to null.
 */
package com.eldarex.app.data.model

data class WorkActionPlanItem(val priority: Int, val action: String, val deadline: String? = null)
