/*
 * Supplies SettingViewModel instances to the ViewModelProvider, handing each one the get and
 * update setting use cases held by this factory.
 */
package com.sylefen.mobile.presentation;

import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;

import com.sylefen.mobile.usecase.GetSettingUseCase;
import com.sylefen.mobile.usecase.UpdateSettingUseCase;

final public class SettingViewModelFactory implements ViewModelProvider.Factory {

    private final GetSettingUseCase settingRepository;
    private final UpdateSettingUseCase settingPreferences;

    public SettingViewModelFactory(GetSettingUseCase settingRepository, UpdateSettingUseCase settingPreferences) {
        this.settingRepository = settingRepository;
        this.settingPreferences = settingPreferences;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // modelClass is not consulted; each call builds a new SettingViewModel and casts it
        // unchecked to T.
        return (T) new SettingViewModel(settingRepository, settingPreferences);
    }
}
