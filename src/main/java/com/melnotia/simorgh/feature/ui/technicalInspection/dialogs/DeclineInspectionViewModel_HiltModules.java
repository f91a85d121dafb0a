/*
 * Registers DeclineInspectionViewModel in two Dagger maps through @LazyClassKey on the same class.
 * BindsModule maps that class to the view model, typed as ViewModel. KeyModule maps the same class
 * to the constant true.
 */
package com.melnotia.simorgh.feature.ui.technicalInspection.dialogs;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class DeclineInspectionViewModel_HiltModules {
  private DeclineInspectionViewModel_HiltModules() {}

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {}

    @Binds
    @IntoMap
    @LazyClassKey(DeclineInspectionViewModel.class)
    public abstract ViewModel binds(DeclineInspectionViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {}

    @Provides
    @IntoMap
    @LazyClassKey(DeclineInspectionViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
