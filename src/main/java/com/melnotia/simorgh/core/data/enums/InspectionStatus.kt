/*
 * Lists three health outcomes, each carrying a Persian label for display.
 */
package com.melnotia.simorgh.core.data.enums

enum class InspectionStatus(val persianName: String) {
    IsHealthy("سالم"),
    IsNotHealthy("معیوب"),
    IsNull("نامعلوم"),
}
