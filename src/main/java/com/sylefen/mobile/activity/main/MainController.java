/*
 * Controls MainActivity. At construction it subscribes to the reaction list stream and makes sure
 * J8Client knows the user, reusing a stored Jet8 token or requesting one. Token requests are
 * limited by refreshLock, taken in fetchJet8Token and given back by SemaphoreReleaser, while
 * TokenConsumer saves the result and onResume retries as long as no token is stored. Codes from
 * deep links go through validateCode, whose success triggers a refresh broadcast. After creation
 * it binds views, may prompt for a rating and runs an update check whose Disposable MainActivity
 * disposes in onDestroy.
 */
package com.sylefen.mobile.activity.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import butterknife.ButterKnife;

import com.alvevo.lib.activity.feed.BottomTabbedActivityController;
import com.alvevo.lib.controller.RateController;
import com.alvevo.lib.core.updatechecker.UpdateChecker;
import com.alvevo.lib.util.ActivityUtil;
import com.alvevo.lib.util.ContextUtil;
import com.alvevo.lib.util.MaterialTutorial;
import com.sylefen.mobile.activity.postcreation.PostCreationActivity;
import com.sylefen.mobile.cache.AbstractFacebookHolder;
import com.sylefen.mobile.model.reactions.ReactionController;
import com.sylefen.mobile.model.reactions.FetchListConsumer;
import com.sylefen.mobile.model.reactions.FetchListErrorConsumer;
import com.sylefen.mobile.model.reactions.ReactionListMapper;
import com.sylefen.mobile.model.user.User;
import com.sylefen.mobile.model.user.UserController;
import com.sylefen.mobile.prefs.UserPreferences;
import com.sylefen.mobile.rest.app.ApiClient;
import com.sylefen.mobile.rest.app.response.Jet8TokenResponse;
import com.sylefen.mobile.di.Environment2;
import com.talbedor.sdk.core.J8Client;
import com.jet8coin.mobile.R;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.Semaphore;

public class MainController extends BottomTabbedActivityController<MainActivity> {

    private final ReactionController reactionController;
    private final UserController userController;
    private final ApiClient apiClient;
    private AbstractFacebookHolder facebookTracker;
    // Guards against concurrent Jet8 token requests.
    final Semaphore refreshLock;
    /**
     * Registered by MainActivity.onStart for both the unread-feed and tutorial-reset actions, but
     * only tutorial-reset does anything: it shows the tutorial when the activity is still attached
     * and no tutorial is already visible.
     */
    BroadcastReceiver tutorialResetReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            MainActivity activity = MainController.this.getActivity();
            if (activity != null && intent.getAction().equals("action_tutorial_reset")) {
                if (!MaterialTutorial.isAlreadyVisible(activity)) {
                    activity.showTutorial();
                }
            }

        }
    };

    public MainController(MainActivity activity) {
        super(activity);
        // Created with one permit, so at most one Jet8 token request holds it at a time.
        refreshLock = new Semaphore(1);
        apiClient = Environment2.requireEnvironment().getApiClient();
        reactionController = new ReactionController(activity.getLifecycle());
        userController = new UserController(activity, activity.getLifecycle());
        // Subscribed at construction: reactions are mapped by ReactionListMapper on the main
        // thread and handed to the reaction controller through FetchListConsumer.
        reactionController.appRestService.reactions().observeOn(AndroidSchedulers.mainThread()).map(ReactionListMapper.INSTANCE)
                .subscribe(new FetchListConsumer(reactionController), FetchListErrorConsumer.INSTANCE);
        User user = userController.getCurrentUser();
        String jet8Token = new UserPreferences(this.getContext()).getJet8Token();
        // A stored non-empty token is reused directly, which requires a current user because
        // toJ8User is called on it; otherwise a new token is requested.
        if (jet8Token != null && !jet8Token.isEmpty()) {
            J8Client.identifyWithUser(user.toJ8User(jet8Token));
        } else {
            this.fetchJet8Token();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Covers a fetch that failed or returned an empty token, since either case leaves
        // preferences without a token.
        if (android.text.TextUtils.isEmpty(new UserPreferences(getContext()).getJet8Token())) {
            this.fetchJet8Token();
        }

    }

    private final void fetchJet8Token() {
        // When the permit is already taken the call does nothing. Otherwise the request stops at
        // activity destroy, delivers on the main thread, gives back the permit via
        // SemaphoreReleaser, is mapped to its token string and reaches TokenConsumer, with
        // ErrorPrinter printing failures.
        if (this.refreshLock.tryAcquire()) {
            apiClient.getJ8Token().compose(this.bindUntilEvent(com.trello.rxlifecycle2.android.ActivityEvent.DESTROY)).observeOn(AndroidSchedulers.mainThread()).doOnEach(new SemaphoreReleaser(this)).map(Jet8TokenResponse::getToken).subscribe(new TokenConsumer(this), new ErrorPrinter(this));
        }

    }

    final void validateCode(String token) {
        // Sends a code from a deep link to the API; on success RefreshBroadcaster sends
        // "action-refresh", errors go to ErrorDialogConsumer, and the subscription ends when the
        // activity is destroyed.
        apiClient.validate(token).compose(bindUntilEvent(com.trello.rxlifecycle2.android.ActivityEvent.DESTROY)).observeOn(AndroidSchedulers.mainThread()).subscribe(new RefreshBroadcaster(this), new ErrorDialogConsumer(this));
    }

    @Override
    protected void onPostCreate() {
        super.onPostCreate();
        MainActivity activity = getActivity();
        if (activity != null) {
            ButterKnife.bind(activity);
            RateController.rate(activity);
            // Skipped when the activity is already finishing, as after onCreate sends a signed-out
            // user to login; the check runs on the io scheduler and delivers to UpdateStarter on
            // the main thread.
            if (!activity.isFinishing()) {
                activity.disposable = (new UpdateChecker(activity)).check().subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new UpdateStarter(activity));
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops Facebook access token tracking only when a holder is set and its tracker is still
        // running.
        if (facebookTracker != null) {
            com.facebook.AccessTokenTracker facebookClient = facebookTracker.facebookClient;
            if (facebookClient.isTracking()) {
                facebookClient.stopTracking();
            }
        }

    }

    @Override
    public void onCameraTabClicked() {
        MainActivity activity = getActivity();
        if (activity != null) {
            ContextUtil.playSoundEffect(activity, R.raw.sound_menu);
            Intent intent = new Intent(activity, PostCreationActivity.class);
            ActivityUtil.transitionDownToUp(activity, intent);
        }
    }

}
