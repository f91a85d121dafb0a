/*
 * Sort direction: ascending or descending.
 */
package com.melnotia.simorgh.core.data.enums

enum class SortEnum { Ascending, Descending }
