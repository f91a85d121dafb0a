/*
 * Creates DeleteUploadedCheckListImageViewModel objects for Dagger from a
 * TechnicalInspectionRepository provider and a GlobalErrorHandler provider. create() wraps the two
 * providers and does not resolve them. Each get() resolves both providers at that moment and
 * forwards the results to newInstance(), which runs the constructor. Two calls to get() produce
 * two separate view models, and whether those share one repository or error handler depends on how
 * each provider is bound.
 */
package com.melnotia.simorgh.feature.ui.technicalInspection.dialogs;

import com.melnotia.simorgh.core.network.repository.TechnicalInspectionRepository;
import com.melnotia.simorgh.core.network.retrofit.GlobalErrorHandler;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class DeleteUploadedCheckListImageViewModel_Factory implements Factory<DeleteUploadedCheckListImageViewModel> {
  private final Provider<TechnicalInspectionRepository> technicalInspectionRepositoryProvider;

  private final Provider<GlobalErrorHandler> errorHandlerProvider;

  /**
   * Private; callers obtain the factory through create().
   */
  private DeleteUploadedCheckListImageViewModel_Factory(
      Provider<TechnicalInspectionRepository> technicalInspectionRepositoryProvider,
      Provider<GlobalErrorHandler> errorHandlerProvider) {
    this.technicalInspectionRepositoryProvider = technicalInspectionRepositoryProvider;
    this.errorHandlerProvider = errorHandlerProvider;
  }

  @Override
  public DeleteUploadedCheckListImageViewModel get() {
    // Arguments are resolved in the constructor's order, repository first and error handler
    // second.
    return newInstance(technicalInspectionRepositoryProvider.get(), errorHandlerProvider.get());
  }

  public static DeleteUploadedCheckListImageViewModel_Factory create(
      Provider<TechnicalInspectionRepository> technicalInspectionRepositoryProvider,
      Provider<GlobalErrorHandler> errorHandlerProvider) {
    return new DeleteUploadedCheckListImageViewModel_Factory(technicalInspectionRepositoryProvider, errorHandlerProvider);
  }

  public static DeleteUploadedCheckListImageViewModel newInstance(
      TechnicalInspectionRepository technicalInspectionRepository, GlobalErrorHandler errorHandler) {
    return new DeleteUploadedCheckListImageViewModel(technicalInspectionRepository, errorHandler);
  }
}
