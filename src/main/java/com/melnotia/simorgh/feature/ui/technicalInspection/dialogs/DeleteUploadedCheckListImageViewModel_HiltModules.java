/*
 * Contributes DeleteUploadedCheckListImageViewModel to two Dagger maps, each keyed lazily by that
 * class. BindsModule exposes the view model as a ViewModel entry. KeyModule adds a true flag under
 * the same key.
 */
package com.melnotia.simorgh.feature.ui.technicalInspection.dialogs;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class DeleteUploadedCheckListImageViewModel_HiltModules {
  private DeleteUploadedCheckListImageViewModel_HiltModules() {}

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {}

    @Binds
    @IntoMap
    @LazyClassKey(DeleteUploadedCheckListImageViewModel.class)
    public abstract ViewModel binds(DeleteUploadedCheckListImageViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {}

    @Provides
    @IntoMap
    @LazyClassKey(DeleteUploadedCheckListImageViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
