/*
 * Builds AlarmViewModel for Dagger: the factory keeps a provider of WanaPriceRepository, and each
 * get() fetches a repository from it and hands it to the constructor through newInstance.
 */
package com.example.basecomposemvvmhiltusecases.presentation.alarm;

import com.example.basecomposemvvmhiltusecases.data.repository.WanaPriceRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AlarmViewModel_Factory implements Factory<AlarmViewModel> {
  /**
   * Despite its generic name, this provider supplies specifically the WanaPriceRepository.
   */
  private final Provider<WanaPriceRepository> repositoryProvider;

  public AlarmViewModel_Factory(Provider<WanaPriceRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public AlarmViewModel get() {
    // A new AlarmViewModel is built on each call, and the provider decides whether the repository
    // is shared.
    return newInstance(repositoryProvider.get());
  }

  public static AlarmViewModel_Factory create(
      Provider<WanaPriceRepository> repositoryProvider) {
    return new AlarmViewModel_Factory(repositoryProvider);
  }

  public static AlarmViewModel newInstance(WanaPriceRepository repository) {
    return new AlarmViewModel(repository);
  }
}
