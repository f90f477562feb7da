/*
 * Posting rule screen that reads the post being published from its launching intent and logs a
 * screen-view event. It also builds a progress dialog that the controller's publish check shows
 * and hides. The controller and its Rx actions reach postData and progressDialog directly through
 * package access.
 */
package com.sylefen.mobile.activity.postrule;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alvevo.lib.activity.postrule.CHHPostingRuleActivity;
import com.sylefen.mobile.activity.main.MainActivity;
import com.sylefen.mobile.analytics.FirebaseEventTracker;
import com.sylefen.mobile.di.Environment2;
import com.sylefen.mobile.entity.PostData;
import com.jet8coin.mobile.R;

public class PostingRuleActivity extends CHHPostingRuleActivity<PostingRuleController> {

  /**
   * Launches this screen with the post parcelled under the same extra key that onCreate reads
   * back.
   */
  public static void start(Activity activity, PostData postData) {
    Intent intent = new Intent(activity, PostingRuleActivity.class);
    intent.putExtra("extra-post-data", postData);
    activity.startActivity(intent);
  }

  PostData postData;
  MaterialDialog progressDialog;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    FirebaseEventTracker.logEventWithDefaults(
        Environment2.requireEnvironment()
            .getPreferences(), "contract_screen");
    postData = getIntent().getParcelableExtra("extra-post-data");
    // progress(true, 0) makes the dialog indeterminate, and cancelable(false) stops the user from
    // dismissing it while the check runs.
    progressDialog = new MaterialDialog.Builder(this).content(getResources().getString(
        R.string.ft_publish_dialog_processing)).progress(true, 0).cancelable(false).build();
  }

  /**
   * A toast, so the message stays up while this screen finishes.
   */
  public final void showMessage(String message) {
    Toast.makeText(this, message, Toast.LENGTH_LONG).show();
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only a successful result for request code 2000 opens the main screen; any other request or
    // result is left to the superclass.
    if (resultCode == RESULT_OK && requestCode == 2000) {
      MainActivity.start2(this);
    }
  }
}
