/*
 * Inspection kinds; INTERNAL is the only one defined.
 */
package com.melnotia.simorgh.core.data.enums

enum class InspectionType { INTERNAL }
