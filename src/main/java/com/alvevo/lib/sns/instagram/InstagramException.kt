/*
 * An exception for Instagram failures, built from a message, a cause, or both.
 */
package com.alvevo.lib.sns.instagram

class InstagramException : Exception {
    constructor(detailMessage: String) : super(detailMessage)

    constructor(detailMessage: String, throwable: Throwable) : super(detailMessage, throwable)

    constructor(throwable: Throwable) : super(throwable)
}
