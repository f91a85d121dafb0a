package com.melnotia.simorgh.feature.ui.technicalInspection.dialogs;

public final class SendToSabafViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  // Keeps a reference to the key class so it survives shrinking.
  static SendToSabafViewModel keepFieldType;

  /**
   * Must match the view model's fully qualified name, which serves as its map key.
   */
  public static String lazyClassKeyName = "com.melnotia.simorgh.feature.ui.technicalInspection.dialogs.SendToSabafViewModel";
}
