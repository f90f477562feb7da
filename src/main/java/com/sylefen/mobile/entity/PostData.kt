/*
 * Holds one post's fields as mutable properties and makes the object Parcelable so Android
 * components can pass it around. The PaperParcel annotation generates PaperParcelPostData, which
 * supplies CREATOR and the writing logic that the PaperParcelable default writeToParcel uses. Gson
 * maps the JSON key frame_id onto frameId. Equality and hashing depend only on uuid.
 */
package com.sylefen.mobile.entity

import android.os.Parcel
import android.os.Parcelable

import com.alvevo.lib.entity.FrameImpl
import com.sylefen.mobile.model.PhotoCropInfo
import com.sylefen.mobile.model.Venue
import com.sylefen.mobile.model.user.User
import com.google.gson.annotations.SerializedName
import com.talbedor.sdk.core.marketplace.J8MarketplaceBrandDescription

import java.util.ArrayList
import java.util.Date

import paperparcel.PaperParcel
import paperparcel.PaperParcelable

/**
 * Every property has a default, so PostData() is valid. Only total and current are non-null, and
 * they start at zero. assetDescriptions starts as an empty list, while the other lists start as
 * null.
 */
@PaperParcel
data class PostData(
    @SerializedName("frame_id") var frameId: String? = null,
    var frameUrl: String? = null,
    var createdAt: Date? = null,
    var id: String? = null,
    var date: String? = null,
    var url: String? = null,
    var location: String? = null,
    var mine: Boolean? = null,
    var liked: Boolean? = null,
    var subscribed: Boolean? = null,
    var friend: Boolean? = null,
    var user: User? = null,
    var venue: Venue? = null,
    var photoCropInfo: PhotoCropInfo? = null,
    var updatedAt: Date? = null,
    var image: String? = null,
    var userId: String? = null,
    var text: String? = null,
    var likeCount: Long? = null,
    var commentsCount: Long? = null,
    var country: String? = null,
    var uuid: String? = null,
    var lat: Double? = null,
    var lng: Double? = null,
    var frameVideo: String? = null,
    var filter: String? = null,
    var imagePath: String? = null,
    var videoPath: String? = null,
    var musicPath: String? = null,
    var total: Long = 0L,
    var current: Float = 0.toFloat(),
    var facebook: Boolean? = null,
    var twitter: Boolean? = null,
    var tumblr: Boolean? = null,
    var instagram: Boolean? = null,
    var saveToCameraRoll: Boolean? = null,
    var isFromCamera: Boolean? = null,
    var frameMandatoryTags: List<String>? = null,
    var frameOptionalTags: List<String>? = null,
    var socialShares: List<String>? = null,
    var mandatorySocialShares: List<String>? = null,
    var stickerMetaData: StickerMetaData? = null,
    var thumbnailPath: String? = null,
    var assetDescriptionId: String? = null,
    var assetDescriptions: List<J8MarketplaceBrandDescription>? = ArrayList()) : PaperParcelable {

  // Fills only the first two positional parameters, frameId from implId and frameUrl from
  // implFrame; everything else keeps its default.
  constructor(frame: FrameImpl) : this(frame.implId, frame.implFrame)

  override fun describeContents() = 0

  override fun writeToParcel(dest: Parcel, flags: Int) = super.writeToParcel(dest, flags)

  // Two posts whose uuid is null compare equal, since null == null is true. hashCode returns 0 for
  // them, which keeps equals and hashCode consistent.
  override fun equals(other: Any?) = if (other is PostData) uuid == other.uuid else super.equals(
      other)

  override fun hashCode() = uuid?.hashCode() ?: 0

  companion object {
    @JvmField val CREATOR: Parcelable.Creator<PostData> = PaperParcelPostData.CREATOR
  }
}
