/*
 * Holds one frame record read from JSON with Gson and passed between Android components as a
 * Parcelable, and presents it to library code through the FrameImpl interface. Every property has
 * a default, so a missing JSON key leaves zero, false or null.
 */
package com.sylefen.mobile.entity

import android.os.Parcelable
import com.alvevo.lib.entity.FrameImpl
import com.google.gson.annotations.SerializedName
import paperparcel.PaperParcel
import paperparcel.PaperParcelable

/**
 * PaperParcel generates the PaperParcelFrame class that CREATOR below uses to read the constructor
 * properties back from a Parcel.
 */
@PaperParcel
data class Frame(
        @SerializedName("app_asset_id")
        var appAssetId: Long = 0L,

        @SerializedName("created_at")
        var createdAt: String? = null,

        @SerializedName("date_from")
        var dateFrom: String? = null,

        @SerializedName("date_to")
        var dateTo: String? = null,

        @SerializedName("details")
        var detail: Detail? = null,

        @SerializedName("id")
        var id: Long = 0L,

        @SerializedName("is_branded")
        var isBranded: Boolean = false,

        @SerializedName("is_purchased")
        var isPurchased: Boolean = false,

        @SerializedName("on_register")
        var onRegister: Long = 0L,

        @SerializedName("order")
        var order: Long = 0L,

        @SerializedName("text")
        var text: String? = null,

        @SerializedName("updated_at")
        var updatedAt: String? = null,

        var mandatoryTags: List<String>? = null,

        var optionalTags: List<String>? = null,

        var socials: List<String>? = null,

        var mandatorySocials: List<String>? = null

) : FrameImpl, PaperParcelable {

    /**
     * An unset id gives "0" here, since id defaults to 0.
     */
    override val implId: String get() = id.toString()

    /**
     * Null whenever detail is null, because the safe call stops there.
     */
    override val implFrame: String? get() = detail?.image

    override val implName: String? get() = text

    override val isBrand: Boolean? get() = isBranded

    override fun describeContents(): Int = 0

    companion object {
        /**
         * JvmField makes CREATOR a static field, which is where Android looks for a Parcelable's
         * creator.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<Frame> = PaperParcelFrame.CREATOR
    }
}
