/*
 * Declares the PerActivity-scoped Dagger Android subcomponent for JsWebViewActivity. Its abstract
 * builder receives the activity instance and produces an injector that fills the activity's
 * injected members.
 */
package com.sylefen.mobile.di.module;

import com.alvevo.lib.inject.scope.PerActivity;
import com.sylefen.mobile.activity.webview.JsWebViewActivity;

import dagger.android.AndroidInjector;

public abstract class JsWebViewActivitySubcomponents {
  /**
   * Subcomponent for {@link JsWebViewActivity}.
   */
  @PerActivity
  public interface JsWebViewActivitySubcomponent extends AndroidInjector<JsWebViewActivity> {
    /**
     * Builder for {@link JsWebViewActivitySubcomponent}.
     */
    abstract class Builder extends AndroidInjector.Builder<JsWebViewActivity> {}
  }
}
