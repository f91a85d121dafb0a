/*
 * Lists the current inspection statuses with a label, name and code; codes 1 and 3 are used by no
 * archived entry.
 */
package com.melnotia.simorgh.core.data.enums

enum class CurrentTechnicalInspectionStatus (val persianName:String , val statusName:String , val statusCode:Int) {
    PENDING("در انتظار بررسی","Pending",1),
    INSPECTING("در حال بازرسی","Inspecting",3),
}
