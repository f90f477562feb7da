package com.sylefen.mobile.model.user

import android.arch.lifecycle.Lifecycle
import android.content.Context
import com.sylefen.mobile.base.BaseModelController
import com.sylefen.mobile.di.Environment2
import io.reactivex.Observable
import com.sylefen.mobile.prefs.UserPreferences
import io.realm.Realm

class UserController @JvmOverloads constructor(context: Context, lifecycle: Lifecycle? = null) : BaseModelController<User>(lifecycle) {
    private val preferences = UserPreferences(context)

    companion object {
        private var loggedUserId: String? = null

        fun writeToRealm(user: User) {
            val realm = Realm.getDefaultInstance()
            realm.executeTransaction { transactionRealm -> transactionRealm.insertOrUpdate(user) }
            // The instance from Realm.getDefaultInstance() is closed here once the write block returns.
            realm.close()
        }

        fun clearSession() {
            loggedUserId = null
        }
    }

    fun getCurrentUser(): User? {
        val preference = preferences.user

        // A record matching the stored id wins; if none is found, the stored preference user is
        // passed to attachToRealm.
        return if (preference != null) {
            realm.where(User::class.java)
                .equalTo("id", preference.id)
                .findFirst() ?: attachToRealm(preference)
        } else {
            // No stored user, so the static session id is reset.
            UserController.clearSession()
            null
        }
    }

    /**
     * Writes the user and returns the stored copy.
     */
    fun writeToRealm(user: User): User = attachToRealm(user)

    /**
     * Follows the user. The user returned by the server is written to Realm, then the follow sound
     * plays and the event is tracked; on error the user as given is written back.
     */
    fun follow(user: User, environment: Environment2): Observable<User> = Observable.just(user)
            .doOnNext { FollowWriteToRealm(this)(it) }
            .map { FollowUserId(it) }
            .flatMap { FollowRequest(environment.apiClient)(it) }
            .map { FollowResponseUser(it) }
            .doOnNext { FollowWriteToRealmAfterRequest(this)(it) }
            .doOnNext(FollowSoundConsumer(environment.manager, environment.context))
            .doOnNext(FollowTrackConsumer(environment.analytics))
            .doOnError(FollowRollback(this, user))

    /**
     * Unfollows the user, the same way as follow.
     */
    fun unfollow(user: User, environment: Environment2): Observable<User> = Observable.just(user)
            .doOnNext { UnfollowWriteToRealm(this)(it) }
            .map { UnfollowUserId(it) }
            .flatMap { UnfollowRequest(environment.apiClient)(it) }
            .map { UnfollowResponseUser(it) }
            .doOnNext { UnfollowWriteToRealmAfterRequest(this)(it) }
            .doOnNext(UnfollowSoundConsumer(environment.manager, environment.context))
            .doOnNext(UnfollowTrackConsumer(environment.analytics))
            .doOnError(UnfollowRollback(this, user))

    fun findUserById(id: String): User? {
        return realm.where(User::class.java)
            .equalTo("id", id)
            .findFirst()
    }
}
