/*
 * One FAQ question and its answer, both nullable; nested in ResponseFaqItem.questions.
 */
package com.melnotia.simorgh.core.network.responseModel.general

import com.squareup.moshi.Json

data class QuestionsItem(
    @Json(name = "questionText") val questionText: String? = null,
    @Json(name = "answer") val answer: String? = null
)
