/*
 * Registers AlarmViewModel through two Dagger modules. BindsModule puts the AlarmViewModel binding
 * into a map of ViewModel keyed by its fully qualified class name, and KeyModule adds that same
 * name to a set of strings.
 */
package com.example.basecomposemvvmhiltusecases.presentation.alarm;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class AlarmViewModel_HiltModules {
  private AlarmViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.example.basecomposemvvmhiltusecases.presentation.alarm.AlarmViewModel")
    public abstract ViewModel binds(AlarmViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // This string is the same one used as the StringKey in BindsModule, so the set entry and the
      // map key always name the same view model.
      return "com.example.basecomposemvvmhiltusecases.presentation.alarm.AlarmViewModel";
    }
  }
}
