package com.melnotia.simorgh.login.ui.dialogs;

public final class ChangePersonToTechnicalManagerViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  // Keeps a reference to the key class so it survives shrinking.
  static ChangePersonToTechnicalManagerViewModel keepFieldType;

  /**
   * Must match the view model's fully qualified name, which serves as its map key.
   */
  public static String lazyClassKeyName = "com.melnotia.simorgh.login.ui.dialogs.ChangePersonToTechnicalManagerViewModel";
}
