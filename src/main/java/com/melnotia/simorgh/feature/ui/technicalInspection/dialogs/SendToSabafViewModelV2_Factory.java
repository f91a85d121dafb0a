/*
 * Builds SendToSabafViewModelV2 objects for Dagger from a TechnicalInspectionRepository provider
 * and a GlobalErrorHandler provider. create() stores the providers without calling them. Each
 * get() obtains both dependencies right then and passes them to newInstance(), which invokes the
 * constructor. Every get() yields a new view model, since this factory keeps no reference to what
 * it built.
 */
package com.melnotia.simorgh.feature.ui.technicalInspection.dialogs;

import com.melnotia.simorgh.core.network.repository.TechnicalInspectionRepository;
import com.melnotia.simorgh.core.network.retrofit.GlobalErrorHandler;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SendToSabafViewModelV2_Factory implements Factory<SendToSabafViewModelV2> {
  private final Provider<TechnicalInspectionRepository> technicalInspectionRepositoryProvider;

  private final Provider<GlobalErrorHandler> errorHandlerProvider;

  /**
   * Private; create() is the only way to obtain an instance.
   */
  private SendToSabafViewModelV2_Factory(
      Provider<TechnicalInspectionRepository> technicalInspectionRepositoryProvider,
      Provider<GlobalErrorHandler> errorHandlerProvider) {
    this.technicalInspectionRepositoryProvider = technicalInspectionRepositoryProvider;
    this.errorHandlerProvider = errorHandlerProvider;
  }

  @Override
  public SendToSabafViewModelV2 get() {
    // The repository is passed first and the error handler second, matching the constructor
    // signature.
    return newInstance(technicalInspectionRepositoryProvider.get(), errorHandlerProvider.get());
  }

  public static SendToSabafViewModelV2_Factory create(
      Provider<TechnicalInspectionRepository> technicalInspectionRepositoryProvider,
      Provider<GlobalErrorHandler> errorHandlerProvider) {
    return new SendToSabafViewModelV2_Factory(technicalInspectionRepositoryProvider, errorHandlerProvider);
  }

  public static SendToSabafViewModelV2 newInstance(
      TechnicalInspectionRepository technicalInspectionRepository, GlobalErrorHandler errorHandler) {
    return new SendToSabafViewModelV2(technicalInspectionRepository, errorHandler);
  }
}
