/*
 * Save intents of a technical inspection: none, save, next, previous, save-and-back.
 */
package com.melnotia.simorgh.core.data.enums

enum class SaveStateTechnicalInspection { None, JustSave, Next, Prev, SaveAndBack }
