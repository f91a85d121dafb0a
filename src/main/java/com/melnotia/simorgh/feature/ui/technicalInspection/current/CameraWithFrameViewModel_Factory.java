/*
 * Builds CameraWithFrameViewModel instances for Dagger. create stores one Provider per constructor
 * dependency. Each get call then pulls a value from all three providers and hands them to
 * newInstance, which calls the constructor. Nothing is cached, so every get returns a new view
 * model.
 */
package com.melnotia.simorgh.feature.ui.technicalInspection.current;

import com.melnotia.simorgh.core.network.repository.GlobalNetworkRepository;
import com.melnotia.simorgh.core.network.repository.TechnicalInspectionRepository;
import com.melnotia.simorgh.core.network.retrofit.GlobalErrorHandler;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class CameraWithFrameViewModel_Factory implements Factory<CameraWithFrameViewModel> {
  private final Provider<TechnicalInspectionRepository> technicalInspectionRepositoryProvider;

  private final Provider<GlobalNetworkRepository> globalNetworkRepositoryProvider;

  private final Provider<GlobalErrorHandler> errorHandlerProvider;

  /**
   * Private, so callers go through create. The three providers are only stored here and are not
   * invoked until get runs.
   */
  private CameraWithFrameViewModel_Factory(
      Provider<TechnicalInspectionRepository> technicalInspectionRepositoryProvider,
      Provider<GlobalNetworkRepository> globalNetworkRepositoryProvider,
      Provider<GlobalErrorHandler> errorHandlerProvider) {
    this.technicalInspectionRepositoryProvider = technicalInspectionRepositoryProvider;
    this.globalNetworkRepositoryProvider = globalNetworkRepositoryProvider;
    this.errorHandlerProvider = errorHandlerProvider;
  }

  @Override
  public CameraWithFrameViewModel get() {
    // Providers are invoked in constructor-parameter order; if any one of them throws, no view
    // model is built.
    return newInstance(technicalInspectionRepositoryProvider.get(), globalNetworkRepositoryProvider.get(), errorHandlerProvider.get());
  }

  public static CameraWithFrameViewModel_Factory create(
      Provider<TechnicalInspectionRepository> technicalInspectionRepositoryProvider,
      Provider<GlobalNetworkRepository> globalNetworkRepositoryProvider,
      Provider<GlobalErrorHandler> errorHandlerProvider) {
    return new CameraWithFrameViewModel_Factory(technicalInspectionRepositoryProvider, globalNetworkRepositoryProvider, errorHandlerProvider);
  }

  /**
   * Builds the view model directly from dependencies that are already resolved, so code holding
   * the instances can skip the providers.
   */
  public static CameraWithFrameViewModel newInstance(
      TechnicalInspectionRepository technicalInspectionRepository,
      GlobalNetworkRepository globalNetworkRepository, GlobalErrorHandler errorHandler) {
    return new CameraWithFrameViewModel(technicalInspectionRepository, globalNetworkRepository, errorHandler);
  }
}
