/*
 * Hosts one user's profile, identified by the user id extra that start writes and onCreate reads.
 * onCreate binds views, installs the toolbar as action bar with a fixed title and an up arrow,
 * then picks a fragment: the personal profile when the id matches the signed-in user, otherwise
 * the public profile for that id. finish adds a left-to-right transition.
 */
package com.sylefen.mobile.activity.secondprofile;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvevo.lib.core.fcm.CoreNotificationHandler;
import com.alvevo.lib.util.ActivityUtil;
import com.sylefen.mobile.SylefenApplication;
import com.sylefen.mobile.activity.secondprofile.general.PublicUserProfileFragment;
import com.sylefen.mobile.activity.secondprofile.personal.PersonalUserProfileFragment;
import com.sylefen.mobile.base.SylefenActivity;
import com.sylefen.mobile.model.user.User;
import com.jet8coin.mobile.R;

public final class SecondUserProfileActivity
    extends SylefenActivity<SecondUserProfileController> {

  /**
   * The User must be non-null; only its id travels in the intent, under the same key onCreate
   * reads.
   */
  public static void start(Activity activity, User user) {
    Intent intent = new Intent(activity, SecondUserProfileActivity.class);
    intent.putExtra("extra-user-id", user.getId());
    activity.startActivity(intent);
  }

  @BindString(R.string.ft_title_actionbar_profile)
  protected String title;

  @BindView(com.talbedor.sdk.R.id.toolbar)
  protected Toolbar toolbar;

  @BindView(R.id.titleTextView)
  protected TextView titleTextView;

  @Override
  protected final void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_user_profile);
    // Binding must come before any use of toolbar, title or titleTextView, which stay null until
    // then.
    ButterKnife.bind(this);
    CoreNotificationHandler.reset(this, getIntent());

    final String userId = getIntent().getStringExtra("extra-user-id");
    // Must precede the getSupportActionBar calls below, which would otherwise find no action bar.
    setSupportActionBar(toolbar);

    titleTextView.setText(title);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    getSupportActionBar().setDisplayShowTitleEnabled(false);

    User currentUser = ((SylefenApplication) getApplication()).getCurrentUser();
    // The signed-in user's own profile uses the personal screen
    Fragment fragment =
        currentUser != null && currentUser.getId().equals(userId)
            ? PersonalUserProfileFragment.newInstance()
            : PublicUserProfileFragment.newInstance(userId);
    // On recreation the fragment manager already holds the restored fragment, so adding again
    // would stack a second copy; the fragment built above then goes unused.
    if (savedInstanceState == null) {
      getSupportFragmentManager()
          .beginTransaction()
          .add(R.id.container, fragment)
          .commit();
    }
  }

  @Override
  protected final void onNewIntent(Intent intent) {
    super.onNewIntent(intent);

    CoreNotificationHandler.reset(this, intent);
  }

  @Override
  public final void finish() {
    super.finish();
    ActivityUtil.transitionLeftToRight(this);
  }
}
