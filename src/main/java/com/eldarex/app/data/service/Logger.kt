/*
 * Forwards error messages and their throwables straight to android.util.Log.e.
 */
package com.eldarex.app.data.service

import android.util.Log

/**
 * 日志入口：交给 android.util.Log。
 */
object Logger {
    fun e(tag: String, message: String, throwable: Throwable) {
        Log.e(tag, message, throwable)
    }
}
