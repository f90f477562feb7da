package com.sylefen.mobile.model.user

import android.arch.lifecycle.Lifecycle
import android.content.Context
import com.sylefen.mobile.base.BaseModelController
import com.sylefen.mobile.prefs.UserPreferences
import io.realm.Realm

class UserController @JvmOverloads constructor(context: Context, lifecycle: Lifecycle? = null) : BaseModelController<User>(lifecycle) {
    private val preferences = UserPreferences(context)

    companion object {
        private var loggedUserId: String? = null

        @JvmStatic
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
        val preference = preferences.getUser()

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

    fun findUserById(id: String): User? {
        return realm.where(User::class.java)
            .equalTo("id", id)
            .findFirst()
    }
}
