/*
 * Checked Throwable subclass; the push handler catches it as a sign of a malformed message.
 */
package com.talbedor.sdk.core.gcm;

public final class GcmException extends Throwable {

    public GcmException() {
        super();
    }

    public GcmException(String message) {
        super(message);
    }

}
