/*
 * Exposes the singleton AIConsentManager through Hilt, so code that cannot use injection can fetch
 * it from the application component.
 */
package com.eldarex.app.di

import com.eldarex.app.data.consent.AIConsentManager
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/** 用于获取 AIConsentManager 的 EntryPoint */
@EntryPoint
@InstallIn(SingletonComponent::class)
interface AIConsentEntryPoint {
    fun aiConsentManager(): AIConsentManager
}
