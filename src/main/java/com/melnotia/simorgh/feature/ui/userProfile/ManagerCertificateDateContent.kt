/*
 * Shows a centered row with a localized label for the manager certificate expiry date, then the
 * date itself. Both texts use the same font, size and vertical padding, so the two parts line up
 * in the row.
 */
package com.melnotia.simorgh.feature.ui.userProfile

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.fillMaxWidth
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
 * Holds an optional Jalali date. The invoke composable reads it on each composition to fill the
 * value label.
 */
internal class ManagerCertificateDateContent(
    private val managerCertificateDateTime: JalaliFormattedTime?
) {
    @Composable
    operator fun invoke(columnScope: ColumnScope) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Fixed label text from string resources. Visible overflow lets a long translation
            // draw past its bounds instead of being cut off.
            labelW400MelnoTia(
                modifier = Modifier.padding(top = 20.dp, bottom = 20.dp),
                text = stringResource(R.string.profile_edit_manager_certificate_expire_date),
                fontSize = 16.sp,
                fontFamily = FontsIranSansFaNumFamily,
                overflow = TextOverflow.Visible,
                textAlign = TextAlign.Start
            )
            // A 4dp gap keeps the label and the value from touching. The row's center arrangement
            // centers the whole group of label, gap and value.
            Spacer(modifier = Modifier.width(4.dp))
            // When managerCertificateDateTime is null, the safe call hands null to nullCheck
            // instead of throwing, so an unset date still renders.
            labelW400MelnoTia(
                modifier = Modifier.padding(top = 20.dp, bottom = 20.dp),
                text = nullCheck(managerCertificateDateTime?.jalaliFullDate),
                fontSize = 16.sp,
                fontFamily = FontsIranSansFaNumFamily,
                overflow = TextOverflow.Visible,
                textAlign = TextAlign.Start
            )
        }
    }
}
