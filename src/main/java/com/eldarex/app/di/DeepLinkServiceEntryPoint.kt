/*
 * Exposes the singleton DeepLinkService through Hilt, so code that cannot use injection can fetch
 * it from the application component.
 */
package com.eldarex.app.di

import com.eldarex.app.data.service.DeepLinkService
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/** 用于手动获取 DeepLinkService 的 EntryPoint */
@EntryPoint
@InstallIn(SingletonComponent::class)
interface DeepLinkServiceEntryPoint {
    fun deepLinkService(): DeepLinkService
}
