/*
 * A parcelable feed entry that holds a section header title and whether a see-all link shows,
 * identified in the feed by its header text.
 */
package com.sylefen.mobile.model

import android.os.Parcelable
import com.alvevo.lib.entity.FeedImpl
import paperparcel.PaperParcel
import paperparcel.PaperParcelable

@PaperParcel
data class SearchHeader(
        @JvmField var header: String?,
        @JvmField var isShowSeeAll: Boolean
):FeedImpl, PaperParcelable {
    private constructor(): this(null, false)

    override val idImpl: String? get() = header

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<SearchHeader> = PaperParcelSearchHeader.CREATOR
    }
}
