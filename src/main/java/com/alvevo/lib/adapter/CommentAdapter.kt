/*
 * Feeds a RecyclerView from a CommentWrapper list that mixes comments, instant comments, an unread
 * marker and load-previous or load-more rows. getItemViewType returns each wrapper's toOrdinal()
 * value, and onCreateViewHolder maps that number to a holder class. onBindViewHolder then casts
 * the holder by the wrapper's subtype, so the two mappings must agree. The constructor's listeners
 * are attached once, when a holder is created, and not on each bind.
 */
package com.alvevo.lib.adapter

import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import com.alvevo.lib.entity.CommentWrapper
import com.alvevo.lib.view.custom.CHHFooterLoadingView
import com.alvevo.lib.view.custom.CHHLoadPreviousView
import com.alvevo.lib.view.custom.CHHUnreadCommentViewGroup
import com.alvevo.lib.view.modelview.CHHCommentViewGroup

class CommentAdapter(private val commentList: List<CommentWrapper>, private val commentListener: CHHCommentViewGroup.CommentListener, private val commentViewListener: OnCommentViewListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * This counts only CommentWrapper.Comment entries, so InstantComment, NewComment and paging
     * rows are left out. For example, [LoadPrevious, Comment, NewComment, Comment] gives 2. The
     * list is scanned again on every read.
     */
    val commentCount: Int
        get() {
            var count = 0
            commentList
                    .filterIsInstance<CommentWrapper.Comment>()
                    .forEach { count++ }
            return count
        }

    override fun getItemViewType(position: Int): Int {
        return commentList[position].toOrdinal()
    }

    // view types are the values returned by CommentWrapper.toOrdinal()
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Types 2 and 4, and any unknown value, all get a CommentViewHolder built on
        // CHHCommentViewGroup.
        when (viewType) {
            0 -> {
                val view = CHHLoadPreviousView(viewGroup.context)
                return LoadPreviousCommentViewHolder(view, commentViewListener)
            }
            1 -> {
                val view = CHHFooterLoadingView(viewGroup.context)
                return LoadMoreCommentViewHolder(view)
            }
            2 -> {
                val view = CHHCommentViewGroup(viewGroup.context)
                return CommentViewHolder(view, commentListener)
            }
            3 -> {
                val view = CHHUnreadCommentViewGroup(viewGroup.context)
                return NewCommentViewHolder(view)
            }
            4 -> {
                val view = CHHCommentViewGroup(viewGroup.context)
                return CommentViewHolder(view, commentListener)
            }
            else -> {
                val view = CHHCommentViewGroup(viewGroup.context)
                return CommentViewHolder(view, commentListener)
            }
        }

    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // Each branch casts the holder to the class that onCreateViewHolder built for that
        // ordinal. If a subtype's toOrdinal() disagrees with that table, the cast throws
        // ClassCastException.
        val wrapper = commentList[position]
        if (wrapper is CommentWrapper.LoadPrevious) {
            (viewHolder as LoadPreviousCommentViewHolder).chhLoadPreviousView.visibility = View.VISIBLE
        } else if (wrapper is CommentWrapper.LoadMore) {
            (viewHolder as LoadMoreCommentViewHolder).loadMoreViewGroup.visibility = View.VISIBLE
        } else if (wrapper is CommentWrapper.NewComment) {
            val comment = wrapper.comment
            // The unread text is set only when implUnreadTag is non-null. Otherwise the view's
            // text is left as it was.
            comment.implUnreadTag?.let {
                (viewHolder as NewCommentViewHolder).newCommentViewGroup.setUnreadText(it)
            }
            (viewHolder as NewCommentViewHolder).newCommentViewGroup.visibility = View.VISIBLE
        } else if (wrapper is CommentWrapper.Comment) {
            (viewHolder as CommentViewHolder).chhCommentViewGroup.bind(wrapper.comment)
        } else if(wrapper is CommentWrapper.InstantComment) {
            (viewHolder as CommentViewHolder).chhCommentViewGroup.bind(wrapper.comment)

        }
    }

    override fun getItemCount(): Int {
        return commentList.size
    }

    /**
     * The listener is set once in init, so a recycled holder keeps it across binds.
     */
    class CommentViewHolder(internal var chhCommentViewGroup: CHHCommentViewGroup, commentListener: CHHCommentViewGroup.CommentListener) : RecyclerView.ViewHolder(chhCommentViewGroup) {

        init {
            chhCommentViewGroup.setCommentListener(commentListener)
        }
    }

    class LoadPreviousCommentViewHolder(internal var chhLoadPreviousView: CHHLoadPreviousView, listener: OnCommentViewListener?) : RecyclerView.ViewHolder(chhLoadPreviousView) {

        init {
            chhLoadPreviousView.isClickable = false
            // The click is forwarded to onPrevious. Because the listener is nullable, a tap does
            // nothing when none is given.
            chhLoadPreviousView.setOnClickListener(View.OnClickListener { listener?.onPrevious() })
        }
    }

    class LoadMoreCommentViewHolder(internal var loadMoreViewGroup: CHHFooterLoadingView) : RecyclerView.ViewHolder(loadMoreViewGroup)

    class NewCommentViewHolder(internal var newCommentViewGroup: CHHUnreadCommentViewGroup) : RecyclerView.ViewHolder(newCommentViewGroup)

    /**
     * The adapter's owner implements this to react to taps on the load-previous row.
     */
    interface OnCommentViewListener {
        fun onPrevious()
    }
}
