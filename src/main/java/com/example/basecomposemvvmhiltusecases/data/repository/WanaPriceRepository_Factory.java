/*
 * Builds WanaPriceRepository objects for Dagger: the factory keeps a provider of WanaPriceApi, and
 * each get() takes an API object from it and passes it to the repository constructor through
 * newInstance.
 */
package com.example.basecomposemvvmhiltusecases.data.repository;

import com.example.basecomposemvvmhiltusecases.data.remote.WanaPriceApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WanaPriceRepository_Factory implements Factory<WanaPriceRepository> {
  private final Provider<WanaPriceApi> wanaPriceApiProvider;

  public WanaPriceRepository_Factory(Provider<WanaPriceApi> wanaPriceApiProvider) {
    this.wanaPriceApiProvider = wanaPriceApiProvider;
  }

  @Override
  public WanaPriceRepository get() {
    // Every call yields a fresh repository, and the provider decides whether the API object is
    // reused.
    return newInstance(wanaPriceApiProvider.get());
  }

  public static WanaPriceRepository_Factory create(
      Provider<WanaPriceApi> wanaPriceApiProvider) {
    return new WanaPriceRepository_Factory(wanaPriceApiProvider);
  }

  public static WanaPriceRepository newInstance(WanaPriceApi wanaPriceApi) {
    return new WanaPriceRepository(wanaPriceApi);
  }
}
