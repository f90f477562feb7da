/*
 * Parcelable pair of a view type and an optional FeedImpl, parcelled through the
 * PaperParcel-generated CREATOR.
 */
package com.alvevo.lib.entity

import android.os.Parcel
import android.os.Parcelable
import paperparcel.PaperParcel
import paperparcel.PaperParcelable

@PaperParcel
data class FeedWrapper(
        val viewType: Int = 0,
        private val feed: FeedImpl? = null
) : Feed, PaperParcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FeedWrapper> = PaperParcelFeedWrapper.CREATOR;
    }

    override fun getFeed(): FeedImpl? = feed

    override fun describeContents() = 0

    /**
     * The explicit super<PaperParcelable> picks which inherited default implementation to call.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = super<PaperParcelable>.writeToParcel(dest, flags)

    /**
     * Two wrappers are equal when viewType matches and the feeds are equal, including both being
     * null; hashCode stays the data-class one over the same two fields.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is FeedWrapper) return false

        if (viewType != other.viewType) return false
        if (feed == other.feed) return true

        return false
    }
}
