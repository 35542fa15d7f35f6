/*
 * Supplies the WanaTweetsApi from AppModule.INSTANCE.provideWanaTweetsApi() and rejects a null
 * result through checkNotNullFromProvides. The factory is stateless, so create() always returns
 * the single instance kept in InstanceHolder.
 */
package com.example.basecomposemvvmhiltusecases.di;

import com.example.basecomposemvvmhiltusecases.data.remote.WanaTweetsApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideWanaTweetsApiFactory implements Factory<WanaTweetsApi> {
  @Override
  public WanaTweetsApi get() {
    return provideWanaTweetsApi();
  }

  public static AppModule_ProvideWanaTweetsApiFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static WanaTweetsApi provideWanaTweetsApi() {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideWanaTweetsApi());
  }

  /**
   * Initialized lazily and once by the JVM, on the first create() call.
   */
  private static final class InstanceHolder {
    private static final AppModule_ProvideWanaTweetsApiFactory INSTANCE = new AppModule_ProvideWanaTweetsApiFactory();
  }
}
