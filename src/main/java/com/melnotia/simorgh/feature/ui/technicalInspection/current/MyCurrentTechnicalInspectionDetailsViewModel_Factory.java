/*
 * Builds MyCurrentTechnicalInspectionDetailsViewModel instances for Dagger from two providers, the
 * technical inspection repository and the error handler. create stores them; each get resolves
 * both and passes them through newInstance to the constructor, so every call yields a separate
 * view model.
 */
package com.melnotia.simorgh.feature.ui.technicalInspection.current;

import com.melnotia.simorgh.core.network.repository.TechnicalInspectionRepository;
import com.melnotia.simorgh.core.network.retrofit.GlobalErrorHandler;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MyCurrentTechnicalInspectionDetailsViewModel_Factory implements Factory<MyCurrentTechnicalInspectionDetailsViewModel> {
  private final Provider<TechnicalInspectionRepository> technicalInspectionRepositoryProvider;

  private final Provider<GlobalErrorHandler> errorHandlerProvider;

  /**
   * Private, so instances come only from create; storing the providers does not call them.
   */
  private MyCurrentTechnicalInspectionDetailsViewModel_Factory(
      Provider<TechnicalInspectionRepository> technicalInspectionRepositoryProvider,
      Provider<GlobalErrorHandler> errorHandlerProvider) {
    this.technicalInspectionRepositoryProvider = technicalInspectionRepositoryProvider;
    this.errorHandlerProvider = errorHandlerProvider;
  }

  @Override
  public MyCurrentTechnicalInspectionDetailsViewModel get() {
    // The repository is resolved before the error handler; if either provider throws, the
    // exception reaches the caller and nothing is built.
    return newInstance(technicalInspectionRepositoryProvider.get(), errorHandlerProvider.get());
  }

  public static MyCurrentTechnicalInspectionDetailsViewModel_Factory create(
      Provider<TechnicalInspectionRepository> technicalInspectionRepositoryProvider,
      Provider<GlobalErrorHandler> errorHandlerProvider) {
    return new MyCurrentTechnicalInspectionDetailsViewModel_Factory(technicalInspectionRepositoryProvider, errorHandlerProvider);
  }

  /**
   * Constructs the view model from dependencies that are already resolved, for callers that do not
   * use providers.
   */
  public static MyCurrentTechnicalInspectionDetailsViewModel newInstance(
      TechnicalInspectionRepository technicalInspectionRepository,
      GlobalErrorHandler errorHandler) {
    return new MyCurrentTechnicalInspectionDetailsViewModel(technicalInspectionRepository, errorHandler);
  }
}
