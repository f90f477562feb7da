/*
 * An Rx consumer that saves each Setting it receives through the repository's setting controller.
 */
package com.sylefen.mobile.setting

import com.sylefen.mobile.model.setting.Setting
import io.reactivex.functions.Consumer

class SettingStorer(private val settingRepository: SettingRepository) : Consumer<Setting> {

  override fun accept(t: Setting) {
    settingRepository.settingController.saveItem(t)
  }

}
