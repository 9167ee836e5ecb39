package com.eldarex.app.data.network

import com.eldarex.app.data.storage.StorageService

import javax.inject.Inject
import javax.inject.Singleton

import okhttp3.Interceptor
import okhttp3.Response

@Singleton
class AuthInterceptor @Inject constructor(
    private val storage: StorageService
) : Interceptor {

    companion object {
        const val KEY_AUTH_TOKEN = "auth_token"
    }

    /**
     * Headers the caller already set are kept. A header that is missing or blank is set to the
     * default, which replaces the blank one.
     */
    override fun intercept(chain: Interceptor.Chain): Response {
        val original = chain.request()
        val builder = original.newBuilder()

        if (original.header("X-App-Id").isNullOrBlank()) {
            builder.header("X-App-Id", "work")
        }

        if (original.header("Authorization").isNullOrBlank()) {
            // The token is read on every request, so a newly saved or cleared token applies to the
            // next call.
            val token = storage.getString(KEY_AUTH_TOKEN)
            if (!token.isNullOrBlank()) {
                builder.header("Authorization", "Bearer $token")
            }
        }

        return chain.proceed(builder.build())
    }
}
