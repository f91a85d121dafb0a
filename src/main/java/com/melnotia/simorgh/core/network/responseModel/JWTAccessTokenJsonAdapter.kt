/*
 * Converts JWTAccessToken to and from JSON for Moshi. fromJson matches each key by its position in
 * options, reads the value with the shared adapter for its type, and clears that field's bit in
 * mask0. If every key was seen, the primary constructor is called directly. Otherwise the defaults
 * constructor is looked up once, cached in constructorRef, and given the mask. toJson writes the
 * ten keys in the same order as options.
 */
package com.melnotia.simorgh.core.network.responseModel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Moshi-generated adapter for [JWTAccessToken].
 */
class JWTAccessTokenJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<JWTAccessToken>() {

    /**
     * selectName returns the index of the matched name in this list, and the when branches in
     * fromJson are keyed to those indices, so adding or reordering a key means changing both.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "is_admin",
        "is_technicalManager",
        "aud",
        "unique_name",
        "full_name",
        "refreshToken_id",
        "is_driver",
        "iss",
        "nameid",
        "exp"
    )

    /**
     * One adapter serves all three Boolean fields. The boxed type is requested, and Moshi's
     * standard Boolean adapter for it is null-safe, so a JSON null reads as null.
     */
    private val nullableBooleanAdapter = moshi.adapter<Boolean>(
        Boolean::class.javaObjectType,
        emptySet(),
        "isAdmin"
    )

    private val nullableStringAdapter = moshi.adapter<String>(
        String::class.java,
        emptySet(),
        "aud"
    )

    /**
     * Boxed Int, so exp can stay null. The last argument only names the field in error messages.
     */
    private val nullableIntAdapter = moshi.adapter<Int>(
        Int::class.javaObjectType,
        emptySet(),
        "exp"
    )

    @Volatile
    private var constructorRef: Constructor<JWTAccessToken>? = null

    override fun toString(): String = "GeneratedJsonAdapter(JWTAccessToken)"

    override fun fromJson(reader: JsonReader): JWTAccessToken {
        reader.beginObject()
        // A cleared bit marks a field read from JSON; set bits fall back to constructor defaults.
        var mask0 = -1
        // Locals start as null, matching the data class defaults.
        var isAdmin: Boolean? = null
        var isTechnicalManager: Boolean? = null
        var aud: String? = null
        var uniqueName: String? = null
        var fullName: String? = null
        var refreshTokenId: String? = null
        var isDriver: Boolean? = null
        var iss: String? = null
        var nameid: String? = null
        var exp: Int? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped together with their whole value, so extra claims do
                    // not stop parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    isAdmin = nullableBooleanAdapter.fromJson(reader)
                    // Each branch clears one bit: index 0 clears bit 0, and index 9 clears bit 9
                    // (0xFFFFFDFF). A repeated key is read again and its last value wins, while
                    // clearing the same bit twice changes nothing.
                    mask0 = mask0 and 0xFFFFFFFE.toInt()
                }
                1 -> {
                    isTechnicalManager = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFFD.toInt()
                }
                2 -> {
                    aud = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFFB.toInt()
                }
                3 -> {
                    uniqueName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFF7.toInt()
                }
                4 -> {
                    fullName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFEF.toInt()
                }
                5 -> {
                    refreshTokenId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFDF.toInt()
                }
                6 -> {
                    isDriver = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFBF.toInt()
                }
                7 -> {
                    iss = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFF7F.toInt()
                }
                8 -> {
                    nameid = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFEFF.toInt()
                }
                9 -> {
                    exp = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFDFF.toInt()
                }
            }
        }
        reader.endObject()

        // 0xFFFFFC00 is -1 with its low ten bits cleared, so this holds only when all ten keys
        // were present. For example, a payload with nine keys leaves one bit set and falls through
        // to the defaults constructor.
        if (mask0 == 0xFFFFFC00.toInt()) {
            return JWTAccessToken(
                isAdmin = isAdmin,
                isTechnicalManager = isTechnicalManager,
                aud = aud,
                uniqueName = uniqueName,
                fullName = fullName,
                refreshTokenId = refreshTokenId,
                isDriver = isDriver,
                iss = iss,
                nameid = nameid,
                exp = exp
            )
        }

        // The parameter list is the ten property types, then an Int mask, then the marker type. It
        // must match the data class exactly, or getDeclaredConstructor throws
        // NoSuchMethodException.
        val localConstructor = constructorRef ?: JWTAccessToken::class.java.getDeclaredConstructor(
            Boolean::class.javaObjectType,
            Boolean::class.javaObjectType,
            String::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            Boolean::class.javaObjectType,
            String::class.java,
            String::class.java,
            Int::class.javaObjectType,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { constructorRef = it }

        // Set bits in mask0 make the constructor substitute the default for that argument. The
        // trailing null fills the marker parameter.
        return localConstructor.newInstance(
            isAdmin,
            isTechnicalManager,
            aud,
            uniqueName,
            fullName,
            refreshTokenId,
            isDriver,
            iss,
            nameid,
            exp,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value_: JWTAccessToken?) {
        // A null value is rejected here. Callers who need null output wrap the adapter with
        // nullSafe(), which handles null before this method runs.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Unset properties go through the null-safe adapters as nulls. Whether those entries
        // appear in the output depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("is_admin")
        nullableBooleanAdapter.toJson(writer, value_.isAdmin)
        writer.name("is_technicalManager")
        nullableBooleanAdapter.toJson(writer, value_.isTechnicalManager)
        writer.name("aud")
        nullableStringAdapter.toJson(writer, value_.aud)
        writer.name("unique_name")
        nullableStringAdapter.toJson(writer, value_.uniqueName)
        writer.name("full_name")
        nullableStringAdapter.toJson(writer, value_.fullName)
        writer.name("refreshToken_id")
        nullableStringAdapter.toJson(writer, value_.refreshTokenId)
        writer.name("is_driver")
        nullableBooleanAdapter.toJson(writer, value_.isDriver)
        writer.name("iss")
        nullableStringAdapter.toJson(writer, value_.iss)
        writer.name("nameid")
        nullableStringAdapter.toJson(writer, value_.nameid)
        writer.name("exp")
        nullableIntAdapter.toJson(writer, value_.exp)
        writer.endObject()
    }
}
