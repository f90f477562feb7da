/*
 * Dagger factory that builds a new SettingController on each get() call, taking a Context and a
 * Lifecycle from the two providers at that moment rather than at construction.
 */
package com.sylefen.mobile.model.setting;

import android.arch.lifecycle.Lifecycle;
import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SettingController_Factory implements Factory {
  private Provider<Context> contextProvider;

  private Provider<Lifecycle> lifecycleProvider;

  public SettingController_Factory(
      Provider<Context> contextProvider,
      Provider<Lifecycle> lifecycleProvider) {
    this.contextProvider = contextProvider;
    this.lifecycleProvider = lifecycleProvider;
  }

  @Override
  public final Object get() {
    return new SettingController(contextProvider.get(), lifecycleProvider.get());
  }
}
