package com.alvevo.lib.inject.scope

import javax.inject.Scope

/**
 * Scope of bindings that live as long as one activity's injector (one instance per activity).
 */
@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class PerActivity
