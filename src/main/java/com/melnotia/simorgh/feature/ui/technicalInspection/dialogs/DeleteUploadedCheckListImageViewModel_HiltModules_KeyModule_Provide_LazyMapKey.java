package com.melnotia.simorgh.feature.ui.technicalInspection.dialogs;

public final class DeleteUploadedCheckListImageViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * Has to stay identical to the class name and to the matching binds key string.
   */
  public static String lazyClassKeyName = "com.melnotia.simorgh.feature.ui.technicalInspection.dialogs.DeleteUploadedCheckListImageViewModel";

  // Keeps the view model class referenced so it survives shrinking.
  static DeleteUploadedCheckListImageViewModel keepFieldType;
}
