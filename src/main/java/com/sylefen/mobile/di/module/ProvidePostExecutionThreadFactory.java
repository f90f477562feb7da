/*
 * Dagger factory that binds the PostExecutionThread interface to the UIThread taken from its
 * provider, so anything that asks for the interface receives that instance.
 */
package com.sylefen.mobile.di.module;

import com.alvevo.lib.arch.executor.PostExecutionThread;
import com.alvevo.lib.arch.executor.UIThread;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ProvidePostExecutionThreadFactory implements Factory<PostExecutionThread> {
  private final ApplicationModule module;
  private final Provider<UIThread> uiThreadProvider;

  public ProvidePostExecutionThreadFactory(ApplicationModule module, Provider<UIThread> uiThreadProvider) {
  this.module = module;
  this.uiThreadProvider = uiThreadProvider;
}

  @Override
public PostExecutionThread get() {
    UIThread uiThread = uiThreadProvider.get();
    // If the provider yields null, this throws a NullPointerException with this message rather
    // than passing null on to the classes being injected.
    return Preconditions.checkNotNull(uiThread, "Cannot return null from a non-@Nullable @Provides method");
  }
}
