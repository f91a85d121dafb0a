/*
 * Maps each UserPreferences emitted by source to its login flag, giving a Boolean stream that
 * tracks the stored login state.
 */
package com.melnotia.simorgh.core.datastore

import com.melnotia.simorgh.core.protoDatastore.UserPreferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PreferencesDataSourceLoginFlow(
    private val source : Flow<UserPreferences>
): Flow<Boolean> {
    /**
     * Repeated equal flags are emitted again. Each collector starts its own collection of source.
     */
    override suspend fun collect(collector: FlowCollector<Boolean>) =
        source.collect { preferences ->
            collector.emit(preferences.userIsLogin)
        }
}
