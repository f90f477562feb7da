/*
 * Declares the PerActivity-scoped Dagger Android subcomponent and builder that produce the member
 * injector for WebViewActivity.
 */
package com.sylefen.mobile.di.module;

import com.alvevo.lib.inject.scope.PerActivity;
import com.sylefen.mobile.activity.webview.WebViewActivity;

import dagger.android.AndroidInjector;

public abstract class WebViewSubcomponents {
  /**
   * Subcomponent for {@link WebViewActivity}.
   */
  @PerActivity
  public interface WebViewSubcomponent extends AndroidInjector<WebViewActivity> {
    /**
     * Builder for {@link WebViewSubcomponent}.
     */
    abstract class Builder extends AndroidInjector.Builder<WebViewActivity> {}
  }
}
