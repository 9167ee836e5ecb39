/*
 * Declares two accessors, one returning an OkHttpClient and one a Gson, for an implementer to
 * supply.
 */
package com.eldarex.app.ui.screens.settings

import com.google.gson.Gson
import okhttp3.OkHttpClient

interface ReviewSubmissionScreenEntryPoint {
    fun okHttpClient(): OkHttpClient
    fun gson(): Gson
}
