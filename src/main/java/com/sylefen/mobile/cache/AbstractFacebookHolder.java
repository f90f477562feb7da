/*
 * Abstract base that exposes one public, mutable Facebook access-token tracker field.
 */
package com.sylefen.mobile.cache;

public abstract class AbstractFacebookHolder {
  public com.facebook.AccessTokenTracker facebookClient;
}
