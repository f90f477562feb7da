package com.alvevo.lib.error

/**
 * This error represent error that caused by code.
 */
open class CoreError(error: String) : RuntimeException(error)
