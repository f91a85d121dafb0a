package com.melnotia.simorgh.core.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.melnotia.simorgh.core.network.responseModel.general.QuestionsItem

// A lambda rather than a class implementing the composable function type: the Compose compiler
// gives such a class no invoke the list can call (AbstractMethodError).
fun FaqListContent(
    items: List<QuestionsItem>
): @Composable LazyItemScope.(Int) -> Unit = { index ->
    // Index must be below items.size, or this throws; the list's item count must match items.
    val item = items[index]
    FaqListItem(question = item.questionText, answer = item.answer)
}
