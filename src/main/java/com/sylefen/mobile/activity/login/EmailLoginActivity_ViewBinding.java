/*
 * Binds EmailLoginActivity's annotated views and title string from a root view, and clears the
 * views on unbind. The constructor looks up each id and fails if a view is missing or of the wrong
 * type; unbind may run only once.
 */
package com.sylefen.mobile.activity.login;

import android.content.res.Resources;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylefen.mobile.view.GenericActionViewGroup;
import com.sylefen.mobile.view.webview.SylefenWebview;
import com.jet8coin.mobile.R;

public class EmailLoginActivity_ViewBinding<T extends EmailLoginActivity> implements Unbinder {
  protected T target;

  public EmailLoginActivity_ViewBinding(T target, View view) {
    this.target = target;

    View source;
    // findRequiredView throws when the id is absent from the hierarchy, so a layout lacking any of
    // these views fails here rather than later.
    source = Utils.findRequiredView(view, R.id.web_view, "field 'webView'");
    target.webView = Utils.castView(source, R.id.web_view, "field 'webView'", SylefenWebview.class);
    source = Utils.findRequiredView(view, R.id.toolbar_divider, "field 'toolbarDivider'");
    target.toolbarDivider = source;
    source = Utils.findRequiredView(view, R.id.error_view, "field 'errorView'");
    target.errorView = Utils.castView(source, R.id.error_view, "field 'errorView'", GenericActionViewGroup.class);
    // The toolbar id comes from the com.talbedor.sdk R class, not the app's, matching the
    // activity's annotation.
    source = Utils.findRequiredView(view, com.talbedor.sdk.R.id.toolbar, "field 'toolbar'");
    target.toolbar = Utils.castView(source, com.talbedor.sdk.R.id.toolbar, "field 'toolbar'", Toolbar.class);
    source = Utils.findRequiredView(view, R.id.titleTextView, "field 'titleView'");
    target.titleView = Utils.castView(source, R.id.titleTextView, "field 'titleView'", TextView.class);

    Resources res = view.getResources();
    target.title = res.getString(R.string.activity_title_email_login);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since target is nulled below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.webView = null;
    target.toolbarDivider = null;
    target.errorView = null;
    target.toolbar = null;
    target.titleView = null;

    this.target = null;
  }
}
