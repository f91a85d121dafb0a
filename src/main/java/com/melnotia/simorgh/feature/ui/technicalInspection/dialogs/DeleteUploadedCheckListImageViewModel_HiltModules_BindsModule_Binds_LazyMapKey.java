package com.melnotia.simorgh.feature.ui.technicalInspection.dialogs;

public final class DeleteUploadedCheckListImageViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * Fully qualified view model name; it must change whenever the class is renamed or moved.
   */
  public static String lazyClassKeyName = "com.melnotia.simorgh.feature.ui.technicalInspection.dialogs.DeleteUploadedCheckListImageViewModel";

  // Keeps the view model class referenced so it survives shrinking.
  static DeleteUploadedCheckListImageViewModel keepFieldType;
}
