/*
 * SearchItemWrapper tags a list row with a view type and, for item rows, the Search it shows. Only
 * item rows compare by their Search. A row of any other type equals every row of the same type,
 * whatever its search, and hashCode follows the same split.
 */
package com.alvevo.lib.entity

import android.support.annotation.IntDef
import paperparcel.PaperParcel
import paperparcel.PaperParcelable

@PaperParcel
data class SearchItemWrapper
@JvmOverloads
constructor(
  val viewType: Int,
  val search: Search? = null
) : PaperParcelable {

  @IntDef(VIEW_TYPE_HEADER, VIEW_TYPE_ITEM, VIEW_TYPE_TAG, VIEW_TYPE_AROUND_YOU)
  @Retention(
      AnnotationRetention.SOURCE)
  annotation class ViewType;

  // A Search given alone always makes an item row.
  constructor(search: Search) : this(VIEW_TYPE_ITEM, search)

  override fun equals(other: Any?): Boolean {
    return if (other is SearchItemWrapper) {
      if (other.viewType == viewType && viewType == VIEW_TYPE_ITEM) {
        search == other.search
      } else {
        viewType == other.viewType
      }
    } else super.equals(other)
  }

  override fun hashCode(): Int {
    return if (viewType == VIEW_TYPE_ITEM) 31 * viewType + (search?.hashCode() ?: 0) else viewType
  }

  companion object {
    const val VIEW_TYPE_HEADER = 0
    const val VIEW_TYPE_ITEM = 1
    const val VIEW_TYPE_TAG = 2
    const val VIEW_TYPE_AROUND_YOU = 3

    @JvmField val CREATOR = PaperParcelSearchItemWrapper.CREATOR
  }
}
