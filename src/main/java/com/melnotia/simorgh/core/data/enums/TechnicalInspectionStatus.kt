/*
 * Lists ten statuses, each with a Persian label, a statusName matching its constant name and a
 * code from 1 to 10, and parcels itself by name.
 */
package com.melnotia.simorgh.core.data.enums

import android.os.Parcel
import android.os.Parcelable

enum class TechnicalInspectionStatus(
    val persianName: String,
    val statusName: String,
    val statusCode: Int,
) : Parcelable {
    Pending(persianName = "در انتظار بررسی", statusName = "Pending", statusCode = 1),
    RejectedByTechnicalManager(
        persianName = "عدم پذیرش توسط مدیر فنی",
        statusName = "RejectedByTechnicalManager",
        statusCode = 2,
    ),
    Inspecting(persianName = "در حال بازرسی", statusName = "Inspecting", statusCode = 3),
    ReadyToSend(persianName = "آماده ارسال", statusName = "ReadyToSend", statusCode = 4),
    SendInProgress(persianName = "در حال ارسال", statusName = "SendInProgress", statusCode = 5),
    SentSuccessfully(persianName = "ارسال موفق", statusName = "SentSuccessfully", statusCode = 6),
    FailedToSend(persianName = "خطا در ارسال", statusName = "FailedToSend", statusCode = 7),
    Cancelled(persianName = "لغو شده", statusName = "Cancelled", statusCode = 8),
    SentWithError(persianName = "دریافت خطا از سباف", statusName = "SentWithError", statusCode = 9),
    DriverInspectionExpired(
        persianName = "خود اظهاری مرتبط منقضی شده است",
        statusName = "DriverInspectionExpired",
        statusCode = 10,
    ),

    /**
     * The semicolon closes the constant list so that member declarations can follow.
     */
    ;

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Only the constant name is written, so renaming a constant breaks the restoring of
        // parcels written before the rename.
        dest.writeString(name)
    }

    companion object {

        /**
         * Scans the entries in order. A code with no match, such as 0 or 11, throws
         * IllegalArgumentException rather than returning null.
         */
        fun fromStatusCode(statusCode: Int): TechnicalInspectionStatus = entries.firstOrNull {
            it.statusCode == statusCode
        } ?: throw IllegalArgumentException("Invalid type: $statusCode")

        @JvmField
        val CREATOR: Parcelable.Creator<TechnicalInspectionStatus> = Creator()
    }

    class Creator : Parcelable.Creator<TechnicalInspectionStatus> {
        override fun createFromParcel(parcel: Parcel): TechnicalInspectionStatus {
            // A null string fails the `!!` check, and an unknown name makes valueOf throw.
            return TechnicalInspectionStatus.valueOf(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<TechnicalInspectionStatus?> {
            return arrayOfNulls(size)
        }
    }
}
