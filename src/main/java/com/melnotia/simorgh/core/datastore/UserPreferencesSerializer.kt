/*
 * Converts stored preferences between protobuf bytes and UserPreferences for DataStore.
 */
package com.melnotia.simorgh.core.datastore

import androidx.datastore.core.CorruptionException
import androidx.datastore.core.Serializer
import com.google.protobuf.InvalidProtocolBufferException
import com.melnotia.simorgh.core.protoDatastore.UserPreferences
import java.io.InputStream
import java.io.OutputStream
import javax.inject.Inject

/**
 * Reads and writes [UserPreferences] as protobuf bytes for the DataStore.
 */
class UserPreferencesSerializer @Inject constructor() : Serializer<UserPreferences> {
    /**
     * Used while no file exists yet, so a first start reads the proto's default instance.
     */
    override val defaultValue: UserPreferences = UserPreferences.getDefaultInstance()

    override suspend fun readFrom(input: InputStream): UserPreferences =
        try {
            UserPreferences.parseFrom(input)
        } catch (exception: InvalidProtocolBufferException) {
            // DataStore reports unreadable bytes as CorruptionException. With no corruption
            // handler set in DataStoreModule, reads of the data flow fail with this exception.
            throw CorruptionException("Cannot read proto.", exception)
        }

    override suspend fun writeTo(t: UserPreferences, output: OutputStream) {
        t.writeTo(output)
    }
}
