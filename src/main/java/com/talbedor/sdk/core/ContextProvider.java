/*
 * Dagger factory that supplies the application context taken from J8ClientModule on each get call,
 * throwing through Preconditions.checkNotNull if the module returns null, because the binding is
 * not declared nullable.
 */
package com.talbedor.sdk.core;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ContextProvider implements Factory<Context> {
  private final J8ClientModule module;

  private ContextProvider(J8ClientModule module) {
    this.module = module;
  }

  @Override
  public final Context get() {
    return Preconditions.checkNotNull(module.getAppContext(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Context> create(J8ClientModule module) {
    return new ContextProvider(module);
  }
}
