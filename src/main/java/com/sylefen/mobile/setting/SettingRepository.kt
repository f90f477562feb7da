/*
 * Bundles the API client and the setting controller that the setting use cases and SettingStorer
 * reach through.
 */
package com.sylefen.mobile.setting

import com.sylefen.mobile.model.setting.SettingController
import com.sylefen.mobile.rest.app.ApiClient

class SettingRepository(val apiClient: ApiClient,
                        val settingController: SettingController) {

}
