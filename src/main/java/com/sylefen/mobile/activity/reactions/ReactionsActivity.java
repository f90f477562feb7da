/*
 * Shows the reactions the user can pick from, with a confirm button and an error page held in a
 * view flipper. onCreate binds the views, hands the controller's listener to the adapter, and
 * subscribes on the main thread until destroy to four controller streams: the loaded list, the
 * confirmed reaction, the current selection and the load-failure signal. A confirm tap goes to the
 * controller, which answers through the confirmed-reaction stream, and ReactionSelectionConsumer
 * then closes the screen.
 */
package com.sylefen.mobile.activity.reactions;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alvevo.lib.adapter.animator.NoChangeItemAnimator;
import com.alvevo.lib.util.ActivityUtil;
import com.sylefen.mobile.adapter.ReactionAdapter;
import com.sylefen.mobile.base.SylefenActivity;
import com.sylefen.mobile.view.GenericActionViewGroup;
import com.jet8coin.mobile.R;

public final class ReactionsActivity extends SylefenActivity<ReactionsController> {

    private ReactionAdapter adapter;
    @BindView(R.id.recyclerview)
    protected RecyclerView recyclerView;
    @BindView(com.talbedor.sdk.R.id.toolbar)
    protected Toolbar toolbar;
    @BindView(R.id.error_view)
    protected GenericActionViewGroup errorView;
    @BindView(R.id.view_flipper)
    protected ViewFlipper viewFlipper;
    @BindView(R.id.confirm_text_view)
    protected TextView confirmTextView;

    /**
     * Opens the screen with a right-to-left transition, passing 100 along with the intent.
     */
    public static void start(Activity activity) {
        ActivityUtil.transitionRightToLeft(activity, new Intent(activity, ReactionsActivity.class), Integer.valueOf(100));
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reactions);
        // Binding must come before any use of the annotated fields below, which stay null until
        // then.
        ButterKnife.bind(this);

        // The adapter reports selection and confirm to the controller, which feeds its selected
        // and confirm streams.
        adapter = new ReactionAdapter(getController().confirmHandler);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        RecyclerView.ItemAnimator itemAnimator = new NoChangeItemAnimator();

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(itemAnimator);
        recyclerView.setAdapter(adapter);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        errorView.setAction(new CancelActionListener(this));

        getController().reactionHandler.observeReactions().observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .compose(this.bindUntilEvent(com.trello.rxlifecycle2.android.ActivityEvent.DESTROY))
                .subscribe(reactions -> {
                    // Switches to the list page, child 1, when data arrives, including the empty
                    // list sent when nothing was loaded.
                    if (viewFlipper.getDisplayedChild() != 1) {
                        viewFlipper.setDisplayedChild(1);
                    }
                    // The whole list is replaced rather than merged, so each emission must be the
                    // complete set.
                    adapter.reactions.clear();
                    adapter.reactions.addAll(reactions);
                    adapter.notifyDataSetChanged();
                });

        getController().reactionHandler.observeReaction().observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .compose(this.bindUntilEvent(com.trello.rxlifecycle2.android.ActivityEvent.DESTROY))
                .subscribe(new ReactionSelectionConsumer(this));

        getController().reactionHandler.observeSelectedReaction().observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .compose(this.bindUntilEvent(com.trello.rxlifecycle2.android.ActivityEvent.DESTROY))
                .subscribe(new ConfirmEnableConsumer(this));

        getController().stateHandler.getReactionSource().observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(com.trello.rxlifecycle2.android.ActivityEvent.DESTROY))
                .subscribe(new ConfirmDisableConsumer(this));
    }

    /**
     * Does not close the screen itself; if no reaction has been selected yet, the controller drops
     * the confirm and nothing happens.
     */
    @OnClick(R.id.confirm_text_view)
    protected final void onConfirmDescription() {
        getController().confirmHandler.onReactionsChanged();
    }

    /**
     * Used on load failure: the button is hidden and made unclickable, and child 2 of the flipper
     * is shown.
     */
    final void disableConfirm() throws Exception {
        confirmTextView.setClickable(false);
        confirmTextView.setVisibility(View.GONE);
        viewFlipper.setDisplayedChild(2);
    }

    /**
     * Only restores clickability and the accent colour; visibility is left alone, so this does not
     * bring back a button hidden by disableConfirm.
     */
    final void enableConfirm() {
        confirmTextView.setClickable(true);
        confirmTextView.setTextColor(android.support.v4.content.ContextCompat.getColor(this, R.color.all_accent));
    }
}
