/*
 * Registers ChangePersonToTechnicalManagerViewModel in two Hilt multibinding maps under the same
 * @LazyClassKey. BindsModule maps the view model as a ViewModel, and KeyModule maps a boolean
 * true.
 */
package com.melnotia.simorgh.login.ui.dialogs;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ChangePersonToTechnicalManagerViewModel_HiltModules {
  /**
   * Private constructor: the outer class only groups the two nested modules.
   */
  private ChangePersonToTechnicalManagerViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ChangePersonToTechnicalManagerViewModel.class)
    public abstract ViewModel binds(ChangePersonToTechnicalManagerViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ChangePersonToTechnicalManagerViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
