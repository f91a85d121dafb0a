/*
 * Holds the view model's fully qualified class name as a string, used as the map key for the
 * key-module entry.
 */
package com.melnotia.simorgh.feature.ui.technicalInspection.current;

public final class CameraWithFrameViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static CameraWithFrameViewModel keepFieldType;

  public static String lazyClassKeyName = "com.melnotia.simorgh.feature.ui.technicalInspection.current.CameraWithFrameViewModel";
}
