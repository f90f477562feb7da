/*
 * Declares a component interface scoped by @PerApplication that injects SylefenApplication; its
 * Builder takes an Application, returning itself for chaining, and build2 returns the component.
 */
package com.sylefen.mobile.di2

import android.app.Application
import com.alvevo.lib.inject.scope.PerApplication
import com.sylefen.mobile.SylefenApplication

@PerApplication
interface AppComponent {
    fun inject(sylefenApplication: SylefenApplication)

    interface Builder {

        fun setApplication(application: Application): Builder

        fun build2(): AppComponent
    }
}
