package com.melnotia.simorgh.feature.ui.component

import androidx.compose.runtime.Composable

import com.melnotia.simorgh.core.network.responseModel.myVehicles.MyVehiclesValueItem

/**
 * The item's arguments are positional, so their order must follow the MyVehiclesValueItem
 * constructor.
 */
internal object ComposableSingletonsVehiclesItem {
  /** Preview content: a single vehicle card with a no-op click handler. */
  internal val vehiclesItemPreview: @Composable () -> Unit = {
    VehiclesItem(MyVehiclesValueItem(
      "123",
      "17",
      "",
      "46",
      "147258963",
      "",
      true,
      "باری",
      "ه",
      "1404/02/24",
    ), { }, 3)
  }
}
