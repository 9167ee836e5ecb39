/*
 * Wraps a list of improvement items in one object.
 */
package com.eldarex.app.data.model

data class WorkImprovementPutRequest(val items: List<WorkImprovementItem>)
