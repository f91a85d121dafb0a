package com.melnotia.simorgh.core.ui

import com.melnotia.simorgh.core.ui.viewModel.TechnicalIssueViewModel

/**
 * Asks the support screen's view model for the questions again.
 */
internal class RetryAction(
    private val viewModel: TechnicalIssueViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.getFaqList()
    }
}
