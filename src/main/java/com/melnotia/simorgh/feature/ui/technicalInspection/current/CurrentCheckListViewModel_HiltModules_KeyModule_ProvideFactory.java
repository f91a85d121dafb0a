/*
 * Dagger factory for KeyModule's map entry: create returns one shared instance, and both get and
 * the static provide forward to KeyModule.provide, which returns true.
 */
package com.melnotia.simorgh.feature.ui.technicalInspection.current;

import dagger.internal.Factory;

public final class CurrentCheckListViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static CurrentCheckListViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return CurrentCheckListViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder defers building INSTANCE until create first runs, and JVM class initialization
   * makes that thread-safe.
   */
  private static final class InstanceHolder {
    static final CurrentCheckListViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CurrentCheckListViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
