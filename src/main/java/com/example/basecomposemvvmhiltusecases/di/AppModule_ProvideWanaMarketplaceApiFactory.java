/*
 * Supplies the WanakaMarketplaceApi from AppModule.INSTANCE.provideWanaMarketplaceApi() and
 * rejects a null result through checkNotNullFromProvides. The factory holds no fields, so create()
 * always returns the one instance kept in InstanceHolder.
 */
package com.example.basecomposemvvmhiltusecases.di;

import com.example.basecomposemvvmhiltusecases.data.remote.WanakaMarketplaceApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideWanaMarketplaceApiFactory implements Factory<WanakaMarketplaceApi> {
  @Override
  public WanakaMarketplaceApi get() {
    return provideWanaMarketplaceApi();
  }

  public static AppModule_ProvideWanaMarketplaceApiFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static WanakaMarketplaceApi provideWanaMarketplaceApi() {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideWanaMarketplaceApi());
  }

  /**
   * The JVM initializes this holder lazily and once, on the first create() call.
   */
  private static final class InstanceHolder {
    private static final AppModule_ProvideWanaMarketplaceApiFactory INSTANCE = new AppModule_ProvideWanaMarketplaceApiFactory();
  }
}
