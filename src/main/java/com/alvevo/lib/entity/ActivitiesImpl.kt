/*
 * Read-only contract for an activity notification entry, exposing its ids, user, date, type, text
 * and media fields plus a Flowable of the entry.
 */
package com.alvevo.lib.entity

import io.reactivex.Flowable

interface ActivitiesImpl {

    companion object {
        /**
         * Unread and read status codes are kept in the interface companion so implementers and
         * callers share the same values.
         */
        const val UNREAD_NOTIFICATION = 0
        const val READ_NOTIFICATION = 1
    }

    val user: UserImpl?

    val implId: String?

    val implUnread: Int

    val implFeedId: String?

    val implUserId: String?

    val implDate: String?

    val implType: String?

    val implImage: String?

    val implName: String?

    val implAvatar: String?

    val implText: String?

    fun flowable(): Flowable<ActivitiesImpl>

}
