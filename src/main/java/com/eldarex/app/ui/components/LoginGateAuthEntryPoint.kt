/*
 * Lets code outside Hilt injection fetch the singleton-scoped AuthService from the application
 * component.
 */
package com.eldarex.app.ui.components

import com.eldarex.app.data.service.AuthService

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
interface LoginGateAuthEntryPoint {
    fun authService(): AuthService
}
