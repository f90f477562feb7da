/*
 * A user record that is filled from JSON through Gson's serialized names, stored by Realm keyed on
 * id, and passed between Android components through PaperParcel's generated creator. Shared code
 * reads it through the UserImpl overrides, which map each accessor onto a stored field and turn
 * the counts into strings. toJ8User converts it to the SDK's user type for a caller-supplied
 * token. Every constructor delegates to the full one, so its defaults are what a new instance
 * starts with. Equality, hashing and toString all cover every stored field.
 */
package com.sylefen.mobile.model.user

import android.os.Parcelable
import com.alvevo.lib.entity.UserImpl
import com.alvevo.lib.util.DateUtil
import com.sylefen.mobile.filter.toFlowable
import com.sylefen.mobile.model.account.Account
import com.sylefen.mobile.model.setting.Setting
import com.google.gson.annotations.SerializedName
import com.talbedor.sdk.core.J8User
import io.reactivex.Flowable
import io.realm.RealmList
import io.realm.RealmModel
import java.util.Date
import paperparcel.PaperParcel
import paperparcel.PaperParcelable
import io.realm.annotations.PrimaryKey

@PaperParcel
open class User : UserImpl, RealmModel, PaperParcelable {

    open var email: String? = null
    open var name: String? = null
    var avatar: String? = null
    @SerializedName("avatar_small") var avatarSmall: String? = null
    @SerializedName("avatar_original") var avatarOriginal: String? = null
    open var token: String? = null
    open var gender: String? = null
    open var birthday: String? = null
    @SerializedName("updated_at") var updatedAt: Date? = null
    @SerializedName("created_at") var createdAt: Date? = null
    @SerializedName("comments_count") var commentsCount: Long? = null
    @SerializedName("posts_count") var postsCount: Long? = null
    var slug: String? = null
    open var banned: String? = null
    /**
     * Realm's primary key; the constructors leave it null unless an id is passed, as User("42")
     * does.
     */
    @PrimaryKey var id: String? = null
    var location: String? = null
    /**
     * Non-null Int defaulting to 0, unlike the nullable Long counts, so its string form in
     * implFollowerCount is always digits.
     */
    @SerializedName("followers_count") var followersCount: Int = 0
    @SerializedName("following_count") var followingCount: Int = 0
    @SerializedName("is_following") var isFollowing: Boolean? = null
    @SerializedName("is_follower") var isFollower: Boolean? = null
    @SerializedName("friends_count") var friendsCount: Long? = null
    @SerializedName("accounts") var accountList: RealmList<Account>? = null
    @SerializedName("settings") var setting: Setting? = null
    /**
     * Compared against VERIFIED and UNVERIFIED below; null and any number other than 1 both count
     * as not verified.
     */
    @SerializedName("verified") var verified: Int? = null
    /**
     * The JSON key differs from the property name, so Gson reads that key into this property.
     */
    @SerializedName("jet8_token") var userToken: String? = null

    companion object {
        const val VERIFIED = 1
        const val UNVERIFIED = 0
        const val FIELD_ID = "id"
        const val FIELD_NAME = "name"
        const val FIELD_IS_FOLLOWING = "isFollowing"
        const val FIELD_IS_FOLLOWER = "isFollower"
        const val FIELD_CREATED_AT = "createdAt"
        @JvmField val CREATOR: Parcelable.Creator<User> = PaperParcelUser.CREATOR
    }

    /**
     * True only when verified is exactly 1, so null, 0 or 2 all give false.
     */
    fun isVerified(): Boolean {
        return verified == VERIFIED
    }

    /**
     * Copies only id, gender and birthday. The token is the argument, not the token or userToken
     * fields. A null birthday skips DateUtil and passes null on.
     */
    fun toJ8User(j8Token: String): J8User {
        val user = J8User(id)
        user.setGender(gender)
        user.setBirthday(birthday?.let { DateUtil.convertToDate(it) })
        user.setToken(j8Token)
        return user
    }

    /**
     * Source retention means this marker is dropped at compile time, and no values are tied to it
     * here.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class VerificationStatus;

    /**
     * These defaults replace the property initializers, since every constructor ends here. A new
     * user therefore starts with commentsCount, postsCount and friendsCount at 0, isFollowing and
     * isFollower false, and verified 0 (UNVERIFIED), not null.
     */
    constructor(
        email: String? = null,
        name: String? = null,
        avatar: String? = null,
        avatarSmall: String? = null,
        avatarOriginal: String? = null,
        token: String? = null,
        gender: String? = null,
        birthday: String? = null,
        updatedAt: Date? = null,
        createdAt: Date? = null,
        commentsCount: Long? = 0,
        postsCount: Long? = 0,
        slug: String? = null,
        banned: String? = null,
        id: String? = null,
        location: String? = null,
        followersCount: Int = 0,
        followingCount: Int = 0,
        isFollowing: Boolean? = false,
        isFollower: Boolean? = false,
        friendsCount: Long? = 0,
        accountList: RealmList<Account>? = null,
        setting: Setting? = null,
        verified: Int? = 0,
        userToken: String? = null
    ) : super() {
        this.email = email
        this.name = name
        this.avatar = avatar
        this.avatarSmall = avatarSmall
        this.avatarOriginal = avatarOriginal
        this.token = token
        this.gender = gender
        this.birthday = birthday
        this.updatedAt = updatedAt
        this.createdAt = createdAt
        this.commentsCount = commentsCount
        this.postsCount = postsCount
        this.slug = slug
        this.banned = banned
        this.id = id
        this.location = location
        this.followersCount = followersCount
        this.followingCount = followingCount
        this.isFollowing = isFollowing
        this.isFollower = isFollower
        this.friendsCount = friendsCount
        this.accountList = accountList
        this.setting = setting
        this.verified = verified
        this.userToken = userToken
    }

    /**
     * Sets only the id. Everything else takes the full constructor's defaults, so User("42") has
     * verified 0 and followersCount 0.
     */
    constructor(userId: String) : this(id = userId)

    // All fields take their default values
    constructor() : this(email = null)

    override val implAvatarOriginal: String? get() {
        return avatarOriginal
    }

    override val implAvatarSmall: String? get() {
        return avatarSmall
    }

    override val implAvatar: String? get() {
        return avatar
    }

    override val implId: String? get() {
        return id
    }

    override val implName: String? get() {
        return name
    }

    override val implSlug: String? get() {
        return slug
    }

    override val implLocation: String? get() {
        return location
    }

    /**
     * postsCount is a nullable Long, and Kotlin's toString on null gives the text "null". So 5
     * yields "5", but a missing count yields "null" rather than null.
     */
    override val implFeedCount: String? get() {
        return postsCount.toString()
    }

    /**
     * Both follow counts are non-null Ints, so these getters never return the text "null".
     */
    override val implFollowerCount: String? get() {
        return followersCount.toString()
    }

    override val implFollowingCount: String? get() {
        return followingCount.toString()
    }

    override val implFollowing: Boolean? get() {
        return isFollowing
    }

    override val implVerified: Int? get() {
        return verified
    }

    /**
     * Hands this user to the imported toFlowable extension and exposes the result typed as the
     * UserImpl interface.
     */
    override fun flowable(): Flowable<UserImpl> {
        return toFlowable()
    }

    /**
     * Returns the same id as implId. Both must change together if the key field changes.
     */
    override val idImpl: String? get() {
        return id
    }

    override fun toString(): String {
        return "User(email=$email, name=$name, avatar=$avatar, avatarSmall=$avatarSmall, " +
            "avatarOriginal=$avatarOriginal, token=$token, gender=$gender, birthday=$birthday, " +
            "updatedAt=$updatedAt, createdAt=$createdAt, commentsCount=$commentsCount, " +
            "postsCount=$postsCount, slug=$slug, banned=$banned, id=$id, location=$location, " +
            "followersCount=$followersCount, followingCount=$followingCount, " +
            "isFollowing=$isFollowing, isFollower=$isFollower, friendsCount=$friendsCount, " +
            "accountList=$accountList, setting=$setting, verified=$verified, userToken=$userToken)"
    }

    /**
     * Folds every field in declaration order with the usual 31 multiplier, counting null as 0 and
     * adding the Int counts directly. A user whose fields are all null and whose counts are 0
     * hashes to 0. Any field added to equals must be added here too, or equal users could hash
     * differently.
     */
    override fun hashCode(): Int {
        var result = email?.hashCode() ?: 0
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (avatar?.hashCode() ?: 0)
        result = 31 * result + (avatarSmall?.hashCode() ?: 0)
        result = 31 * result + (avatarOriginal?.hashCode() ?: 0)
        result = 31 * result + (token?.hashCode() ?: 0)
        result = 31 * result + (gender?.hashCode() ?: 0)
        result = 31 * result + (birthday?.hashCode() ?: 0)
        result = 31 * result + (updatedAt?.hashCode() ?: 0)
        result = 31 * result + (createdAt?.hashCode() ?: 0)
        result = 31 * result + (commentsCount?.hashCode() ?: 0)
        result = 31 * result + (postsCount?.hashCode() ?: 0)
        result = 31 * result + (slug?.hashCode() ?: 0)
        result = 31 * result + (banned?.hashCode() ?: 0)
        result = 31 * result + (id?.hashCode() ?: 0)
        result = 31 * result + (location?.hashCode() ?: 0)
        result = 31 * result + followersCount
        result = 31 * result + followingCount
        result = 31 * result + (isFollowing?.hashCode() ?: 0)
        result = 31 * result + (isFollower?.hashCode() ?: 0)
        result = 31 * result + (friendsCount?.hashCode() ?: 0)
        result = 31 * result + (accountList?.hashCode() ?: 0)
        result = 31 * result + (setting?.hashCode() ?: 0)
        result = 31 * result + (verified?.hashCode() ?: 0)
        result = 31 * result + (userToken?.hashCode() ?: 0)
        return result
    }

    /**
     * Compares all fields by value, so two instances with the same id but, for example, different
     * followersCount are unequal. accountList and setting use those classes' own equals. The is
     * test also accepts subclasses of User.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is User) return false
        return email == other.email &&
            name == other.name &&
            avatar == other.avatar &&
            avatarSmall == other.avatarSmall &&
            avatarOriginal == other.avatarOriginal &&
            token == other.token &&
            gender == other.gender &&
            birthday == other.birthday &&
            updatedAt == other.updatedAt &&
            createdAt == other.createdAt &&
            commentsCount == other.commentsCount &&
            postsCount == other.postsCount &&
            slug == other.slug &&
            banned == other.banned &&
            id == other.id &&
            location == other.location &&
            followersCount == other.followersCount &&
            followingCount == other.followingCount &&
            isFollowing == other.isFollowing &&
            isFollower == other.isFollower &&
            friendsCount == other.friendsCount &&
            accountList == other.accountList &&
            setting == other.setting &&
            verified == other.verified &&
            userToken == other.userToken
    }
}
