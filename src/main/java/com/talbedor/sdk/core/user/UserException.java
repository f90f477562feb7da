/*
 * Checked exception that carries a message together with the underlying cause.
 */
package com.talbedor.sdk.core.user;

public final class UserException extends Exception {
  public UserException(String message, Throwable cause) {
    super(message, cause);
  }
}
