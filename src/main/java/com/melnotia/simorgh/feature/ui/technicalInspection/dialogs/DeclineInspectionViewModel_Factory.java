/*
 * Builds DeclineInspectionViewModel objects for Dagger from two providers, one for
 * TechnicalInspectionRepository and one for GlobalErrorHandler. create() only stores the providers
 * and calls neither of them. Each get() then asks both providers for a value and passes the values
 * to newInstance(), which calls the constructor. get() constructs a new view model on every call,
 * so any reuse of one instance has to come from the caller.
 */
package com.melnotia.simorgh.feature.ui.technicalInspection.dialogs;

import com.melnotia.simorgh.core.network.repository.TechnicalInspectionRepository;
import com.melnotia.simorgh.core.network.retrofit.GlobalErrorHandler;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class DeclineInspectionViewModel_Factory implements Factory<DeclineInspectionViewModel> {
  private final Provider<TechnicalInspectionRepository> technicalInspectionRepositoryProvider;

  private final Provider<GlobalErrorHandler> errorHandlerProvider;

  /**
   * Private so that instances are only made through create().
   */
  private DeclineInspectionViewModel_Factory(
      Provider<TechnicalInspectionRepository> technicalInspectionRepositoryProvider,
      Provider<GlobalErrorHandler> errorHandlerProvider) {
    this.technicalInspectionRepositoryProvider = technicalInspectionRepositoryProvider;
    this.errorHandlerProvider = errorHandlerProvider;
  }

  @Override
  public DeclineInspectionViewModel get() {
    // The repository is requested before the error handler, which matches the constructor's
    // parameter order.
    return newInstance(technicalInspectionRepositoryProvider.get(), errorHandlerProvider.get());
  }

  public static DeclineInspectionViewModel_Factory create(
      Provider<TechnicalInspectionRepository> technicalInspectionRepositoryProvider,
      Provider<GlobalErrorHandler> errorHandlerProvider) {
    return new DeclineInspectionViewModel_Factory(technicalInspectionRepositoryProvider, errorHandlerProvider);
  }

  public static DeclineInspectionViewModel newInstance(
      TechnicalInspectionRepository technicalInspectionRepository,
      GlobalErrorHandler errorHandler) {
    return new DeclineInspectionViewModel(technicalInspectionRepository, errorHandler);
  }
}
