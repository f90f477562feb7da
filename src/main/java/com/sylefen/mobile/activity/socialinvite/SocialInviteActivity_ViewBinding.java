/*
 * Wires SocialInviteActivity's fields, click handlers and title string to an inflated view tree,
 * and undoes that wiring in unbind. The constructor looks up each view by id, throwing if one is
 * missing, then attaches debouncing listeners that call the activity's handlers. The clickable
 * views are kept so that unbind can detach their listeners. Unbind works once; afterwards the
 * activity's view fields are null.
 */
package com.sylefen.mobile.activity.socialinvite;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbedor.sdk.R;

public final class SocialInviteActivity_ViewBinding implements Unbinder
{
   /**
    * Set in the constructor and cleared by unbind; null means the bindings were already released.
    */
   private SocialInviteActivity target;

   private View facebookView;
   private View contactView;
   private View otherAppsView;

   public SocialInviteActivity_ViewBinding(final SocialInviteActivity target, View source)
   {
      this.target = target;

      View view;
      // The toolbar id comes from the SDK's R and the rest from the app's R, matching the
      // annotations in the activity.
      target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
      target.titleTextView = Utils.findRequiredViewAsType(source, com.jet8coin.mobile.R.id.titleTextView, "field 'titleTextView'", TextView.class);
      view = Utils.findRequiredView(source, com.jet8coin.mobile.R.id.rl_facebook_lib, "method 'onClickFacebook'");
      facebookView = view;
      // The debouncing listener drops rapid repeat taps, so a double tap does not open two dialogs
      // or screens.
      view.setOnClickListener(new DebouncingOnClickListener()
      {
         @Override
         public void doClick(View p0)
         {
            target.onClickFacebook();
         }
      });
      view = Utils.findRequiredView(source, com.jet8coin.mobile.R.id.rl_contact_lib, "method 'onClickContact'");
      contactView = view;
      view.setOnClickListener(new DebouncingOnClickListener()
      {
         @Override
         public void doClick(View p0)
         {
            target.onClickContact();
         }
      });
      view = Utils.findRequiredView(source, com.jet8coin.mobile.R.id.rl_other_apps_lib, "method 'onClickOtherApps'");
      otherAppsView = view;
      view.setOnClickListener(new DebouncingOnClickListener()
      {
         @Override
         public void doClick(View p0)
         {
            target.onClickOtherApps();
         }
      });
      // The title is read from the source view's resources. Because it is a string and not a view,
      // unbind leaves it alone.
      target.title = source.getResources().getString(com.jet8coin.mobile.R.string.social_invite_from_lib);
   }

   @Override
   public void unbind()
   {
      SocialInviteActivity target = this.target;
      // A second unbind throws instead of passing silently.
      if (target == null)
         throw new IllegalStateException("Bindings already cleared.");

      target.toolbar = null;
      target.titleTextView = null;

      // The listeners hold the activity, so removing them lets it be released even if the views
      // live on.
      facebookView.setOnClickListener(null);
      facebookView = null;
      contactView.setOnClickListener(null);
      contactView = null;
      otherAppsView.setOnClickListener(null);
      otherAppsView = null;

      this.target = null;
   }
}
