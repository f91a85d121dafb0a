/*
 * Binds SelectMyCurrentTechnicalInspectionViewModel into two Dagger maps that share one lazy class
 * key. BindsModule supplies the view model itself as a ViewModel. KeyModule stores the constant
 * true under the same class key.
 */
package com.melnotia.simorgh.feature.ui.technicalInspection.dialogs;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class SelectMyCurrentTechnicalInspectionViewModel_HiltModules {
  private SelectMyCurrentTechnicalInspectionViewModel_HiltModules() {}

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {}

    @Binds
    @IntoMap
    @LazyClassKey(SelectMyCurrentTechnicalInspectionViewModel.class)
    public abstract ViewModel binds(SelectMyCurrentTechnicalInspectionViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {}

    @Provides
    @IntoMap
    @LazyClassKey(SelectMyCurrentTechnicalInspectionViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
