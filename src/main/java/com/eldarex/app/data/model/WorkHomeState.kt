/*
 * Names three work-home states: without a profile, with one, or locked.
 */
package com.eldarex.app.data.model

enum class WorkHomeState {
    /** 未做画像 */
    UNPROFILED,
    /** 已做画像 */
    PROFILED,
    LOCKED
}
