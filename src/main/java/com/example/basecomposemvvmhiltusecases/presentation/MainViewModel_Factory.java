/*
 * Builds MainViewModel for Dagger from two repositories. The marketplace and price repositories
 * each come from their own provider, and newInstance passes both, in that order, to the view model
 * constructor. create() only wraps the providers, and no repository is fetched until get() runs.
 */
package com.example.basecomposemvvmhiltusecases.presentation;

import com.example.basecomposemvvmhiltusecases.data.repository.WanaMarketPlaceRepository;
import com.example.basecomposemvvmhiltusecases.data.repository.WanaPriceRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MainViewModel_Factory implements Factory<MainViewModel> {
  /**
   * Supplies the WanaMarketPlaceRepository, the first constructor argument.
   */
  private final Provider<WanaMarketPlaceRepository> marketplaceWanakaRepoProvider;

  /**
   * Supplies the WanaPriceRepository, the second constructor argument.
   */
  private final Provider<WanaPriceRepository> wanaPriceRepositoryProvider;

  public MainViewModel_Factory(
      Provider<WanaMarketPlaceRepository> marketplaceWanakaRepoProvider,
      Provider<WanaPriceRepository> wanaPriceRepositoryProvider) {
    this.marketplaceWanakaRepoProvider = marketplaceWanakaRepoProvider;
    this.wanaPriceRepositoryProvider = wanaPriceRepositoryProvider;
  }

  @Override
  public MainViewModel get() {
    // The marketplace repository is fetched before the price repository, and each call builds a
    // new MainViewModel from whatever the providers return at that moment.
    return newInstance(marketplaceWanakaRepoProvider.get(), wanaPriceRepositoryProvider.get());
  }

  public static MainViewModel_Factory create(
      Provider<WanaMarketPlaceRepository> marketplaceWanakaRepoProvider,
      Provider<WanaPriceRepository> wanaPriceRepositoryProvider) {
    return new MainViewModel_Factory(marketplaceWanakaRepoProvider, wanaPriceRepositoryProvider);
  }

  /**
   * This method skips the providers entirely, so a caller that already holds both repositories can
   * build the view model directly.
   */
  public static MainViewModel newInstance(WanaMarketPlaceRepository marketplaceWanakaRepo,
      WanaPriceRepository wanaPriceRepository) {
    return new MainViewModel(marketplaceWanakaRepo, wanaPriceRepository);
  }
}
