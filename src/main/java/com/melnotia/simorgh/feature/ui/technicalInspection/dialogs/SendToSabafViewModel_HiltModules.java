/*
 * Enters SendToSabafViewModel into two Dagger maps keyed lazily by its class. BindsModule
 * contributes the view model as a ViewModel. KeyModule contributes true under that same key.
 */
package com.melnotia.simorgh.feature.ui.technicalInspection.dialogs;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class SendToSabafViewModel_HiltModules {
  private SendToSabafViewModel_HiltModules() {}

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {}

    @Binds
    @IntoMap
    @LazyClassKey(SendToSabafViewModel.class)
    public abstract ViewModel binds(SendToSabafViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {}

    @Provides
    @IntoMap
    @LazyClassKey(SendToSabafViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
