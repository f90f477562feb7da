/*
 * Media is a parcelable value for one media item, sortable by day, location and time. Equality and
 * hashing use only uri, so two items with the same uri are equal, as are any two with a null uri.
 */
package com.alvevo.lib.entity

import java.util.Calendar
import java.util.Date
import org.apache.commons.lang3.time.DateUtils
import paperparcel.PaperParcel
import paperparcel.PaperParcelable

@PaperParcel
data class Media(
    val id: Long? = 0,
    val uri: String? = null,
    val path: String? = null,
    val date: String? = null,
    val timeStamp: Long = 0,
    val location: String,
    val isSelected: Boolean? = false) : Comparable<Media>, PaperParcelable {

    override fun equals(other: Any?): Boolean {
        return other is Media &&
                uri == other.uri
    }

    override fun hashCode(): Int {
        return uri?.hashCode() ?: 0
    }

    // Orders by day first, then by location, then by exact time.
    override fun compareTo(other: Media): Int {
        val day = DateUtils.truncate(Date(other.timeStamp), Calendar.DAY_OF_MONTH)
        val time = DateUtils.truncate(Date(other.timeStamp), Calendar.MILLISECOND)
        val location = other.location
        val otherDay = DateUtils.truncate(Date(timeStamp), Calendar.DAY_OF_MONTH)
        val otherTime = DateUtils.truncate(Date(timeStamp), Calendar.MILLISECOND)

        // Days and times are compared other-against-this, so later days and later times come
        // first: with this dated today and other yesterday, day.compareTo(otherDay) is negative
        // and this sorts first. Locations compare this-against-other in ascending text order.
        return if (day == otherDay) {
            if(this.location == location) time.compareTo(otherTime) else this.location.compareTo(location)
        } else {
            day.compareTo(otherDay)
        }
    }

    companion object {
        @JvmField val CREATOR = PaperParcelMedia.CREATOR
    }
}
