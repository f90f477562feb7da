/*
 * Runs the publish screen's sharing logic. prepare seeds four authorization flags from the user's
 * linked accounts, and the set*Enabled methods start a login only when a toggle is switched on for
 * an unlinked network. The login callbacks hand their token to saveSocialCredentials, and publish
 * checks mandatory networks before copying caption and share choices into the activity's PostData.
 * A network is shared only when its flag and its toggle agree, so the flags and toggles are the
 * state every method reads.
 */
package com.sylefen.mobile.activity.publish;

import android.location.Location;

import com.alvevo.lib.activity.tumblr.CHHTumblrLoginActivity;
import com.alvevo.lib.context.Constant;
import com.alvevo.lib.controller.FacebookController;
import com.alvevo.lib.controller.LocationController;
import com.alvevo.lib.manager.SnackbarManager;
import com.alvevo.lib.sns.twitter.TwitterBroadcastReceiver;
import com.alvevo.lib.sns.twitter.TwitterConsumer;
import com.alvevo.lib.sns.twitter.TwitterLoginActivity;
import com.alvevo.lib.sns.twitter.TwitterToken;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;
import com.sylefen.mobile.SylefenApplication;
import com.sylefen.mobile.activity.instagram.InstagramAuthActivity;
import com.sylefen.mobile.activity.postrule.PostingRuleActivity;
import com.sylefen.mobile.di.Environment2;
import com.sylefen.mobile.entity.PostData;
import com.sylefen.mobile.model.account.Account;
import com.sylefen.mobile.model.user.User;
import com.sylefen.mobile.rest.app.ApiClient;
import com.sylefen.mobile.rest.app.AppRestErrorHandler;
import com.jet8coin.mobile.R;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

/**
 * Publish screen controller. A network is shared only while its toggle is on and the user has
 * authorized it; turning a toggle on for a network not yet authorized starts its login, whose token
 * POST social-token stores before SocialToggleAction marks the network authorized.
 */
public final class PublishController extends CHHPublishController<PublishActivity>
        implements LocationController.LocationListener, FacebookController.OnRequestPermissionListener,
        TwitterBroadcastReceiver.TwitterBroadcastListener {

    // The Tumblr app's OAuth keys and the callback registered for it
    private static final String TUMBLR_CONSUMER_KEY = "TUMBLR_CONSUMER_KEY_PLACEHOLDER";
    private static final String TUMBLR_CONSUMER_SECRET = "TUMBLR_CONSUMER_SECRET_PLACEHOLDER";
    private static final String TUMBLR_CALLBACK_URL = "https://app.company.example/tumblr/auth";
    // The Twitter app's OAuth keys and the callback registered for it
    private static final String TWITTER_CONSUMER_KEY = "TWITTER_CONSUMER_KEY_PLACEHOLDER";
    private static final String TWITTER_CONSUMER_SECRET = "TWITTER_CONSUMER_SECRET_PLACEHOLDER";
    private static final String TWITTER_CALLBACK_URL = "https://app.company.example/twitter/auth";

    /**
     * Start false, and within this class only prepare raises them and nothing resets them; being
     * package-private, they are open to other classes in the package such as SocialToggleAction.
     */
    boolean facebookAuthorized;
    boolean instagramAuthorized;
    boolean twitterAuthorized;
    boolean tumblrAuthorized;

    /**
     * Both are created once per controller with the activity; twitterReceiver gets this controller
     * as its listener, which is how onSuccessGetToken is reached.
     */
    final FacebookController facebookController;
    final TwitterBroadcastReceiver twitterReceiver;
    /**
     * Taken from Environment2.requireInstance in the constructor, so that environment must be
     * ready before a PublishController is built.
     */
    private final ApiClient apiClient;

    public PublishController(PublishActivity activity) {
        super(activity);
        facebookController = new FacebookController(activity);
        twitterReceiver = new TwitterBroadcastReceiver(activity, this);
        apiClient = Environment2.requireInstance().getApiClient();
    }

    /**
     * Networks the user has already linked count as authorized.
     */
    @Override
    public void prepare() {
        PublishActivity activity = getActivity();
        User user = ((SylefenApplication) activity.getApplication()).getCurrentUser();
        // With no user or no account list, the flags keep their current values.
        if (user == null || user.getAccountList() == null) {
            return;
        }
        for (Account account : user.getAccountList()) {
            // Mapping a null provider to an empty string lets equalsIgnoreCase be called on it,
            // and |= lets any one matching account raise a flag that later accounts never lower;
            // an account matching SOCIAL_TWITTER plus one with a null provider raise only
            // twitterAuthorized.
            String provider = account.getProvider() == null ? "" : account.getProvider();
            facebookAuthorized |= provider.equalsIgnoreCase(Constant.SOCIAL_FACEBOOK);
            instagramAuthorized |= provider.equalsIgnoreCase(Constant.SOCIAL_INSTAGRAM);
            twitterAuthorized |= provider.equalsIgnoreCase(Constant.SOCIAL_TWITTER);
            tumblrAuthorized |= provider.equalsIgnoreCase(Constant.SOCIAL_TUMBLR);
        }
    }

    /**
     * Turns every sharing toggle off.
     */
    @Override
    public void reset() {
        // Only the toggles change; the flags stay, so switching a linked network on again starts
        // no new login.
        PublishActivity activity = getActivity();
        activity.getFacebookToggle().setSocialToggleButtonChecked(false);
        activity.getInstagramToggle().setSocialToggleButtonChecked(false);
        activity.getTwitterToggle().setSocialToggleButtonChecked(false);
        activity.getTumblrToggle().setSocialToggleButtonChecked(false);
    }

    /**
     * Every network the post's frame or sticker makes mandatory must be shared.
     */
    @Override
    public boolean isValid() {
        // A null or empty list makes the post valid. Each listed network must pass its shouldShare
        // check, so a mandatory Twitter whose toggle is checked but whose flag is false fails;
        // names matching none of the four constants are ignored.
        List<String> mandatory = getActivity().postData.getMandatorySocialShares();
        if (mandatory != null) {
            for (String network : mandatory) {
                if ((network.equalsIgnoreCase(Constant.SOCIAL_FACEBOOK) && !shouldShareFacebook())
                        || (network.equalsIgnoreCase(Constant.SOCIAL_INSTAGRAM) && !shouldShareInstagram())
                        || (network.equalsIgnoreCase(Constant.SOCIAL_TWITTER) && !shouldShareTwitter())
                        || (network.equalsIgnoreCase(Constant.SOCIAL_TUMBLR) && !shouldShareTumblr())) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public boolean refreshPublishButton() {
        // Returns the activity's asset-description check only; isValid is not consulted here.
        return getActivity().hasAssetDescriptions();
    }

    /**
     * The caption goes back to the mandatory tags it was seeded with.
     */
    @Override
    protected void resetTags() {
        getActivity().setMessageText(mandatoryTags.trim());
    }

    /**
     * Fills the post's caption and share flags, then opens the posting rules, which start the
     * upload.
     */
    @Override
    public void publish() {
        PublishActivity activity = getActivity();
        // An invalid post stops here with a message, and postData is left unchanged.
        if (!isValid()) {
            SnackbarManager.showShortMessage(activity, activity.getString(R.string.ft_publish_dialog_errormessage));
            return;
        }
        PostData postData = activity.postData;
        postData.setText(activity.getMessageText());
        postData.setSaveToCameraRoll(saveToCameraRoll);
        // Each flag is the shouldShare result, so a toggle left checked for an unlinked network is
        // recorded as false.
        postData.setFacebook(shouldShareFacebook());
        postData.setInstagram(shouldShareInstagram());
        postData.setTwitter(shouldShareTwitter());
        postData.setTumblr(shouldShareTumblr());
        PostingRuleActivity.start(activity, postData);
    }

    boolean shouldShareFacebook() {
        // The flag is tested first, so the toggle is only read for linked networks; all four
        // shouldShare methods follow this rule.
        return facebookAuthorized && getActivity().getFacebookToggle().getSocialToggleButton().isChecked();
    }

    boolean shouldShareInstagram() {
        return instagramAuthorized && getActivity().getInstagramToggle().getSocialToggleButton().isChecked();
    }

    boolean shouldShareTwitter() {
        return twitterAuthorized && getActivity().getTwitterToggle().getSocialToggleButton().isChecked();
    }

    boolean shouldShareTumblr() {
        return tumblrAuthorized && getActivity().getTumblrToggle().getSocialToggleButton().isChecked();
    }

    @Override
    public void setFacebookEnabled(boolean enabled) {
        // Switching off, or switching on a linked network, does nothing here; otherwise the result
        // returns through onSuccess, onCancel or onError, since this controller is the listener.
        if (enabled && !facebookAuthorized) {
            facebookController.requestReadPermissions(getActivity().facebookCallbackManager, this);
        }
    }

    @Override
    public void setInstagramEnabled(boolean enabled) {
        // Only the sign-in screen is started; its result is not handled in this class.
        if (enabled && !instagramAuthorized) {
            InstagramAuthActivity.start(getActivity(), InstagramAuthActivity.CLIENT_ID,
                    InstagramAuthActivity.REDIRECT_URI);
        }
    }

    /**
     * Opens the Twitter sign-in (request 600); Twitter's token arrives through twitterReceiver.
     */
    @Override
    public void setTwitterEnabled(boolean enabled) {
        if (enabled && !twitterAuthorized) {
            TwitterLoginActivity.startActivity(getActivity(), 600, new TwitterConsumer(TWITTER_CONSUMER_KEY,
                    TWITTER_CONSUMER_SECRET, TWITTER_CALLBACK_URL));
        }
    }

    @Override
    public void setTumblrEnabled(boolean enabled) {
        if (enabled && !tumblrAuthorized) {
            // Request code 500 tags the Tumblr login result, which this class does not handle
            // itself.
            CHHTumblrLoginActivity.startActivity(getActivity(), 500, TUMBLR_CONSUMER_KEY,
                    TUMBLR_CONSUMER_SECRET, TUMBLR_CALLBACK_URL);
        }
    }

    /**
     * Links the network to the account; on success the network counts as authorized.
     */
    void saveSocialCredentials(String provider, String token) {
        // bindUntilEvent ends the subscription when the activity is destroyed, so a late response
        // is dropped, and observeOn delivers both outcomes on the main thread. On failure only the
        // error message is shown and the flags stay as they were.
        apiClient.socialToken(provider, token)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> new SocialToggleAction(this, provider).run(),
                        throwable -> AppRestErrorHandler.showErrorMessage(throwable, getActivity()));
    }

    /**
     * Called by twitterReceiver; for example, token t and secret s are saved as the single string
     * "t s".
     */
    @Override
    public void onSuccessGetToken(TwitterToken token) {
        // Token and secret are stored as one string joined by a single space, as for Tumblr.
        saveSocialCredentials("twitter", token.getToken() + " " + token.getSecret());
    }

    @Override
    public void onSuccess(LoginResult loginResult) {
        // Publish permission comes back here too once the network is authorized.
        if (!facebookAuthorized) {
            // Once Facebook counts as authorized, later login results are not sent again, so only
            // the first successful login stores a token.
            saveSocialCredentials("facebook", loginResult.getAccessToken().getToken());
        }
    }

    @Override
    public void onCancel() {
        // Unchecks the toggle only for an unlinked network, so the toggle does not stay checked
        // after a cancelled first login.
        if (!facebookAuthorized) {
            getActivity().getFacebookToggle().setSocialToggleButtonChecked(false);
        }
    }

    @Override
    public void onError(FacebookException e) {
        // The toggle is left as it is; only the exception message is shown.
        SnackbarManager.showShortMessage(getActivity(), e.getMessage());
    }

    @Override
    public void onLocationFound(Location location) {
        PublishActivity activity = getActivity();
        // Coordinates are stored on postData before the location row is updated.
        activity.postData.setLat(location.getLatitude());
        activity.postData.setLng(location.getLongitude());
        activity.setLocation(true, null);
    }

    @Override
    public void onNoLocationFound() {
        getActivity().setLocation(false, null);
    }
}
