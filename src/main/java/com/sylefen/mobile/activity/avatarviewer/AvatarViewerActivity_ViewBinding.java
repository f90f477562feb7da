/*
 * Copies the three views of the inflated layout into the activity's fields and clears them again
 * on unbind; the toolbar id comes from the SDK's R, the other two from the app's R.
 */
package com.sylefen.mobile.activity.avatarviewer;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jet8coin.mobile.R;

public final class AvatarViewerActivity_ViewBinding implements Unbinder {
  private AvatarViewerActivity target;

  public AvatarViewerActivity_ViewBinding(AvatarViewerActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source, and the quoted text names the field in
    // that error.
    target.avatarView = Utils.findRequiredViewAsType(source, R.id.avatar_view, "field 'avatarView'", ImageView.class);
    target.progressBar = Utils.findRequiredView(source, R.id.progressbar, "field 'progressBar'");
    target.toolbar = Utils.findRequiredViewAsType(source, com.talbedor.sdk.R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    AvatarViewerActivity target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatarView = null;
    target.progressBar = null;
    target.toolbar = null;
  }
}
