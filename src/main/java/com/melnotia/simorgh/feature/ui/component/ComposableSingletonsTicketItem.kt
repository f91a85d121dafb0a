/*
 * Builds preview content for the ticket card: each stored lambda creates MyTicketsValueItem
 * objects from fixed sample values and renders them through TicketItem. The first lambda stacks
 * four cards in a Column, changing only status and status_title, so the cards can be compared by
 * status side by side. The second lambda renders one "New" card with text set to null, covering a
 * card with no message body. The lambdas share no state and need no call order.
 */
package com.melnotia.simorgh.feature.ui.component

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable

import com.melnotia.simorgh.core.network.responseModel.profile.MyTicketsValueItem

/**
 * Because this is an object, each lambda val is created once, when the object is first accessed.
 * Every later read returns that same instance.
 */
internal object ComposableSingletonsTicketItem {
  /** Preview content: one ticket card for each status, stacked in a column. */
  internal val ticketStatusesPreview: @Composable () -> Unit = {
    Column {
      TicketItem(item = MyTicketsValueItem(
        id = "10011",
        status = "New",
        status_title = "جدید",
        last_activity_pardakht = "1404/07/30 - 15",
        alias = "TechnicalSupport",
        department_title = "پشتیبانی",
        title = "تست عنوان",
        text = "متن تستی متن تستی  متن تستی  متن تستی متن تستی متن تستی  متن تستی  متن تستی\u2028تستی متن تستی  متن تستی  متن تستیمتن تستی متن تستی  متن تستی  متن تستی متن تستی متن تستی  متن تستی  متن تستی\u2028تستی متن تستی  متن تستی  متن تستی",
        last_text = "متن تستی متن تستی  متن تستی  متن تستی متن تستی متن تستی  متن تستی  متن تستی\u2028تستی متن تستی  متن تستی  متن تستی",
        token = "2325795a-8536-48dc-8773-64fd20c89309",
      ))
      // This is the "UnderReview" card. Its fields match the first card apart from its status
      // pair.
      TicketItem(item = MyTicketsValueItem(
        id = "10011",
        status = "UnderReview",
        status_title = "در حال بررسی",
        last_activity_pardakht = "1404/07/30 - 15",
        alias = "TechnicalSupport",
        department_title = "پشتیبانی",
        title = "تست عنوان",
        text = "متن تستی متن تستی  متن تستی  متن تستی متن تستی متن تستی  متن تستی  متن تستی\u2028تستی متن تستی  متن تستی  متن تستیمتن تستی متن تستی  متن تستی  متن تستی متن تستی متن تستی  متن تستی  متن تستی\u2028تستی متن تستی  متن تستی  متن تستی",
        last_text = "متن تستی متن تستی  متن تستی  متن تستی متن تستی متن تستی  متن تستی  متن تستی\u2028تستی متن تستی  متن تستی  متن تستی",
        token = "2325795a-8536-48dc-8773-64fd20c89309",
      ))
      // This is the "Completed" card. Only status and status_title differ from the other cards.
      TicketItem(item = MyTicketsValueItem(
        id = "10011",
        status = "Completed",
        status_title = "به پایان رسیده",
        last_activity_pardakht = "1404/07/30 - 15",
        alias = "TechnicalSupport",
        department_title = "پشتیبانی",
        title = "تست عنوان",
        text = "متن تستی متن تستی  متن تستی  متن تستی متن تستی متن تستی  متن تستی  متن تستی\u2028تستی متن تستی  متن تستی  متن تستیمتن تستی متن تستی  متن تستی  متن تستی متن تستی متن تستی  متن تستی  متن تستی\u2028تستی متن تستی  متن تستی  متن تستی",
        last_text = "متن تستی متن تستی  متن تستی  متن تستی متن تستی متن تستی  متن تستی  متن تستی\u2028تستی متن تستی  متن تستی  متن تستی",
        token = "2325795a-8536-48dc-8773-64fd20c89309",
      ))
      // This is the "Cancelled" card and the last one in the Column, so it renders at the bottom
      // of the stack.
      TicketItem(item = MyTicketsValueItem(
        id = "10011",
        status = "Cancelled",
        status_title = "لغو شده",
        last_activity_pardakht = "1404/07/30 - 15",
        alias = "TechnicalSupport",
        department_title = "پشتیبانی",
        title = "تست عنوان",
        text = "متن تستی متن تستی  متن تستی  متن تستی متن تستی متن تستی  متن تستی  متن تستی\u2028تستی متن تستی  متن تستی  متن تستیمتن تستی متن تستی  متن تستی  متن تستی متن تستی متن تستی  متن تستی  متن تستی\u2028تستی متن تستی  متن تستی  متن تستی",
        last_text = "متن تستی متن تستی  متن تستی  متن تستی متن تستی متن تستی  متن تستی  متن تستی\u2028تستی متن تستی  متن تستی  متن تستی",
        token = "2325795a-8536-48dc-8773-64fd20c89309",
      ))
    }
  }

  /** Preview content: a single new ticket without message text. */
  internal val newTicketWithoutTextPreview: @Composable () -> Unit = {
    TicketItem(item = MyTicketsValueItem(
      id = "10011",
      status = "New",
      status_title = "جدید",
      last_activity_pardakht = "1404/07/30 - 15",
      alias = "TechnicalSupport",
      department_title = "پشتیبانی",
      title = "تست عنوان",
      text = null,
      token = "2325795a-8536-48dc-8773-64fd20c89309",
    ))
  }
}
