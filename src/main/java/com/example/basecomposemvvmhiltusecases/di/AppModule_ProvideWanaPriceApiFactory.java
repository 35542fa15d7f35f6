/*
 * Supplies the WanaPriceApi from AppModule.INSTANCE.provideWanaPriceApi() and rejects a null
 * result through checkNotNullFromProvides. The factory is stateless, so create() always returns
 * the single instance kept in InstanceHolder.
 */
package com.example.basecomposemvvmhiltusecases.di;

import com.example.basecomposemvvmhiltusecases.data.remote.WanaPriceApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideWanaPriceApiFactory implements Factory<WanaPriceApi> {
  @Override
  public WanaPriceApi get() {
    return provideWanaPriceApi();
  }

  public static AppModule_ProvideWanaPriceApiFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static WanaPriceApi provideWanaPriceApi() {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideWanaPriceApi());
  }

  /**
   * Initialized lazily and once by the JVM, on the first create() call.
   */
  private static final class InstanceHolder {
    private static final AppModule_ProvideWanaPriceApiFactory INSTANCE = new AppModule_ProvideWanaPriceApiFactory();
  }
}
