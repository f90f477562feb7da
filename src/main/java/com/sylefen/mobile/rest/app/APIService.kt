/*
 * Declares the app's REST endpoints for Retrofit, which builds the implementation from these
 * annotations. Path values fill the {placeholders}, Query values go into the URL, Field values go
 * into a form body, and Part values go into multipart bodies. Most calls return an RxJava
 * Observable of a Retrofit Response, so callers can read the HTTP status and error body as well as
 * the parsed object. setting returns a Single, and deletePost returns a Completable with no body.
 * List endpoints page with a page number, and several also take a since_id cursor.
 */
package com.sylefen.mobile.rest.app

import com.sylefen.mobile.model.post.Post
import com.sylefen.mobile.rest.app.respone.CommentReactions
import com.sylefen.mobile.rest.app.respone.PagingFeed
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

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.Completable

import okhttp3.MultipartBody

import retrofit2.Response
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

interface APIService {
    /**
     * uuid fills {type}, and lat and lng go into the query, so page 2 at 1.5, 2.0 requests
     * feed/{type}?lat=1.5&lng=2.0&page=2.
     */
    @GET("feed/{type}")
    fun feed(
        @Path("type") uuid: String,
        @Query("lat") lat: Double,
        @Query("lng") lng: Double,
        @Query("page") page: Int
    ): Observable<Response<PagingFeed>>

    /**
     * When since_id is null, Retrofit leaves it out of the query and only page is sent.
     */
    @GET("user/{user_id}")
    fun userProfile(
        @Path("user_id") uuid: String,
        @Query("since_id") since_id: String?,
        @Query("page") page: Int
    ): Observable<Response<ProfileResponse>>

    @GET("search-users")
    fun suggested(
        @Query("username") usernane: String,
        @Query("page") page: Int
    ): Observable<Response<UsersResponse>>

    @GET("followers/{user_id}")
    fun followers(
        @Path("user_id") uuid: String,
        @Query("page") page: Int
    ): Observable<Response<UsersResponse>>

    @GET("following/{user_id}")
    fun following(
        @Path("user_id") uuid: String,
        @Query("page") page: Int
    ): Observable<Response<UsersResponse>>

    /**
     * follow and unfollow share the path follow/{user_id} and differ only by method: POST adds the
     * follow and DELETE removes it.
     */
    @POST("follow/{user_id}")
    fun follow(
        @Path("user_id") uuid: String
    ): Observable<Response<FollowResponse>>

    @DELETE("follow/{user_id}")
    fun unfollow(
        @Path("user_id") uuid: String
    ): Observable<Response<UnfollowResponse>>

    @GET("feed/following")
    fun feedFollowing(
        @Query("since_id") since: String?,
        @Query("page") page: Int
    ): Observable<Response<PagingFeed>>

    /**
     * The token is sent as a form-encoded field, and a null token is omitted from the body.
     */
    @FormUrlEncoded
    @POST("logout")
    fun logout(
        @Field("token") token: String?
    ): Observable<Response<com.sylefen.mobile.rest.app.respone.Response>>

    @GET("me")
    fun me(): Observable<Response<UserResponse>>

    @GET("search-all")
    fun search(
        @Query("text") query: String,
        @Query("since_id") since: String?,
        @Query("page") page: Int
    ): Observable<Response<ResponseSearch>>

    /**
     * The whole relative path comes from uuid. Retrofit URL-encodes path values by default, so a
     * slash inside uuid is sent as %2F rather than starting a further segment.
     */
    @GET("{url}")
    fun searchWorld(
        @Path("url") uuid: String,
        @Query("country_code") country: String,
        @Query("page") page: Int
    ): Observable<Response<ResponseSearch>>

    @GET("places")
    fun searchNearbyPlaces(
        @Query("lat") lat: Double,
        @Query("lng") lng: Double
    ): Observable<Response<ResponseSearch>>

    @GET("venue-posts/{venue_id}")
    fun getVenuePosts(
        @Path("venue_id") uuid: String,
        @Query("since_id") since: String?,
        @Query("page") page: Int
    ): Observable<Response<VenuePostResponse>>

    /**
     * Liking and unLikePost use the same post-like path with POST and DELETE, and both parse the
     * body as a Post.
     */
    @POST("post-like/{post_id}")
    fun likePost(
        @Path("post_id") uuid: String
    ): Observable<Response<Post>>

    @GET("me/jet8")
    fun j8Token(): Observable<Response<Jet8TokenResponse>>

    /**
     * A null curPage or since drops that query parameter, so a call can page by number, by
     * comment_id, or by neither.
     */
    @GET("comments/{post_id}")
    fun comments(
        @Path("post_id") uuid: String,
        @Query("page") curPage: Int?,
        @Query("comment_id") since: String?
    ): Observable<Response<com.sylefen.mobile.rest.app.respone.Response>>

    /**
     * full is a path segment, so it is written as true or false in the URL. comment and
     * reaction_id go in the query string rather than a body, and either may be null and then left
     * out.
     */
    @POST("comment/{post_id}/{full}")
    fun createComment(
        @Path("post_id") uuid: String,
        @Path("full") full: Boolean,
        @Query("comment") comment: String?,
        @Query("reaction_id") reactionId: Int?
    ): Observable<Response<com.sylefen.mobile.rest.app.respone.Response>>

    /**
     * There is no Response wrapper, so a non-2xx status arrives as an error on the Completable
     * rather than as a value.
     */
    @DELETE("post/{post_id}")
    fun deletePost(
        @Path("post_id") uuid: String
    ): Completable

    @DELETE("post-like/{post_id}")
    fun unLikePost(
        @Path("post_id") uuid: String
    ): Observable<Response<Post>>

    @GET("can-publish")
    fun canPublish(): Observable<Response<com.sylefen.mobile.rest.app.respone.Response>>


    @GET("post/{post_id}")
    fun getPost(
        @Path("post_id") uuid: String
    ): Observable<Response<PostResponse>>

    @GET
    fun getPosts(
        @Url url: String,
        @Query("since_id") since: String?,
        @Query("page") page: Int
    ): Observable<Response<PagingFeed>>

    /**
     * The reason travels in the query string of the POST, not in a body.
     */
    @POST("post-report/{post_id}")
    fun reportPost(
        @Path("post_id") uuid: String,
        @Query("reason") reason: String
    ): Observable<Response<StringResponse>>

    /**
     * Unlike the other paged calls, this cursor is non-null and is sent as since, not since_id.
     */
    @GET("activity/{user_id}")
    fun getActivities(
        @Path("user_id") uuid: String,
        @Query("since") curSince: String,
        @Query("page") current: Int
    ): Observable<Response<ActivitiesResponse>>

    @GET("post-likes/{post_id}")
    fun getLikes(
        @Path("post_id") uuid: String,
        @Query("page") current: Int
    ): Observable<Response<UsersResponse>>

    /**
     * image is a prebuilt part that carries its own name, headers and content. The named parts are
     * converted by the configured converter, and null social flags are skipped, so only the chosen
     * networks are sent.
     */
    @Multipart
    @POST("post")
    fun postImageWithLocation(
        @Part("post_creation_timestamp") current: String,
        @Part image: MultipartBody.Part,
        @Part("text") text: String,
        @Part("lat") lat: Double,
        @Part("lng") lng: Double,
        @Part("jet8_frame_id") frameJ8: String,
        @Part("jet8_asset_description_id") assetJ8: String?,
        @Part("facebook") isFb: Boolean?,
        @Part("twitter") isTw: Boolean?,
        @Part("tumblr") isRm: Boolean?,
        @Part("instagram") isIg: Boolean?
    ): Observable<Response<com.sylefen.mobile.rest.app.respone.Response>>

    /**
     * Same fields as postImageWithLocation; only the media part differs, and both go to the post
     * endpoint.
     */
    @Multipart
    @POST("post")
    fun postVideoWithLocation(
        @Part("post_creation_timestamp") current: String,
        @Part video: MultipartBody.Part,
        @Part("text") text: String,
        @Part("lat") lat: Double,
        @Part("lng") lng: Double,
        @Part("jet8_frame_id") frameJ8: String,
        @Part("jet8_asset_description_id") assetJ8: String?,
        @Part("facebook") isFb: Boolean?,
        @Part("twitter") isTw: Boolean?,
        @Part("tumblr") isRm: Boolean?,
        @Part("instagram") isIg: Boolean?
    ): Observable<Response<com.sylefen.mobile.rest.app.respone.Response>>


    /**
     * Adds google_place_id to attach the post to a venue. The media part's name and type come from
     * how the caller built mPart.
     */
    @Multipart
    @POST("post")
    fun postImageWithLocationAndVenue(
        @Part("post_creation_timestamp") current: String,
        @Part mPart: MultipartBody.Part,
        @Part("text") text: String,
        @Part("lat") lat: Double,
        @Part("lng") lng: Double,
        @Part("google_place_id") placeId: String,
        @Part("jet8_frame_id") frameJ8: String,
        @Part("jet8_asset_description_id") assetJ8: String?,
        @Part("facebook") isFb: Boolean?,
        @Part("twitter") isTw: Boolean?,
        @Part("tumblr") isRm: Boolean?,
        @Part("instagram") isIg: Boolean?
    ): Observable<Response<com.sylefen.mobile.rest.app.respone.Response>>


    /**
     * Matches postImageWithLocationAndVenue field for field; the difference lies only in the mPart
     * the caller supplies.
     */
    @Multipart
    @POST("post")
    fun postVideoWithLocationAndVenue(
        @Part("post_creation_timestamp") current: String,
        @Part mPart: MultipartBody.Part,
        @Part("text") text: String,
        @Part("lat") lat: Double,
        @Part("lng") lng: Double,
        @Part("google_place_id") placeId: String,
        @Part("jet8_frame_id") frameJ8: String,
        @Part("jet8_asset_description_id") assetJ8: String?,
        @Part("facebook") isFb: Boolean?,
        @Part("twitter") isTw: Boolean?,
        @Part("tumblr") isRm: Boolean?,
        @Part("instagram") isIg: Boolean?
    ): Observable<Response<com.sylefen.mobile.rest.app.respone.Response>>

    /**
     * Each push option is sent as a String part rather than a Boolean, so the caller decides the
     * exact text, and distance goes as an Int part. A Single delivers exactly one response or one
     * error.
     */
    @Multipart
    @POST("settings")
    fun setting(
        @Part("distance") distance: Int,
        @Part("push_friend_reg") isPushFriend: String,
        @Part("push_friend_pub") isPushFriendPub: String,
        @Part("push_near") isPushNear: String,
        @Part("push_subscriptions") isPushSubscription: String,
        @Part("push_likes") isPushLikes: String,
        @Part("push_new_follower") isPushIfollower: String
    ): Single<Response<SettingsResponse>>


    /**
     * Social login
     * @param provider social provider name
     * @param token provider token
     */
    @Multipart
    @POST("social-login")
    fun socialLogin(
        @Part("provider") provider: String,
        @Part("token") token: String
    ): Observable<Response<LoginResponse>>


    /**
     * Sends a social provider token
     * @param provider social provider name
     * @param token provider token
     */
    @FormUrlEncoded
    @POST("social-token")
    fun socialToken(
        @Field("provider") provider: String,
        @Field("token") token: String
    ): Observable<Response<com.sylefen.mobile.rest.app.respone.Response>>

    @GET("discovery/auto")
    fun discoveryAuto(): Observable<Response<ResponseDiscovery>>

    /**
     * Push notification token registration
     * @param platform client platform
     * @param token push token
     */
    @Multipart
    @POST("push-token")
    fun pushToken(
        @Part("platform") platform: String,
        @Part("token") token: String
    ): Observable<Response<com.sylefen.mobile.rest.app.respone.Response>>

    /**
     * subscribePost and unSubscribePost share subscribe/{post_id}, using POST to subscribe and
     * DELETE to unsubscribe.
     */
    @POST("subscribe/{post_id}")
    fun subscribePost(
        @Path("post_id") uuid: String
    ): Observable<Response<StringResponse>>

    @DELETE("subscribe/{post_id}")
    fun unSubscribePost(
        @Path("post_id") uuid: String
    ): Observable<Response<StringResponse>>

    /**
     * The leading slash makes this path absolute, so Retrofit resolves it against the host root
     * and drops any path in the base URL, unlike the relative paths above.
     */
    @GET("/validate/email/{email_token}")
    fun validate(
        @Path("email_token") token: String
    ): Observable<Response<com.sylefen.mobile.rest.app.respone.Response>>

    /**
     * Reads me/config but parses the body as CommentReactions.
     */
    @GET("me/config")
    fun reactions(): Observable<Response<CommentReactions>>
}
