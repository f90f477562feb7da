/*
 * Dagger factory that supplies a J8Database. Each call to get takes a Context from the provider
 * and passes it to the module's buildDatabase.
 */
package com.talbedor.sdk.core.event;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings("ALL")
public final class EventDatabaseFactory implements Factory {
  private final J8EventModule module;

  private final Provider<Context> contextProvider;

  private EventDatabaseFactory(J8EventModule j8EventModule,
                               Provider<Context> contextProvider) {
    this.module = j8EventModule;
    this.contextProvider = contextProvider;
  }

  public static Factory<J8Database> create(J8EventModule j8EventModule, Provider<Context> contextProvider) {
    EventDatabaseFactory create = new EventDatabaseFactory(j8EventModule, contextProvider);
    return create;
  }

  public final Object get() {
    // A null database is rejected here with this message, so callers of get never receive null.
    J8Database buildDatabase = Preconditions.checkNotNull(module.buildDatabase(this.contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    return buildDatabase;
  }
}
