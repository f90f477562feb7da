/*
 * Pulls the settings out of a SettingsResponse, and throws inside apply if that value is null.
 */
package com.sylefen.mobile.setting

import com.sylefen.mobile.model.setting.Setting
import com.sylefen.mobile.rest.app.response.SettingsResponse
import io.reactivex.functions.Function

object SettingMapper : Function<SettingsResponse, Setting> {
  override fun apply(t: SettingsResponse): Setting = t.settings!!
}
