/*
 * Parcelable frame contract with an id, a name, a frame value and a brand flag; parcelling is
 * handed to PaperParcelable's defaults.
 */
package com.alvevo.lib.entity

import android.os.Parcel
import paperparcel.PaperParcelable

interface FrameImpl : PaperParcelable {

    val implId: String?

    val implName: String?

    val implFrame: String?

    val isBrand: Boolean?

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = super.writeToParcel(dest, flags)
}
