/*
 * Wraps each APIService call so its stream is lifted through an error operator built from the
 * shared ErrorResponse converter, then returns the stream unsubscribed. Most methods return
 * Observable. setting returns a Single and uses the matching Single operator, and deletePost
 * returns a Completable with no operator. Many calls also attach doOnError after the lift, which
 * passes failures to the optional IOExceptionHandler while the same error still flows on to
 * subscribers. No request runs until the returned stream is subscribed, and the class keeps no
 * mutable state of its own.
 */
package com.sylefen.mobile.rest.app

import com.alvevo.lib.util.BooleanUtil
import com.sylefen.mobile.model.post.Post
import com.sylefen.mobile.network.errors.ErrorResponseOperator
import com.sylefen.mobile.network.errors.ErrorResponseOperators
import com.sylefen.mobile.network.errors.ErrorResponseSingleOperator
import com.sylefen.mobile.rest.app.respone.CommentReactions
import com.sylefen.mobile.rest.app.respone.ErrorResponse
import com.sylefen.mobile.rest.app.respone.PagingFeed
import com.sylefen.mobile.rest.app.respone.Response
import com.sylefen.mobile.rest.app.respone.ResponseDiscovery
import com.sylefen.mobile.rest.app.respone.ResponseSearch
import com.sylefen.mobile.rest.app.response.ActivitiesResponse
import com.sylefen.mobile.rest.app.response.FollowResponse
import com.sylefen.mobile.rest.app.response.Jet8TokenResponse
import com.sylefen.mobile.rest.app.response.LoginResponse
import com.sylefen.mobile.rest.app.response.PostResponse
import com.sylefen.mobile.rest.app.response.ProfileResponse
import com.sylefen.mobile.rest.app.response.SettingsResponse
import com.sylefen.mobile.rest.app.response.StringResponse
import com.sylefen.mobile.rest.app.response.UnfollowResponse
import com.sylefen.mobile.rest.app.response.UserResponse
import com.sylefen.mobile.rest.app.response.UsersResponse
import com.sylefen.mobile.rest.app.response.VenuePostResponse
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import okhttp3.MultipartBody
import okhttp3.ResponseBody
import retrofit2.Converter

/**
 * ioExceptionHandler defaults to null. In that case every ?.tryHandleExceptions call is skipped,
 * and errors reach subscribers only through the error operator.
 */
class ApiClient constructor(
  private val apiService: APIService,
  private val errorConverter: Converter<ResponseBody, ErrorResponse>,
  private val ioExceptionHandler: IOExceptionHandler? = null
) {

  fun getJ8Token(): Observable<Jet8TokenResponse> = apiService.j8Token().lift(apiErrorOperator())

  fun getMe(): Observable<UserResponse> {
    // doOnError only observes: the handler runs as a side effect and the error is still delivered
    // downstream, so callers must handle it as well. It sits after lift, so it sees the error as
    // the operator leaves it.
    return apiService.me().lift(apiErrorOperator()).doOnError { e ->
      ioExceptionHandler?.tryHandleExceptions(e)
    }
  }

  fun getDiscoveryAuto(): Observable<ResponseDiscovery> = apiService.discoveryAuto().lift(apiErrorOperator())

  fun reactions(): Observable<CommentReactions> = apiService.reactions().lift(apiErrorOperator())

  /**
   * Unlike socialToken, this call has no ioExceptionHandler hook, so failures go straight from the
   * error operator to the subscriber.
   */
  fun socialLogin(provider: String, token: String): Observable<LoginResponse> {
    return apiService.socialLogin(provider, token).lift(apiErrorOperator())
  }

  fun socialToken(provider: String, token: String): Observable<Response> {
    return apiService.socialToken(provider, token).lift(apiErrorOperator())
        .doOnError { e -> ioExceptionHandler?.tryHandleExceptions(e) }
  }

  /**
   * The nullable token is forwarded to apiService.logout as is; no null check happens here.
   */
  fun logout(token: String?): Observable<Response> = apiService.logout(token).lift(apiErrorOperator())

  fun pushToken(token: String): Observable<Response> {
    // The platform argument is always the literal "android"; only the push token varies between
    // calls.
    return apiService.pushToken("android", token).lift(apiErrorOperator())
  }

  fun canPublish(): Observable<Response> {
    return apiService.canPublish().lift(apiErrorOperator()).doOnError { e ->
      ioExceptionHandler?.tryHandleExceptions(e)
    }
  }

  /**
   * This is the only method returning a Single. The six flags are each converted with
   * BooleanUtil.toOrdinalString before the call, so apiService.setting receives converted values
   * rather than Booleans.
   */
  fun setting(user_id: Int,
              private_account: Boolean,
              comments: Boolean,
              likes: Boolean,
              follow: Boolean,
              location_sharing: Boolean,
              activity_pics: Boolean): Single<SettingsResponse> {

    // The six converted flags share one type and are passed by position, so reordering them would
    // still compile but send each flag in another's slot.
    return apiService.setting(user_id,
        BooleanUtil.toOrdinalString(private_account),
        BooleanUtil.toOrdinalString(comments),
        BooleanUtil.toOrdinalString(likes),
        BooleanUtil.toOrdinalString(follow),
        BooleanUtil.toOrdinalString(location_sharing),
        BooleanUtil.toOrdinalString(activity_pics))
        .lift(apiErrorSingleOperator())
        .doOnError { e -> ioExceptionHandler?.tryHandleExceptions(e) }

  }

  /**
   * cursor may be null and is forwarded together with page. How the two combine is decided by
   * apiService, not here.
   */
  fun userProfile(userId: String, cursor: String?, page: Int): Observable<ProfileResponse> {
    return apiService.userProfile(userId, cursor, page).lift(apiErrorOperator())
        .doOnError { e -> ioExceptionHandler?.tryHandleExceptions(e) }
  }

  fun followers(userId: String,
                page: Int): Observable<UsersResponse> {
    return apiService.followers(userId, page).lift(apiErrorOperator())
  }

  fun following(userId: String,
                page: Int): Observable<UsersResponse> {
    return apiService.following(userId, page).lift(apiErrorOperator())
  }

  fun follow(userId: String): Observable<FollowResponse> {
    return apiService.follow(userId).lift(apiErrorOperator())
        .doOnError { e -> ioExceptionHandler?.tryHandleExceptions(e) }
  }

  fun unfollow(userId: String): Observable<UnfollowResponse> {
    return apiService.unfollow(userId).lift(apiErrorOperator())
        .doOnError { e -> ioExceptionHandler?.tryHandleExceptions(e) }
  }

  fun suggested(username: String, page: Int): Observable<UsersResponse> {
    return apiService.suggested(username, page).lift(apiErrorOperator())
  }

  fun feed(type: String, lat: Double, lon: Double, page: Int): Observable<PagingFeed> {
    return apiService.feed(type, lat, lon, page).lift(apiErrorOperator())
  }

  /**
   * As with userProfile, a null cursor is passed through unchanged with the page number.
   */
  fun feedFollowing(cursor: String?, page: Int): Observable<PagingFeed> {
    return apiService.feedFollowing(cursor, page).lift(apiErrorOperator())
  }

  fun search(text: String, type: String?, page: Int): Observable<ResponseSearch> {
    return apiService.search(text, type, page).lift(apiErrorOperator())
  }

  /**
   * Every argument is forwarded by position. set, save and both notification flags are nullable
   * and are passed without defaults, so null reaches apiService as null.
   */
  fun postImageWithLocation(postTimestamp: String,
                            photo: MultipartBody.Part,
                            text: String,
                            lat: Double,
                            lng: Double,
                            frameId: String,
                            location_name: String?,
                            set: Boolean?,
                            save: Boolean?,
                            notification_on_like: Boolean?,
                            notification_on_reply: Boolean?): Observable<Response> {
    return apiService.postImageWithLocation(
        postTimestamp, photo,
        text, lat, lng, frameId, location_name, set, save, notification_on_like, notification_on_reply
    ).lift(apiErrorOperator())
  }

  /**
   * Same argument order as postImageWithLocation, with a video part in place of the photo part.
   */
  fun postVideoWithLocation(postTimestamp: String,
                            video: MultipartBody.Part,
                            text: String,
                            lat: Double,
                            lng: Double,
                            frameId: String,
                            location_name: String?,
                            set: Boolean?,
                            save: Boolean?,
                            notification_on_like: Boolean?,
                            notification_on_reply: Boolean?): Observable<Response> {
    return apiService.postVideoWithLocation(
        postTimestamp, video,
        text, lat, lng, frameId, location_name, set, save, notification_on_like, notification_on_reply
    ).lift(apiErrorOperator())
  }

  /**
   * venue_id sits between lng and frameId. Both are Strings, so swapping them here would compile
   * yet send each value in the other's place.
   */
  fun postImageWithLocationAndVenue(postTimestamp: String,
                                    photo: MultipartBody.Part,
                                    text: String,
                                    lat: Double,
                                    lng: Double,
                                    venue_id: String,
                                    frameId: String,
                                    location_name: String?,
                                    set: Boolean?,
                                    save: Boolean?,
                                    notification_on_like: Boolean?,
                                    notification_on_reply: Boolean?): Observable<Response> {
    return apiService.postImageWithLocationAndVenue(
        postTimestamp, photo, text, lat, lng, venue_id,
        frameId, location_name, set, save, notification_on_like, notification_on_reply
    ).lift(apiErrorOperator())
  }

  /**
   * Mirrors postImageWithLocationAndVenue with a video part. The same positional ordering of
   * venue_id and frameId applies.
   */
  fun postVideoWithLocationAndVenue(postTimestamp: String,
                                    video: MultipartBody.Part,
                                    text: String,
                                    lat: Double,
                                    lng: Double,
                                    venue_id: String,
                                    frameId: String,
                                    location_name: String?,
                                    set: Boolean?,
                                    save: Boolean?,
                                    notification_on_like: Boolean?,
                                    notification_on_reply: Boolean?): Observable<Response> {
    return apiService.postVideoWithLocationAndVenue(
        postTimestamp, video, text, lat, lng, venue_id,
        frameId, location_name, set, save, notification_on_like, notification_on_reply
    ).lift(apiErrorOperator())
  }

  fun getPost(postId: String): Observable<PostResponse> = apiService.getPost(postId).lift(apiErrorOperator())

  /**
   * No error operator is lifted onto this Completable. Failures reach the handler and the
   * subscriber in whatever form apiService.deletePost emits them, without passing through
   * errorConverter.
   */
  fun deletePost(postId: String): Completable {
    return apiService.deletePost(postId).doOnError { e ->
      ioExceptionHandler?.tryHandleExceptions(e)
    }
  }

  /**
   * Emits the Post model type directly rather than a response wrapper. The type comes from
   * apiService.likePost.
   */
  fun likePost(postId: String): Observable<Post> {
    return apiService.likePost(postId).lift(apiErrorOperator())
        .doOnError { e -> ioExceptionHandler?.tryHandleExceptions(e) }
  }

  /**
   * Same shape as likePost, including the handler hook, so like and unlike failures are reported
   * the same way.
   */
  fun unLikePost(postId: String): Observable<Post> {
    return apiService.unLikePost(postId).lift(apiErrorOperator())
        .doOnError { e -> ioExceptionHandler?.tryHandleExceptions(e) }
  }

  fun reportPost(postId: String, reason: String): Observable<StringResponse> {
    return apiService.reportPost(postId, reason).lift(apiErrorOperator())
        .doOnError { e -> ioExceptionHandler?.tryHandleExceptions(e) }
  }

  fun subscribePost(postId: String): Observable<StringResponse> {
    return apiService.subscribePost(postId).lift(apiErrorOperator())
        .doOnError { e -> ioExceptionHandler?.tryHandleExceptions(e) }
  }

  fun unSubscribePost(postId: String): Observable<StringResponse> {
    return apiService.unSubscribePost(postId).lift(apiErrorOperator())
        .doOnError { e -> ioExceptionHandler?.tryHandleExceptions(e) }
  }

  /**
   * first and after are nullable paging inputs forwarded unchanged. Failures here are not passed
   * to ioExceptionHandler.
   */
  fun comments(postId: String, first: Int?, after: String?): Observable<Response> {
    return apiService.comments(postId, first, after).lift(apiErrorOperator())
  }

  /**
   * reply and reply_id are both nullable and forwarded independently. No check here ties one to
   * the other or to show_reply_to.
   */
  fun createComment(postId: String, show_reply_to: Boolean, reply: String?, reply_id: Int?): Observable<Response> {
    return apiService.createComment(postId, show_reply_to, reply, reply_id).lift(apiErrorOperator())
  }

  /**
   * userId and id are both Strings passed by position, so their order must match
   * apiService.getActivities.
   */
  fun getActivities(userId: String,
                    id: String,
                    page: Int): Observable<ActivitiesResponse> {
    return apiService.getActivities(userId, id, page).lift(apiErrorOperator())
        .doOnError { e -> ioExceptionHandler?.tryHandleExceptions(e) }
  }

  fun searchWorld(module: String,
                  countryCode: String,
                  page: Int): Observable<ResponseSearch> {
    return apiService.searchWorld(module, countryCode, page).lift(apiErrorOperator())
  }

  fun getLikes(postId: String, page: Int): Observable<UsersResponse> {
    return apiService.getLikes(postId, page).lift(apiErrorOperator())
  }

  fun getVenuePosts(venueId: String,
                    cursor: String?,
                    page: Int): Observable<VenuePostResponse> {
    return apiService.getVenuePosts(venueId, cursor, page).lift(apiErrorOperator())
  }

  /**
   * Takes no page or cursor, unlike the other search calls.
   */
  fun searchNearbyPlaces(lat: Double, lng: Double): Observable<ResponseSearch> {
    return apiService.searchNearbyPlaces(lat, lng).lift(apiErrorOperator())
  }

  /**
   * One of the feed-style calls that reports failures to ioExceptionHandler; feed and
   * feedFollowing do not.
   */
  fun getPosts(module: String, cursor: String?, page: Int): Observable<PagingFeed> {
    return apiService.getPosts(module, cursor, page).lift(apiErrorOperator())
        .doOnError { e -> ioExceptionHandler?.tryHandleExceptions(e) }
  }

  /**
   * Takes only the email token and has no handler hook.
   */
  fun validate(emailToken: String): Observable<Response> = apiService.validate(emailToken).lift(
      apiErrorOperator())

  /**
   * T is inferred from each lift call site, so each call builds a fresh operator typed for that
   * response from the single shared errorConverter.
   */
  private fun <T> apiErrorOperator(): ErrorResponseOperator<T> {
    return ErrorResponseOperators.createObservableOperator(errorConverter)
  }

  /**
   * Used only by setting, the one Single-returning call.
   */
  private fun <T> apiErrorSingleOperator(): ErrorResponseSingleOperator<T> {
    return ErrorResponseOperators.createSingleOperator(errorConverter)
  }
}
