/*
 * Dagger factory: get() builds a fresh UIThread on each call, and create() returns one shared
 * factory instance.
 */
package com.alvevo.lib.arch.executor;

import dagger.internal.Factory;

public final class UIThread_Factory implements Factory<UIThread> {
 private static final UIThread_Factory INSTANCE = new UIThread_Factory();

 @Override 
 public final UIThread get() {
  return new UIThread();
 }

 public static UIThread_Factory create() {
  return INSTANCE;
 }
}
