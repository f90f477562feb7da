/*
 * Checked exception: code that throws it must declare it, and callers must catch it or declare it
 * too.
 */
package com.talbedor.sdk.model;

/**
 * Thrown when a JSON source lacks a field a model needs, wrapping the parser's own exception.
 */
public final class DataParseException extends Exception {

    public DataParseException(String message, Throwable cause) {
        super(message, cause);
    }
}
