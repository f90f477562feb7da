/*
 * Dagger factory that supplies the application-wide Context by taking the Application from its
 * provider and returning it as the Context.
 */
package com.sylefen.mobile.di.module;

import android.app.Application;
import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ProvideContextFactory implements Factory<Context> {
  private final ApplicationModule module;
  private final Provider<Application> applicationProvider;

  public ProvideContextFactory(ApplicationModule module, Provider<Application> applicationProvider) {
  this.module = module;
  this.applicationProvider = applicationProvider;
}

  @Override
public Context get() {
    Application application = applicationProvider.get();
    // Preconditions.checkNotNull throws a NullPointerException with this message if the provider
    // yields null, so injection fails here instead of handing out null.
    return Preconditions.checkNotNull(application, "Cannot return null from a non-@Nullable @Provides method");
  }
}
