/*
 * Adds page-by-page loading to HeaderFooterAdapter, using the footer as a load-more row whose
 * binding requests the next page through Pagination. A private flag moves between disabled,
 * waiting for an automatic load, waiting for a retry, and loading. Only this class enters the
 * loading state, and the caller reports each result through pagingState or the companion helpers.
 * currentPage advances on each automatic load and is reused on retry.
 */
package com.alvevo.lib.adapter.base

import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup

import com.alvevo.lib.view.custom.LoadMoreFooterView

import io.reactivex.functions.Consumer

abstract class PagingAdapter<U>(
        headerEnabled: Boolean, footerEnabled: Boolean,
        itemList: List<U>,
        private val pagination: Pagination
) : HeaderFooterAdapter<RecyclerView.ViewHolder, U>(headerEnabled, footerEnabled, itemList) {

    @Retention(AnnotationRetention.SOURCE)
    annotation class PagingFlag
    /**
     * Marker for the flag constants; source retention gives it no runtime effect.
     */
    @PagingFlag
    private var pagingFlag: Int = 0

    private var currentPage = FIRST_PAGE

    interface Pagination {
        fun onLoadPage(pageToLoad: Int)
    }

    val isLoading: Boolean
        get() = pagingFlag == LOADING

    override fun onCreateFooter(parent: ViewGroup): RecyclerView.ViewHolder {
        return FooterViewHolder(LoadMoreFooterView(parent.context))
    }

    override fun onBindFooter(holder: RecyclerView.ViewHolder) {
        if (holder is FooterViewHolder) {
            // Dispatch runs before bind, so a footer in the auto-waiting state starts its load and
            // is then shown without the retry action.
            dispatchLoadingIfPermitted()
            holder.bind(showRetry = pagingFlag == WAITING_RETRY, action = Consumer {
                dispatchReloadIfPermitted()
            })
        }
    }

    /**
     * Ignored while a load is running; with loadFirstPage false the flag still becomes LOADING, so
     * the caller must later call pagingState itself.
     */
    fun resetPaging(loadFirstPage: Boolean) {
        if (pagingFlag != LOADING) {
            pagingFlag = LOADING
            currentPage = FIRST_PAGE

            if (loadFirstPage) {
                pagination.onLoadPage(currentPage)
            }
        }
    }

    /**
     * Callers report each outcome here: DISABLED hides the footer, the two waiting states show it,
     * and LOADING is rejected with an exception.
     */
    fun pagingState(@PagingFlag pagingFlag: Int) {
        this.pagingFlag = pagingFlag
        if (pagingFlag == DISABLED) {
            // super is called because this class's own enableFooter override always throws.
            super.enableFooter(false)
        } else if (pagingFlag == LOADING) {
            throw IllegalArgumentException("Setting flag to #LOADING externally is prohibited.")
        } else if (pagingFlag == WAITING_AUTO) {
            super.enableFooter(true)
        } else if (pagingFlag == WAITING_RETRY) {
            super.enableFooter(true)
        }
    }

    override fun enableFooter(enabled: Boolean) {
        throw UnsupportedOperationException("Operation is unsupported, instead, use PagingAdapter#pagingState(boolean)")
    }

    private fun dispatchLoadingIfPermitted() {
        if (pagingFlag == WAITING_AUTO) {
            pagingFlag = LOADING
            // The page counter starts at FIRST_PAGE, so the first automatic load after a reset
            // requests page 2.
            currentPage++
            pagination.onLoadPage(currentPage)
        }
    }

    private fun dispatchReloadIfPermitted() {
        if (pagingFlag == WAITING_RETRY) {
            pagingFlag = LOADING
            // A retry requests the same page that failed, without advancing the counter.
            pagination.onLoadPage(currentPage)
        }
    }

    class FooterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * The cast holds because onCreateFooter always builds this holder around a
         * LoadMoreFooterView.
         */
        var loadMoreFooter: LoadMoreFooterView = itemView as LoadMoreFooterView

        fun bind(showRetry: Boolean, action: Consumer<Any>) {
            loadMoreFooter.showAction(showRetry, "Retry", action)
        }
    }

    companion object {

        const val DISABLED = 0
        private const val WAITING_AUTO = 1

        private const val WAITING_RETRY = 2

        private const val LOADING = -1
        const val FIRST_PAGE = 1

      @JvmStatic
      fun onSuccessShowIfAllowed(adapter: PagingAdapter<*>,
            allowed: Boolean) {
            adapter.pagingState(if (allowed) WAITING_AUTO else DISABLED)
        }

      @JvmStatic
      fun onErrorRetryIfNonEmpty(pagingAdapter: PagingAdapter<*>) {
        if (!pagingAdapter.isContentEmpty) {
          pagingAdapter.pagingState(WAITING_RETRY)
        } else {
          pagingAdapter.pagingState(DISABLED)
        }
      }
    }
}
