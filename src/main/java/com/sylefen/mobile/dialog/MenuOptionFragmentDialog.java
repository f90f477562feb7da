package com.sylefen.mobile.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alvevo.lib.manager.SnackbarManager;
import com.sylefen.mobile.di.Environment2;
import com.sylefen.mobile.data.transaction.PostFlagTransaction;
import com.sylefen.mobile.model.post.Post;
import com.sylefen.mobile.model.post.PostController;
import com.sylefen.mobile.rest.app.ApiClient;
import com.sylefen.mobile.rest.app.error.ToastError;
import com.sylefen.mobile.rest.app.response.StringResponse;
import com.sylefen.mobile.service.download.MediaDownloader;
import com.jet8coin.mobile.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.realm.Realm;

/**
 * Options dialog for a single post, offering report, subscribe toggle, delete, save and cancel.
 */
public class MenuOptionFragmentDialog extends DialogFragment {

  private static final String ARGUMENT_POST = "fragment-argument-post";

    Environment2 appComponent;
    ApiClient apiClient;

  @BindView(R.id.unsubscribe_button)      protected TextView unsubscribeButton;
  @BindView(R.id.delete_button)           protected TextView deleteButton;

    @BindString(R.string.ft_feed_dialog_subscribe)      protected String subscribeButtonString;
    @BindString(R.string.ft_feed_dialog_unsubscribe) protected String unsubscribeButtonString;

    Post post;
  private PostController postController = new PostController();

  private Unbinder unbinder = Unbinder.EMPTY;

  /**
   * Only the post id goes into the arguments. onCreate looks the post up again, so the same id
   * works after the fragment is recreated.
   */
  public static MenuOptionFragmentDialog newInstance(Post post) {
    MenuOptionFragmentDialog fragment = new MenuOptionFragmentDialog();
    Bundle args = new Bundle();
    args.putString(ARGUMENT_POST, post.getId());
    fragment.setArguments(args);
    return fragment;
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // postController is opened here and closed in onDestroy; the findPost call below depends on it
    // being open.
    postController.open();
    setStyle(STYLE_NO_TITLE, R.style.SylefenDialog);

        appComponent = Environment2.requireEnvironment();
        apiClient = appComponent.getApiClient();

        post = postController.findPost(getArguments().getString(ARGUMENT_POST));
  }

  @Override public void onDestroy() {
    postController.close();
    super.onDestroy();
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.dialog_fragment_menu_option, container, false);
    unbinder = ButterKnife.bind(this, view);

        // The subscribe toggle appears only for another user's post, and its label shows the
        // action that will flip the current state.
        if (post != null && !Boolean.TRUE.equals(post.isMine())) {
            unsubscribeButton.setVisibility(View.VISIBLE);
            if (post.isSubscribed()) {
                unsubscribeButton.setText(unsubscribeButtonString);
            } else {
                unsubscribeButton.setText(subscribeButtonString);
            }
        } else {
            unsubscribeButton.setVisibility(View.GONE);
        }

        // Nothing in this class hides deleteButton. Whatever visibility the layout gives it stands
        // unless this branch shows it.
        if (post != null && Boolean.TRUE.equals(post.getCanDelete())) {
            deleteButton.setVisibility(View.VISIBLE);
        }

    return view;
  }

  @Override public Dialog onCreateDialog(Bundle savedInstanceState) {
    Dialog dialog = super.onCreateDialog(savedInstanceState);
    // requestFeature has to run before content is added to the window, which DialogFragment does
    // after this method returns.
    dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
    dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    dialog.setCanceledOnTouchOutside(true);
    return dialog;
  }

    /**
     * This dialog dismisses itself first, then shows the report dialog through the activity's
     * fragment manager, since this fragment is being removed.
     */
    @OnClick(R.id.report_button)            protected void onReport() {
        dismiss();

        appComponent.getAnalytics().sendEvent("post", "report");

        ReportOptionFragmentDialog dialog = ReportOptionFragmentDialog.newInstance(post);
        dialog.setStyle(DialogFragment.STYLE_NO_FRAME, 0);
        dialog.show(getActivity().getFragmentManager(), MenuOptionFragmentDialog.class.getSimpleName());
    }

    /**
     * The dialog is hidden rather than dismissed so the fragment stays attached while the request
     * runs; doOnTerminate dismisses it on the main thread after success or error.
     */
    @OnClick(R.id.unsubscribe_button)       protected void onSubcribe() {
        getDialog().hide();

        // Observable.just rejects null, so post must be set here. The unsubscribe button is only
        // made visible when post is non-null.
        Observable.just(post)
                // Call the subscribe/unsubscribe API
                .flatMap(new SubscriptionToggleFunction(this))
                // Map the response to its text message
                .map(StringResponse::getText)
                // When we actually do something, we want to display it in the main thread
                .observeOn(AndroidSchedulers.mainThread())
                // When we exit this chain we need to clean up UI state, after the message is shown
                .doOnTerminate(this::dismiss)
                // The subscription to kick off the chain
                .subscribe(
                        // If it worked, then show a snackbar message
                        new ErrorMessageConsumer(this),
                        // If it failed, then display an error toast
                        ToastError.onApiException(getActivity())
                );
    }

    @OnClick(R.id.delete_button)            protected void onDelete() {
        getDialog().hide();

        // post must be non-null. The delete button is only made visible when it is.
        apiClient.deletePost(post.getId())
                // When we actually do something, we want to display it in the main thread
                .observeOn(AndroidSchedulers.mainThread())
                // When we exit this chain we need to clean up UI state
                .doFinally(this::dismiss)
                // The subscription to kick off the chain
                .subscribe(
                        // When we finish this action, send a broadcast and mark data as deleted
                        new DeleteCompleteAction(this),
                        // When we encounter this exception, then tell the broadcast that it didn't succeed
                        new DeleteFailedConsumer(this)
                );
    }

    @OnClick(R.id.cancel_button)            protected void onCancel() {
        dismiss();
    }

    /**
     * The dialog is dismissed without waiting for the download. The result consumers hold the
     * Activity rather than this fragment, so they can still show messages afterwards.
     */
    @OnClick(R.id.save_button)              protected void onSave() {
        Activity activity = getActivity();
        MediaDownloader.getInstance(activity).download2(post)
                // Always notify on the main thread
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        // If it worked, then show a snackbar message
                        new DownloadCompleteConsumer(activity),
                        // If it failed, then show the download failed message
                        new DownloadFailedConsumer(activity)
                );

        dismiss();
    }

  @Override public void onDestroyView() {
    super.onDestroyView();
    unbinder.unbind();
  }

  /**
   * Opens and closes its own Realm instance around the PostFlagTransaction, so the call does not
   * depend on this fragment's lifecycle.
   */
  static void updateSubscriptionState(final String id, boolean subscribed) {
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(new PostFlagTransaction(id, subscribed));
        realm.close();
    }

  /**
   * Declares Exception because it is called from a Consumer.accept.
   */
  static final void showDownloadCompleted(Activity activity) throws Exception {
    SnackbarManager.showDownloadCompleteMessage(activity);
  }

  static final void showDownloadFailed(Activity activity) throws Exception {
    SnackbarManager.showDownloadFailedMessage(activity);
  }
}
