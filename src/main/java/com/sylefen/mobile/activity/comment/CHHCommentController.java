package com.sylefen.mobile.activity.comment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.alvevo.lib.adapter.CommentAdapter;
import com.alvevo.lib.base.BaseActivityController;
import com.alvevo.lib.callback.RecycleItemClickCallback;
import com.alvevo.lib.entity.CommentImpl;
import com.alvevo.lib.entity.CommentWrapper;
import com.alvevo.lib.entity.CommentWrapper.Comment;
import com.alvevo.lib.entity.CommentWrapper.InstantComment;
import com.alvevo.lib.entity.CommentWrapper.LoadMore;
import com.alvevo.lib.entity.CommentWrapper.LoadPrevious;
import com.alvevo.lib.entity.UserImpl;
import com.alvevo.lib.helper.RecyclerViewHelper;
import com.alvevo.lib.view.custom.CHHFooterLoadingView;
import com.alvevo.lib.view.modelview.CHHCommentViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import io.reactivex.Flowable;

/**
 * items is the same list passed into CommentAdapter. Every change to it needs a matching notify
 * call or RecyclerViewHelper update to keep the view in step. firstPage and lastPage bound the
 * range of pages received so far.
 */
public abstract class CHHCommentController<T extends CHHCommentActivity>
        extends BaseActivityController<T> implements View.OnTouchListener, CommentAdapter.OnCommentViewListener, RecycleItemClickCallback.OnItemClickListener, CHHCommentViewGroup.CommentListener {

    final List<CommentWrapper> items = new ArrayList<>();
    CommentAdapter adapter;
    boolean loadingMore;
    /**
     * Stays true until the first onCommentsLoaded finishes. While true, prepareItems adds the
     * unread marker; afterwards it removes it.
     */
    private boolean firstLoad = true;
    Integer firstPage = null;
    Integer lastPage = null;

    public CHHCommentController(T activity) {
        super(activity);
    }

    @Override
    protected void onPostCreate() {
        super.onPostCreate();
        final CHHCommentActivity activity = getActivity();
        if (activity != null) {
            List<CommentImpl> comments = getComments();
            if (comments != null) {
                for (CommentImpl comment : comments) {
                    items.add(new Comment(comment));
                }
            }
            // A LoadMore entry is always appended, even with no cached comments, so the list
            // starts with the loading footer and is never empty here.
            items.add(new CommentWrapper.LoadMore());
            adapter = new CommentAdapter(items, this, this);
            activity.recyclerView.setHasFixedSize(false);
            activity.layoutManager = new LinearLayoutManager(activity);
            activity.recyclerView.setLayoutManager(activity.layoutManager);
            activity.recyclerView.setAdapter(adapter);
            // Starts the view at the last entry, which is the LoadMore footer.
            if (items.size() > 0)
                activity.scrollToPosition(items.size() - 1);
            loadMore();
        }
    }

    protected abstract List<CommentImpl> getComments();

    protected final void onCommentsLoaded(List<CommentImpl> comments, int unreadTag, boolean latest, int page, int pageCount) {
        final CHHCommentActivity activity = getActivity();
        if (activity != null) {

            // The first page received sets both bounds. After that, latest results move lastPage
            // and older results move firstPage. Example: a first load of page 3 gives 3..3, and a
            // later older page 2 gives 2..3.
            if (firstPage == null)
                firstPage = page;
            if (lastPage == null)
                lastPage = page;

            if (latest)
                lastPage = page;
            else
                firstPage = page;

            LoadPrevious loadPrevious = new LoadPrevious();
            boolean hasLoadPrev = false;
            // Removal matches by equality, so a fresh LoadPrevious finds the one in the list, and
            // at most one entry is removed.
            if (items.contains(loadPrevious))
                hasLoadPrev = items.remove(loadPrevious);

            LoadMore loadMore = new LoadMore();
            boolean hasLoadMore = false;
            if (items.contains(loadMore))
                hasLoadMore = items.remove(loadMore);

            // Runs with both markers out of the list; they are added back below according to the
            // page bounds.
            RecyclerViewHelper helper = prepareItems(comments, unreadTag, latest);

            // LoadPrevious stays at the top while pages before firstPage exist. An insert or
            // remove is notified only when its presence changed.
            if (firstPage > 1) {
                items.add(0, loadPrevious);
                if (!hasLoadPrev)
                    activity.applyUpdate(adapter, new RecyclerViewHelper(RecyclerViewHelper.Type.INSERT, 0, 1));
            } else {
                if (hasLoadPrev)
                    activity.applyUpdate(adapter, new RecyclerViewHelper(RecyclerViewHelper.Type.REMOVE, 0, 1));
            }

            // Example: lastPage 2 of pageCount 5 keeps the footer, while page 5 of 5 drops it.
            if (lastPage < pageCount)
                items.add(loadMore);

            if (helper != null)
                activity.applyUpdate(adapter, helper);

            if (hasLoadMore)
                activity.applyUpdate(adapter, new RecyclerViewHelper(RecyclerViewHelper.Type.REMOVE, items.size(), 1));
        }
        firstLoad = false;
    }

    /**
     * Placed just above the LoadMore footer when one exists, otherwise at the end, so the footer
     * stays last.
     */
    protected final void addInstantComment(PendingComment comment) {
        final InstantComment ic = new InstantComment(comment);
        final LoadMore l = new LoadMore();
        int i = items.indexOf(l);
        if (i >= 0) {
            items.add(i, ic);
            adapter.notifyItemInserted(i);
        } else {
            i = items.size();
            items.add(ic);
            adapter.notifyItemInserted(i);
        }
    }


    public abstract void postComment(String comment);

    /**
     * Found by the pending comment the InstantComment wraps, since InstantComment equality ignores
     * it. The list scrolls to the end even when nothing was removed.
     */
    protected final void removeInstantComment(final PendingComment comment) {
        final CHHCommentActivity activity = getActivity();
        if (activity != null) {
            int i = -1;
            for (int j = 0; j < items.size() && i < 0; j++) {
                if (items.get(j) instanceof InstantComment && comment.equals(((InstantComment) items.get(j)).getComment())) {
                    i = j;
                }
            }
            if (i >= 0) {
                items.remove(i);
                adapter.notifyDataSetChanged();
            }
            activity.scrollToPosition(items.size() - 1);
        }
    }

    /**
     * Comments already in items, by equality, are skipped. Returns the insert update for the rest,
     * or null when none are new.
     */
    private RecyclerViewHelper prepareItems(List<CommentImpl> comments, int unreadTag, boolean latest) {
        List<CommentWrapper> newItems = new ArrayList<>();
        for (CommentImpl comment : comments) {
            final Comment wrap = new Comment(comment);
            if (!items.contains(wrap))
                newItems.add(wrap);
        }

        // On the first load, an unread count of 0 counts every new comment as unread. Example: 4
        // new comments with unreadTag 0 give a marker of 4 placed before them.
        if (firstLoad) {
            if (unreadTag == 0)
                unreadTag += newItems.size();
            if (unreadTag > 0 && newItems.size() > 0) {
                CommentWrapper first = newItems.get(0);
                if (first instanceof Comment) {
                    Comment c = (Comment) first;
                    final PlaceholderComment placeholder = new PlaceholderComment(unreadTag, c.getComment().getImplDate());
                    newItems.add(0, new CommentWrapper.NewComment(placeholder));
                }
            }
        } else {
            // After the first load, an existing new-comments marker is removed and the removal
            // notified before any new comments are added.
            final PlaceholderComment placeholder = new PlaceholderComment(0, new Date());
            int index = items.indexOf(new CommentWrapper.NewComment(placeholder));
            if (index >= 0) {
                final CHHCommentActivity activity = getActivity();
                if (activity != null) {
                    items.remove(index);
                    activity.applyUpdate(adapter, new RecyclerViewHelper(RecyclerViewHelper.Type.REMOVE, index, 1));
                }
            }
        }

        RecyclerViewHelper helper = null;
        // Latest results are appended at the end; older results go to the front.
        if (latest) {
            items.addAll(newItems);
            if (newItems.size() > 0)
                helper = new RecyclerViewHelper(RecyclerViewHelper.Type.INSERT, items.size(), newItems.size());
        } else {
            items.addAll(0, newItems);
            if (newItems.size() > 0)
                helper = new RecyclerViewHelper(RecyclerViewHelper.Type.INSERT, 0, newItems.size());
        }
        // Clears the flag set by the scroll listener, so the next idle scroll may request another
        // page.
        if (loadingMore)
            loadingMore = false;

        final CHHCommentActivity activity = getActivity();
        if (activity != null) {
            // Only pairs of Comment entries are ordered, oldest first by getImplDate. Any pair
            // involving another entry type compares as equal.
            Collections.sort(items, (lhs, rhs) -> {
                int result = 0;
                if (lhs instanceof Comment && rhs instanceof Comment) {
                    Comment lc = (Comment) lhs;
                    Comment rc = (Comment) rhs;
                    result = lc.getComment().getImplDate().compareTo(rc.getComment().getImplDate());
                }
                return result;
            });

            // Removes one LoadMore entry after sorting. onCommentsLoaded adds it back at the end
            // while more pages remain.
            LoadMore loadMore = new LoadMore();
            if (items.contains(loadMore))
                items.remove(loadMore);
        }
        return helper;
    }

    protected final void appendComments(List<CommentImpl> comments, int unreadTag) {
        RecyclerViewHelper helper = prepareItems(comments, unreadTag, true);
        if (getActivity() != null && helper != null) {
            getActivity().applyUpdate(adapter, helper);
            getActivity().scrollToPosition(items.size() - 1);
        }
    }

    public abstract void loadMore();

    public abstract void loadPrevious();

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        final CHHCommentActivity activity = getActivity();
        if (activity != null)
            activity.messageInput.requestLayout();
        return false;
    }

    /**
     * Checks only the child views currently attached, so it is true only while a visible loading
     * footer is on screen.
     */
    static boolean isFooterVisible(RecyclerView rv) {
        boolean isVisible = false;
        for (int i = 0; i < rv.getChildCount(); i++) {
            final View child = rv.getChildAt(i);
            if (child instanceof CHHFooterLoadingView) {
                CHHFooterLoadingView footer = (CHHFooterLoadingView) child;
                if (footer.getVisibility() == View.VISIBLE) {
                    isVisible = true;
                    break;
                }
            }
        }
        return isVisible;
    }

    @Override
    public void onPrevious() {
        loadPrevious();
    }

    @Override
    public void onItemClicked(RecyclerView recyclerView, int position, View v) {
        // NO_POSITION is ignored. Only LoadPrevious rows react to clicks.
        if (getActivity() != null && position != RecyclerView.NO_POSITION) {
            CommentWrapper item = items.get(position);
            if (item instanceof LoadPrevious) {
                loadPrevious();
            }
        }
    }

    // Stand-in comment that carries the unread count for the "new comments" marker
    private static final class PlaceholderComment implements CommentImpl {

        private int unreadTag;
        private Date date;

        private PlaceholderComment(int unreadTag, Date date) {
            this.unreadTag = unreadTag;
            this.date = date;
        }

        @Override
        public String getImplId() {
            return "-1";
        }

        @Override
        public String getImplComment() {
            return null;
        }

        @Override
        public String getImplTimeStamp() {
            return null;
        }

        @Override
        public UserImpl getImplUser() {
            return null;
        }

        @Override
        public List<String> getImplHashtag() {
            return new ArrayList<>();
        }

        @Override
        public Integer getImplUnreadTag() {
            return unreadTag;
        }

        @Override
        public Date getImplDate() {
            return new Date();
        }

        @Override
        public Flowable<CommentImpl> flowable() {
            return Flowable.just(this);
        }
    }
}
