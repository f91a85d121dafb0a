/*
 * Hilt's application class. onCreate runs the superclass first, then plants Timber's debug tree,
 * but only when BuildConfig.DEBUG is true.
 */
package com.melnotia.simorgh

import android.app.Application
import dagger.hilt.android.HiltAndroidApp
import timber.log.Timber
import com.melnotia.simorgh.technical.app.BuildConfig

@HiltAndroidApp(Application::class)
class SimorghApplication : Hilt_SimorghApplication() {

    override fun onCreate() {
        super.onCreate()
        if (BuildConfig.DEBUG) Timber.plant(Timber.DebugTree())
    }
}
