/*
 * Persisted, parcelable notification settings keyed by a string id, with a distance value and six
 * push-notification flags. Gson reads the flags from snake_case JSON keys, and Realm stores the
 * object. The companion supplies the logged-user key, the id field name for queries and a copy
 * helper that replaces only the flags. Equality and hashing cover all eight fields.
 */
package com.sylefen.mobile.model.setting

import com.google.gson.annotations.SerializedName

import io.realm.RealmModel

import paperparcel.PaperParcel
import paperparcel.PaperParcelable
import io.realm.annotations.PrimaryKey

@PaperParcel
open class Setting : RealmModel, PaperParcelable {

    @PrimaryKey var id: String? = null
    var distance: Int? = null

    /**
     * The no-argument form yields the logged-user record with distance 0 and every push flag
     * switched on.
     */
    constructor() : this(
            LOGGED_USER,
            0,
            true,
            true,
            true,
            true,
            true,
            true
    )

    /**
     * Property initializers, including the false defaults declared further down, run before this
     * body, so the values passed here always win.
     */
    constructor(id: String?, distance: Int?, isPushFriendReg: Boolean, isPushFriendPub: Boolean, isPushNear: Boolean,
                isPushLikes: Boolean, isPushNewFollower: Boolean, isPushSubscriptions: Boolean) {
        this.id = id
        this.distance = distance
        this.isPushFriendReg = isPushFriendReg
        this.isPushFriendPub = isPushFriendPub
        this.isPushNear = isPushNear
        this.isPushLikes = isPushLikes
        this.isPushNewFollower = isPushNewFollower
        this.isPushSubscriptions = isPushSubscriptions
    }

    override fun toString() =
            "Setting(id=${id}, distance=${distance}, isPushFriendReg=${isPushFriendReg}, isPushFriendPub=" +
                    "${isPushFriendPub}, isPushNear=${isPushNear}, isPushLikes=${isPushLikes}, isPushNewFollower=" +
                    "${isPushNewFollower}, isPushSubscriptions=${isPushSubscriptions})"

    override fun hashCode(): Int {
        // Nulls count as 0 and each flag as 1 or 0, folded with multiplier 31; for example a null
        // id, a null distance and all flags false give 0.
        var result = id?.hashCode() ?: 0
        result = 31 * result + (distance?.hashCode() ?: 0)
        result = 31 * result + (if (isPushFriendReg) 1 else 0)
        result = 31 * result + (if (isPushFriendPub) 1 else 0)
        result = 31 * result + (if (isPushNear) 1 else 0)
        result = 31 * result + (if (isPushLikes) 1 else 0)
        result = 31 * result + (if (isPushNewFollower) 1 else 0)
        result = 31 * result + (if (isPushSubscriptions) 1 else 0)
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is Setting) return false

        // Kotlin's != on nullable fields compares with equals and treats two nulls as equal.
        if (id != other.id) return false
        if (distance != other.distance) return false
        if (isPushFriendReg != other.isPushFriendReg) return false
        if (isPushFriendPub != other.isPushFriendPub) return false
        if (isPushNear != other.isPushNear) return false
        if (isPushLikes != other.isPushLikes) return false
        if (isPushNewFollower != other.isPushNewFollower) return false
        if (isPushSubscriptions != other.isPushSubscriptions) return false

        return true
    }

    companion object {
        /**
         * Fixed primary-key value for the signed-in user's settings row; SettingController queries
         * by it.
         */
        const val LOGGED_USER = "loggedUser"
        /**
         * Realm field name for id, used in equalTo queries.
         */
        const val FIELD_ID = "id"

        @JvmField
        val CREATOR = PaperParcelSetting.CREATOR

        /**
         * Keeps the given setting's id and distance, takes all six flags from the arguments, and
         * returns a new instance.
         */
        @JvmStatic
        fun copy(setting: Setting,
                 isPushFriendReg: Boolean, isPushFriendPub: Boolean, isPushNear: Boolean, isPushLikes: Boolean,
                 isPushNewFollower: Boolean, isPushSubscriptions: Boolean) =
                Setting(setting.id, setting.distance, isPushFriendReg, isPushFriendPub,
                        isPushNear, isPushLikes, isPushNewFollower, isPushSubscriptions)
    }

    /**
     * Gson maps this field to the JSON key push_friend_reg; the other flags follow the same
     * pattern.
     */
    @SerializedName("push_friend_reg")
    var isPushFriendReg: Boolean = false

    @SerializedName("push_friend_pub")
    var isPushFriendPub: Boolean = false

    @SerializedName("push_near")
    var isPushNear: Boolean = false

    @SerializedName("push_likes")
    var isPushLikes: Boolean = false

    @SerializedName("push_new_follower")
    var isPushNewFollower: Boolean = false

    @SerializedName("push_subscriptions")
    var isPushSubscriptions: Boolean = false
}
