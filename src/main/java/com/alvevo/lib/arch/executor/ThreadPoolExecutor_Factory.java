package com.alvevo.lib.arch.executor;

import b.b.b_2;

/**
 * Stateless factory: create() returns one shared instance, and every get() builds a new executor.
 */
public final class ThreadPoolExecutor_Factory implements b_2<ThreadPoolExecutor> {
 private static final ThreadPoolExecutor_Factory INSTANCE = new ThreadPoolExecutor_Factory();

 @Override 
 public final ThreadPoolExecutor get() {
  return new ThreadPoolExecutor();
 }

 public static ThreadPoolExecutor_Factory create() {
  return INSTANCE;
 }
}
