/*
 * Stores one feed's post list in Realm, tagged with a FeedType constant that FeedPostsController
 * filters on through FIELD_TYPE.
 */
package com.sylefen.mobile.model.post

import android.support.annotation.IntDef
import io.realm.RealmList
import io.realm.RealmModel

open class FeedPosts(@FeedPosts.FeedType type: Int?, posts: RealmList<Post>?) : RealmModel {

    /**
     * Defaults to FEED_TYPE_MAIN (0) with an empty list.
     */
    private constructor() : this(0, RealmList())

    /**
     * This is a source-retention lint check only; the Int? property still accepts any value or
     * null at runtime.
     */
    @IntDef(FEED_TYPE_MAIN, FEED_TYPE_FOLLOWING, FEED_TYPE_PROFILE)
    @Retention(AnnotationRetention.SOURCE)
    annotation class FeedType

    var type: Int? = type

    var posts: RealmList<Post>? = posts

    override fun toString() = "FeedPosts(type=$type, posts=$posts)"

    override fun hashCode() = (type?.hashCode() ?: 0) * 31 + (posts?.hashCode() ?: 0)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is FeedPosts && type == other.type && posts == other.posts
    }

    companion object {
        @JvmField val FIELD_TYPE = "type"

        const val FEED_TYPE_MAIN: Int = 0
        const val FEED_TYPE_FOLLOWING: Int = 1
        const val FEED_TYPE_PROFILE: Int = 2
    }
}
