/*
 * Holds this view model's fully qualified class name as a string, used as the map key for the
 * key-module entry instead of the class object.
 */
package com.melnotia.simorgh.feature.ui.technicalInspection.current;

public final class MyCurrentTechnicalInspectionCheckListViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static MyCurrentTechnicalInspectionCheckListViewModel keepFieldType;

  public static String lazyClassKeyName = "com.melnotia.simorgh.feature.ui.technicalInspection.current.MyCurrentTechnicalInspectionCheckListViewModel";
}
