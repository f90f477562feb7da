/*
 * Supplies the client configuration for dependency injection. get asks the module for it on every
 * call and throws NullPointerException if the module returns null. The private constructor leaves
 * create as the only way to build the factory.
 */
package com.talbedor.sdk.core;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings("all")
public final class ClientConfigurationFactory implements Factory<J8ClientConfiguration> {
  private final J8ClientModule clientModule;

  private ClientConfigurationFactory(J8ClientModule clientModule) {
    this.clientModule = clientModule;
  }

  @Override
  public J8ClientConfiguration get() {
    return Preconditions.checkNotNull(clientModule.getConfiguration(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<J8ClientConfiguration> create(J8ClientModule clientModule) {
    return new ClientConfigurationFactory(clientModule);
  }
}
