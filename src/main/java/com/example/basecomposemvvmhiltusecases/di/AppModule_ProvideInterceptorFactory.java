/*
 * Supplies the OkHttpClient returned by AppModule.INSTANCE.provideInterceptor() and turns a null
 * result into a failure through checkNotNullFromProvides. The factory has no state, so create()
 * hands back one shared instance.
 */
package com.example.basecomposemvvmhiltusecases.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

public final class AppModule_ProvideInterceptorFactory implements Factory<OkHttpClient> {
  @Override
  public OkHttpClient get() {
    return provideInterceptor();
  }

  public static AppModule_ProvideInterceptorFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static OkHttpClient provideInterceptor() {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideInterceptor());
  }

  /**
   * The holder class is initialized only when create() first reads it, so the JVM's
   * class-initialization rules build the single factory lazily and only once.
   */
  private static final class InstanceHolder {
    private static final AppModule_ProvideInterceptorFactory INSTANCE = new AppModule_ProvideInterceptorFactory();
  }
}
