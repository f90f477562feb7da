/*
 * Runs a comment screen: a list of comments, a text input with a send button, an empty-state
 * panel, and a bar that switches between an action row and a reaction row. onCreate binds the
 * views, lets the subclass style the input and supply the title, and passes item clicks, comment
 * submission and paging to the controller from getController(). The scroll listener works on the
 * controller's items list, adapter and loadingMore flag, adding a LoadMore placeholder before
 * asking for the next page. The public final methods let other code change the list visibility,
 * the input state and the reaction bar after creation.
 */
package com.sylefen.mobile.activity.comment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvevo.lib.adapter.CommentAdapter;
import com.alvevo.lib.base.BaseTitleActivity;
import com.alvevo.lib.callback.RecycleItemClickCallback;
import com.alvevo.lib.entity.CommentWrapper;
import com.alvevo.lib.helper.RecyclerViewHelper;
import com.alvevo.lib.view.animation.recyclerview.FadeInAnimator;
import com.jet8coin.mobile.R;

/**
 * T is the controller type; the class registers as a touch listener so that onTouch can re-lay out
 * the message input on any touch.
 */
public abstract class CHHCommentActivity<T extends CHHCommentController> extends BaseTitleActivity<T> implements View.OnTouchListener {

    RecyclerView recyclerView;
    FrameLayout sendLayout;
    ImageView commentButton;
    EditText messageInput;
    RelativeLayout emptyStateView;
    TextView emptyStateTitle;
    TextView emptyStateDesc;
    TextView emptyStateAction;
    RelativeLayout actionContainer;
    LinearLayout reactionContainer;
    TextView addReactionView;


    RecyclerView.LayoutManager layoutManager;
    private TextView titleView;
    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_lib);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        toolbar = (Toolbar) findViewById(com.talbedor.sdk.R.id.toolbar);

        // The toolbar is installed before getSupportActionBar is called, so the calls below
        // configure this toolbar; its built-in title is hidden because titleView shows the title.
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        titleView = (TextView) findViewById(R.id.titleTextView);
        // The title text comes from the generateActionBarTitle override.
        titleView.setText(generateActionBarTitle());

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new FadeInAnimator());

        messageInput = (EditText) findViewById(R.id.message_edit_text_lib);
        sendLayout = (FrameLayout) findViewById(R.id.send_layout);
        commentButton = (ImageView) findViewById(R.id.comment_button_lib);
        actionContainer = (RelativeLayout) findViewById(R.id.view_comment_action_container);
        reactionContainer = (LinearLayout) findViewById(R.id.view_comment_reaction_container);
        addReactionView = (TextView) findViewById(R.id.tv_add_reaction);

        // The click goes through onAddReaction, which only calls the subclass's openReactions.
        addReactionView.setOnClickListener(v -> onAddReaction());

        emptyStateView = (RelativeLayout) findViewById(R.id.empty_state_view);
        emptyStateTitle = (TextView) findViewById(R.id.empty_state_title);
        emptyStateDesc = (TextView) findViewById(R.id.empty_state_desc);
        emptyStateAction = (TextView) findViewById(R.id.empty_state_action);

        // The subclass styles the input before the empty-state texts are set.
        styleInputViews(messageInput, sendLayout);
        emptyStateTitle.setText(getString(R.string.empty_comment_title));
        emptyStateDesc.setText(getString(R.string.empty_comment_text));
        // With the action hidden, the empty state shows only a title and a description.
        emptyStateAction.setVisibility(View.GONE);

        // The controller is fetched once, and the click listeners and the scroll listener all use
        // this same instance.
        final CHHCommentController controller = getController();

        // Text that is blank after trimming is not sent; the input is cleared once the post starts.
        commentButton.setOnClickListener(new SubmitCommentClickListener(this, controller));

        RecycleItemClickCallback.addTo(recyclerView)
                .setOnItemClickListener(controller);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        // Request the next page once the loading footer has scrolled into view
                        if (!controller.loadingMore && CHHCommentController.isFooterVisible(recyclerView)) {
                            // The flag is set before the placeholder is added, so later idle
                            // events skip this block until the flag is cleared, and only one
                            // placeholder is added per page request.
                            controller.loadingMore = true;
                            CommentWrapper.LoadMore loadMore = new CommentWrapper.LoadMore();
                            controller.items.add(loadMore);
                            // The placeholder sits at the last index; with 20 items it is added at
                            // index 20, the size becomes 21, and 21 - 1 = 20 is the position
                            // reported.
                            controller.adapter.notifyItemInserted(controller.items.size() - 1);
                            controller.loadMore();
                        }
                        break;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    final void onAddReaction() {
        openReactions();
    }

    protected abstract void openReactions();

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    protected abstract void styleInputViews(EditText editText, FrameLayout sendLayout);

    /**
     * The adapter's comment count, not its item count, decides whether the list or the empty state
     * shows; helper.execute runs in both cases.
     */
    final void applyUpdate(final CommentAdapter adapter, final RecyclerViewHelper helper) {
        if (adapter.getCommentCount() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            emptyStateView.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.GONE);
            emptyStateView.setVisibility(View.VISIBLE);
        }
        helper.execute(adapter);
    }

    /**
     * The text is cleared first, and then the soft keyboard is hidden using the input's window
     * token with no flags.
     */
    public final void clearInput() {
        messageInput.getText().clear();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(messageInput.getWindowToken(), 0);
    }

    /**
     * Both controls change together, so no comment can be sent while input is off; a null Boolean
     * throws on unboxing.
     */
    public final void setInputEnabled(Boolean enabled) {
        messageInput.setEnabled(enabled);
        commentButton.setEnabled(enabled);
    }

    public final void scrollToPosition(int position) {
        layoutManager.scrollToPosition(position);
    }

    /**
     * Returning false leaves the event unconsumed, so normal touch handling still runs after the
     * layout request.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        messageInput.requestLayout();
        return false;
    }

    /**
     * One slide-in animation plays on whichever container becomes visible, and the two containers
     * always end with opposite visibility.
     */
    public final void toggleReactionBar(boolean show) {
        Animation slideIn = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_in_up);
        if (show)
            reactionContainer.startAnimation(slideIn);
        else
            actionContainer.startAnimation(slideIn);
        reactionContainer.setVisibility(show ? View.VISIBLE : View.GONE);
        actionContainer.setVisibility(show ? View.GONE : View.VISIBLE);
    }
}
