/*
 * Three-way health choice held as a nullable Boolean: true, false or null.
 */
package com.melnotia.simorgh.core.model

enum class RadioButtonState(val state: Boolean?) {
    IsHealthy(true),
    IsNotHealthy(false),
    IsNull(null),
}
