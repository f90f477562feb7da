package com.talbedor.sdk.core;

import android.content.Context;

import b.b.b_2;
import b.b.e_2;

/**
 * Each call builds a new provider, and every get() reads the context from the module passed in.
 */
public final class ContextProvider implements b_2<Context> {
  private final J8ClientModule module;

  private ContextProvider(J8ClientModule module) {
    this.module = module;
  }

  @Override
  public final Context get() {
    return e_2.a(module.getAppContext(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static b_2<Context> create(J8ClientModule module) {
    return new ContextProvider(module);
  }
}
