/*
 * UserImpl extends FeedImpl with nullable user profile fields, including counts held as strings,
 * and a flowable() that supplies UserImpl values as an RxJava Flowable.
 */
package com.alvevo.lib.entity

import io.reactivex.Flowable

interface UserImpl : FeedImpl {
  val implName: String?
  val implAvatar: String?
  val implAvatarOriginal: String?
  val implAvatarSmall: String?
  val implSlug: String?
  val implFollowing: Boolean?
  val implVerified: Int?
  val implFollowerCount: String?
  val implFeedCount: String?
  val implFollowingCount: String?
  val implId: String?
  val implLocation: String?
  fun flowable(): Flowable<UserImpl>
}
