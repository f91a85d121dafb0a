/*
 * Hands Dagger the true flag declared by
 * DeleteUploadedCheckListImageViewModel_HiltModules.KeyModule. It keeps a single instance of this
 * factory for all callers.
 */
package com.melnotia.simorgh.feature.ui.technicalInspection.dialogs;

import dagger.internal.Factory;

public final class DeleteUploadedCheckListImageViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Wraps the primitive boolean from provide() as a Boolean, because the interface returns
    // Boolean.
    return provide();
  }

  public static DeleteUploadedCheckListImageViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return DeleteUploadedCheckListImageViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * This is the lazy holder pattern: INSTANCE is made when create() first touches this class, and
   * never again after that.
   */
  private static final class InstanceHolder {
    static final DeleteUploadedCheckListImageViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DeleteUploadedCheckListImageViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
