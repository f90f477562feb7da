/*
 * Binds the Builder of a PerActivity-scoped subcomponent as the AndroidInjector.Factory for
 * ChhWebViewActivity. PerActivity bindings are then shared within one subcomponent instance rather
 * than across the app.
 */
package com.alvevo.lib.inject.module;

import android.app.Activity;

import dagger.android.AndroidInjector;

import com.alvevo.lib.activity.ChhWebViewActivity;
import com.alvevo.lib.inject.scope.PerActivity;

public abstract class CoreActivityBindingModule_BindChhWebViewActivity {

  @PerActivity
  public interface ChhWebViewActivitySubcomponent extends AndroidInjector<ChhWebViewActivity> {

    abstract class Builder extends AndroidInjector.Builder<ChhWebViewActivity> {}
  }

  private CoreActivityBindingModule_BindChhWebViewActivity() {}

  abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
      ChhWebViewActivitySubcomponent.Builder builder);
}
