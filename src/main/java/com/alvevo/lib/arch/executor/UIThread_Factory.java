package com.alvevo.lib.arch.executor;

import b.b.b_2;

/**
 * Stateless factory: create() returns one shared instance, and every get() builds a new UIThread.
 */
public final class UIThread_Factory implements b_2<UIThread> {
 private static final UIThread_Factory INSTANCE = new UIThread_Factory();

 @Override 
 public final UIThread get() {
  return new UIThread();
 }

 public static UIThread_Factory create() {
  return INSTANCE;
 }
}
