/*
 * Checklist filter choices: all items, image required, or filtering by health answer.
 */
package com.melnotia.simorgh.core.data.enums

enum class FilterCheckList { ALL, IMAGE_REQUIRE, IS_HEALTHY, NOT_HEALTHY, NULL_HEALTHY }
