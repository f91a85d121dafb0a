/*
 * Converts ResponseMyTechnicalInspectionChecklist to and from JSON. Reading makes one pass over
 * the object, matches each key against a fixed options table, and hands each value to a Moshi
 * sub-adapter. A bitmask records which defaulted properties appeared. Writing emits all three keys
 * in a fixed order. The reflective constructor is used only when a defaulted property was absent.
 */
package com.melnotia.simorgh.core.network.responseModel.technicalInspection

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ResponseMyTechnicalInspectionChecklistJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ResponseMyTechnicalInspectionChecklist>() {
  /**
   * The order fixes the indices selectName returns: 0, 1 and 2, with -1 for unknown keys.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("@odata.count", "@odata.context",
      "value")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "odataCount")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "odataContext")

  private val listOfResponseMyTechnicalInspectionChecklistValueItemAdapter:
      JsonAdapter<List<ResponseMyTechnicalInspectionChecklistValueItem>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      ResponseMyTechnicalInspectionChecklistValueItem::class.java), emptySet(), "value")

  @Volatile
  private var constructorRef: Constructor<ResponseMyTechnicalInspectionChecklist>? = null

  override fun toString(): String = buildString(60) {
      append("GeneratedJsonAdapter(").append("ResponseMyTechnicalInspectionChecklist").append(')')
  }

  override fun fromJson(reader: JsonReader): ResponseMyTechnicalInspectionChecklist {
    var odataCount: Int? = null
    var odataContext: String? = null
    var value: List<ResponseMyTechnicalInspectionChecklistValueItem>? = null
    reader.beginObject()
    // All bits start set. Bits 0 and 1 are cleared when odataCount or odataContext appear, even
    // with an explicit JSON null.
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          odataCount = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000001.inv()
        }
        1 -> {
          odataContext = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000002.inv()
        }
        // An explicit JSON null for value throws here, while an absent value throws after the
        // loop.
        2 -> value = listOfResponseMyTechnicalInspectionChecklistValueItemAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("value__", "value", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffffc is -1 with bits 0 and 1 cleared, meaning both optional keys were seen, so the
    // plain constructor is enough. If only value is present, mask0 stays -1 and the else branch
    // runs.
    return if (mask0 == 0xfffffffc.toInt()) {
      ResponseMyTechnicalInspectionChecklist(
        odataCount = odataCount,
        odataContext = odataContext,
        value = value ?: throw Util.missingProperty("value__", "value", reader)
      )
    } else {
      val localConstructor: Constructor<ResponseMyTechnicalInspectionChecklist> = this.constructorRef
          ?: ResponseMyTechnicalInspectionChecklist::class.java.getDeclaredConstructor(Int::class.javaObjectType,
          String::class.java, List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it
        }
      // Kotlin's default-arguments constructor gives each parameter whose mask bit is still set
      // its default value. An absent odataContext (bit 1 set) therefore becomes null, and the
      // trailing null fills the marker parameter.
      localConstructor.newInstance(
        odataCount,
        odataContext,
        value ?: throw Util.missingProperty("value__", "value", reader),
        mask0,
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: ResponseMyTechnicalInspectionChecklist?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Each name is written even when its value is null, and the writer's serializeNulls setting
    // decides whether null pairs are kept.
    writer.name("@odata.count")
    nullableIntAdapter.toJson(writer, value_.odataCount)
    writer.name("@odata.context")
    nullableStringAdapter.toJson(writer, value_.odataContext)
    writer.name("value")
    listOfResponseMyTechnicalInspectionChecklistValueItemAdapter.toJson(writer, value_.value)
    writer.endObject()
  }
}
