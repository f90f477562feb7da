/*
 * A parcelable record of one item's id, animation flag, timestamps and image references at four
 * sizes, filled by Gson from the JSON keys named in SerializedName. PaperParcel generates the
 * Parcel code behind it.
 */
package com.sylefen.mobile.entity

import com.google.gson.annotations.SerializedName
import paperparcel.PaperParcel
import paperparcel.PaperParcelable

@PaperParcel
data class Detail(
  @SerializedName("id") var id: Int = 0,
  @SerializedName("animated") var animated: Int = 0,
  @SerializedName("created_at") var createdAt: String? = null,
  @SerializedName("deleted_at") var deletedAt: String? = null,
  @SerializedName("image") var image: String? = null,
  @SerializedName("image_medium") var imageMedium: String? = null,
  @SerializedName("image_mini") var imageMini: String? = null,
  @SerializedName("image_small") var imageSmall: String? = null,
  @SerializedName("updated_at") var updatedAt: String? = null
): PaperParcelable {
  companion object {
    /**
     * JvmField turns CREATOR into a static field of Detail, where Android's Parcelable machinery
     * looks it up.
     */
    @JvmField
    val CREATOR = PaperParcelDetail.CREATOR
  }
}
