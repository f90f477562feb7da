/*
 * Runs the publish screen for one post passed in as PostData: it shows the preview, location, save
 * and sharing rows, prepares the caption and leaves caption rules to PublishController. onCreate
 * binds the views before the toggles get their listener. When the post has no brand descriptions,
 * it then writes the mandatory tags and an app hashtag into the caption, and in every case it
 * queues PublishDeferredTask. Results from other screens come back to onActivityResult, which
 * stores a venue, social credentials or a chosen description, and passes every result on to the
 * Facebook callback manager. The controller's Twitter receiver is connected in onResume and
 * disconnected in onStop.
 */
package com.sylefen.mobile.activity.publish;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.alvevo.lib.context.Constant;
import com.alvevo.lib.controller.LocationController;
import com.alvevo.lib.manager.ImageManager;
import com.alvevo.lib.util.ActivityUtil;
import com.alvevo.lib.util.ContextUtil;
import com.alvevo.lib.view.custom.SocialToggleViewGroup;
import com.facebook.CallbackManager;
import com.facebook.internal.CallbackManagerImpl;
import com.sylefen.mobile.activity.contentdescription.ContentDescriptionActivity;
import com.sylefen.mobile.analytics.FirebaseEventTracker;
import com.sylefen.mobile.entity.PostData;
import com.sylefen.mobile.di.Environment2;
import com.sylefen.mobile.model.Venue;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.talbedor.sdk.core.J8Client;
import com.talbedor.sdk.core.event.J8Event;
import com.talbedor.sdk.core.marketplace.J8MarketplaceBrandDescription;
import com.jet8coin.mobile.R;

import java.util.ArrayList;
import java.util.List;

public class PublishActivity extends CHHPublishActivity<PublishController> {
    PostData postData;
    private LocationController locationController;
    ProgressDialog progressDialog;
    CallbackManager facebookCallbackManager;
    String accessToken;
    String accessSecret;

    public static void start(Activity activity, PostData postData) {
        Intent intent = new Intent(activity, PublishActivity.class);
        // Same key onCreate reads the post back from; the two must stay in step.
        intent.putExtra("extra-post-data", postData);
        ActivityUtil.transitionRightToLeft(activity, intent, 0);
    }

    @Override protected String generateActionBarTitle() {
        return getString(R.string.ft_title_actionbar_publish);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FirebaseEventTracker.logEventWithDefaults(Environment2.requireInstance()
            .getPreferences(), "publish_screen");

        CHHPublishController controller = getController();

        locationController = new LocationController(this, getLifecycle(), getController());
        locationController.getLocation();

        facebookCallbackManager = new CallbackManagerImpl();
        progressDialog = new ProgressDialog(this);
        // A launch that bypasses start() carries no extras, and this line or the next then fails.
        postData = getIntent().getExtras().getParcelable("extra-post-data");
        ImageManager.loadNoCache(this, postData.getThumbnailPath(), previewImage);
        setupViews();
        setupListeners();
        facebookToggle.setSocialToggleViewGroupListener(controller);
        instagramToggle.setSocialToggleViewGroupListener(controller);
        twitterToggle.setSocialToggleViewGroupListener(controller);
        tumblrToggle.setSocialToggleViewGroupListener(controller);
        // Starts checked, matching the controller's default saveToCameraRoll of true.
        saveOnCameraToggle.bind(getResources().getString(R.string.publish_switch_save_to_camera_roll), true);
        saveOnCameraToggle.setSettingToggleViewGroupListener(controller);
        getToolbar().setPublishButtonIcon(R.drawable.ic_check_white);
        getToolbar().setPublishButtonBackground(R.color.all_accent);
        updatePublishButton();

        // With brand descriptions the caption and tag chips are left alone here; the text comes
        // from a chosen description instead.
        if(!hasAssetDescriptions()) {
            // Spaces are removed after formatting, so an app name "Foo Bar" gives "#FooBarApp".
            String hashTag = String.format("#%sApp", getString(R.string.app_name)).replace(" ", "");
            String message = "";
            // Each mandatory tag becomes "#tag ", so ["sun","sea"] gives "#sun #sea ". Each is
            // also removed once from the optional list so it gets no separate chip.
            if(postData.getFrameMandatoryTags().size() > 0) {
                for(String tag : postData.getFrameMandatoryTags()) {
                    message += "#" + tag + " ";
                    if(postData.getFrameOptionalTags().contains(tag)) {
                        postData.getFrameOptionalTags().remove(tag);
                    }
                }
            }

            // Set before the caption text, so the watcher's mandatory-tag checks already use it.
            controller.mandatoryTags = message;
            addHashtagViews(postData.getFrameOptionalTags());
            // The format adds a space after the trailing one, giving "#sun #sea  #FooBarApp"; with
            // no mandatory tags the caption starts with a space.
            messageEditText.setText(String.format("%s %s", message, hashTag));
        }

        // Posted to this thread's looper, so the task runs only after onCreate and the current
        // message have finished.
        new Handler().post(new PublishDeferredTask(this));
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results with data are read here; the Twitter check and Facebook
        // forwarding below run for every result.
        if(data != null && resultCode == RESULT_OK) {
            PublishController controller = getController();
            switch(requestCode) {
                case 2: {
                    // Request code 2 returns a venue that becomes the post's location and is shown
                    // by name.
                    Venue venue = data.getParcelableExtra("com.sylefen.mobile.activity.searchlocation.extra_venue_data");
                    postData.setVenue(venue);
                    setLocation(true, venue.getName());
                    break;
                }

                case 10926: {
                    accessToken = data.getStringExtra("extra-access-token");
                    controller.saveSocialCredentials("instagram", accessToken);
                    break;
                }

                case 500: {
                    accessToken = data.getStringExtra("extra-access-token");
                    accessSecret = data.getStringExtra("extra-access-secret");
                    // Token and secret are stored as one string, separated by a space.
                    controller.saveSocialCredentials("tumblr", accessToken + " " + accessSecret);
                    break;
                }

                case 400: {
                    // A chosen description stores its id on the post and replaces the caption with
                    // its text.
                    J8MarketplaceBrandDescription description = data.getParcelableExtra("com.sylefen.mobile.activity.contentdescription.extra_asset_description");
                    postData.setAssetDescriptionId(description.getId());
                    setMessageText(description.getDescription());
                    break;
                }

                default:
                    break;
            }
        }

        // The Twitter sign-in closed: the toggle stays on only once its token has linked the
        // account (SocialToggleAction turns it back on when the link is saved later).
        if (requestCode == 600 && !getController().twitterAuthorized) {
            twitterToggle.setSocialToggleButtonChecked(false);
        }

        // Runs last, for every request code and result, including failed or empty ones.
        facebookCallbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override protected void onStart() {
        super.onStart();
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
    }

    @Override protected void onResume() {
        super.onResume();
        PublishController controller = getController();
        if(controller != null) {
            // Pairs with the disconnect in onStop, so the receiver is connected only while the
            // screen is started.
            controller.twitterReceiver.connect();
        }

        J8Event event = new J8Event("view_screen");
        event.addAttribute("viewed_screen", "publish_screen");
        J8Client.sendEvent(event);
    }

    @Override protected void onPause() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Hides the keyboard from the caption field before the pause is passed on.
        imm.hideSoftInputFromWindow(messageEditText.getWindowToken(), 0);
        super.onPause();
    }

    @Override public void finish() {
        super.finish();
    }

    @Override protected void onStop() {
        super.onStop();
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
        PublishController controller = getController();
        if(controller != null) {
            controller.twitterReceiver.disconnect();
        }
    }

    @Override protected void onDestroy() {
        super.onDestroy();
    }

    public final SocialToggleViewGroup getFacebookToggle() {
        return facebookToggle;
    }

    public final SocialToggleViewGroup getInstagramToggle() {
        return instagramToggle;
    }

    public final SocialToggleViewGroup getTwitterToggle() {
        return twitterToggle;
    }

    public final SocialToggleViewGroup getTumblrToggle() {
        return tumblrToggle;
    }

    @Override public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.publish, menu);
        MenuItem item = menu.findItem(R.id.action_publish);
        Drawable icon = item.getIcon();
        // mutate() gives this icon its own state, so the tint does not carry over to other uses of
        // the same drawable.
        icon.mutate().setColorFilter(getResources().getColor(R.color.internal_text_primary), PorterDuff.Mode.SRC_IN);
        item.setIcon(icon);
        return true;
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        boolean set = false;
        switch(item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                set = true;
                break;
            case R.id.action_publish:
                // The toolbar action calls publish() directly, without the attached-activity check
                // of publishIfAttached.
                getController().publish();
                set = true;
                break;
            default:
                set = super.onOptionsItemSelected(item);
        }

        return set;
    }

    @Override public void onBackPressed() {
        super.onBackPressed();
        ContextUtil.playSoundEffect(this, R.raw.sound_back);
    }

    /**
     * Shows the save and location rows and the sharing toggles the post offers; toggles of
     * mandatory networks start on. Runs before the toggles get their listener, so binding them
     * reports nothing.
     */
    private void setupViews() {
        showSaveOnCamera();
        showLocationInfo();
        // A missing list counts as none, so every toggle then starts off.
        List<String> mandatory = postData.getMandatorySocialShares() != null
                ? postData.getMandatorySocialShares() : new ArrayList<String>();
        // The two arrays pair by index, so their orders must match.
        SocialToggleViewGroup[] toggles = {facebookToggle, instagramToggle, twitterToggle, tumblrToggle};
        String[] labels = {Constant.SOCIAL_FACEBOOK, Constant.SOCIAL_INSTAGRAM, Constant.SOCIAL_TWITTER,
                Constant.SOCIAL_TUMBLR};
        for (int i = 0; i < toggles.length; i++) {
            toggles[i].bind(labels[i], 0, mandatory.contains(labels[i]));
            // Every toggle starts hidden; only networks passed to updateSocialToggles can be shown
            // again.
            toggles[i].setVisibility(View.GONE);
        }
        if (postData.getSocialShares() != null) {
            updateSocialToggles(postData.getSocialShares());
        }
    }

    /**
     * Networks the user already linked need no login when their toggle is turned on.
     */
    private void setupListeners() {
        getController().prepare();
    }

    /**
     * A post with brand descriptions publishes a chosen description instead of typed text.
     */
    private void updatePublishButton() {
        updateDescriptionVisibility();
    }

    public final boolean hasAssetDescriptions() {
        // False for a missing or empty list.
        return postData.getAssetDescriptions() != null && postData.getAssetDescriptions().size() > 0;
    }

    @Override protected final void onPublishReady() {
        ContentDescriptionActivity.start(this, postData.getAssetDescriptions());
    }
}
