/*
 * Dagger factory for the KeyModule boolean entry; get and the static provide both delegate to
 * KeyModule.provide, so they always yield true.
 */
package com.melnotia.simorgh.login.ui.dialogs;

import dagger.internal.Factory;

public final class ChangePersonToTechnicalManagerViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ChangePersonToTechnicalManagerViewModel_HiltModules_KeyModule_ProvideFactory create(
      ) {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ChangePersonToTechnicalManagerViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class defers creating the single shared factory until create first touches it,
   * using JVM class initialization.
   */
  private static final class InstanceHolder {
    static final ChangePersonToTechnicalManagerViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ChangePersonToTechnicalManagerViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
