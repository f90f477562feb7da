/*
 * Returns the accounts stored in Realm, or, when none are stored, the account list of the user
 * saved in preferences after passing it through attachAllToRealm.
 */
package com.sylefen.mobile.model.account

import android.arch.lifecycle.Lifecycle
import android.content.Context

import com.sylefen.mobile.base.BaseModelController
import com.sylefen.mobile.prefs.UserPreferences

class AccountController(context: Context, lifecycle: Lifecycle) : BaseModelController<Account>(lifecycle) {
    private val preferences: UserPreferences = UserPreferences(context)

    fun getAccounts(): List<Account> {
        var accountList: List<Account> = realm.where(Account::class.java).findAll()
        // Nothing stored yet: fall back to the accounts of the saved user
        if (accountList.isEmpty()) {
            // With no saved user or no account list, the empty query result is returned unchanged.
            val user = preferences.user
            user?.run {
                this.accountList?.let {
                    accountList = attachAllToRealm(it)
                }
            }
        }

        return accountList
    }
}
