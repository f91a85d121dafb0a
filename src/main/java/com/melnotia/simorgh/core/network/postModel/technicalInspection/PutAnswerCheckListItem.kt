/*
 * Answers for one technical inspection; answersList is required, while the id may be null.
 */
package com.melnotia.simorgh.core.network.postModel.technicalInspection

data class PutAnswerCheckListItem(
    val technicalInspectionId: String? = null,
    val answersList: List<AnswersItem>
)
