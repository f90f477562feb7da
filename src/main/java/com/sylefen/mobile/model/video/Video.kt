/*
 * Holds one video's metadata. Gson fills it from JSON by the SerializedName keys, Realm stores it
 * keyed on id, and PaperParcel-generated code lets it be passed between Android components as a
 * Parcelable.
 */
package com.sylefen.mobile.model.video

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import io.realm.RealmObject

import paperparcel.PaperParcel
import paperparcel.PaperParcelable
import io.realm.annotations.PrimaryKey

/**
 * The class and its properties are open so Realm can subclass it, and every parameter has a
 * default so Kotlin also emits the no-argument constructor Realm needs.
 */
@PaperParcel
open class Video(
    @PrimaryKey @SerializedName("id") open var id: String? = null,
    @SerializedName("video_codec") open var videoCodec: String? = null,
    @SerializedName("audio_codec") open var audioCodec: String? = null,
    @SerializedName("duration") open var duration: Double? = null,
    @SerializedName("width") open var width: Int? = null,
    @SerializedName("height") open var height: Int? = null,
    @SerializedName("frames") open var frames: String? = null,
    @SerializedName("file") open var file: String? = null,
    @SerializedName("thumbnail") open var thumbnail: String? = null,
    @SerializedName("size") open var size: Int? = null,
    @SerializedName("video_md5") open var videoMd5: String? = null,
    @SerializedName("post_id") open var postId: String? = null
) : RealmObject(),
    PaperParcelable {

    override fun describeContents(): Int = 0

    companion object {
        /**
         * JvmField exposes CREATOR as the static field Android looks up when unparcelling; the
         * work is delegated to the generated PaperParcelVideo.
         */
        @JvmField val CREATOR: Parcelable.Creator<Video> = PaperParcelVideo.CREATOR
    }
}
