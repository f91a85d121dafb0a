/*
 * Makes SendToSabafViewModel objects for Dagger from two providers, one for
 * TechnicalInspectionRepository and one for GlobalErrorHandler. create() holds on to the providers
 * and resolves neither of them. On each get(), both providers are queried and their results go to
 * newInstance(), which calls the constructor directly. Nothing is cached here, so repeated get()
 * calls give distinct view models.
 */
package com.melnotia.simorgh.feature.ui.technicalInspection.dialogs;

import com.melnotia.simorgh.core.network.repository.TechnicalInspectionRepository;
import com.melnotia.simorgh.core.network.retrofit.GlobalErrorHandler;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SendToSabafViewModel_Factory implements Factory<SendToSabafViewModel> {
  private final Provider<TechnicalInspectionRepository> technicalInspectionRepositoryProvider;

  private final Provider<GlobalErrorHandler> errorHandlerProvider;

  /**
   * Private, leaving create() as the entry point.
   */
  private SendToSabafViewModel_Factory(
      Provider<TechnicalInspectionRepository> technicalInspectionRepositoryProvider,
      Provider<GlobalErrorHandler> errorHandlerProvider) {
    this.technicalInspectionRepositoryProvider = technicalInspectionRepositoryProvider;
    this.errorHandlerProvider = errorHandlerProvider;
  }

  @Override
  public SendToSabafViewModel get() {
    // Arguments are passed in constructor order: first the repository, then the error handler.
    return newInstance(technicalInspectionRepositoryProvider.get(), errorHandlerProvider.get());
  }

  public static SendToSabafViewModel_Factory create(
      Provider<TechnicalInspectionRepository> technicalInspectionRepositoryProvider,
      Provider<GlobalErrorHandler> errorHandlerProvider) {
    return new SendToSabafViewModel_Factory(technicalInspectionRepositoryProvider, errorHandlerProvider);
  }

  public static SendToSabafViewModel newInstance(
      TechnicalInspectionRepository technicalInspectionRepository, GlobalErrorHandler errorHandler) {
    return new SendToSabafViewModel(technicalInspectionRepository, errorHandler);
  }
}
