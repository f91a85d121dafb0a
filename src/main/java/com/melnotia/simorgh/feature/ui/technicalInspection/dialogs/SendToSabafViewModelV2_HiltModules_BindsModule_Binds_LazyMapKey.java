package com.melnotia.simorgh.feature.ui.technicalInspection.dialogs;

public final class SendToSabafViewModelV2_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * Fully qualified view model name; it must follow any rename or move of the class.
   */
  public static String lazyClassKeyName = "com.melnotia.simorgh.feature.ui.technicalInspection.dialogs.SendToSabafViewModelV2";

  // Keeps the view model class referenced so it survives shrinking.
  static SendToSabafViewModelV2 keepFieldType;
}
