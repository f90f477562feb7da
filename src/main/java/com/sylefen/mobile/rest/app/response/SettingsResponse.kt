/*
 * Maps the settings key to a Setting, null when the key is absent.
 */
package com.sylefen.mobile.rest.app.response

import com.sylefen.mobile.model.setting.Setting
import com.google.gson.annotations.SerializedName

data class SettingsResponse(

        @SerializedName("settings")
        val settings: Setting? = null
)
