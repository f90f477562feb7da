/*
 * Exception that offers three constructors: no arguments, a message, or a message plus a cause.
 */
package com.alvevo.lib.core.updatechecker.exception

class MissingActivityException : Exception {
    constructor() : super() {}

    constructor(detailMessage: String) : super(detailMessage) {}

    constructor(detailMessage: String, throwable: Throwable) : super(detailMessage, throwable) {}
}
