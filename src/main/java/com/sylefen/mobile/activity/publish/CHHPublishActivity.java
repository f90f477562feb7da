/*
 * Abstract base for the publish screen. It binds the layout's caption views, hashtag chips,
 * location row, save-to-camera toggle and social toggles, and forwards clicks and caption edits to
 * the controller. The controller's refreshPublishButton() result picks between two caption modes.
 * When it is true, the caption is a picked message shown in selectMessageButton. When it is false,
 * the caption is typed into messageEditText and the hashtags are shown. Subclasses implement
 * onPublishReady, which is reached through refreshUi.
 */
package com.sylefen.mobile.activity.publish;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvevo.lib.base.BaseTitleActivity;
import com.alvevo.lib.manager.SnackbarManager;
import com.alvevo.lib.util.RxUtil;
import com.alvevo.lib.view.custom.CHHPublishEditText;
import com.alvevo.lib.view.custom.CHHSettingToggleViewGroup;
import com.alvevo.lib.view.custom.CHHTextView;
import com.alvevo.lib.view.custom.CustomToolbar;
import com.alvevo.lib.view.custom.SocialToggleViewGroup;
import com.alvevo.lib.view.custom.SquareImageView;
import com.jet8coin.mobile.R;

import io.reactivex.Observable;

import java.util.Arrays;
import java.util.List;

public abstract class CHHPublishActivity<T extends CHHPublishController> extends BaseTitleActivity<T> {

    /**
     * Controller cached in onCreate and passed to the listeners built there and to onHashtagClick;
     * other methods call getController() each time instead.
     */
    private T presenter;

    protected LinearLayout hashtagContainer;
    protected LinearLayout publishContainer;
    protected LinearLayout locationInfo;
    protected LinearLayout toggleContainer;
    protected LinearLayout saveOnCameraContainer;
    protected LinearLayout hashtagsContainer;
    protected LinearLayout descriptionContainer;
    protected TextView selectMessageButton;

    protected Button shareButton;
    protected SquareImageView previewImage;
    protected CHHPublishEditText messageEditText;
    protected TextView countTextView;
    protected ImageView locationIcon;
    protected TextView locationDesc;
    protected CHHSettingToggleViewGroup saveOnCameraToggle;
    protected SwitchCompat saveOnCameraSwitch;
    protected TextView hashtagTextView;
    protected SocialToggleViewGroup facebookToggle, instagramToggle, twitterToggle, tumblrToggle;

    /**
     * One chip per extra tag, built by addHashtagViews; it is null until then, which
     * updateHashtagSelection checks for.
     */
    private CHHTextView[] hashtagViews;

    /**
     * Hook for subclasses, reached only through refreshUi().
     */
    protected abstract void onPublishReady();

    protected CustomToolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_lib);

        hashtagContainer = (LinearLayout) findViewById(R.id.viewHashtagContainer);
        publishContainer = (LinearLayout) findViewById(R.id.publish_container_lib);
        previewImage = (SquareImageView) findViewById(R.id.img_post_preview);
        messageEditText = (CHHPublishEditText) findViewById(R.id.publish_message_edittext_lib);
        countTextView = (TextView) findViewById(R.id.publish_count_textview_lib);
        hashtagTextView = (TextView) findViewById(R.id.hashtags_1_text_view);
        locationInfo = (LinearLayout) findViewById(R.id.publish_location_info_lib);
        locationIcon = (ImageView) findViewById(R.id.publish_location_info_icon_lib);
        locationDesc = (TextView) findViewById(R.id.publish_location_info_desc_lib);
        toggleContainer = (LinearLayout) findViewById(R.id.publish_toggle_lib);
        saveOnCameraContainer = (LinearLayout) findViewById(R.id.publish_toggle_save_on_camera_lib);
        saveOnCameraToggle = (CHHSettingToggleViewGroup) findViewById(R.id.publish_post_save_on_camera_button_lib);
        shareButton = (Button) findViewById(R.id.publish_share_button_lib);
        toolbar = (CustomToolbar) findViewById(R.id.publish_toolbar_lib);


        // The switch comes from the toggle group, so this line must follow the lookup of
        // saveOnCameraToggle.
        saveOnCameraSwitch = saveOnCameraToggle.getSettingToggleButton();

        facebookToggle = (SocialToggleViewGroup) findViewById(R.id.socialFb);
        instagramToggle = (SocialToggleViewGroup) findViewById(R.id.socialInstagram);
        twitterToggle = (SocialToggleViewGroup) findViewById(R.id.socialTwitter);
        tumblrToggle = (SocialToggleViewGroup) findViewById(R.id.socialTumblr);

        hashtagsContainer = (LinearLayout) findViewById(R.id.container_hashtags);
        descriptionContainer = (LinearLayout) findViewById(R.id.container_description_input);
        selectMessageButton = (TextView) findViewById(R.id.publish_select_message_btn_lib);

        // Keeps the soft keyboard hidden when the screen opens, even though a caption box is
        // present.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // Must be set before the listeners below are built, because they receive this value.
        this.presenter = getController();

        // Let the caption wrap over as many lines as needed
        messageEditText.setHorizontallyScrolling(false);
        messageEditText.setMaxLines(Integer.MAX_VALUE);

        hashtagTextView.setOnClickListener(new MainHashtagClickListener(this, presenter));
        shareButton.setOnClickListener(new ShareClickListener(presenter));
        // The controller's text watcher sees every caption edit; removeTextWatcher and
        // addTextWatcher let callers detach it around changes they make to the text themselves.
        messageEditText.addTextChangedListener(presenter.textWatcher);
        previewImage.setOnClickListener(new PreviewClickListener(presenter));
        selectMessageButton.setOnClickListener(new SelectMessageClickListener(this));
        // The in-layout share button stays hidden, and the toolbar's publish path is used instead.
        shareButton.setVisibility(View.GONE);

        if(toolbar != null)
        toolbar.setVisibility(View.VISIBLE);

        toolbar.setOnClickListener(new CustomToolbar.OnClickListener() {
            @Override
            public void onCloseButtonClick() {
                onBackPressed();
            }

            @Override
            public void onNextButtonClick() {
                // The length check runs on the caption after stripIgnoredChars, not on the raw
                // text.
                String messageString = CHHPublishController.stripIgnoredChars(getMessageText());
                // A typed caption needs at least 42 counted characters
                if (messageString.length() < 42 &&
                        !getController().refreshPublishButton()) {
                    // Typed mode with a short caption: for example, a 30-character caption shows
                    // this message and does not publish.
                    SnackbarManager.showShortMessage(CHHPublishActivity.this, getString(R.string.less_than_42_char_lib));
                } else if(selectMessageButton.getText().toString().length() == 0 && getController().refreshPublishButton()) {
                    // Picked mode with no message chosen yet also blocks publishing. Every other
                    // case publishes, including a short caption in picked mode.
                    SnackbarManager.showShortMessage(CHHPublishActivity.this, getString(R.string.you_must_choose_a_post_description));
                } else {
                    publish();
                }
            }
        });
        toolbar.setTitle(generateActionBarTitle());
        toolbar.setCloseButtonIcon(R.drawable.appaas_all_backarrow);
        toolbar.setTitleTexColor(getResources().getColor(R.color.all_onPrimary));
        toolbar.hideNextButton();
        toolbar.showPublishPostButton();

    }

    public final CustomToolbar getToolbar(){
        return toolbar;
    }

    protected final void addHashtagViews(final List<String> tags) {

        // The main hashtag is "#", then the app name, then "App", with spaces removed; for
        // example, an app name of "My Place" gives "#MyPlaceApp".
        String buttonText = "#" + getString(R.string.app_name) + "App";
        buttonText = buttonText.replace(" ", "");
        hashtagTextView.setText(buttonText);
        hashtagTextView.setVisibility(View.VISIBLE);

        int size = tags.size();
        hashtagViews = new CHHTextView[size];

        for (int i = 0; i < tags.size(); i++) {
            hashtagViews[i] = new CHHTextView(this);
            hashtagViews[i].setText("#" + tags.get(i));
            CHHTextView view = hashtagViews[i];
            // Each chip copies the main hashtag's layout params and starts grey on black, the same
            // look updateHashtagSelection gives an inactive tag.
            view.setLayoutParams(hashtagTextView.getLayoutParams());
            view.setBackgroundResource(R.drawable.shape_grey_hashtag_inactive);
            view.setTextColor(Color.BLACK);
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.font_size_small));
            view.setFont(getString(R.string.lato_regular));
            view.setPadding(
                    getResources().getDimensionPixelSize(R.dimen.margin_smaller),
                    getResources().getDimensionPixelSize(R.dimen.margin_smaller),
                    getResources().getDimensionPixelSize(R.dimen.margin_smaller),
                    getResources().getDimensionPixelSize(R.dimen.margin_smaller)
            );
            hashtagContainer.addView(hashtagViews[i]);
        }

        // Listeners are attached once all chips exist, and each listener is given its own chip.
        for (CHHTextView hashtagView : hashtagViews) {
            hashtagView.setOnClickListener(new HashtagClickListener(this, hashtagView));
        }
    }

    final void onHashtagClick(final CHHTextView view) {
        // Chip text already carries the leading "#". It is trimmed and then toggled against the
        // current caption.
        presenter.toggleTag(view.getText().toString().trim(), getMessageText());
    }

    /**
     * Picked mode hides the typed description area and shows the message picker. Typed mode
     * reverses that and also shows the hashtags. The hashtags container is not hidden here in
     * either mode.
     */
    protected final void updateDescriptionVisibility() {
        if(getController().refreshPublishButton()){
            descriptionContainer.setVisibility(View.GONE);
            selectMessageButton.setVisibility(View.VISIBLE);
        }else{
            descriptionContainer.setVisibility(View.VISIBLE);
            selectMessageButton.setVisibility(View.GONE);
            hashtagsContainer.setVisibility(View.VISIBLE);
        }
    }

    final void submitHashtags(CHHPublishController controller) {
        // Toggles the main app hashtag, with spaces removed as in addHashtagViews.
        controller.toggleTag(hashtagTextView.getText().toString().trim().replace(" ", ""), getMessageText());
    }

    /**
     * Static so that a listener holding only the controller can trigger a publish.
     */
    static final void notifyShareClick(CHHPublishController controller) {
        controller.publishIfAttached();
    }

    static final void notifyHashtagClick(CHHPublishController controller) {
        controller.resetTags();
    }

    final void refreshUi() {
        onPublishReady();
    }

    protected final void removeTextWatcher() {
        messageEditText.removeTextChangedListener(getController().textWatcher);
    }

    protected final void addTextWatcher() {
        messageEditText.addTextChangedListener(getController().textWatcher);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume subscribes to taps on any of the three location views. take(1) handles only
        // the first tap, and PAUSE disposes the subscription, so every resume arms exactly one
        // location tap.
        Observable.merge(Arrays.asList(
                RxUtil.clickEvents(locationInfo),
                RxUtil.clickEvents(locationIcon),
                RxUtil.clickEvents(locationDesc)
        )).compose(bindUntilEvent(com.trello.rxlifecycle2.android.ActivityEvent.PAUSE))
                .take(1)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new LocationInfoConsumer(this));
    }

    public final void showSaveOnCamera() {
        saveOnCameraContainer.setVisibility(View.VISIBLE);
    }

    public final void showLocationInfo() {
        locationInfo.setVisibility(View.VISIBLE);
    }

    public final void setSaveOnCameraSelected(Boolean active) {
        // The switch shows the flag through its selected state, not its checked state.
        saveOnCameraSwitch.setSelected(active);
    }

    /**
     * A null content keeps the current description text but still updates the icon's selected
     * state.
     */
    public final void setLocation(Boolean active, String content) {
        locationIcon.setSelected(active);
        if (content != null) {
            locationDesc.setText(content);
        }
    }

    public final void setCountText(String text) {
        countTextView.setText(text);
    }

    /**
     * Reads the caption from whichever view the current mode uses, so callers get the picked
     * message or the typed text.
     */
    public final String getMessageText() {
        if(getController().refreshPublishButton()){
            return selectMessageButton.getText().toString();
        }else{
            return messageEditText.getText().toString();
        }

    }

    /**
     * Picked mode sets the picker text at 14sp. Typed mode sets the edit text and then, in a
     * posted runnable, moves the cursor to its end, catching an out-of-range index instead of
     * crashing.
     */
    public final void setMessageText(final String text) {
        if(getController().refreshPublishButton()){
            selectMessageButton.setText(text);
            selectMessageButton.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
        }else{
            messageEditText.setText(text);
            if (text.length() > 0) {
                messageEditText.post(() -> {
                    try {
                        messageEditText.setSelection(text.length());
                    } catch (IndexOutOfBoundsException e) {
                        e.printStackTrace();
                    }
                });
            }
        }
    }

    /**
     * Marks the main tag and each chip active when its exact, case-sensitive text appears in
     * hashtags, and inactive otherwise. For example, hashtags ["#a"] with chips "#a" and "#b"
     * turns #a blue and leaves #b grey. Nothing happens before addHashtagViews has run.
     */
    public final void updateHashtagSelection(final List<String> hashtags) {
        if (hashtagViews != null) {
            boolean[] hashtagDuplicate = new boolean[hashtagViews.length];
            boolean mainExists = false;

            for (String tag : hashtags) {
                if (hashtagTextView.getText().toString().equals(tag)) {
                    mainExists = true;
                }

                // Each tag marks at most one chip, the first unmarked one with equal text. Two
                // chips with the same text therefore both turn active only if the tag is listed
                // twice.
                for (int i = 0; i < hashtagViews.length; i++) {
                    if (!hashtagDuplicate[i]) {
                        if (hashtagViews[i].getText().toString().equals(tag)) {
                            hashtagDuplicate[i] = true;
                            break;
                        } else {
                            hashtagDuplicate[i] = false;
                        }
                    }
                }
            }

            if (mainExists) {
                hashtagTextView.setBackgroundResource(R.drawable.shape_blue_hashtag_active);
                hashtagTextView.setTextColor(getResources().getColor(R.color.all_onAccent));
            } else {
                hashtagTextView.setBackgroundResource(R.drawable.shape_grey_hashtag_inactive);
                hashtagTextView.setTextColor(Color.BLACK);
            }

            for (int i = 0; i < hashtagViews.length; i++) {
                if (hashtagDuplicate[i]) {
                    hashtagViews[i].setBackgroundResource(R.drawable.shape_blue_hashtag_active);
                    hashtagViews[i].setTextColor(getResources().getColor(R.color.all_onAccent));
                } else {
                    hashtagViews[i].setBackgroundResource(R.drawable.shape_grey_hashtag_inactive);
                    hashtagViews[i].setTextColor(Color.BLACK);
                }
            }
        }
    }

    /**
     * Publishes only when a controller is present; the toolbar's caption checks run before this is
     * reached.
     */
    public final void publish() {
        T controller = getController();
        if (controller != null) {
            controller.publishIfAttached();
        }
    }

    /**
     * Shows each toggle whose label matches an account name, ignoring case. Names that match no
     * label are skipped, and toggles are never hidden here.
     */
    public final void updateSocialToggles(List<String> list){

        for(String account : list){


            if(account.equalsIgnoreCase(facebookToggle.getLabel())){
                facebookToggle.setVisibility(View.VISIBLE);
            }else if(account.equalsIgnoreCase(instagramToggle.getLabel())){
                instagramToggle.setVisibility(View.VISIBLE);
            }else if(account.equalsIgnoreCase(tumblrToggle.getLabel())){
                tumblrToggle.setVisibility(View.VISIBLE);
            }else if(account.equalsIgnoreCase(twitterToggle.getLabel())){
                twitterToggle.setVisibility(View.VISIBLE);
            }

        }

    }

}
