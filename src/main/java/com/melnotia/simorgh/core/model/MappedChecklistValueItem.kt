/*
 * A checklist item model that supports kotlinx serialization and a Moshi generated adapter, and
 * can be passed between Android components as a Parcelable. writeToParcel writes every field in
 * one fixed order, and Creator.createFromParcel reads them back in that same order straight into
 * the constructor, so a field added, removed or moved must change in both places together. Each
 * nullable Int or Boolean goes as a presence int (0 for null, 1 for present) followed by its value
 * only when present, with booleans stored as 1 or 0.
 */
package com.melnotia.simorgh.core.model

import android.os.Parcel
import android.os.Parcelable
import com.melnotia.simorgh.core.data.enums.ImageFrameType
import com.squareup.moshi.JsonClass
import kotlinx.serialization.Serializable

/**
 * The fields minimumImageCount, imageFrameType, id and maximumImageCount have no defaults and are
 * non-null, so every constructor call and every decoded payload must supply them.
 */
@Serializable
@JsonClass(generateAdapter = true)
data class MappedChecklistValueItem(
    val driverDescription: String? = null,
    val isImageAllowed: Boolean? = null,
    val code: Int? = null,
    val parentTechnicalInspectionChecklistId: String? = null,
    val minimumImageCount: Int,
    val technicalManagerDescription: String? = null,
    val driverAnswerId: String? = null,
    val description: String? = null,
    val isImageRequired: Boolean? = null,
    val imageFrameType: ImageFrameType,
    val imageFrameTypeComment: String? = null,
    val sabafId: String? = null,
    val sabafAnswerId: String? = null,
    val name: String? = null,
    val technicalInspectionId: String? = null,
    val id: String,
    val driverIsHealthy: Boolean? = null,
    val maximumImageCount: Int,
    val technicalManagerIsHealthy: Boolean? = null,
    var technicalManagerImageIdsList: List<String>? = null,
    var driverInquiryImageIdsList: List<String>? = null,
    var indexOfItem: Int? = null,
    var listCount: Int? = null,
    var isDangerousGoodsChecklist: Boolean? = null,
    var isNullable: Boolean? = null,
    var showQuickAnswer: Boolean? = null,


    ) : Parcelable {
    /**
     * Reads are positional and must match the write order exactly, since a parcel carries no field
     * names.
     */
    class Creator : Parcelable.Creator<MappedChecklistValueItem> {
        override fun createFromParcel(parcel: Parcel): MappedChecklistValueItem {
            return MappedChecklistValueItem(
                parcel.readString(), // driverDescription
                if (parcel.readInt() == 0) null else parcel.readInt() != 0, //isImageAllowed
                if (parcel.readInt() == 0) null else parcel.readInt(), // code
                parcel.readString(), // parentTechnicalInspectionChecklistId
                parcel.readInt(), // minimumImageCount
                parcel.readString(), //technicalManagerDescription
                parcel.readString(),// driverAnswerId
                parcel.readString(),// description
                if (parcel.readInt() == 0) null else parcel.readInt() != 0, //isImageRequired
                ImageFrameType.valueOf(parcel.readString()!!),// imageFrameType
                parcel.readString(),// imageFrameTypeComment
                parcel.readString(),// sabafId
                parcel.readString(),// sabafAnswerId
                parcel.readString(),// name
                parcel.readString(),// technicalInspectionId
                parcel.readString()!!,//id
                if (parcel.readInt() == 0) null else parcel.readInt() != 0, // driverIsHealthy

                parcel.readInt(), // maximumImageCount

                if (parcel.readInt() == 0) null else parcel.readInt() != 0, // technicalManagerIsHealthy

                parcel.createStringArrayList(),//technicalManagerImageIdsList
                parcel.createStringArrayList(),//driverInquiryImageIdsList
                if (parcel.readInt() == 0) null else parcel.readInt(), // indexOfItem
                if (parcel.readInt() == 0) null else parcel.readInt(), // listCount
                if (parcel.readInt() == 0) null else parcel.readInt() != 0, // isDangerousGoodsChecklist
                if (parcel.readInt() == 0) null else parcel.readInt() != 0, // isNullable
                if (parcel.readInt() == 0) null else parcel.readInt() != 0, // showQuickAnswer

            )
        }

        /**
         * Android uses this to size arrays when unparcelling arrays of this type.
         */
        override fun newArray(size: Int): Array<MappedChecklistValueItem?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MappedChecklistValueItem> = Creator()
    }

    /**
     * Zero means the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(driverDescription)
        // Presence flag for isImageAllowed; the value follows only when the flag is 1.
        if (isImageAllowed == null) parcel.writeInt(0) else parcel.writeInt(1)
        if (isImageAllowed != null) {
            parcel.writeInt(if (isImageAllowed) 1 else 0)
        }
        if (code == null) parcel.writeInt(0) else parcel.writeInt(1)
        if (code != null) {
            parcel.writeInt(code)
        }
        parcel.writeString(parentTechnicalInspectionChecklistId)
        parcel.writeInt(minimumImageCount)
        parcel.writeString(technicalManagerDescription)
        parcel.writeString(driverAnswerId)
        parcel.writeString(description)
        if (isImageRequired == null) parcel.writeInt(0) else parcel.writeInt(1)
        if (isImageRequired != null) {
            parcel.writeInt(if (isImageRequired) 1 else 0)
        }
        // The enum goes by its name, so renaming a constant breaks reading a parcel written under
        // the old name.
        parcel.writeString(imageFrameType.name)
        parcel.writeString(imageFrameTypeComment)
        parcel.writeString(sabafId)
        parcel.writeString(sabafAnswerId)
        parcel.writeString(name)
        parcel.writeString(technicalInspectionId)
        parcel.writeString(id)
        if (driverIsHealthy == null) parcel.writeInt(0) else parcel.writeInt(1)
        if (driverIsHealthy != null) {
            parcel.writeInt(if (driverIsHealthy) 1 else 0)
        }
        parcel.writeInt(maximumImageCount)
        if (technicalManagerIsHealthy == null) parcel.writeInt(0) else parcel.writeInt(1)
        if (technicalManagerIsHealthy != null) {
            parcel.writeInt(if (technicalManagerIsHealthy) 1 else 0)
        }
        // Both image id lists follow the Boolean block, matching the two createStringArrayList
        // calls in the reader.
        parcel.writeStringList(technicalManagerImageIdsList)
        parcel.writeStringList(driverInquiryImageIdsList)
        if (indexOfItem == null) parcel.writeInt(0) else parcel.writeInt(1)
        if (indexOfItem != null) {
            // These later fields are var, so Kotlin cannot smart-cast them after the null check
            // and the !! is needed to get an Int.
            parcel.writeInt(indexOfItem!!)
        }
        if (listCount == null) parcel.writeInt(0) else parcel.writeInt(1)
        if (listCount != null) {
            parcel.writeInt(listCount!!)
        }
        if (isDangerousGoodsChecklist == null) parcel.writeInt(0) else parcel.writeInt(1)
        if (isDangerousGoodsChecklist != null) {
            parcel.writeInt(if (isDangerousGoodsChecklist!!) 1 else 0)
        }
        if (isNullable == null) parcel.writeInt(0) else parcel.writeInt(1)
        if (isNullable != null) {
            parcel.writeInt(if (isNullable!!) 1 else 0)
        }
        // showQuickAnswer is the last value written and must stay the last value read.
        if (showQuickAnswer == null) parcel.writeInt(0) else parcel.writeInt(1)
        if (showQuickAnswer != null) {
            parcel.writeInt(if (showQuickAnswer!!) 1 else 0)
        }
    }


}
