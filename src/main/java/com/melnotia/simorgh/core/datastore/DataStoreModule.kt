/*
 * Hilt module that gives the app a single DataStore of UserPreferences. The store is kept in the
 * protobuf file user_preferences.pb and read and written through UserPreferencesSerializer.
 */
package com.melnotia.simorgh.core.datastore

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.core.DataStoreFactory
import androidx.datastore.dataStoreFile
import com.melnotia.simorgh.core.protoDatastore.UserPreferences
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object DataStoreModule {

    /**
     * Keep this a singleton: DataStore does not allow two active instances on the same file in one
     * process.
     */
    @Provides
    @Singleton
    fun providesUserPreferencesDataStore(
        @ApplicationContext context: Context,
        userPreferencesSerializer: UserPreferencesSerializer,
    ): DataStore<UserPreferences> =
        DataStoreFactory.create(serializer = userPreferencesSerializer) {
            // Keep the file name stable; a new name would start from empty default preferences.
            context.dataStoreFile("user_preferences.pb")
        }
}
