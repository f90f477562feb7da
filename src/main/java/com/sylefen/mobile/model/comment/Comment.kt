/*
 * Maps a post comment between JSON (names set by @SerializedName) and a Realm record, and exposes
 * it through CommentImpl getters that read the same fields. CommentModelController uses the
 * companion's field-name strings to query by postId and sort by createdAt. equals and hashCode
 * both cover all ten stored fields.
 */
package com.sylefen.mobile.model.comment

import com.alvevo.lib.entity.CommentImpl
import com.alvevo.lib.entity.UserImpl
import com.sylefen.mobile.filter.toFlowable
import com.sylefen.mobile.model.HashtagString
import com.sylefen.mobile.model.post.Post
import com.sylefen.mobile.model.user.User
import com.google.gson.annotations.SerializedName
import io.realm.RealmList
import io.realm.RealmModel
import java.util.Date
import io.realm.annotations.PrimaryKey

open class Comment private constructor(hashTags: RealmList<HashtagString>) : RealmModel, CommentImpl {

  /**
   * The no-arg form passes a fresh empty RealmList to the primary constructor, so hashTags starts
   * non-null.
   */
  private constructor() : this(RealmList())

  var comment: String? = null

  @SerializedName("updated_at")
  var updatedAt: Date? = null

  @SerializedName("created_at")
  var createdAt: Date? = null

  @SerializedName("post_id")
  var postId: String? = null

  @PrimaryKey var id: String? = null

  var date: String? = null

  var user: User? = null

  var post: Post? = null

  @SerializedName("hashtags")
  var hashTags: RealmList<HashtagString>? = hashTags

  var unreadTag = 0

  override val implId get() = id

  override val implComment get() = comment

  /**
   * implTimeStamp returns the raw date string, while implDate below returns the createdAt Date.
   */
  override val implTimeStamp get() = date

  /**
   * A null user stays null, but a non-null User must also implement UserImpl or this cast throws
   * ClassCastException.
   */
  override val implUser get() = user as UserImpl?

  override val implHashtag get() = hashTags!!.map(HashtagString::name)

  override val implUnreadTag get() = unreadTag

  override val implDate get() = createdAt

  override fun flowable() = toFlowable<CommentImpl>()

  override fun toString() =
    "Comment(comment=$comment, updatedAt=$updatedAt, createdAt=$createdAt, postId=$postId, id=$id, " +
        "date=$date, user=$user, post=$post, hashTags=$hashTags, unreadTag=$unreadTag)"

  /**
   * Each step computes result*31 plus the next field's hash, with null counting as 0 and Int
   * overflow wrapping. For example, if only id is set, with hash h, the result is h*31^5.
   */
  override fun hashCode(): Int {
    var result = comment?.hashCode() ?: 0
    result = result * 31 + (updatedAt?.hashCode() ?: 0)
    result = result * 31 + (createdAt?.hashCode() ?: 0)
    result = result * 31 + (postId?.hashCode() ?: 0)
    result = result * 31 + (id?.hashCode() ?: 0)
    result = result * 31 + (date?.hashCode() ?: 0)
    result = result * 31 + (user?.hashCode() ?: 0)
    result = result * 31 + (post?.hashCode() ?: 0)
    result = result * 31 + (hashTags?.hashCode() ?: 0)
    return result * 31 + unreadTag
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is Comment) return false
    return comment == other.comment &&
        updatedAt == other.updatedAt &&
        createdAt == other.createdAt &&
        postId == other.postId &&
        id == other.id &&
        date == other.date &&
        user == other.user &&
        post == other.post &&
        hashTags == other.hashTags &&
        unreadTag == other.unreadTag
  }

  /**
   * These strings are Realm query field names and must match the property names, so renaming a
   * property means changing its string here.
   */
  companion object {
    @JvmField val FIELD_POST_ID = "postId"
    @JvmField val FIELD_CREATED_AT = "createdAt"
    @JvmField val FIELD_ID = "id"
  }
}
