/*
 * Dagger factory: get() builds a new ThreadPoolExecutor on every call, while create() always
 * returns one shared factory instance.
 */
package com.alvevo.lib.arch.executor;

import dagger.internal.Factory;

public final class ThreadPoolExecutor_Factory implements Factory<ThreadPoolExecutor> {
 private static final ThreadPoolExecutor_Factory INSTANCE = new ThreadPoolExecutor_Factory();

 @Override 
 public final ThreadPoolExecutor get() {
  return new ThreadPoolExecutor();
 }

 public static ThreadPoolExecutor_Factory create() {
  return INSTANCE;
 }
}
