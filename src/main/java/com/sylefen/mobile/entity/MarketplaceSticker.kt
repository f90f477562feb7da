/*
 * Describes a marketplace sticker with its tags and socials and exposes it as a FrameImpl, where
 * the numeric id becomes the frame id string and the url becomes the frame source. PaperParcel's
 * generated creator makes it Parcelable.
 */
package com.sylefen.mobile.entity

import android.os.Parcelable
import com.alvevo.lib.entity.FrameImpl
import paperparcel.PaperParcel
import paperparcel.PaperParcelable

@PaperParcel
data class MarketplaceSticker(var id: Int = 0, var url: String? = null,
                              var extension: String? = null,
                              var mandatoryTags: List<String>? = ArrayList(),
                              var optionalTags: List<String>? = ArrayList(),
                              var socials: List<String>? = ArrayList(),
                              var mandatorySocials: List<String>? = ArrayList()) : FrameImpl, PaperParcelable {

    /**
     * This data carries no brand flag or name, so both of these report null.
     */
    override val isBrand: Boolean? get() = null

    override val implName: String? get() = null

    override val implId: String get() = id.toString()

    override val implFrame: String? get() = url

    companion object {

        @JvmField val CREATOR: Parcelable.Creator<MarketplaceSticker> = PaperParcelMarketplaceSticker.CREATOR
    }
}
