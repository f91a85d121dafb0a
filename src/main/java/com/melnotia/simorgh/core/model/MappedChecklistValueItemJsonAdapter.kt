/*
 * Converts MappedChecklistValueItem to and from JSON through Moshi. Reading stores each known
 * property in a local and records in a bit mask which defaulted properties appeared. It then
 * builds the object with the primary constructor when every defaulted property was present.
 * Otherwise it uses Kotlin's synthetic defaults constructor, which it finds once by reflection and
 * caches in constructorRef. Four properties are treated as required and must be present and
 * non-null: minimumImageCount, imageFrameType, id and maximumImageCount. Writing emits all 26
 * properties in a fixed order, using the same per-type adapters that reading uses.
 */
package com.melnotia.simorgh.core.model

import com.melnotia.simorgh.core.data.enums.ImageFrameType
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Holds one delegate adapter for each distinct Kotlin type it reads. All of them are resolved from
 * the given Moshi instance when this adapter is constructed, so a type with no available adapter
 * fails at construction rather than during parsing.
 */
class MappedChecklistValueItemJsonAdapter(moshi: Moshi) : JsonAdapter<MappedChecklistValueItem>() {
  /**
   * A name's position in this list is the index that selectName returns and that the when branches
   * in fromJson switch on. Reordering, inserting or removing a name therefore shifts every branch
   * and the mask bit tied to it. A name not in the list yields -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("driverDescription",
      "isImageAllowed", "code", "parentTechnicalInspectionChecklistId", "minimumImageCount",
      "technicalManagerDescription", "driverAnswerId", "description", "isImageRequired",
      "imageFrameType", "imageFrameTypeComment", "sabafId", "sabafAnswerId", "name",
      "technicalInspectionId", "id", "driverIsHealthy", "maximumImageCount",
      "technicalManagerIsHealthy", "technicalManagerImageIdsList", "driverInquiryImageIdsList",
      "indexOfItem", "listCount", "isDangerousGoodsChecklist", "isNullable", "showQuickAnswer")

  /**
   * Shared by the ten nullable String properties.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "driverDescription")

  /**
   * javaObjectType asks for the boxed Boolean, so the result can be null; this adapter serves all
   * seven nullable Boolean properties.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isImageAllowed")

  /**
   * Boxed Integer adapter, used for the three nullable Int properties: code, indexOfItem and
   * listCount.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> =
      moshi.adapter(Int::class.javaObjectType, emptySet(), "code")

  /**
   * Int::class.java is the primitive int type, used only for minimumImageCount and
   * maximumImageCount. At each call site a null result is turned into an unexpectedNull error.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "minimumImageCount")

  /**
   * Used only for imageFrameType; each call site null-checks the result because that property is
   * required.
   */
  private val imageFrameTypeAdapter: JsonAdapter<ImageFrameType> =
      moshi.adapter(ImageFrameType::class.java, emptySet(), "imageFrameType")

  /**
   * Same String type as nullableStringAdapter but typed non-null; used only for the required id.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  /**
   * Builds List<String> as a runtime Type because a class literal cannot carry the type argument;
   * used for both image id lists.
   */
  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "technicalManagerImageIdsList")

  @Volatile
  private var constructorRef: Constructor<MappedChecklistValueItem>? = null

  /**
   * Capacity 46 equals the final length: 21 characters for "GeneratedJsonAdapter(", 24 for the
   * class name and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("MappedChecklistValueItem").append(')') }

  /**
   * Reads one JSON object and throws when a required property is missing or null. The reader must
   * be at the start of an object, because beginObject fails otherwise.
   */
  override fun fromJson(reader: JsonReader): MappedChecklistValueItem {
    // Every local starts null. For defaulted properties the mask, not the null, records absence,
    // because an explicit JSON null also leaves the local null.
    var driverDescription1: String? = null
    var isImageAllowed1: Boolean? = null
    var code1: Int? = null
    var parentTechnicalInspectionChecklistId1: String? = null
    var minimumImageCount1: Int? = null
    var technicalManagerDescription1: String? = null
    var driverAnswerId1: String? = null
    var description1: String? = null
    var isImageRequired1: Boolean? = null
    var imageFrameType1: ImageFrameType? = null
    var imageFrameTypeComment1: String? = null
    var sabafId1: String? = null
    var sabafAnswerId1: String? = null
    var name1: String? = null
    var technicalInspectionId1: String? = null
    var id1: String? = null
    var driverIsHealthy1: Boolean? = null
    var maximumImageCount1: Int? = null
    var technicalManagerIsHealthy1: Boolean? = null
    var technicalManagerImageIdsList1: List<String>? = null
    var driverInquiryImageIdsList1: List<String>? = null
    var indexOfItem1: Int? = null
    var listCount1: Int? = null
    var isDangerousGoodsChecklist1: Boolean? = null
    var isNullable1: Boolean? = null
    var showQuickAnswer1: Boolean? = null
    // Bit i stands for parameter i in constructor order and starts set, meaning "use the default";
    // reading property i clears it. Example: if only driverDescription and code are read, mask0
    // becomes -1 and 0xfffffffe and 0xfffffffb, which is 0xfffffffa.
    var mask0 = -1

    reader.beginObject()
    // A repeated name overwrites the earlier local. Its mask bit is already clear, so the second
    // read changes nothing else.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          driverDescription1 = nullableStringAdapter.fromJson(reader)
          // The bit is cleared even when the JSON value is null, so an explicit null reaches the
          // constructor instead of the property's default; every defaulted branch below works the
          // same way.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          isImageAllowed1 = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          code1 = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          parentTechnicalInspectionChecklistId1 = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        // No mask update here. minimumImageCount, like the other three required properties, keeps
        // its bit set. A JSON null throws at once instead of waiting for the end of the object.
        4 -> minimumImageCount1 = intAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("minimumImageCount", "minimumImageCount", reader)
        5 -> {
          technicalManagerDescription1 = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          driverAnswerId1 = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          description1 = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          isImageRequired1 = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        9 -> imageFrameType1 = imageFrameTypeAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("imageFrameType", "imageFrameType", reader)
        10 -> {
          imageFrameTypeComment1 = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffbff.toInt()
        }
        11 -> {
          sabafId1 = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffff7ff.toInt()
        }
        12 -> {
          sabafAnswerId1 = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffefff.toInt()
        }
        13 -> {
          name1 = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffdfff.toInt()
        }
        14 -> {
          technicalInspectionId1 = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffbfff.toInt()
        }
        // id is the only required String. A present null fails here; an absent id fails after
        // endObject with missingProperty.
        15 -> id1 = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("id", "id", reader)
        16 -> {
          driverIsHealthy1 = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffeffff.toInt()
        }
        17 -> maximumImageCount1 = intAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("maximumImageCount", "maximumImageCount", reader)
        18 -> {
          technicalManagerIsHealthy1 = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffbffff.toInt()
        }
        19 -> {
          technicalManagerImageIdsList1 = nullableListOfStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfff7ffff.toInt()
        }
        20 -> {
          driverInquiryImageIdsList1 = nullableListOfStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffefffff.toInt()
        }
        21 -> {
          indexOfItem1 = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xffdfffff.toInt()
        }
        22 -> {
          listCount1 = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xffbfffff.toInt()
        }
        23 -> {
          isDangerousGoodsChecklist1 = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xff7fffff.toInt()
        }
        24 -> {
          isNullable1 = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xfeffffff.toInt()
        }
        25 -> {
          showQuickAnswer1 = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xfdffffff.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue also skips nested objects and arrays, so unknown properties of any shape are
          // ignored.
          reader.skipValue()
        }
      }
    }
    // Consumes the closing brace, leaving the reader just past this object for any enclosing
    // adapter.
    reader.endObject()

    // 0xfc028210 has bits 4, 9, 15 and 17 set for the four required properties, plus bits 26 to
    // 31, which no property uses. The mask matches this value only when all 22 defaulted
    // properties were read. Any missing one leaves an extra bit set, and control falls through to
    // the defaults constructor.
    if (mask0 == 0xfc028210.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return MappedChecklistValueItem(
        driverDescription = driverDescription1,
        isImageAllowed = isImageAllowed1,
        code = code1,
        parentTechnicalInspectionChecklistId = parentTechnicalInspectionChecklistId1,
        minimumImageCount = minimumImageCount1 ?: throw Util.missingProperty("minimumImageCount",
            "minimumImageCount", reader),
        technicalManagerDescription = technicalManagerDescription1,
        driverAnswerId = driverAnswerId1,
        description = description1,
        isImageRequired = isImageRequired1,
        imageFrameType = imageFrameType1 ?: throw Util.missingProperty("imageFrameType",
            "imageFrameType", reader),
        imageFrameTypeComment = imageFrameTypeComment1,
        sabafId = sabafId1,
        sabafAnswerId = sabafAnswerId1,
        name = name1,
        technicalInspectionId = technicalInspectionId1,
        id = id1 ?: throw Util.missingProperty("id", "id", reader),
        driverIsHealthy = driverIsHealthy1,
        maximumImageCount = maximumImageCount1 ?: throw Util.missingProperty("maximumImageCount",
            "maximumImageCount", reader),
        technicalManagerIsHealthy = technicalManagerIsHealthy1,
        technicalManagerImageIdsList = technicalManagerImageIdsList1,
        driverInquiryImageIdsList = driverInquiryImageIdsList1,
        indexOfItem = indexOfItem1,
        listCount = listCount1,
        isDangerousGoodsChecklist = isDangerousGoodsChecklist1,
        isNullable = isNullable1,
        showQuickAnswer = showQuickAnswer1
      )
    }

    // Some parameters with defaults are missing: use the synthetic defaults constructor,
    // which takes the mask of missing parameters and a marker argument.
    @Suppress("UNCHECKED_CAST") var localConstructor = constructorRef
    // Only the first fallback call on this adapter performs the reflective lookup; later calls
    // reuse constructorRef.
    if (localConstructor == null) {
      // The parameter list must match the class's synthetic constructor exactly. It holds the 26
      // property types, with primitive int for the two non-null counts and boxed types for
      // nullable ones, then one int for the mask and the marker type. Any mismatch raises
      // NoSuchMethodException.
      localConstructor = MappedChecklistValueItem::class.java.getDeclaredConstructor(String::class.java, Boolean::class.javaObjectType, Int::class.javaObjectType, String::class.java, Int::class.javaPrimitiveType, String::class.java, String::class.java, String::class.java, Boolean::class.javaObjectType, ImageFrameType::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, Boolean::class.javaObjectType, Int::class.javaPrimitiveType, Boolean::class.javaObjectType, List::class.java, List::class.java, Int::class.javaObjectType, Int::class.javaObjectType, Boolean::class.javaObjectType, Boolean::class.javaObjectType, Boolean::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          constructorRef = it }
    }

    // mask0 tells the synthetic constructor which parameters to replace with their defaults, so
    // the nulls passed in those positions are not used. The trailing null fills the marker
    // parameter. The required values are checked again because this path runs whenever any
    // defaulted property was absent, whether or not the required ones arrived.
    return localConstructor.newInstance(
        driverDescription1,
        isImageAllowed1,
        code1,
        parentTechnicalInspectionChecklistId1,
        minimumImageCount1 ?: throw Util.missingProperty("minimumImageCount", "minimumImageCount",
            reader),
        technicalManagerDescription1,
        driverAnswerId1,
        description1,
        isImageRequired1,
        imageFrameType1 ?: throw Util.missingProperty("imageFrameType", "imageFrameType", reader),
        imageFrameTypeComment1,
        sabafId1,
        sabafAnswerId1,
        name1,
        technicalInspectionId1,
        id1 ?: throw Util.missingProperty("id", "id", reader),
        driverIsHealthy1,
        maximumImageCount1 ?: throw Util.missingProperty("maximumImageCount",
            "maximumImageCount", reader),
        technicalManagerIsHealthy1,
        technicalManagerImageIdsList1,
        driverInquiryImageIdsList1,
        indexOfItem1,
        listCount1,
        isDangerousGoodsChecklist1,
        isNullable1,
        showQuickAnswer1,
        mask0,
        null
    )
  }

  /**
   * Writes all 26 properties in the same order as options. A null value_ throws instead of
   * producing JSON null; wrapping the adapter with nullSafe() handles that case.
   */
  override fun toJson(writer: JsonWriter, value_: MappedChecklistValueItem?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    // Whether a null-valued property appears in the output or is dropped is decided by the
    // writer's serializeNulls setting, not by this method.
    writer.name("driverDescription")
    nullableStringAdapter.toJson(writer, value_.driverDescription)

    writer.name("isImageAllowed")
    nullableBooleanAdapter.toJson(writer, value_.isImageAllowed)

    writer.name("code")
    nullableIntAdapter.toJson(writer, value_.code)

    writer.name("parentTechnicalInspectionChecklistId")
    nullableStringAdapter.toJson(writer, value_.parentTechnicalInspectionChecklistId)

    writer.name("minimumImageCount")
    intAdapter.toJson(writer, value_.minimumImageCount)

    writer.name("technicalManagerDescription")
    nullableStringAdapter.toJson(writer, value_.technicalManagerDescription)

    writer.name("driverAnswerId")
    nullableStringAdapter.toJson(writer, value_.driverAnswerId)

    writer.name("description")
    nullableStringAdapter.toJson(writer, value_.description)

    writer.name("isImageRequired")
    nullableBooleanAdapter.toJson(writer, value_.isImageRequired)

    writer.name("imageFrameType")
    imageFrameTypeAdapter.toJson(writer, value_.imageFrameType)

    writer.name("imageFrameTypeComment")
    nullableStringAdapter.toJson(writer, value_.imageFrameTypeComment)

    writer.name("sabafId")
    nullableStringAdapter.toJson(writer, value_.sabafId)

    writer.name("sabafAnswerId")
    nullableStringAdapter.toJson(writer, value_.sabafAnswerId)

    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)

    writer.name("technicalInspectionId")
    nullableStringAdapter.toJson(writer, value_.technicalInspectionId)

    writer.name("id")
    stringAdapter.toJson(writer, value_.id)

    writer.name("driverIsHealthy")
    nullableBooleanAdapter.toJson(writer, value_.driverIsHealthy)

    writer.name("maximumImageCount")
    intAdapter.toJson(writer, value_.maximumImageCount)

    writer.name("technicalManagerIsHealthy")
    nullableBooleanAdapter.toJson(writer, value_.technicalManagerIsHealthy)

    writer.name("technicalManagerImageIdsList")
    nullableListOfStringAdapter.toJson(writer, value_.technicalManagerImageIdsList)

    writer.name("driverInquiryImageIdsList")
    nullableListOfStringAdapter.toJson(writer, value_.driverInquiryImageIdsList)

    writer.name("indexOfItem")
    nullableIntAdapter.toJson(writer, value_.indexOfItem)

    writer.name("listCount")
    nullableIntAdapter.toJson(writer, value_.listCount)

    writer.name("isDangerousGoodsChecklist")
    nullableBooleanAdapter.toJson(writer, value_.isDangerousGoodsChecklist)

    writer.name("isNullable")
    nullableBooleanAdapter.toJson(writer, value_.isNullable)

    writer.name("showQuickAnswer")
    nullableBooleanAdapter.toJson(writer, value_.showQuickAnswer)

    // Must pair with beginObject above, or the writer is left with an unclosed object.
    writer.endObject()
  }
}
