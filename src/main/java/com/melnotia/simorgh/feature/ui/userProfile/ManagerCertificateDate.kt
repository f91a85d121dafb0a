/*
 * Shows one full-width, centered row that pairs a localized caption for the manager certificate
 * expiry date with the date itself in full Jalali form, both labels styled identically so they
 * read as one line.
 */
package com.melnotia.simorgh.feature.ui.userProfile

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.melnotia.simorgh.core.designSystem.FontsIranSansFaNumFamily
import com.melnotia.simorgh.core.designSystem.component.labelW400MelnoTia
import com.melnotia.simorgh.core.utils.extentionFunctions.nullCheck
import com.melnotia.simorgh.core.utils.persianDate.JalaliFormattedTime
import com.melnotia.simorgh.technical.feature.R

/**
 * Declared on ColumnScope, so it can only be called from within a Column's content; a null time
 * still renders, with whatever text nullCheck produces for a null value.
 */
@Composable
fun ColumnScope.ManagerCertificateDate(time: JalaliFormattedTime?) {
    // Center arrangement keeps the caption and date grouped in the middle of the row instead of at
    // its edges.
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        labelW400MelnoTia(
            text = stringResource(id = R.string.profile_edit_manager_certificate_expire_date),
            modifier = Modifier.padding(vertical = 20.dp),
            fontSize = 16.sp,
            lineHeight = 24.sp,
            fontFamily = FontsIranSansFaNumFamily,
            overflow = TextOverflow.Visible,
            textAlign = TextAlign.Start
        )
        // A fixed 4 dp gap separates caption and date; matching padding and line height keep both
        // labels vertically aligned.
        Spacer(modifier = Modifier.width(4.dp))
        // The safe call passes null to nullCheck when time is null, rather than throwing.
        labelW400MelnoTia(
            text = nullCheck(time?.jalaliFullDate),
            modifier = Modifier.padding(vertical = 20.dp),
            fontSize = 16.sp,
            lineHeight = 24.sp,
            fontFamily = FontsIranSansFaNumFamily,
            overflow = TextOverflow.Visible,
            textAlign = TextAlign.Start
        )
    }
}
