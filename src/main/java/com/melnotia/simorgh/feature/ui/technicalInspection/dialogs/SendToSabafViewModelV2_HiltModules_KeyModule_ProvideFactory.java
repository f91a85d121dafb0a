/*
 * Gives Dagger the always-true value declared in SendToSabafViewModelV2_HiltModules.KeyModule,
 * through a single shared factory object.
 */
package com.melnotia.simorgh.feature.ui.technicalInspection.dialogs;

import dagger.internal.Factory;

public final class SendToSabafViewModelV2_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Boxes the boolean returned by provide() to satisfy Factory<Boolean>.
    return provide();
  }

  public static SendToSabafViewModelV2_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return SendToSabafViewModelV2_HiltModules.KeyModule.provide();
  }

  /**
   * INSTANCE is created the first time create() loads this holder class, and that one object is
   * returned on every later call.
   */
  private static final class InstanceHolder {
    static final SendToSabafViewModelV2_HiltModules_KeyModule_ProvideFactory INSTANCE = new SendToSabafViewModelV2_HiltModules_KeyModule_ProvideFactory();
  }
}
