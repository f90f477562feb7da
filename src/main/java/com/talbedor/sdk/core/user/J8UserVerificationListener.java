/*
 * Single-method interface, so a lambda or method reference can implement it.
 */
package com.talbedor.sdk.core.user;

/**
 * Listener notified with the user's verification data each time the stored wallet changes.
 */
public interface J8UserVerificationListener {
    void onUserChanged(J8UserVerificationData userVerificationData);
}
