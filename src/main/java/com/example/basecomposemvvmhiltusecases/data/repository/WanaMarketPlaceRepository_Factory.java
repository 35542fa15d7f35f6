/*
 * Builds WanaMarketPlaceRepository objects for Dagger: the factory keeps a provider of
 * WanakaMarketplaceApi, and each get() takes an API object from it and hands it to the repository
 * constructor through newInstance.
 */
package com.example.basecomposemvvmhiltusecases.data.repository;

import com.example.basecomposemvvmhiltusecases.data.remote.WanakaMarketplaceApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WanaMarketPlaceRepository_Factory implements Factory<WanaMarketPlaceRepository> {
  /**
   * Despite its name, this provider supplies the WanakaMarketplaceApi, not a repository.
   */
  private final Provider<WanakaMarketplaceApi> repositoryProvider;

  public WanaMarketPlaceRepository_Factory(Provider<WanakaMarketplaceApi> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public WanaMarketPlaceRepository get() {
    // A new repository is built on every call, and the provider decides whether the API object is
    // shared.
    return newInstance(repositoryProvider.get());
  }

  public static WanaMarketPlaceRepository_Factory create(
      Provider<WanakaMarketplaceApi> repositoryProvider) {
    return new WanaMarketPlaceRepository_Factory(repositoryProvider);
  }

  public static WanaMarketPlaceRepository newInstance(WanakaMarketplaceApi repository) {
    return new WanaMarketPlaceRepository(repository);
  }
}
