/*
 * Dagger factory for KeyModule's map entry: create returns one shared instance, and both get and
 * the static provide forward to KeyModule.provide, which returns true.
 */
package com.melnotia.simorgh.feature.ui.technicalInspection.current;

import dagger.internal.Factory;

public final class MyCurrentTechnicalInspectionCheckListViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static MyCurrentTechnicalInspectionCheckListViewModel_HiltModules_KeyModule_ProvideFactory create(
      ) {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return MyCurrentTechnicalInspectionCheckListViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder defers building INSTANCE until create is first called, and JVM class initialization
   * makes that lazy setup thread-safe.
   */
  private static final class InstanceHolder {
    static final MyCurrentTechnicalInspectionCheckListViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MyCurrentTechnicalInspectionCheckListViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
