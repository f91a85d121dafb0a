/*
 * Two display states of a detail area: hidden or expanded.
 */
package com.melnotia.simorgh.core.data.enums

enum class DetailVisible { Hidden, Expanded }
