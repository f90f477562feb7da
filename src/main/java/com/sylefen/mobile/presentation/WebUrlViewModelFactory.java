/*
 * Builds WebUrlViewModel for the provider, passing it the Bundle given at construction; the
 * requested class is ignored and the result is cast unchecked.
 */
package com.sylefen.mobile.presentation;

import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;
import android.os.Bundle;

final class WebUrlViewModelFactory implements ViewModelProvider.Factory {

    private final Bundle arguments;

    WebUrlViewModelFactory(Bundle arguments) {
        this.arguments = arguments;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        return (T) new WebUrlViewModel(arguments);
    }
}
