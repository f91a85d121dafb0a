/*
 * Supplies Dagger with the boolean that KeyModule declares for DeclineInspectionViewModel, which
 * is always true, through one shared factory object.
 */
package com.melnotia.simorgh.feature.ui.technicalInspection.dialogs;

import dagger.internal.Factory;

public final class DeclineInspectionViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Autoboxes the primitive result so it fits Factory<Boolean>.
    return provide();
  }

  public static DeclineInspectionViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return DeclineInspectionViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The JVM runs this holder's initializer once, on the first call to create(), and every caller
   * then gets that same INSTANCE.
   */
  private static final class InstanceHolder {
    static final DeclineInspectionViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DeclineInspectionViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
