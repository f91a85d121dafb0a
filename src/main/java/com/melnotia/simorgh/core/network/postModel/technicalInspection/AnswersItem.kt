/*
 * One checklist answer: item id, answer text and the manager's health verdict; all fields default
 * to null.
 */
package com.melnotia.simorgh.core.network.postModel.technicalInspection

data class AnswersItem(
    val techinicalInspectionCheckListId: String? = null,
    val answerText: String? = null,
    val technicalManagerIsHealthy: Boolean? = null
)
