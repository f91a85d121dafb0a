/*
 * Registers CameraWithFrameViewModel in two Dagger map multibindings keyed by its class:
 * BindsModule maps the key to the view model as a ViewModel, and KeyModule maps the same key to
 * the constant true.
 */
package com.melnotia.simorgh.feature.ui.technicalInspection.current;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class CameraWithFrameViewModel_HiltModules {
  /**
   * Private, so the outer class is never instantiated; it only groups the two modules.
   */
  private CameraWithFrameViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(CameraWithFrameViewModel.class)
    public abstract ViewModel binds(CameraWithFrameViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(CameraWithFrameViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
