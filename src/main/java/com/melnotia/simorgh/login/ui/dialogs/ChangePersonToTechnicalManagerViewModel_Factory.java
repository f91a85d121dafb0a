/*
 * Builds ChangePersonToTechnicalManagerViewModel instances for Dagger/Hilt. The five dependency
 * providers are captured once through create. Each call to get pulls one value from every provider
 * and hands them to newInstance, which runs the view-model constructor. newInstance can also be
 * called directly with ready-made arguments, skipping the providers.
 */
package com.melnotia.simorgh.login.ui.dialogs;

import android.content.Context;

import androidx.lifecycle.SavedStateHandle;

import com.melnotia.simorgh.core.network.repository.AccessTokenRepository;
import com.melnotia.simorgh.core.network.repository.LoginNetworkRepository;
import com.melnotia.simorgh.core.network.retrofit.GlobalErrorHandler;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ChangePersonToTechnicalManagerViewModel_Factory implements Factory<ChangePersonToTechnicalManagerViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<AccessTokenRepository> accessTokenRepositoryProvider;

  private final Provider<LoginNetworkRepository> driverLoginNetworkRepositoryProvider;

  private final Provider<GlobalErrorHandler> errorHandlerProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  /**
   * Private, so factories come only from create; the providers are stored unchecked, so a null
   * provider fails only when get runs.
   */
  private ChangePersonToTechnicalManagerViewModel_Factory(Provider<Context> contextProvider,
      Provider<AccessTokenRepository> accessTokenRepositoryProvider,
      Provider<LoginNetworkRepository> driverLoginNetworkRepositoryProvider,
      Provider<GlobalErrorHandler> errorHandlerProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.contextProvider = contextProvider;
    this.accessTokenRepositoryProvider = accessTokenRepositoryProvider;
    this.driverLoginNetworkRepositoryProvider = driverLoginNetworkRepositoryProvider;
    this.errorHandlerProvider = errorHandlerProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public ChangePersonToTechnicalManagerViewModel get() {
    // Each call queries all five providers again and builds a fresh view model, calling them left
    // to right from context to saved-state handle.
    return newInstance(contextProvider.get(), accessTokenRepositoryProvider.get(), driverLoginNetworkRepositoryProvider.get(), errorHandlerProvider.get(), savedStateHandleProvider.get());
  }

  /**
   * Returns a new factory on every call, unlike the key-module factory, which hands out one shared
   * instance.
   */
  public static ChangePersonToTechnicalManagerViewModel_Factory create(Provider<Context> contextProvider,
      Provider<AccessTokenRepository> accessTokenRepositoryProvider,
      Provider<LoginNetworkRepository> driverLoginNetworkRepositoryProvider,
      Provider<GlobalErrorHandler> errorHandlerProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new ChangePersonToTechnicalManagerViewModel_Factory(contextProvider, accessTokenRepositoryProvider, driverLoginNetworkRepositoryProvider, errorHandlerProvider, savedStateHandleProvider);
  }

  /**
   * Passes its arguments straight to the constructor in the same order and adds no other logic.
   */
  public static ChangePersonToTechnicalManagerViewModel newInstance(Context context,
      AccessTokenRepository accessTokenRepository,
      LoginNetworkRepository driverLoginNetworkRepository, GlobalErrorHandler errorHandler,
      SavedStateHandle savedStateHandle) {
    return new ChangePersonToTechnicalManagerViewModel(context, accessTokenRepository, driverLoginNetworkRepository, errorHandler, savedStateHandle);
  }
}
