/*
 * Produces SelectMyCurrentTechnicalInspectionViewModel objects for Dagger, taking a
 * TechnicalInspectionRepository provider and a GlobalErrorHandler provider. create() keeps both
 * providers untouched until they are needed. Each get() pulls one value from each provider and
 * passes them to newInstance(), the single place that calls the view model constructor. Because
 * get() never caches what it builds, every call returns a new view model.
 */
package com.melnotia.simorgh.feature.ui.technicalInspection.dialogs;

import com.melnotia.simorgh.core.network.repository.TechnicalInspectionRepository;
import com.melnotia.simorgh.core.network.retrofit.GlobalErrorHandler;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SelectMyCurrentTechnicalInspectionViewModel_Factory implements Factory<SelectMyCurrentTechnicalInspectionViewModel> {
  private final Provider<TechnicalInspectionRepository> technicalInspectionRepositoryProvider;

  private final Provider<GlobalErrorHandler> errorHandlerProvider;

  /**
   * Private constructor, so the factory is only reached through create().
   */
  private SelectMyCurrentTechnicalInspectionViewModel_Factory(
      Provider<TechnicalInspectionRepository> technicalInspectionRepositoryProvider,
      Provider<GlobalErrorHandler> errorHandlerProvider) {
    this.technicalInspectionRepositoryProvider = technicalInspectionRepositoryProvider;
    this.errorHandlerProvider = errorHandlerProvider;
  }

  @Override
  public SelectMyCurrentTechnicalInspectionViewModel get() {
    // The argument order, repository first and then error handler, follows the constructor's
    // parameter list.
    return newInstance(technicalInspectionRepositoryProvider.get(), errorHandlerProvider.get());
  }

  public static SelectMyCurrentTechnicalInspectionViewModel_Factory create(
      Provider<TechnicalInspectionRepository> technicalInspectionRepositoryProvider,
      Provider<GlobalErrorHandler> errorHandlerProvider) {
    return new SelectMyCurrentTechnicalInspectionViewModel_Factory(technicalInspectionRepositoryProvider, errorHandlerProvider);
  }

  public static SelectMyCurrentTechnicalInspectionViewModel newInstance(
      TechnicalInspectionRepository technicalInspectionRepository,
      GlobalErrorHandler errorHandler) {
    return new SelectMyCurrentTechnicalInspectionViewModel(technicalInspectionRepository, errorHandler);
  }
}
