/*
 * Exposes the user's Setting to the UI as LiveData. The state starts as LOADING, and the load use
 * case started in init stores the loaded setting and posts SUCCESS. The nested consumers let
 * callers of updateSettingUseCase post SUCCESS or an ERROR that carries the last loaded setting.
 * Both use cases are unsubscribed when the ViewModel is cleared.
 */
package com.sylefen.mobile.presentation

import android.arch.lifecycle.MutableLiveData

import com.alvevo.lib.base.BaseViewModel
import com.alvevo.lib.presentation.Resource
import com.alvevo.lib.presentation.ResourceState
import com.sylefen.mobile.model.setting.Setting
import com.sylefen.mobile.usecase.GetSettingUseCase
import com.sylefen.mobile.usecase.UpdateSettingUseCase

import io.reactivex.functions.Consumer

class SettingViewModel(
    private val loadSettingUseCase: GetSettingUseCase,
    val updateSettingUseCase: UpdateSettingUseCase
) : BaseViewModel() {

    val settingState: MutableLiveData<Resource<Setting>> = MutableLiveData<Resource<Setting>>()
        .apply { setValue(Resource(ResourceState.LOADING)) }
    var setting = Setting()

    init {
        loadSettingUseCase
            .execute(
                onNext = Consumer {
                    setting = it
                    settingState.setValue(Resource(ResourceState.SUCCESS, it))
                }
            )
    }

    override fun onCleared() {
        loadSettingUseCase.unsubscribe()
        updateSettingUseCase.unsubscribe()
    }

    class SuccessObserver<T>(
        private val model: SettingViewModel
    ) : Consumer<T> {

        override fun accept(t: T) {
            model.settingState.setValue(Resource(ResourceState.SUCCESS))
        }
    }

    /**
     * Whatever t holds, this reports ERROR with the fixed no-connection message and passes
     * model.setting, so the screen can still show the last loaded values.
     */
    class ErrorObserver<T>(
        private val model: SettingViewModel
    ) : Consumer<T> {

        override fun accept(t: T) {
            model.settingState.setValue(
                Resource(ResourceState.ERROR, model.setting, "No Internet Connection"))
        }
    }
}
