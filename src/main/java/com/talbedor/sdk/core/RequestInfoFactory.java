/*
 * Supplies ApiRequestHeaders for dependency injection. On every get it takes a context and a
 * session user object from their providers and passes both to the module's createSession. A null
 * result is rejected with a NullPointerException. The private constructor makes create the only
 * entry point.
 */
package com.talbedor.sdk.core;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings("all")
public final class RequestInfoFactory implements Factory<ApiRequestHeaders> {
  private final J8ClientModule clientModule;

  private final Provider<Context> contextProvider;

  private final Provider<Object> sessionUserProvider;

  private RequestInfoFactory(J8ClientModule clientModule, Provider<Context> contextProvider,
      Provider<Object> sessionUserProvider) {
    this.clientModule = clientModule;
    this.contextProvider = contextProvider;
    this.sessionUserProvider = sessionUserProvider;
  }

  @Override
  public ApiRequestHeaders get() {
    // The session user object becomes the userSource that ApiRequestHeaders reads its user from
    // via reflection.
    ApiRequestHeaders result = (clientModule).createSession(contextProvider.get(), sessionUserProvider.get());
    return Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ApiRequestHeaders> create(J8ClientModule clientModule, Provider<Context> contextProvider,
      Provider<Object> sessionUserProvider) {
    return new RequestInfoFactory(clientModule, contextProvider, sessionUserProvider);
  }
}
