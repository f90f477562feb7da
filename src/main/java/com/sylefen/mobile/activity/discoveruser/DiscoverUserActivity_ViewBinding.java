/*
 * Looks up each of DiscoverUserActivity's five views in the given root and stores it in the
 * matching field, then clears those fields again on unbind. The toolbar id comes from the SDK's R
 * class and the rest from the app's R class, matching the @BindView annotations.
 */
package com.sylefen.mobile.activity.discoveruser;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylefen.mobile.view.GenericActionViewGroup;
import com.talbedor.sdk.R;

public class DiscoverUserActivity_ViewBinding<T extends DiscoverUserActivity> implements Unbinder {
   protected T target;

   public DiscoverUserActivity_ViewBinding(T target, View source) {
      this.target = target;
      // findRequiredViewAsType fails with an exception naming the field if the view is missing or
      // of the wrong type, so a layout without these ids fails right at bind time.
      target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
      target.titleView = Utils.findRequiredViewAsType(source, com.jet8coin.mobile.R.id.titleTextView, "field 'titleView'", TextView.class);
      target.recyclerView = Utils.findRequiredViewAsType(source, com.jet8coin.mobile.R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
      target.viewFlipper = Utils.findRequiredViewAsType(source, com.jet8coin.mobile.R.id.view_flipper, "field 'viewFlipper'", ViewFlipper.class);
      target.errorView = Utils.findRequiredViewAsType(source, com.jet8coin.mobile.R.id.error_view, "field 'errorView'", GenericActionViewGroup.class);
   }

   @Override
   public void unbind() {
      T target = this.target;
      // Only one unbind is allowed. target is set to null at the end, so a second call throws.
      if(target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         target.toolbar = null;
         target.titleView = null;
         target.recyclerView = null;
         target.viewFlipper = null;
         target.errorView = null;
         this.target = null;
      }
   }
}
