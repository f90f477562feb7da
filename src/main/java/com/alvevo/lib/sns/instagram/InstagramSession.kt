/*
 * Parcelable holder for an Instagram access token; PaperParcel generates the parceling code, and
 * writeToParcel and CREATOR forward to it.
 */
package com.alvevo.lib.sns.instagram

import android.os.Parcel
import android.os.Parcelable
import paperparcel.PaperParcel
import paperparcel.PaperParcelable

@PaperParcel
data class InstagramSession(
    val accessToken: String
) : PaperParcelable {

  override fun describeContents() = 0

  override fun writeToParcel(dest: Parcel, flags: Int) = super.writeToParcel(dest, flags)

  companion object {
    @JvmField val CREATOR: Parcelable.Creator<InstagramSession> = PaperParcelInstagramSession.CREATOR
  }
}
