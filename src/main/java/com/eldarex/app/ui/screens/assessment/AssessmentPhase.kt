/*
 * Lists the four phases the guided assessment screen can be in.
 */
package com.eldarex.app.ui.screens.assessment

enum class AssessmentPhase { Questions, Loading, Results, Error }
