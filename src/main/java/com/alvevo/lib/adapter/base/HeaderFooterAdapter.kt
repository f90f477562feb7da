/*
 * Wraps a content list with an optional header at position 0 and an optional footer at the last
 * position. It translates adapter positions to content positions for subclasses. Reserved view
 * types let onCreateViewHolder and onBindViewHolder route each row to the matching abstract hook.
 * enableFooter toggles the footer at runtime and sends the matching RecyclerView notification.
 */
package com.alvevo.lib.adapter.base

import android.support.v7.widget.RecyclerView
import android.view.ViewGroup

import com.alvevo.lib.base.BaseItemRecycleView

abstract class HeaderFooterAdapter<T : RecyclerView.ViewHolder, U>(
    val isHeaderEnabled: Boolean,
    private var isFooterEnabled: Boolean,
    itemList: List<U>
) : BaseItemRecycleView<T, U>(itemList) {

  /**
   * Counts only the base list items, because the header and footer are added in this class's
   * getItemCount.
   */
  val isContentEmpty: Boolean
    get() = super.getItemCount() == 0

  abstract fun onCreateContent(parent: ViewGroup, viewType: Int): T

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): T {
    return when {
      isHeaderType(viewType) -> onCreateHeader(parent)
      isFooterType(viewType) -> onCreateFooter(parent)
      else -> onCreateContent(parent, viewType)
    }
  }

  abstract fun onCreateHeader(parent: ViewGroup): T
  protected abstract fun onCreateFooter(parent: ViewGroup): T
  abstract fun onBindContent(holder: T, position: Int)
  abstract fun onBindHeader(holder: T)
  protected abstract fun onBindFooter(holder: T)

  /**
   * Content positions skip the header slot: with a header, adapter position 3 binds content item
   * 2.
   */
  override fun onBindViewHolder(holder: T, position: Int) {
    when {
      isHeaderPosition(position) -> onBindHeader(holder)
      isFooterPosition(position) -> onBindFooter(holder)
      else -> onBindContent(holder, (if (isHeaderEnabled) position - 1 else position))
    }
  }

  override fun getItemCount(): Int {
    var itemCount = super.getItemCount()
    if (isFooterEnabled) {
      itemCount++
    }
    if (isHeaderEnabled) {
      itemCount++
    }
    return itemCount
  }

  override fun getItemViewType(position: Int): Int {
    var viewType: Int
    // With both rows enabled and no content, position 0 is the header and 1 the footer; with only
    // a footer, position 0 is the footer.
    if (isFooterEnabled && isFooterPosition(position)) {
      viewType = VIEW_TYPE_FOOTER
    } else if (isHeaderEnabled && isHeaderPosition(position)) {
      viewType = VIEW_TYPE_HEADER
    } else {
      viewType = getContentViewType(if (isHeaderEnabled) position - 1 else position)
    }

    return viewType
  }

  /**
   * Must not return VIEW_TYPE_HEADER or VIEW_TYPE_FOOTER, or onCreateViewHolder would build a
   * header or footer for a content row.
   */
  abstract fun getContentViewType(contentPosition: Int): Int

  fun notifyHeaderForChange() {
    if (!isHeaderEnabled) {
      throw IllegalStateException("No header to notify")
    }
    notifyItemChanged(0)
  }

  private fun isFooterType(viewType: Int): Boolean {
    return viewType == VIEW_TYPE_FOOTER
  }

  private fun isFooterPosition(position: Int): Boolean {
    // itemCount already includes the footer, so the footer sits at itemCount - 1.
    return isFooterEnabled && position == itemCount - 1
  }

  private fun isHeaderPosition(position: Int): Boolean {
    return isHeaderEnabled && position == 0
  }

  private fun isHeaderType(viewType: Int): Boolean {
    return viewType == VIEW_TYPE_HEADER
  }

  open fun enableFooter(enabled: Boolean) {
    if (isFooterEnabled && enabled) {
      isFooterEnabled = true
      notifyItemChanged(itemCount - 1)
    } else if (!isFooterEnabled && enabled) {
      isFooterEnabled = true
      // the new footer is the last item
      notifyItemInserted(itemCount - 1)
    } else if (isFooterEnabled && !enabled) {
      isFooterEnabled = false
      // The flag is cleared first, so itemCount has already shrunk and equals the old footer
      // index; with 5 items and a header, the count drops from 7 to 6 and position 6 is removed.
      notifyItemRemoved(itemCount)
    }
  }

  companion object {

    const val VIEW_TYPE_FOOTER = Integer.MAX_VALUE - 2
    const val VIEW_TYPE_HEADER = Integer.MAX_VALUE - 1
  }
}
