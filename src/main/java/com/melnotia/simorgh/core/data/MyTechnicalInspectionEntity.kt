/*
 * Wraps an optional context string, count and item list, each defaulting to null.
 */
package com.melnotia.simorgh.core.data

data class MyTechnicalInspectionEntity(
    val odataContext: String? = null,
    val odataCount: Int? = null,
    val value: List<MyTechnicalInspectionValueItemEntity>? = null,
)
