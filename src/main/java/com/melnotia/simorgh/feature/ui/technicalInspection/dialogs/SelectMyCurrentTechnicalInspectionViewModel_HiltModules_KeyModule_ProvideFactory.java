/*
 * Provides the constant true from
 * SelectMyCurrentTechnicalInspectionViewModel_HiltModules.KeyModule to Dagger. One lazily created
 * instance of this factory is shared by all callers.
 */
package com.melnotia.simorgh.feature.ui.technicalInspection.dialogs;

import dagger.internal.Factory;

public final class SelectMyCurrentTechnicalInspectionViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Delegates to provide() and boxes the boolean into a Boolean for the generic interface.
    return provide();
  }

  public static SelectMyCurrentTechnicalInspectionViewModel_HiltModules_KeyModule_ProvideFactory create(
      ) {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return SelectMyCurrentTechnicalInspectionViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The JVM initializes this nested class on the first create() call only, so INSTANCE is built
   * once and reused from then on.
   */
  private static final class InstanceHolder {
    static final SelectMyCurrentTechnicalInspectionViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SelectMyCurrentTechnicalInspectionViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
