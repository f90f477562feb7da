/*
 * Shows a user's balance as a padded white card that starts in a loading state and is then filled
 * in by a ProfileCallback, while a ProfileClickListener handles taps on four of its children.
 * Attaching to a window registers the callback with userClient and wires the click listener;
 * detaching undoes both. resume starts a timer that calls userClient.refresh at once and then
 * every 30 seconds, and a failed refresh posts an error state to the UI thread only while no
 * balance has been stored yet. The timer is static, so all instances of the view share one refresh
 * schedule.
 */
package com.talbedor.sdk.widget.user;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talbedor.sdk.R;
import com.talbedor.sdk.core.J8Client;
import com.talbedor.sdk.core.user.J8UserClient;
import com.talbedor.sdk.core.user.UserException;
import com.talbedor.sdk.core.user.VerificationCallback;
import com.talbedor.sdk.image.CallbackDispatcher;

import java.text.DecimalFormat;
import java.util.Timer;
import java.util.TimerTask;

public class J8UserProfileView extends RelativeLayout {

    /**
     * Refresh period in milliseconds: 30000 ms is 30 seconds between calls to userClient.refresh.
     */
    private static int refreshInterval = 30000;
    /**
     * Static, so resume or pause on any instance cancels whatever timer another instance started.
     */
    private static Timer refreshTimer;

    TextView titleView;
    TextView balanceView;

    Button shopNowButton;
    Button validateButton;

    J8ExpiredProgressBar expiryProgressBar;
    TextView expiredInView;

    TextView learnMoreView;

    J8UserClient userClient;

    /**
     * Groups thousands with commas and shows no decimals, so 1234567 appears as "1,234,567".
     */
    final DecimalFormat balanceFormat = new DecimalFormat("#,###");

    /**
     * Stays empty until ProfileCallback receives a wallet; ProfileClickListener uses its presence
     * to choose between opening the shop and retrying the load.
     */
    CallbackDispatcher<Boolean> hasWalletFlag = CallbackDispatcher.empty();
    /**
     * Despite the name, ProfileCallback stores the loaded balance here; RefreshTask checks only
     * whether it is present, to decide whether a failure may replace the display.
     */
    CallbackDispatcher<Integer> expiryTime = CallbackDispatcher.empty();

    private final View rootView;

    private VerificationCallback userStateListener = new ProfileCallback(this);

    private View.OnClickListener clickListener = new ProfileClickListener(this);

    public J8UserProfileView(Context context) {
        super(context);
        // Each constructor runs injection before inflating; userClient is read in
        // onAttachedToWindow, and nothing in this class assigns it.
        J8Client.j8Component().injectUserProfileView(J8UserProfileView.this);
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.jet_8_user_profile_view, this, true);
        // Made in code, the view gets no onFinishInflate from an inflater.
        onFinishInflate();
    }

    /**
     * When inflated from XML, the framework calls onFinishInflate itself after this constructor,
     * and that is where the child fields get set.
     */
    public J8UserProfileView(Context context, AttributeSet attrs) {
        super(context, attrs);
        J8Client.j8Component().injectUserProfileView(J8UserProfileView.this);
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.jet_8_user_profile_view, this, true);
    }

    public J8UserProfileView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        J8Client.j8Component().injectUserProfileView(J8UserProfileView.this);
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.jet_8_user_profile_view, this, true);
    }

    /**
     * Looks up the child views in the inflated layout, then applies padding, background and size,
     * and ends in the loading state; every other method relies on the child fields set here being
     * non-null.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        titleView = (TextView) rootView.findViewById(R.id.jet_8_title_text_view);
        balanceView = (TextView) rootView.findViewById(R.id.jet_8_balance_text_view);

        shopNowButton = (Button) rootView.findViewById(R.id.jet_8_shop_now_button);
        validateButton = (Button) rootView.findViewById(R.id.jet_8_validate_button);

        expiryProgressBar = (J8ExpiredProgressBar) rootView.findViewById(R.id.jet_8_expired_progress_bar);
        expiredInView = (TextView) rootView.findViewById(R.id.jet_8_expired_in_text_view);

        learnMoreView = (TextView) rootView.findViewById(R.id.jet_8_learn_more_text_view);

        int paddingOffset = getResources().getDimensionPixelSize(R.dimen.jet_8_padding_offset_profile_view);

        setPadding(paddingOffset, paddingOffset, paddingOffset, paddingOffset);
        setBackgroundColor(getResources().getColor(android.R.color.white));

        ViewGroup.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );

        // Replaces any layout params the parent supplied, so the card always fills the parent's
        // width and wraps its content's height.
        setLayoutParams(params);

        showLoading();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registering here and unregistering on detach ties the callback's lifetime to the view
        // being in a window.
        userClient.register(userStateListener);
        shopNowButton.setOnClickListener(clickListener);
        validateButton.setOnClickListener(clickListener);
        balanceView.setOnClickListener(clickListener);
        learnMoreView.setOnClickListener(clickListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Clearing the listeners before unregistering stops taps on a detached view from reaching
        // ProfileClickListener.
        shopNowButton.setOnClickListener(null);
        validateButton.setOnClickListener(null);
        balanceView.setOnClickListener(null);
        learnMoreView.setOnClickListener(null);
        userClient.unregister(userStateListener);
        super.onDetachedFromWindow();
    }

    /**
     * Resumes the refresh task, restarting it if it is already running.
     */
    public void resume() {
        // Cancelling and purging the old timer first ensures only one refresh schedule runs, even
        // if resume is called twice.
        if (null != refreshTimer) {
            refreshTimer.cancel();
            refreshTimer.purge();
            refreshTimer = null;
        }

        refreshTimer = new Timer();
        // The delay of 0 makes the first refresh start at once on the timer's background thread,
        // and later runs repeat every refreshInterval.
        refreshTimer.schedule(new RefreshTask(), 0, refreshInterval);
    }

    /**
     * Pauses the refresh task
     */
    public void pause() {
        if (null != refreshTimer) {
            refreshTimer.cancel();
            refreshTimer.purge();
            refreshTimer = null;
        }
    }

    /**
     * Shows the loading text at medium size and hides both buttons; called once at inflation and
     * again whenever a retry is tapped.
     */
    final void showLoading() {
        titleView.setVisibility(View.VISIBLE);
        balanceView.setText(getResources().getString(R.string.jet_8_loading_your_jets));
        balanceView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.jet_8_font_size_medium));

        shopNowButton.setVisibility(View.GONE);
        validateButton.setVisibility(View.GONE);
    }

    /**
     * Runs on the Timer's own thread, so any change to the views must be posted to the UI thread.
     */
    final class RefreshTask extends TimerTask {

        @Override
        public final void run() {
            try {
                userClient.refresh();
            } catch (UserException e) {
                // The failure is printed and otherwise swallowed, so the timer keeps its schedule
                // and the next tick tries again.
                e.printStackTrace();

                // Only switch to the error state while no balance has been loaded yet
                if (!expiryTime.isPresent()) {
                    // post hands the error-state changes to the UI thread, because views must not
                    // be touched from the timer thread.
                    post(new Runnable() {
                        @Override
                        public void run() {
                            titleView.setVisibility(View.GONE);
                            balanceView.setText(getResources().getString(R.string.jet_8_failed_load_jets));
                            balanceView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.jet_8_font_size_small));
                            balanceView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

                            validateButton.setVisibility(View.GONE);

                            // The shop button is reused as a retry button here;
                            // ProfileClickListener chooses its action from hasWalletFlag, not from
                            // the text shown.
                            shopNowButton.setVisibility(View.VISIBLE);
                            shopNowButton.setBackgroundResource(R.drawable.j8_bg_validate_button);
                            shopNowButton.setText(getResources().getString(R.string.jet_8_retry));
                        }
                    });
                }
            }
        }
    }
}
