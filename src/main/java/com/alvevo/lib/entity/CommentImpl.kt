/*
 * Read-only comment contract: id, unread tag, text, hashtags, a timestamp both as a string and as
 * a Date, the author, and a Flowable of the comment.
 */
package com.alvevo.lib.entity

import io.reactivex.Flowable
import java.util.Date

interface CommentImpl {
    val implId: String?

    val implUnreadTag: Int?

    val implComment: String?

    val implHashtag: List<String>

    val implTimeStamp: String?

    val implDate: Date?

    val implUser: UserImpl?

    fun flowable(): Flowable<CommentImpl>
}
