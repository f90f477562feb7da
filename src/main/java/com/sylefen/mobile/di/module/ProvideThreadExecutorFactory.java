/*
 * Dagger factory binding the ThreadExecutor interface to the ThreadPoolExecutor from its provider.
 * Each get call asks the provider again, so whether the instance is shared depends on that
 * provider's scope.
 */
package com.sylefen.mobile.di.module;

import com.alvevo.lib.arch.executor.ThreadExecutor;
import com.alvevo.lib.arch.executor.ThreadPoolExecutor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ProvideThreadExecutorFactory implements Factory<ThreadExecutor> {
  private final ApplicationModule module;
  private final Provider<ThreadPoolExecutor> threadPoolExecutorProvider;

  public ProvideThreadExecutorFactory(ApplicationModule module, Provider<ThreadPoolExecutor> threadPoolExecutorProvider) {
  this.module = module;
  this.threadPoolExecutorProvider = threadPoolExecutorProvider;
}

  @Override
public ThreadExecutor get() {
    ThreadPoolExecutor jobExecutor = threadPoolExecutorProvider.get();
    // A null executor stops injection here with a NullPointerException that carries this message.
    return Preconditions.checkNotNull(jobExecutor, "Cannot return null from a non-@Nullable @Provides method");
  }
}
