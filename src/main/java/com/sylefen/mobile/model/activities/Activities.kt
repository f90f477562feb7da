/*
 * Models one activity-feed entry about a friend and a post, read from JSON, stored in Realm under
 * id and passed between components as a parcel. The ActivitiesImpl getters take their avatar, name
 * and image from the nested friend and post, while ordering parses the createdAt strings with one
 * shared date format.
 */
package com.sylefen.mobile.model.activities

import android.os.Parcel
import android.os.Parcelable

import com.alvevo.lib.entity.ActivitiesImpl
import com.alvevo.lib.entity.UserImpl
import com.sylefen.mobile.filter.toFlowable
import com.sylefen.mobile.model.post.Post
import com.sylefen.mobile.model.user.User
import com.google.gson.annotations.SerializedName

import io.reactivex.Flowable
import io.realm.RealmModel

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

import paperparcel.PaperParcel
import paperparcel.PaperParcelable
import io.realm.annotations.PrimaryKey

@PaperParcel
data class Activities(
        @SerializedName("user_id") var userId: String?,
        @SerializedName("friend_id") var friendId: String?,
        @SerializedName("post_id") var postId: String?,
        var type: String?,
        @SerializedName("created_at") var createdAt: String?,
        @PrimaryKey var id: String?,
        var date: String?,
        var text: String?,
        @SerializedName("friend") var friend: User?,
        var post: Post?,
        @JvmField var unread: Int = 0) : ActivitiesImpl, RealmModel, Comparable<Activities>, PaperParcelable {

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<Activities> = PaperParcelActivities.CREATOR

        /**
         * Realm field name, the Kotlin property rather than the JSON key, used by
         * ActivitiesController to sort queries.
         */
        const val FIELD_CREATED_AT = "createdAt"

        private const val DATE_FORMAT = "yyyy-MM-dd HH:mm:ss"
        val SIMPLE_DATE_FORMAT = SimpleDateFormat(DATE_FORMAT, Locale.getDefault())
    }

    /**
     * No-argument form with every field null and unread at zero.
     */
    private constructor() : this(null, null, null, null, null, null, null,
            null, null, null, 0)

    /**
     * Orders earlier createdAt first; entries with a missing or unparsable createdAt compare equal
     * to every other entry.
     */
    override fun compareTo(other: Activities): Int = compareDates(other)

    override fun describeContents(): Int = 0

    /**
     * The user shown is the friend, not the owner named by userId, matching implUserId below.
     */
    override val user: UserImpl? get() = friend

    override fun writeToParcel(dest: Parcel, flags: Int) = super<PaperParcelable>.writeToParcel(dest, flags)

    override fun flowable(): Flowable<ActivitiesImpl> =
        toFlowable<ActivitiesImpl>()

    private fun compareDates(other: Activities): Int {
        if (createdAt == null || other.createdAt == null) return 0
        return try {
            SIMPLE_DATE_FORMAT.parse(createdAt).compareTo(SIMPLE_DATE_FORMAT.parse(other.createdAt))
        } catch (e: ParseException) {
            e.printStackTrace()
            0
        }
    }

    override val implAvatar: String? get() = friend?.avatar

    override val implName: String? get() = friend?.name

    override val implId: String? get() = id

    override val implType: String? get() = type

    /**
     * Image posts give post.image; any other post with a video gives its thumbnail; no post, or a
     * post with neither, gives null.
     */
    override val implImage: String? get() {
        return if (post?.type == "image") {
            post?.image
        } else if (post?.video != null) {
            post?.video?.thumbnail
        } else {
            null
        }
    }

    override val implDate: String? get() = date

    override val implUnread: Int get() = unread

    override val implText: String? get() = text

    override val implUserId: String? get() = friendId

    override val implFeedId: String? get() = postId

}
