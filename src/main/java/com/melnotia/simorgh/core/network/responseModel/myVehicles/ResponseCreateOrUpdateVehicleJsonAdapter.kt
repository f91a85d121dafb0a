/*
 * Converts ResponseCreateOrUpdateVehicle to and from JSON with Moshi, handing each of the three
 * values to a per-type adapter obtained from the Moshi instance. fromJson accepts keys in any
 * order and skips unknown ones. It records in a bit mask which of the two nullable fields
 * appeared, then builds the object either through the plain constructor or through a reflected
 * defaults constructor cached in constructorRef. toJson writes all three keys for a non-null
 * value.
 */
package com.melnotia.simorgh.core.network.responseModel.myVehicles

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ResponseCreateOrUpdateVehicleJsonAdapter(moshi: Moshi) :
    JsonAdapter<ResponseCreateOrUpdateVehicle>() {

  /**
   * The index of each name here is what selectName returns, so it must match the 0, 1 and 2
   * branches in fromJson; reordering the names without reordering the branches puts values into
   * the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("errorMessage",
      "succeeded",
      "vehicle")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "errorMessage")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "succeeded")

  private val myVehiclesValueItemAdapter: JsonAdapter<MyVehiclesValueItem> =
      moshi.adapter(MyVehiclesValueItem::class.java, emptySet(), "vehicle")

  /**
   * Volatile so a constructor cached by one thread is seen by others; if two threads race, both
   * look it up and the later assignment stays.
   */
  @Volatile
  private var constructorRef: Constructor<ResponseCreateOrUpdateVehicle>? = null

  override fun toString(): String = buildString(51) {
      append("GeneratedJsonAdapter(").append("ResponseCreateOrUpdateVehicle").append(')')
  }

  override fun fromJson(reader: JsonReader): ResponseCreateOrUpdateVehicle {
    var errorMessage: String? = null
    var succeeded: Boolean? = null
    var vehicle: MyVehiclesValueItem? = null
    // Every bit starts set, meaning "use the default"; reading errorMessage clears bit 0 and
    // reading succeeded clears bit 1, so both present gives -1 and ~1 and ~2 = 0xfffffffc.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          errorMessage = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }

        1 -> {
          succeeded = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }

        // An explicit JSON null for vehicle fails here at once, while a missing vehicle key is
        // only caught when the object is built below.
        2 -> vehicle = myVehiclesValueItemAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("vehicle", "vehicle", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Only when both nullable keys were read does the plain constructor run; otherwise, for
    // example with only errorMessage present the mask is 0xfffffffe, and its still-set bit 1 tells
    // the defaults constructor to use the declared default for succeeded.
    return if (mask0 == 0xfffffffc.toInt()) {
      ResponseCreateOrUpdateVehicle(
          errorMessage = errorMessage,
          succeeded = succeeded,
          vehicle = vehicle ?: throw Util.missingProperty("vehicle", "vehicle", reader)
      )
    } else {
      // Looks up the synthetic constructor taking the three fields plus the int mask and a marker,
      // and stores it so the reflection runs about once.
      val localConstructor: Constructor<ResponseCreateOrUpdateVehicle> =
          this.constructorRef ?: ResponseCreateOrUpdateVehicle::class.java.getDeclaredConstructor(
              String::class.java,
              Boolean::class.javaObjectType,
              MyVehiclesValueItem::class.java,
              Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER
          ).also { this.constructorRef = it }
      localConstructor.newInstance(
          errorMessage,
          succeeded,
          vehicle ?: throw Util.missingProperty("vehicle", "vehicle", reader),
          mask0,
          null
      )
    }
  }

  /**
   * A null value is rejected, so callers that may pass null need the nullSafe wrapper.
   */
  override fun toJson(writer: JsonWriter, value_: ResponseCreateOrUpdateVehicle?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("errorMessage")
    nullableStringAdapter.toJson(writer, value_.errorMessage)
    writer.name("succeeded")
    nullableBooleanAdapter.toJson(writer, value_.succeeded)
    writer.name("vehicle")
    myVehiclesValueItemAdapter.toJson(writer, value_.vehicle)
    writer.endObject()
  }
}
