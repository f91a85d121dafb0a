/*
 * Converts JWTModel to and from JSON for Moshi by reading the object's keys one at a time.
 * fromJson matches each key against options, reads its value with one of four delegate adapters,
 * and records in mask0 which of the four defaulted properties appeared. It then builds the model
 * through the primary constructor, or through Kotlin's synthetic defaults constructor, which it
 * finds by reflection and caches in constructorRef. toJson writes all ten keys in the order of
 * options.
 */
package com.melnotia.simorgh.core.network.responseModel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class JWTModelJsonAdapter(moshi: Moshi) : JsonAdapter<JWTModel>() {

    @Volatile
    private var constructorRef: Constructor<JWTModel>? = null

    /**
     * The key order fixes the index that selectName returns, so the cases and mask bit numbers in
     * fromJson depend on it. Each index also equals the matching constructor parameter position.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("is_technicalManager", "is_driver",
            "is_admin", "aud", "unique_name", "full_name", "iss", "nameid", "exp",
            "refreshToken_id")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            emptySet(), "isTechnicalManager")

    /**
     * Serves all four required String properties; a JSON null comes back as null, which fromJson
     * turns into an error.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
			"isAdmin")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "aud")

    /**
     * Uses the boxed Int type so that exp can hold null.
     */
    private val intAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
			"exp")

    /**
     * If a key appears twice, the later value wins. A present null for a required key throws
     * unexpectedNull at once. A missing required key throws missingProperty only after the whole
     * object has been read.
     */
    override fun fromJson(reader: JsonReader): JWTModel {
      var isTechnicalManager: Boolean? = null
      var isDriver: Boolean? = null
      var isAdmin: String? = null
      var aud: String? = null
      var uniqueName: String? = null
      var fullName: String? = null
      var iss: String? = null
      var nameId: String? = null
      var exp: Int? = null
      var refreshTokenId: String? = null
      // Bits are cleared for each optional field that was read
      var mask0 = -1
      reader.beginObject()
      while (reader.hasNext()) {
        when (reader.selectName(options)) {
          0 -> {
            isTechnicalManager = booleanAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("isTechnicalManager", "is_technicalManager", reader)
          }

          1 -> {
            isDriver = booleanAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("isDriver", "is_driver", reader)
          }

          2 -> {
            isAdmin = stringAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("isAdmin", "is_admin", reader)
          }

          3 -> {
            aud = nullableStringAdapter.fromJson(reader)
            // Bit 3 is aud's parameter position; clearing it makes the defaults constructor keep
            // the passed value, even when that value is null.
            mask0 = mask0 and (1 shl 3).inv()
          }

          4 -> {
            uniqueName = stringAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("uniqueName", "unique_name", reader)
          }

          5 -> {
            fullName = stringAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("fullName", "full_name", reader)
          }

          6 -> {
            iss = nullableStringAdapter.fromJson(reader)
            mask0 = mask0 and (1 shl 6).inv()
          }

          7 -> {
            nameId = stringAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("nameId", "nameid", reader)
          }

          8 -> {
            exp = intAdapter.fromJson(reader)
            mask0 = mask0 and (1 shl 8).inv()
          }

          9 -> {
            refreshTokenId = nullableStringAdapter.fromJson(reader)
            mask0 = mask0 and (1 shl 9).inv()
          }

          -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            reader.skipValue()
          }
        }
      }
      reader.endObject()
      // Only bits 3, 6, 8 and 9 are ever cleared: 8 + 64 + 256 + 512 = 840, and -1 - 840 = -841.
      // That value means all four optional keys were read, even if their values were null.
      if (mask0 == -841) {
        // Every optional field was present, so the primary constructor is used.
        return JWTModel(
            isTechnicalManager = isTechnicalManager ?: throw Util.missingProperty("isTechnicalManager", "is_technicalManager", reader),
            isDriver = isDriver ?: throw Util.missingProperty("isDriver", "is_driver", reader),
            isAdmin = isAdmin ?: throw Util.missingProperty("isAdmin", "is_admin", reader),
            aud = aud,
            uniqueName = uniqueName ?: throw Util.missingProperty("uniqueName", "unique_name", reader),
            fullName = fullName ?: throw Util.missingProperty("fullName", "full_name", reader),
            iss = iss,
            nameId = nameId ?: throw Util.missingProperty("nameId", "nameid", reader),
            exp = exp,
            refreshTokenId = refreshTokenId
        )
      }
      // Some optional fields were absent; the defaults constructor fills them in.
      val localConstructor: Constructor<JWTModel> = this.constructorRef
          ?: JWTModel::class.java.getDeclaredConstructor(
              Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
              String::class.java, String::class.java, String::class.java, String::class.java,
              String::class.java, String::class.java, Int::class.javaObjectType,
              String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
          ).also { this.constructorRef = it }
      // The last two arguments are the mask and the marker slot. A set bit at aud, iss, exp or
      // refreshTokenId makes the constructor use that property's default instead of the null
      // passed here. Set bits at required positions have no effect.
      return localConstructor.newInstance(
          isTechnicalManager ?: throw Util.missingProperty("isTechnicalManager", "is_technicalManager", reader),
          isDriver ?: throw Util.missingProperty("isDriver", "is_driver", reader),
          isAdmin ?: throw Util.missingProperty("isAdmin", "is_admin", reader),
          aud,
          uniqueName ?: throw Util.missingProperty("uniqueName", "unique_name", reader),
          fullName ?: throw Util.missingProperty("fullName", "full_name", reader),
          iss,
          nameId ?: throw Util.missingProperty("nameId", "nameid", reader),
          exp,
          refreshTokenId,
          mask0,
          null
      )
    }

    /**
     * Throws on a null model instead of writing JSON null; the message points to nullSafe() for
     * that case.
     */
    override fun toJson(writer: JsonWriter, value_: JWTModel?) {
      if (value_ == null) {
        throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      writer.name("is_technicalManager")
      booleanAdapter.toJson(writer, value_.isTechnicalManager)
      writer.name("is_driver")
      booleanAdapter.toJson(writer, value_.isDriver)
      writer.name("is_admin")
      stringAdapter.toJson(writer, value_.isAdmin)
      writer.name("aud")
      // When serializeNulls is off, Moshi's JsonWriter drops a key whose value is null, so a null
      // aud leaves no "aud" key.
      nullableStringAdapter.toJson(writer, value_.aud)
      writer.name("unique_name")
      stringAdapter.toJson(writer, value_.uniqueName)
      writer.name("full_name")
      stringAdapter.toJson(writer, value_.fullName)
      writer.name("iss")
      nullableStringAdapter.toJson(writer, value_.iss)
      writer.name("nameid")
      stringAdapter.toJson(writer, value_.nameId)
      writer.name("exp")
      intAdapter.toJson(writer, value_.exp)
      writer.name("refreshToken_id")
      nullableStringAdapter.toJson(writer, value_.refreshTokenId)
      writer.endObject()
    }

    /**
     * Returns a fixed label naming the model type.
     */
    override fun toString(): String {
      return "GeneratedJsonAdapter(JWTModel)"
    }
  }
