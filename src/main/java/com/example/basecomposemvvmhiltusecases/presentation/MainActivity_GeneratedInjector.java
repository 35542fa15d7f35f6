/*
 * Declares one method, injectMainActivity, which takes the MainActivity whose members are to be
 * injected.
 */
package com.example.basecomposemvvmhiltusecases.presentation;

public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}
