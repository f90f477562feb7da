/*
 * Sends a Setting's distance and push flags to the API, then maps the reply to its settings.
 * Through doOnSuccess, those settings are stored before downstream subscribers receive them, and a
 * throw during storing becomes an error of the Single.
 */
package com.sylefen.mobile.usecase

import com.alvevo.lib.arch.executor.PostExecutionThread
import com.alvevo.lib.arch.executor.ThreadExecutor
import com.alvevo.lib.arch.usecase.SingleUseCase
import com.sylefen.mobile.model.setting.Setting
import com.sylefen.mobile.setting.SettingMapper
import com.sylefen.mobile.setting.SettingRepository
import com.sylefen.mobile.setting.SettingStorer
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers

class UpdateSettingUseCase(private val settingRepository: SettingRepository,
                           threadExecutor: ThreadExecutor,
                           postExecutionThread: PostExecutionThread) : SingleUseCase<Setting, Any>(threadExecutor, postExecutionThread) {

  override fun single(params: Any?): Single<Setting> {
    // The cast throws if params is null or not a Setting, before any request is built. A null
    // distance is sent as 0.
    val setting = params as Setting
    // Mapping and storing run on the main thread because of observeOn.
    return settingRepository.apiClient.setting(setting.distance ?: 0, setting.isPushFriendReg, setting.isPushFriendPub, setting.isPushNear,
        setting.isPushSubscriptions, setting.isPushLikes, setting.isPushNewFollower)
        .observeOn(AndroidSchedulers.mainThread())
      .map(SettingMapper)
      .doOnSuccess(SettingStorer(settingRepository))
  }

}
