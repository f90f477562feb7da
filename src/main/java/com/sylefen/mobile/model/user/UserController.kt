package com.sylefen.mobile.model.user

import android.arch.lifecycle.e_2
import android.content.Context
import com.sylefen.mobile.base.BaseModelController
import com.sylefen.mobile.prefs.UserPreferences
import io.realm.al

class UserController @JvmOverloads constructor(context: Context, lifecycle: e_2? = null) : BaseModelController<User>(lifecycle) {
    private val preferences = UserPreferences(context)

    companion object {
        private var loggedUserId: String? = null

        @JvmStatic
        fun writeToRealm(user: User) {
            val realm = al.m()
            realm.a { transactionRealm -> transactionRealm.c(user) }
            // The instance from al.m() is closed here once the write block returns.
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
            realm.a(User::class.java)
                .a("id", preference.id)
                .b() ?: attachToRealm(preference)
        } else {
            // No stored user, so the static session id is reset.
            UserController.clearSession()
            null
        }
    }

    fun findUserById(id: String): User? {
        return realm.a(User::class.java)
            .a("id", id)
            .b()
    }
}
