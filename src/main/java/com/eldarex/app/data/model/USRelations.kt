package com.eldarex.app.data.model

/**
 * 在美亲属关系（AssessmentData 的一个 section）。Nothing in the app reads its fields, so it
 * declares none.
 */
class USRelations
