package com.alvevo.lib.error

/**
 * This error represent error that caused by framework or 3rd party
 * e.g: Crashes, etc.
 */
class BaseFrameworkError(error: String) : CoreError(error)
