/*
 * Sets up the application object. It gives WorkManager a configuration built around the injected
 * Hilt worker factory, initializes the shared Aigo configuration, logs uncaught exceptions, and
 * counts launches in preferences.
 */
package com.eldarex.app

import android.app.Application
import android.content.Context
import android.util.Log

import androidx.hilt.work.HiltWorkerFactory
import androidx.work.Configuration

import com.aigo.shared.config.AigoConfig

import dagger.hilt.android.HiltAndroidApp

import javax.inject.Inject

@HiltAndroidApp
class EldaRexApplication : Hilt_EldaRexApplication(), Configuration.Provider {

    @Inject
    lateinit var workerFactory: HiltWorkerFactory

    /**
     * Lazy, so the lateinit workerFactory is read only when WorkManager first asks, after
     * injection has run. If building fails, a plain configuration without the Hilt factory is
     * used.
     */
    override val workManagerConfiguration: Configuration by lazy {
        try {
            Configuration.Builder()
                .setWorkerFactory(workerFactory)
                .build()
        } catch (e: Exception) {
            Log.e("EldaRexApplication", "WorkManager config failed, using default", e)
            Configuration.Builder().build()
        }
    }

    override fun onCreate() {
        super.onCreate()

        // Aigo 共享模块配置
        AigoConfig.init("work")

        // Crash logging — prevent silent crashes
        val defaultHandler = Thread.getDefaultUncaughtExceptionHandler()
        // Logs, then hands off to the previously installed handler so normal crash handling still
        // runs. If none was installed, the exception is only logged.
        Thread.setDefaultUncaughtExceptionHandler { thread, throwable ->
            Log.e("EldaRexApplication", "Uncaught exception on ${thread.name}", throwable)
            defaultHandler?.uncaughtException(thread, throwable)
        }

        // App 启动次数累计
        try {
            // Wrapped so a preferences failure cannot abort startup.
            bumpAppLaunchCount()
        } catch (e: Exception) {
            Log.e("EldaRexApplication", "bumpAppLaunchCount failed", e)
        }
    }

    /**
     * App 启动次数 +1，写入本地 SharedPreferences。
     * 初始值 0；首次启动后为 1。
     */
    private fun bumpAppLaunchCount() {
        val storagePrefs = getSharedPreferences("work_abroad_storage", Context.MODE_PRIVATE)
        val key = "app_launch_count"
        val current = storagePrefs.getInt(key, 0)
        // Read-then-increment with apply(): the count goes 0 → 1 on the first launch and 1 → 2 on
        // the next.
        storagePrefs.edit().putInt(key, current + 1).apply()
        Log.d("EldaRexApplication", "$key = ${current + 1}")
    }

}
