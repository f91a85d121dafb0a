/*
 * FAQ group holding a title and its QuestionsItem list; the list defaults to null, not to an empty
 * list.
 */
package com.melnotia.simorgh.core.network.responseModel.general

import com.squareup.moshi.Json

data class ResponseFaqItem(
    @Json(name = "id") val id: String? = null,
    @Json(name = "title") val title: String? = null,
    @Json(name = "questions") val questions: List<QuestionsItem>? = null
)
