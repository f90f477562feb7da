/*
 * Emits the stored logged setting, or a default Setting when none is found, as a Flowable
 * delivered on the post-execution scheduler.
 */
package com.sylefen.mobile.usecase

import com.alvevo.lib.arch.executor.PostExecutionThread
import com.alvevo.lib.arch.executor.ThreadExecutor
import com.alvevo.lib.arch.usecase.UseCase
import com.sylefen.mobile.filter.toFlowableOf
import com.sylefen.mobile.model.setting.Setting
import com.sylefen.mobile.setting.SettingRepository
import io.reactivex.Flowable

class GetSettingUseCase(private val settingRepository: SettingRepository,
                        threadExecutor: ThreadExecutor,
                        postExecutionThread: PostExecutionThread) : UseCase<Setting, Any>(threadExecutor, postExecutionThread) {

  override fun flowable(params: Any?): Flowable<Setting> {
    // The lookup runs eagerly when flowable() is called, not at subscription, and on the caller's
    // thread.
    val loggedSetting = settingRepository.settingController.findLoggedSetting()
    return (loggedSetting ?: Setting()).toFlowableOf().observeOn(postExecutionThread.scheduler)
  }
}
