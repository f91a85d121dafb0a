/*
 * Reads night mode from a Configuration, either once or as a Flow that follows an activity's
 * configuration changes.
 */
package com.melnotia.simorgh.core.ui.utils

import android.content.res.Configuration
import androidx.activity.ComponentActivity
import androidx.core.util.Consumer
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * Only the night bits of uiMode count, so UI_MODE_NIGHT_NO and UI_MODE_NIGHT_UNDEFINED both give
 * false.
 */
fun isSystemInDarkTheme(configuration: Configuration): Boolean =
    (configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES

/**
 * Whether the system is in dark theme, now and after each configuration change.
 */
fun ComponentActivity.isSystemInDarkTheme(): Flow<Boolean> = callbackFlow {
    // The current value goes out first, so a new collector does not have to wait for a
    // configuration change.
    channel.trySend(isSystemInDarkTheme(resources.configuration))
    val listener = Consumer<Configuration> { trySend(isSystemInDarkTheme(it)) }
    addOnConfigurationChangedListener(listener)
    // The listener is removed when collection stops. Downstream, distinctUntilChanged drops
    // changes such as rotation that keep the same night mode, and conflate keeps only the newest
    // value for a slow collector.
    awaitClose { removeOnConfigurationChangedListener(listener) }
}.distinctUntilChanged().conflate()
