/*
 * Finds the logged user's settings by reading Realm first and falling back to the settings held in
 * user preferences.
 */
package com.sylefen.mobile.model.setting

import android.arch.lifecycle.Lifecycle
import android.content.Context

import com.sylefen.mobile.base.BaseModelController
import com.sylefen.mobile.prefs.UserPreferences

class SettingController(context: Context, lifecycle: Lifecycle) : BaseModelController<Setting>(lifecycle) {

    private val preferences: UserPreferences = UserPreferences(context)

    fun findLoggedSetting(): Setting? {
        var setting = realm
                .where(Setting::class.java)
                .equalTo(Setting.FIELD_ID, Setting.LOGGED_USER)
                .findFirst()
        // When Realm has no such row, the preference copy goes through attachToRealm; a missing
        // user or setting yields null.
        if (setting == null) {
            setting = preferences.user?.setting?.let { attachToRealm(it) }
        }
        return setting
    }

}
