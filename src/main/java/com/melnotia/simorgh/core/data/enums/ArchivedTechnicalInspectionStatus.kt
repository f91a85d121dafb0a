/*
 * Lists the archived inspection statuses, each with a Persian label, an English status name and a
 * numeric code.
 */
package com.melnotia.simorgh.core.data.enums

enum class ArchivedTechnicalInspectionStatus (val persianName:String , val statusName:String , val statusCode:Int) {
    REJECT_BY_TECHNICAL_MANAGER("عدم پذیرش توسط مدیر فنی","RejectedByTechnicalManager",2),

    /**
     * Entries are not declared in statusCode order, so ordinal cannot stand in for the code.
     */
    FAILED_TO_SEND("خطا در ارسال","FailedToSend",7),
    SENT_SUCCESSFULLY("ارسال موفق","SentSuccessfully",6),
    SEND_IN_PROGRESS("در حال ارسال","SendInProgress",5),
}
