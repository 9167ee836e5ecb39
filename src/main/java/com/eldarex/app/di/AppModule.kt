package com.eldarex.app.di

import android.content.Context

import androidx.work.WorkManager

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent

import javax.inject.Singleton

/**
 * App 级绑定：NetworkModule 与各类 @Inject 构造之外、图里还需要的对象。
 */
@Module
@InstallIn(SingletonComponent::class)
object AppModule {

    /**
     * NotificationService 排提醒用。按需初始化，配置取自 EldaRexApplication（Configuration.Provider，
     * 带 HiltWorkerFactory）。
     */
    @Provides
    @Singleton
    fun provideWorkManager(@ApplicationContext context: Context): WorkManager =
        WorkManager.getInstance(context)
}
