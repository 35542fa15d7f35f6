/*
 * Builds WanaTweetsRepository objects for Dagger: the factory keeps a provider of WanaTweetsApi,
 * and each get() takes an API object from it and passes it to the repository constructor through
 * newInstance.
 */
package com.example.basecomposemvvmhiltusecases.data.repository;

import com.example.basecomposemvvmhiltusecases.data.remote.WanaTweetsApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WanaTweetsRepository_Factory implements Factory<WanaTweetsRepository> {
  private final Provider<WanaTweetsApi> wanaTweetsApiProvider;

  public WanaTweetsRepository_Factory(Provider<WanaTweetsApi> wanaTweetsApiProvider) {
    this.wanaTweetsApiProvider = wanaTweetsApiProvider;
  }

  @Override
  public WanaTweetsRepository get() {
    // Every call yields a new repository, and the provider given to create decides whether the API
    // object is shared.
    return newInstance(wanaTweetsApiProvider.get());
  }

  public static WanaTweetsRepository_Factory create(
      Provider<WanaTweetsApi> wanaTweetsApiProvider) {
    return new WanaTweetsRepository_Factory(wanaTweetsApiProvider);
  }

  public static WanaTweetsRepository newInstance(WanaTweetsApi wanaTweetsApi) {
    return new WanaTweetsRepository(wanaTweetsApi);
  }
}
