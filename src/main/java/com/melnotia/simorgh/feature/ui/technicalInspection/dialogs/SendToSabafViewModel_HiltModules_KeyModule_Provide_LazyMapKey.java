package com.melnotia.simorgh.feature.ui.technicalInspection.dialogs;

public final class SendToSabafViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * Must stay identical to the class name and to the binds key string.
   */
  public static String lazyClassKeyName = "com.melnotia.simorgh.feature.ui.technicalInspection.dialogs.SendToSabafViewModel";

  // Keeps the view model class referenced so it survives shrinking.
  static SendToSabafViewModel keepFieldType;
}
