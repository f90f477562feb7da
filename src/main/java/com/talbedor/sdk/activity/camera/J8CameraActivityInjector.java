/*
 * Dagger member injector that sets J8CameraActivity's themeColors, either from the provider on
 * each injectMembers call or directly through setConfig.
 */
package com.talbedor.sdk.activity.camera;

import com.talbedor.sdk.core.ColorPalette;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class J8CameraActivityInjector implements MembersInjector<J8CameraActivity> {
    private Provider<ColorPalette> provider;

    public J8CameraActivityInjector(Provider<ColorPalette> provider) {
        this.provider = provider;
    }

    @Override
    public final void injectMembers(J8CameraActivity j8CameraActivity) {
        // get() runs on every injection, so whether activities share one palette depends on the
        // provider.
        j8CameraActivity.themeColors = this.provider.get();
    }

    public static void setConfig(J8CameraActivity j8CameraActivity, ColorPalette colorPalette) {
        j8CameraActivity.themeColors = colorPalette;
    }
}
