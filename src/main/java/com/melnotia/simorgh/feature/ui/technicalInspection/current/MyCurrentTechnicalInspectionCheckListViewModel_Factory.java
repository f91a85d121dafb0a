/*
 * Builds MyCurrentTechnicalInspectionCheckListViewModel instances for Dagger. The three providers
 * passed to create are stored unchanged. Each get resolves all of them, in the order technical
 * inspection repository, global network repository, error handler, and forwards the values through
 * newInstance to the constructor. No instance is kept, so each call returns a new view model.
 */
package com.melnotia.simorgh.feature.ui.technicalInspection.current;

import com.melnotia.simorgh.core.network.repository.GlobalNetworkRepository;
import com.melnotia.simorgh.core.network.repository.TechnicalInspectionRepository;
import com.melnotia.simorgh.core.network.retrofit.GlobalErrorHandler;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MyCurrentTechnicalInspectionCheckListViewModel_Factory implements Factory<MyCurrentTechnicalInspectionCheckListViewModel> {
  private final Provider<TechnicalInspectionRepository> technicalInspectionRepositoryProvider;

  private final Provider<GlobalNetworkRepository> globalNetworkRepositoryProvider;

  private final Provider<GlobalErrorHandler> errorHandlerProvider;

  /**
   * Reachable only through create, which gives Dagger one factory object per binding that can be
   * asked for many view models.
   */
  private MyCurrentTechnicalInspectionCheckListViewModel_Factory(
      Provider<TechnicalInspectionRepository> technicalInspectionRepositoryProvider,
      Provider<GlobalNetworkRepository> globalNetworkRepositoryProvider,
      Provider<GlobalErrorHandler> errorHandlerProvider) {
    this.technicalInspectionRepositoryProvider = technicalInspectionRepositoryProvider;
    this.globalNetworkRepositoryProvider = globalNetworkRepositoryProvider;
    this.errorHandlerProvider = errorHandlerProvider;
  }

  @Override
  public MyCurrentTechnicalInspectionCheckListViewModel get() {
    // A provider failure here propagates to the caller, and no view model is created.
    return newInstance(technicalInspectionRepositoryProvider.get(), globalNetworkRepositoryProvider.get(), errorHandlerProvider.get());
  }

  public static MyCurrentTechnicalInspectionCheckListViewModel_Factory create(
      Provider<TechnicalInspectionRepository> technicalInspectionRepositoryProvider,
      Provider<GlobalNetworkRepository> globalNetworkRepositoryProvider,
      Provider<GlobalErrorHandler> errorHandlerProvider) {
    return new MyCurrentTechnicalInspectionCheckListViewModel_Factory(technicalInspectionRepositoryProvider, globalNetworkRepositoryProvider, errorHandlerProvider);
  }

  /**
   * Static entry for code that already holds the dependencies; get funnels through it, so there is
   * one construction path.
   */
  public static MyCurrentTechnicalInspectionCheckListViewModel newInstance(
      TechnicalInspectionRepository technicalInspectionRepository,
      GlobalNetworkRepository globalNetworkRepository, GlobalErrorHandler errorHandler) {
    return new MyCurrentTechnicalInspectionCheckListViewModel(technicalInspectionRepository, globalNetworkRepository, errorHandler);
  }
}
