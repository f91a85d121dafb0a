package com.melnotia.simorgh.feature.ui.technicalInspection.dialogs;

public final class SendToSabafViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * Fully qualified view model name; it must follow any rename or move of the class.
   */
  public static String lazyClassKeyName = "com.melnotia.simorgh.feature.ui.technicalInspection.dialogs.SendToSabafViewModel";

  // Keeps the view model class referenced so it survives shrinking.
  static SendToSabafViewModel keepFieldType;
}
