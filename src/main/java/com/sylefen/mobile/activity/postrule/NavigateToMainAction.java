/*
 * RxJava Action run when the publish check succeeds. It replaces the task with the main screen
 * carrying the post, closes this screen, and schedules the upload.
 */
package com.sylefen.mobile.activity.postrule;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.sylefen.mobile.activity.main.MainActivity;
import com.jet8coin.mobile.R;

final class NavigateToMainAction implements io.reactivex.functions.Action {

  private final PostingRuleController controller;

  @Override public final void run() {
    PostingRuleActivity activity = controller.getActivity();
    // When the controller has no activity, nothing is navigated or uploaded.
    if (activity != null) {
      if (activity.postData.getInstagram()) {
        activity.showMessage(activity.getString(R.string.ft_publish_dialog_instagram));
      }

      Intent intent = new Intent(activity, MainActivity.class);
      // CLEAR_TASK together with NEW_TASK removes every existing activity in the task, so the main
      // screen becomes its only entry.
      intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
      intent.putExtra("extra-post-data", activity.postData);
      intent.putExtra("extra-post", true);
      intent.putExtra("is-from-publish", true);
      activity.startActivity(intent);
      activity.finish();

      // The upload is posted to the main looper 500 ms later, after finish(), and still reads the
      // finished activity's postData and context.
      Handler handler = new Handler(Looper.getMainLooper());
      handler.postDelayed(
          () -> PostingRuleController.publishPost(activity), 500L);
    }
  }

  NavigateToMainAction(PostingRuleController controller) {
    this.controller = controller;
  }
}
