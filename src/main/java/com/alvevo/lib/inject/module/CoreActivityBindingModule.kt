/*
 * Dagger Android module that generates an activity-scoped injector for ChhWebViewActivity, taking
 * its bindings from ChhWebViewActivityModule.
 */
package com.alvevo.lib.inject.module

import com.alvevo.lib.activity.ChhWebViewActivity
import com.alvevo.lib.inject.scope.PerActivity
import dagger.Module
import dagger.android.ContributesAndroidInjector

@Module
abstract class CoreActivityBindingModule {

    @PerActivity
    @ContributesAndroidInjector(modules = [ (ChhWebViewActivityModule::class) ])
    abstract fun bindChhWebViewActivity(): ChhWebViewActivity

}
