/*
 * Builds CurrentCheckListViewModel instances for Dagger from two stored providers, the inspection
 * repository and the error handler. Each get resolves both and passes them through newInstance to
 * the constructor, returning a new view model every time.
 */
package com.melnotia.simorgh.feature.ui.technicalInspection.current;

import com.melnotia.simorgh.core.network.repository.TechnicalInspectionRepository;
import com.melnotia.simorgh.core.network.retrofit.GlobalErrorHandler;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class CurrentCheckListViewModel_Factory implements Factory<CurrentCheckListViewModel> {
  private final Provider<TechnicalInspectionRepository> technicalInspectionRepositoryProvider;

  private final Provider<GlobalErrorHandler> errorHandlerProvider;

  /**
   * Private, so construction goes through create; the providers are kept but not called until get.
   */
  private CurrentCheckListViewModel_Factory(
      Provider<TechnicalInspectionRepository> technicalInspectionRepositoryProvider,
      Provider<GlobalErrorHandler> errorHandlerProvider) {
    this.technicalInspectionRepositoryProvider = technicalInspectionRepositoryProvider;
    this.errorHandlerProvider = errorHandlerProvider;
  }

  @Override
  public CurrentCheckListViewModel get() {
    // The repository provider is called before the error-handler provider, and an exception from
    // either stops construction.
    return newInstance(technicalInspectionRepositoryProvider.get(), errorHandlerProvider.get());
  }

  public static CurrentCheckListViewModel_Factory create(
      Provider<TechnicalInspectionRepository> technicalInspectionRepositoryProvider,
      Provider<GlobalErrorHandler> errorHandlerProvider) {
    return new CurrentCheckListViewModel_Factory(technicalInspectionRepositoryProvider, errorHandlerProvider);
  }

  /**
   * Lets callers that already hold both instances build the view model without providers.
   */
  public static CurrentCheckListViewModel newInstance(
      TechnicalInspectionRepository technicalInspectionRepository,
      GlobalErrorHandler errorHandler) {
    return new CurrentCheckListViewModel(technicalInspectionRepository, errorHandler);
  }
}
