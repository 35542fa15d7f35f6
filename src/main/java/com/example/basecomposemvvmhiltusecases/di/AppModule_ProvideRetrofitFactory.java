/*
 * Supplies a Retrofit built by AppModule.INSTANCE.provideRetrofit from a base HttpUrl taken from
 * the injected provider. A null Retrofit is turned into a failure through
 * checkNotNullFromProvides.
 */
package com.example.basecomposemvvmhiltusecases.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.HttpUrl;

import retrofit2.Retrofit;

public final class AppModule_ProvideRetrofitFactory implements Factory<Retrofit> {
  private final Provider<HttpUrl> baseUrlProvider;

  public AppModule_ProvideRetrofitFactory(Provider<HttpUrl> baseUrlProvider) {
    this.baseUrlProvider = baseUrlProvider;
  }

  @Override
  public Retrofit get() {
    // The base URL is read from the provider again on each call, so each Retrofit is built from
    // the current provider result.
    return provideRetrofit(baseUrlProvider.get());
  }

  public static AppModule_ProvideRetrofitFactory create(Provider<HttpUrl> baseUrlProvider) {
    return new AppModule_ProvideRetrofitFactory(baseUrlProvider);
  }

  public static Retrofit provideRetrofit(HttpUrl baseUrl) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideRetrofit(baseUrl));
  }
}
