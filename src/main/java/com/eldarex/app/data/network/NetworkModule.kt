/*
 * Hilt module that builds one network stack: a Gson, an OkHttpClient with both interceptors, a
 * Retrofit on that client and Gson, and the two API interfaces created from it. serverUrl is also
 * called directly by code that skips Retrofit, so both paths use the same host.
 */
package com.eldarex.app.data.network

import com.eldarex.app.BuildConfig
import com.eldarex.app.data.license.LicenseApi
import com.eldarex.app.data.license.LicenseInterceptor
import com.google.gson.Gson

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

import javax.inject.Singleton

import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * One OkHttpClient, Retrofit and Gson for the whole app, so every call shares the connection pool
 * and both interceptors.
 */
@Module
@InstallIn(SingletonComponent::class)
object NetworkModule {

    /**
     * The JVM system property eldarex.baseUrl, when set, replaces every backend host (Retrofit
     * base, raw OkHttp calls); otherwise default is used.
     */
    fun serverUrl(default: String = BuildConfig.BASE_URL): String =
        System.getProperty("eldarex.baseUrl") ?: default

    /**
     * The same instance backs the Retrofit converter and is injected elsewhere, such as into
     * TrackingService.
     */
    @Provides
    @Singleton
    fun provideGson(): Gson = Gson()

    /**
     * AuthInterceptor adds X-App-Id and the stored token; LicenseInterceptor adds the device and
     * licence headers and reacts to 401 NEEDS_UNLOCK and 426.
     */
    @Provides
    @Singleton
    fun provideOkHttpClient(
        authInterceptor: AuthInterceptor,
        licenseInterceptor: LicenseInterceptor
    ): OkHttpClient = OkHttpClient.Builder()
        .addInterceptor(authInterceptor)
        .addInterceptor(licenseInterceptor)
        .build()

    /**
     * The base URL is read once, when Retrofit is first built; later changes to the property reach
     * only direct serverUrl callers. Retrofit rejects a base URL whose path does not end in a
     * slash.
     */
    @Provides
    @Singleton
    fun provideRetrofit(client: OkHttpClient, gson: Gson): Retrofit = Retrofit.Builder()
        .baseUrl(serverUrl())
        .client(client)
        .addConverterFactory(GsonConverterFactory.create(gson))
        .build()

    @Provides
    @Singleton
    fun provideApiService(retrofit: Retrofit): ApiService = retrofit.create(ApiService::class.java)

    @Provides
    @Singleton
    fun provideLicenseApi(retrofit: Retrofit): LicenseApi = retrofit.create(LicenseApi::class.java)
}
