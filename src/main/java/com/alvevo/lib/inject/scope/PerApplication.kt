package com.alvevo.lib.inject.scope

import javax.inject.Scope

/**
 * Scope of bindings that live as long as the application component (one instance per process).
 */
@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class PerApplication
