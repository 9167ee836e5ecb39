// Stand-in for the maker's shared module `com.aigo.shared` (not in this repository): its Dagger
// module, which the app's component lists. Nothing in the app's graph needs a binding from it (the
// other stand-ins of this module make no network calls), so it provides nothing.
package com.aigo.shared.di

import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
object SharedNetworkModule
