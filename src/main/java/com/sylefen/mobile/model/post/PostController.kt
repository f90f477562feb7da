/*
 * Reads and changes Post records in Realm and sends like and unlike requests to the API. The
 * queries use the realm inherited from BaseModelController, while writeToRealm opens and closes
 * its own default instance. toggleLike changes the post locally at once, calls the server, puts
 * the earlier copy back if the call fails, then stores the post the server returns. deleteOldPosts
 * trims other users' older posts, and PostTransaction runs work on a post looked up by id inside a
 * transaction.
 */
package com.sylefen.mobile.model.post

import android.arch.lifecycle.Lifecycle
import com.sylefen.mobile.analytics.FirebaseEventTracker
import com.sylefen.mobile.base.BaseModelController
import com.sylefen.mobile.di.Environment2
import com.sylefen.mobile.filter.SoundPlayer
import com.sylefen.mobile.rest.app.ApiClient
import com.jet8coin.mobile.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Observable
import io.realm.Realm
import io.realm.RealmResults
import io.realm.Sort
import java.util.Calendar

class PostController : BaseModelController<Post> {

    private val appRestService: ApiClient

    constructor() : this(null)

    constructor(owner: Lifecycle?) : super(owner) {

        appRestService = Environment2.requireInstance().apiClient
    }

    companion object {

        /**
         * Opens its own default Realm, so callers need no open instance, and closes it after the
         * transaction commits.
         */
        fun writeToRealm(post: Post) {
            val realm = Realm.getDefaultInstance()
            realm.executeTransaction { it.insertOrUpdate(post) }
            realm.close()
        }
    }

    /**
     * Finds all non-deleted posts created by @{param this} user.
     */
    fun queryMyPosts(): RealmResults<Post> {
        return realm.where(Post::class.java)
                .equalTo("isDeleted", false)
                .equalTo("isMine", true)
                .findAllSorted("createdAt", Sort.DESCENDING)
    }

    fun toggleLike(post: Post, environment: Environment2): Observable<Post> {

        val context = environment.context
        val soundPlayer = environment.manager
        val client = environment.apiClient
        val tracker = environment.analytics
        val firebase = environment.preferences

        return if (post.isLiked) {

            val realm = Realm.getDefaultInstance()
            // copyFromRealm makes detached copies that stay usable after close(). One copy is kept
            // unchanged as the rollback state, and the other becomes the unliked state, e.g.
            // likeCount 5 becomes 4.
            val oldPost = realm.copyFromRealm(post)
            val newPost = realm.copyFromRealm(post)
            realm.close()

            newPost.likeCount = oldPost.likeCount - 1
            newPost.isLiked = false

            // Nothing runs until subscribed. The local write and the sound happen before the
            // request. doOnError restores the old copy but still passes the error on to the
            // subscriber. On success, the Post from the server overwrites the local row.
            Observable.just(newPost)
                    .doOnNext { writeToRealm(it) }
                    .doOnNext { SoundPlayer.play(context, R.raw.unlike) }
                    .map { it.id }
                    .flatMap { client.unLikePost(it) }
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnError { writeToRealm(oldPost) }
                    .doOnNext { writeToRealm(it) }
                    .doOnNext { tracker.sendEvent("post", "unlike") }
                    .doOnNext { FirebaseEventTracker.logEventWithDefaults(firebase, "unlike") }

        } else {

            val realm = Realm.getDefaultInstance()
            val newPost = realm.copyFromRealm(post)
            val oldPost = realm.copyFromRealm(post)
            realm.close()

            // In this branch the names are swapped: oldPost holds the liked state (e.g. 5 becomes
            // 6), and newPost is the untouched copy used for rollback.
            oldPost.likeCount = newPost.likeCount + 1
            oldPost.isLiked = true

            Observable.just(oldPost)
                    .doOnNext { writeToRealm(it) }
                    .doOnNext { SoundPlayer.play(context, R.raw.like) }
                    .map { it.id }
                    .flatMap { client.likePost(it) }
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnError { writeToRealm(newPost) }
                    .doOnNext { writeToRealm(it) }
                    .doOnNext { tracker.sendEvent("post", "like") }
                    .doOnNext { FirebaseEventTracker.logEventWithDefaults(firebase, "like") }
        }
    }

    /**
     * Finds the @{param Post} by it's @{param id}.
     */
    fun findPost(postId: String): Post? {
        // Returns null when no row has this id or the row is marked deleted.
        return realm.where(Post::class.java)
                .equalTo("isDeleted", false)
                .equalTo("id", postId).findFirst()
    }

    /**
     * Finds the all non-deleted posts created by the @{param User} with the @{param id}.
     */
    fun findPostsByUser(id: String): RealmResults<Post> {
        return realm.where(Post::class.java)
                .equalTo("isDeleted", false)
                .equalTo("user.id", id)
                .findAllSorted("createdAt", Sort.DESCENDING)
    }

    fun deleteOldPosts() {

        val calendar = Calendar.getInstance()
        // The cutoff is 30 days before now.
        calendar.add(Calendar.DAY_OF_MONTH, -30)

        // The count covers every row, including deleted posts and the user's own posts. Pruning
        // starts only above 100 and removes all matching rows, so the total may fall well below
        // 100.
        if (realm.where(Post::class.java).findAllSorted("createdAt", Sort.DESCENDING).size > 100) {

            val postResultsToDelete = realm.where(Post::class.java)
                    .equalTo("isMine", false)
                    .lessThan("createdAt", calendar.time)
                    .findAll()
            executeTransaction(Realm.Transaction { postResultsToDelete.deleteAllFromRealm() })
        }
    }

    /**
     * Looks the post up by id inside the transaction. If the id is missing, nothing happens, so
     * subclasses receive a non-null post even though the parameter is nullable.
     */
    abstract class PostTransaction protected constructor(private val id: String) : Realm.Transaction {

        override fun execute(realm: Realm) {
            val post = realm.where(Post::class.java).equalTo("id", id).findFirst()
            if (post != null) execute(realm, post)
        }

        internal abstract fun execute(realm: Realm, post: Post?)
    }
}
