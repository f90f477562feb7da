/*
 * Handles the next tap on the posting rule screen by asking the API whether publishing is allowed.
 * The check's Rx chain shows and hides the activity's progress dialog and logs a publish event. On
 * success it hands off to NavigateToMainAction, which later calls publishPost to upload the post's
 * file and broadcast it. appComponent is package-visible so that LogPublishAction can read
 * preferences from it.
 */
package com.sylefen.mobile.activity.postrule;

import android.content.Intent;

import com.alvevo.lib.activity.postrule.CHHPostingRuleController;
import com.alvevo.lib.manager.SnackbarManager;
import com.sylefen.mobile.SylefenApplication;
import com.sylefen.mobile.di.Environment2;
import com.sylefen.mobile.publish.PublishMetadata;
import com.sylefen.mobile.rest.app.ApiClient;
import com.sylefen.mobile.rest.app.error.HttpExceptionAction;

import java.io.File;
import java.util.Date;

import org.json.JSONObject;

import retrofit2.HttpException;

public final class PostingRuleController extends CHHPostingRuleController<PostingRuleActivity> {

  final Environment2 appComponent = Environment2.requireEnvironment();
  private final ApiClient apiClient = Environment2.requireEnvironment().getApiClient();

  public PostingRuleController(PostingRuleActivity activity) {
    super(activity);
  }

  @Override public final void onNextButtonClick() {
    super.onNextButtonClick();
    // Only completion matters, so elements are ignored. The chain is dropped at DESTROY, and
    // callbacks run on the main thread because they touch the dialog and views.
    apiClient.canPublish().ignoreElements()
        .compose(bindUntilEvent(com.trello.rxlifecycle2.android.ActivityEvent.DESTROY))
        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        .doOnSubscribe(new ShowProgressConsumer(this))
        .doOnTerminate(new DismissProgressAction(getActivity()))
        .doOnComplete(new LogPublishAction(this))
        .subscribe(new NavigateToMainAction(this), new HttpExceptionAction() {
          @Override public final void onHttpException(HttpException exception) {
            try {
              // An error body with a "limit" key opens the max-post screen and skips the rest. A
              // body without that key, or one that cannot be read or parsed, re-enables the button
              // and shows the default error.
              String errorJson = exception.response().errorBody().string();
              JSONObject object = new JSONObject(errorJson);
              if (object.has("limit")) {
                startMaxPostActivity();
                return;
              }
            } catch (Exception exception1) {
              exception1.printStackTrace();
            }
            enableNextButton();
            SnackbarManager.showDefaultErrorMessage(getActivity());
          }
        });
  }

  static final void publishPost(PostingRuleActivity activity) {
    // Stamps the post with the current time just before its upload metadata is built.
    activity.postData.setCreatedAt(new Date());
    PublishMetadata metadata =
        new PublishMetadata(activity.postData, activity.postData.getSaveToCameraRoll(),
            activity.postData.getInstagram(), activity.postData.getFacebook(),
            activity.postData.getTwitter(), activity.postData.getTumblr()

        );

    // An image path wins over a video path. For example, a post with only a video path uploads the
    // video, while a post with neither shows the default error and is not published.
    String media = (metadata.postData.getImagePath() == null) ? metadata.postData.getVideoPath()
        : metadata.postData.getImagePath();
    if (media == null) {
      SnackbarManager.showDefaultErrorMessage(activity);
      return;
    }

    File file = new File(media);
    if (!file.exists()) {
      SnackbarManager.showDefaultErrorMessage(activity);
      return;
    }
    ((SylefenApplication) activity.getApplication()).getPublishManager().publish(file, metadata);
    // After the upload is handed to the publish manager, a local broadcast with action
    // "action-new-upload" carries the post to in-app receivers.
    Intent intent = new Intent("action-new-upload");
    intent.putExtra("extra-post-data", activity.postData);
    android.support.v4.content.LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
  }
}
