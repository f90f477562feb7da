/*
 * Shows a full-screen list of report reasons for one post. newInstance stores only the post id,
 * and onCreate looks the post up again in the default Realm. Tapping a reason hides the window and
 * sends the button's own text to the report API. The response text or an error toast is shown on
 * the main thread, and the dialog is dismissed when the request ends. An analytics event labelled
 * with that same text is recorded. The pending request lives in one Disposable, which a new tap or
 * view destruction disposes.
 */
package com.sylefen.mobile.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.sylefen.mobile.analytics.GoogleAnalyticsTracker;
import com.sylefen.mobile.di.Environment2;
import com.sylefen.mobile.model.post.Post;
import com.sylefen.mobile.rest.app.ApiClient;
import com.sylefen.mobile.rest.app.error.ToastError;
import com.sylefen.mobile.rest.app.response.StringResponse;
import com.google.android.gms.analytics.HitBuilders;
import com.jet8coin.mobile.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import io.realm.Realm;

import java.util.Map;

public class ReportOptionFragmentDialog extends DialogFragment {

    private static final String ARGUMENT_POST = "fragment-argument-post";

    private Post post;
    /**
     * Resolved when the fragment is constructed, so the environment must already be available
     * then, including when the system recreates the fragment.
     */
    private ApiClient apiClient = Environment2.requireEnvironment().getApiClient();

    private Unbinder unbinder = Unbinder.EMPTY;

    private Environment2 appComponent;
    /**
     * Starts empty, so onReport and onDestroyView can dispose it before any request exists.
     */
    private Disposable disposable = Disposables.empty();

    /**
     * Only the id goes into the arguments, so after recreation the post is reloaded by id.
     */
    public static ReportOptionFragmentDialog newInstance(Post post) {
        ReportOptionFragmentDialog fragment = new ReportOptionFragmentDialog();
        Bundle args = new Bundle();
        args.putString(ARGUMENT_POST, post.getId());
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * A post with the stored id must exist in Realm, because onReport calls getId on the result.
     */
    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.SylefenDialog);

        // Get dependencies
        appComponent = Environment2.requireEnvironment();

        // Find the appropriate data
        post = Realm.getDefaultInstance().where(Post.class).equalTo("id", getArguments().getString(ARGUMENT_POST)).findFirst();
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_fragment_menu_report, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Fills the screen and lets an outside touch cancel the dialog; requestFeature is called here
     * because it must come before the dialog's content is set.
     */
    @Override public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    /**
     * One handler serves all five reason buttons, and the reason sent comes only from the tapped
     * button's text, so changing a label changes what the server and analytics receive.
     */
    @OnClick({ R.id.spam_button, R.id.inappropriate_button, R.id.bullying_button, R.id.self_harm_button, R.id.not_interesting_button }) protected void onReport(TextView button) {
        // Hide the whole window
        getDialog().hide();

        // Dispose current
        disposable.dispose();
        // Disposing first cancels any earlier request, so at most one report is pending and a
        // stale one cannot dismiss the dialog or show a toast later.
        disposable = apiClient.reportPost(post.getId(), button.getText().toString())
                // Map the response to its text message
                .map(StringResponse::getText)
                // When we actually do something, we want to display it in the main thread
                .observeOn(AndroidSchedulers.mainThread())
                // When we exit this chain we need to clean up UI state
                .doOnTerminate(this::dismiss)
                // The subscription to kick off the chain
                .subscribe(
                        // If it worked, then show a snackbar message
                        new ReportMessageConsumer(this),
                        // If it failed, then display an error toast
                        ToastError.onApiException(getActivity())
                );

        // Sent right after subscribing, not after the response, so the event is recorded even when
        // the request fails.
        GoogleAnalyticsTracker tracker = appComponent.getAnalytics();
        String message = button.getText().toString();
        Map<String, String> event = new HitBuilders.EventBuilder().setCategory("post").setAction("report").setLabel(message).build();
        tracker.sendHit(event);
    }

    @OnClick(R.id.cancel_button)        protected void cancel() {
        dismiss();
    }

    /**
     * Disposing stops a pending request from calling back after the views are gone; unbind then
     * removes the button listeners.
     */
    @Override public void onDestroyView() {
        super.onDestroyView();
        disposable.dispose();
        unbinder.unbind();
    }
}
