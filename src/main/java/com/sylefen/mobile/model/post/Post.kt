/*
 * Holds one wall post as a single object that Gson fills from JSON keys given by the
 * SerializedName annotations, Realm stores with id as its primary key, and PaperParcel writes into
 * Android parcels. The no-argument constructor hands defaults to the full constructor, which
 * copies every argument into the field of the same name. equals identifies a post by uuid when
 * both sides have one and by id otherwise, while hashCode mixes in every field. The companion
 * object holds the two type strings, the field paths used in Realm queries, and helpers that
 * choose an image by post type.
 */
package com.sylefen.mobile.model.post

import android.os.Parcelable
import android.support.annotation.StringDef
import com.alvevo.lib.entity.Feed
import com.alvevo.lib.entity.FeedImpl
import com.sylefen.mobile.model.Asset
import com.sylefen.mobile.model.CoordinatesPost
import com.sylefen.mobile.model.HashtagString
import com.sylefen.mobile.model.Venue
import com.sylefen.mobile.model.comment.Comment
import com.sylefen.mobile.model.user.User
import com.sylefen.mobile.model.video.Video
import com.google.gson.annotations.SerializedName
import io.realm.RealmList
import io.realm.RealmModel
import java.util.Date
import paperparcel.PaperParcel
import paperparcel.PaperParcelable
import io.realm.annotations.PrimaryKey

/**
 * Post used to represent wall posts.
 * Can have different types depending on
 * [Type]
 */
@Post.Type
@Suppress("UNCHECKED_CAST")
@PaperParcel
open class Post : Feed, FeedImpl, RealmModel, PaperParcelable {

  /**
   * Realm primary key, and the value equals compares when either post lacks a uuid.
   */
  @PrimaryKey var id: String? = null

  @SerializedName("md5") var md5: String? = null

  @SerializedName("type") var type: String? = null

  var image: String? = null

  var text: String? = null

  var url: String? = null

  var date: String? = null

  @SerializedName("user_id") var userId: String? = null

  var location: String? = null

  var country: String? = null
  
  @SerializedName("updated_at") var updatedAt: Date? = null

  @SerializedName("created_at") var createdAt: Date? = null

  /**
   * Not nullable and starts at 0, so a JSON response without likes_count leaves it at 0.
   */
  @SerializedName("likes_count") var likeCount: Long = 0L

  @SerializedName("comments_count") var commentsCount: Long = 0L

  @SerializedName("is_mine") var isMine: Boolean? = null

  /**
   * The only boolean flag here that cannot be null, so it reads false until the server says
   * otherwise.
   */
  @SerializedName("is_liked") var isLiked: Boolean = false

  @SerializedName("is_subscribed") var isSubscribed: Boolean? = null

  @SerializedName("is_friend") var isFriend: Boolean? = null

  @SerializedName("is_commented") var isCommented: Boolean? = null

  @SerializedName("can_delete") var canDelete: Boolean? = null

  var user: User? = null

  var video: Video? = null

  var venue: Venue? = null

  @SerializedName("coordinates") var coordinates: CoordinatesPost? = null

  @SerializedName("jet8_frame_id") var frameId: String? = null

  /**
   * When both posts have a uuid, equals compares this instead of id.
   */
  var uuid: String? = null

  var error: String? = null

  /**
   * The no-argument constructor sets this and hashTags to empty RealmLists, not null.
   */
  @SerializedName("likes_users") var likesUserList: RealmList<User>? = null

  @SerializedName("hashtags") var hashTags: RealmList<HashtagString>? = null

  @SerializedName("comments") @JvmField var commentList: ArrayList<Comment>? = null

  @SerializedName("venue_id") var venueId: String? = null

  var unread: Int? = null

  var isDeleted: Boolean? = null

  var asset: Asset? = null

  @SerializedName("use_comments_reactions") var isUseCommentsReaction: Boolean? = null

  /**
   * Example: posts with uuid "a" on both sides but ids "1" and "2" are equal, while a post with a
   * null uuid falls back to id, so two posts whose ids are both null also count as equal.
   */
  override fun equals(other: Any?): Boolean {
    if (other !is Post) return false

    return if (uuid != null && other.uuid != null) {
      uuid == other.uuid
    } else {
      other.id == id
    }
  }

  /**
   * Nullable flags such as isMine and canDelete come out false rather than null, counts and unread
   * come out 0, and both Realm lists come out empty; every other field is null.
   */
  constructor() : this(null, null, null, null, null, null, null,null, null, 
      null, null, null, 0, 0, false, false, false, false, 
      false, false,null, null, null, null, null, null, null,
      RealmList(), RealmList(), null, null, 0, false, null, false)

  /**
   * The hashTags parameter is non-null even though the field it fills may later be set to null.
   */
  constructor(id: String?, md5: String?, type: String?, image: String?, text: String?, url: String?,
      date: String?, userId: String?, location: String?, country: String?, updatedAt: Date?,
      createdAt: Date?, likeCount: Long, commentsCount: Long, isMine: Boolean?, isLiked: Boolean,
      isSubscribed: Boolean?, isFriend: Boolean?, isCommented: Boolean?, canDelete: Boolean?,
      user: User?, video: Video?, venue: Venue?, coordinates: CoordinatesPost?, frameId: String?,
      uuid: String?, error: String?,
      likesUserList: RealmList<User>?, hashTags: RealmList<HashtagString>,
      commentList: ArrayList<Comment>?, venueId: String?, unread: Int?, isDeleted: Boolean?,
      asset: Asset?, isUseCommentsReaction: Boolean?) {
    this.id = id
    this.md5 = md5
    this.type = type
    this.image = image
    this.text = text
    this.url = url
    this.date = date
    this.userId = userId
    this.location = location
    this.country = country
    this.updatedAt = updatedAt
    this.createdAt = createdAt
    this.likeCount = likeCount
    this.commentsCount = commentsCount
    this.isMine = isMine
    this.isLiked = isLiked
    this.isSubscribed = isSubscribed
    this.isFriend = isFriend
    this.isCommented = isCommented
    this.canDelete = canDelete
    this.user = user
    this.video = video
    this.venue = venue
    this.coordinates = coordinates
    this.frameId = frameId
    this.uuid = uuid
    this.error = error
    this.likesUserList = likesUserList
    this.hashTags = hashTags
    this.commentList = commentList
    this.venueId = venueId
    this.unread = unread
    this.isDeleted = isDeleted
    this.asset = asset
    this.isUseCommentsReaction = isUseCommentsReaction
  }

  /**
   * Returns this same object, not a copy.
   */
  override fun getFeed(): FeedImpl {
    return this
  }

  /**
   * Exposes id, never uuid, even though equals may identify the post by uuid.
   */
  override val idImpl: String? get() {
    return id
  }

  /**
   * Nested objects such as user, video and the lists are printed through their own toString.
   */
  override fun toString(): String {
    return "Post(id=$id, md5=$md5, type=$type, image=$image, text=$text, url=$url, date=$date," +
        " userId=$userId, location=$location, country=$country, updatedAt=$updatedAt, " +
        "createdAt=$createdAt, likeCount=$likeCount, commentsCount=$commentsCount, isMine=$isMine," +
        " isLiked=$isLiked, isSubscribed=$isSubscribed, isFriend=$isFriend, isCommented=$isCommented," +
        " canDelete=$canDelete, user=$user, video=$video, venue=$venue, coordinates=$coordinates," +
        " frameId=$frameId, uuid=$uuid, error=$error, likesUserList=$likesUserList, hashTags=" +
        "$hashTags, commentList=$commentList, venueId=$venueId, unread=$unread, isDeleted=$isDeleted," +
        " asset=$asset, isUseCommentsReaction=$isUseCommentsReaction)"
  }

  /**
   * Folds each field in declaration order into result with the multiplier 31, and a null field
   * adds 0. Example: starting at 0 with only id "x" set, the first step gives 31*0 +
   * "x".hashCode() = 120.
   */
  override fun hashCode(): Int{
    var result: Int = 0
    result = 31 * result + (id?.hashCode() ?: 0)
    result = 31 * result + (md5?.hashCode() ?: 0)
    result = 31 * result + (type?.hashCode() ?: 0)
    result = 31 * result + (image?.hashCode() ?: 0)
    result = 31 * result + (text?.hashCode() ?: 0)
    result = 31 * result + (url?.hashCode() ?: 0)
    result = 31 * result + (date?.hashCode() ?: 0)
    result = 31 * result + (userId?.hashCode() ?: 0)
    result = 31 * result + (location?.hashCode() ?: 0)
    result = 31 * result + (country?.hashCode() ?: 0)
    result = 31 * result + (updatedAt?.hashCode() ?: 0)
    result = 31 * result + (createdAt?.hashCode() ?: 0)
    // Folds both 32-bit halves of the Long into an Int; for likeCount 5 this gives 5 xor 0 = 5.
    result = 31 * result + (likeCount xor (likeCount ushr 32)).toInt()
    result = 31 * result + (commentsCount xor (commentsCount ushr 32)).toInt()
    result = 31 * result + (isMine?.hashCode() ?: 0)
    // The non-null boolean adds 1 for true and 0 for false.
    result = 31 * result + (if (isLiked) 1 else 0)
    result = 31 * result + (isSubscribed?.hashCode() ?: 0)
    result = 31 * result + (isFriend?.hashCode() ?: 0)
    result = 31 * result + (isCommented?.hashCode() ?: 0)
    result = 31 * result + (canDelete?.hashCode() ?: 0)
    result = 31 * result + (user?.hashCode() ?: 0)
    result = 31 * result + (video?.hashCode() ?: 0)
    result = 31 * result + (venue?.hashCode() ?: 0)
    result = 31 * result + (coordinates?.hashCode() ?: 0)
    result = 31 * result + (frameId?.hashCode() ?: 0)
    result = 31 * result + (uuid?.hashCode() ?: 0)
    result = 31 * result + (error?.hashCode() ?: 0)
    result = 31 * result + (likesUserList?.hashCode() ?: 0)
    result = 31 * result + (hashTags?.hashCode() ?: 0)
    result = 31 * result + (commentList?.hashCode() ?: 0)
    result = 31 * result + (venueId?.hashCode() ?: 0)
    result = 31 * result + (unread?.hashCode() ?: 0)
    result = 31 * result + (isDeleted?.hashCode() ?: 0)
    result = 31 * result + (asset?.hashCode() ?: 0)
    result = 31 * result + (isUseCommentsReaction?.hashCode() ?: 0)
    return result
  }

  /**
   * A source-only StringDef, so lint limits the annotated values to IMAGE and VIDEO but nothing
   * remains of it at runtime.
   */
  @Retention(AnnotationRetention.SOURCE)
  @StringDef(IMAGE, VIDEO)
  annotation class Type

  companion object {
    /**
     * Android's Parcelable reading looks up a static CREATOR field; here it is taken from
     * PaperParcelPost.
     */
    @JvmField val CREATOR: Parcelable.Creator<Post> = PaperParcelPost.CREATOR

    const val IMAGE = "image"
    const val VIDEO = "video"

    //Columns
    const val FIELD_ID = "id"
    /**
     * The dotted paths such as user.id and user.isFollowing reach into the linked User. These
     * names match the Kotlin property names (isMine, createdAt), not the JSON keys.
     */
    const val FIELD_USER_ID = "user.id"
    const val FIELD_COUNTRY = "country"
    const val FIELD_TEXT = "text"
    const val FIELD_IS_MINE = "isMine"
    const val FIELD_USER_IS_FOLLOWING = "user.isFollowing"
    const val FIELD_CREATED_AT = "createdAt"
    const val FIELD_IS_DELETED = "isDeleted"

    /**
     * Attempts to retrieve thumbnail URL for this post
     *
     * @return The url to the post thumbnail
     */
    @JvmStatic
    @Throws(UnsupportedOperationException::class)
    fun getThumbnail(post: Post): String? {
      // A "video" post uses its video's thumbnail, which may itself be null, and an "image" post
      // uses image. A "video" post whose video is null, or any other type, gives null.
      return when {
        post.type == "video" && post.video != null ->
          post.video?.thumbnail
        post.type == "image" ->
          post.image
        else ->
          null
      }
    }

    @Throws(UnsupportedOperationException::class)
    fun isImagePost(post: Post): Boolean {
      // The first branch only fires for "video", so the result is true exactly when type equals
      // "image". For example, type "video" with a null video still gives false.
      return if (post.type == "video" && post.video != null) {
        false
      } else {
        post.type == "image"
      }
    }

  }
}
