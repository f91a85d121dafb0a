/*
 * Builds MyCurrentTechnicalInspectionViewModel instances for Dagger from four providers: global
 * network repository, technical inspection repository, profile network repository and error
 * handler. create wraps them in a factory. Each get resolves all four and forwards them through
 * newInstance to the constructor, so every call yields a new view model.
 */
package com.melnotia.simorgh.feature.ui.technicalInspection.current;

import com.melnotia.simorgh.core.network.repository.GlobalNetworkRepository;
import com.melnotia.simorgh.core.network.repository.ProfileNetworkRepository;
import com.melnotia.simorgh.core.network.repository.TechnicalInspectionRepository;
import com.melnotia.simorgh.core.network.retrofit.GlobalErrorHandler;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MyCurrentTechnicalInspectionViewModel_Factory implements Factory<MyCurrentTechnicalInspectionViewModel> {
  /**
   * Here the global network provider comes first, unlike the other factories in this package where
   * the inspection repository leads; the order matches this view model's constructor call in
   * newInstance.
   */
  private final Provider<GlobalNetworkRepository> globalNetworkRepositoryProvider;

  private final Provider<TechnicalInspectionRepository> technicalInspectionRepositoryProvider;

  private final Provider<ProfileNetworkRepository> profileNetworkRepositoryProvider;

  private final Provider<GlobalErrorHandler> errorHandlerProvider;

  /**
   * Private, so instances come only from create; storing the providers calls none of them.
   */
  private MyCurrentTechnicalInspectionViewModel_Factory(
      Provider<GlobalNetworkRepository> globalNetworkRepositoryProvider,
      Provider<TechnicalInspectionRepository> technicalInspectionRepositoryProvider,
      Provider<ProfileNetworkRepository> profileNetworkRepositoryProvider,
      Provider<GlobalErrorHandler> errorHandlerProvider) {
    this.globalNetworkRepositoryProvider = globalNetworkRepositoryProvider;
    this.technicalInspectionRepositoryProvider = technicalInspectionRepositoryProvider;
    this.profileNetworkRepositoryProvider = profileNetworkRepositoryProvider;
    this.errorHandlerProvider = errorHandlerProvider;
  }

  @Override
  public MyCurrentTechnicalInspectionViewModel get() {
    // Providers are invoked left to right; if one throws, the later ones are not called and
    // nothing is built.
    return newInstance(globalNetworkRepositoryProvider.get(), technicalInspectionRepositoryProvider.get(), profileNetworkRepositoryProvider.get(), errorHandlerProvider.get());
  }

  /**
   * Returns a new factory on each call and does not check the providers for null.
   */
  public static MyCurrentTechnicalInspectionViewModel_Factory create(
      Provider<GlobalNetworkRepository> globalNetworkRepositoryProvider,
      Provider<TechnicalInspectionRepository> technicalInspectionRepositoryProvider,
      Provider<ProfileNetworkRepository> profileNetworkRepositoryProvider,
      Provider<GlobalErrorHandler> errorHandlerProvider) {
    return new MyCurrentTechnicalInspectionViewModel_Factory(globalNetworkRepositoryProvider, technicalInspectionRepositoryProvider, profileNetworkRepositoryProvider, errorHandlerProvider);
  }

  /**
   * Constructs the view model directly from resolved dependencies, for callers that do not go
   * through providers.
   */
  public static MyCurrentTechnicalInspectionViewModel newInstance(
      GlobalNetworkRepository globalNetworkRepository,
      TechnicalInspectionRepository technicalInspectionRepository,
      ProfileNetworkRepository profileNetworkRepository, GlobalErrorHandler errorHandler) {
    return new MyCurrentTechnicalInspectionViewModel(globalNetworkRepository, technicalInspectionRepository, profileNetworkRepository, errorHandler);
  }
}
