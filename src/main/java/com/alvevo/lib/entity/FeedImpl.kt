/*
 * Parcelable feed item contract with an id; describeContents and writeToParcel defer to
 * PaperParcelable's defaults.
 */
package com.alvevo.lib.entity

import android.os.Parcel
import paperparcel.PaperParcelable

interface FeedImpl : PaperParcelable {

    val idImpl: String?

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = super.writeToParcel(dest, flags)
}
