/*
 * Turns a list of questions into an indexed lazy-list item body that draws one FAQ entry, question
 * and answer, for each index.
 */
package com.melnotia.simorgh.core.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.melnotia.simorgh.core.network.responseModel.general.QuestionsItem

class FaqListContent(
    private val items: List<QuestionsItem>
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // The index must lie in 0 until items.size, or the list lookup throws.
        val item = items[index]
        FaqListItem(question = item.questionText, answer = item.answer)
    }

}
