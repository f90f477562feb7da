package com.talbedor.sdk.core.network;

import java.io.IOException;

/**
 * Exception which is thrown when the mandatory X-Signature HTTP Header is missing from a request
 */
public final class MissingSignatureException extends IOException {

    /**
     * Constructor for the class
     */
    public MissingSignatureException() {
    }

    /**
     * Constructor for the class
     */
    public MissingSignatureException(String str) {
        super(str);
    }
}
