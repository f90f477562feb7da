/*
 * Extends the list-backed recycler adapter with an optional footer row after the last item.
 * Turning isLoadMore on adds that row, and binding the row asks the listener for more items. The
 * subclass creates and fills item rows through onCreate and onBind, while the footer is a
 * CHHFooterLoadingView. The onLoadMore flag stops the request from firing again on later binds
 * until isLoadMore is set to true once more.
 */
package com.alvevo.lib.base

import android.annotation.SuppressLint
import android.support.annotation.IntDef
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import com.alvevo.lib.view.custom.CHHFooterLoadingView
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

/**
 * Recycler adapter that can show a [CHHFooterLoadingView] footer and ask for more items
 * through [LoadMoreListener].
 *
 * V is the item View, for example LinearLayout, RelativeLayout, etc.
 */
abstract class BaseRecycleAdapterWithLoadMore<V : View, I>(itemList: List<I>, private val loadMoreListener: LoadMoreListener?) : BaseItemRecycleView<BaseRecycleAdapterWithLoadMore<V, I>.ViewHolder, I>(itemList) {
    /**
     * True once the footer has asked for more items, which blocks further requests until it is
     * reset.
     */
    private var onLoadMore: Boolean = false

    var isLoadMore = false
        set(value) {
            val changed = field != value
            field = value
            // Setting true re-arms the request and setting false blocks it, even when the value
            // itself is unchanged.
            onLoadMore = !value
            if (!changed) {
                return
            }
            if (!value) {
                // The footer sits at the index equal to the item count, so 10 items put it at
                // position 10.
                notifyItemRemoved(super.getItemCount())
            } else {
                notifyItemInserted(super.getItemCount())
            }
        }

    @SuppressLint("SwitchIntDef")
    override fun onCreateViewHolder(parent: ViewGroup, @BaseRecycleAdapterWithLoadMore.ViewMode viewType: Int): ViewHolder {
        when (viewType) {
            VIEW_MODE_LOAD_MORE -> {
                val loadMoreViewGroup = CHHFooterLoadingView(parent.context)
                return ViewHolder(loadMoreViewGroup)
            }
            else ->
                return ViewHolder(onCreate(parent, viewType))
        }
    }

    @SuppressLint("SwitchIntDef")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            // Only the first bind after re-arming calls the listener, so scrolling the footer back
            // into view does not repeat the request.
            VIEW_MODE_LOAD_MORE -> if (!onLoadMore) {
                onLoadMore = true
                loadMoreListener?.onLoadMore()
            }
            else -> holder.castedView?.let { onBind(it, position) }
        }
    }

    @ViewMode
    override fun getItemViewType(position: Int): Int {
        // Only positions past the real items, which means the footer alone, get the load-more type
        // while the footer is on.
        return if (isLoadMore && position >= super.getItemCount()) VIEW_MODE_LOAD_MORE else VIEW_MODE_DEFAULT
    }

    override fun getItemCount(): Int {
        // With 10 items and the footer on, the adapter reports 11 rows.
        return super.getItemCount() + if (isLoadMore) 1 else 0
    }

    protected abstract fun onCreate(parent: ViewGroup, @ViewMode viewType: Int): V
    protected abstract fun onBind(view: V, position: Int)

    inner class ViewHolder : RecyclerView.ViewHolder {
        var castedView: V? = null
            private set

        constructor(itemView: V) : super(itemView) {
            castedView = itemView
        }

        constructor(loadMoreViewGroup: CHHFooterLoadingView) : super(loadMoreViewGroup)
    }

    interface LoadMoreListener {
        fun onLoadMore()
    }

    @ViewMode
    @IntDef(VIEW_MODE_DEFAULT, VIEW_MODE_LOAD_MORE)
    @Retention(AnnotationRetention.SOURCE)
    internal annotation class ViewMode

    companion object {

        private const val VIEW_MODE_DEFAULT = 0
        private const val VIEW_MODE_LOAD_MORE = -1
    }

}
