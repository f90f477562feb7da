/*
 * Dagger members injector that sets the theme field of a J8ShareScreenToolbar to a ColorPalette,
 * either from the provider on each injectMembers call or directly through the static
 * injectPresenter.
 */
package com.talbedor.sdk.widget.share;

import dagger.MembersInjector;

import javax.inject.Provider;

import com.talbedor.sdk.core.ColorPalette;

public final class ToolbarMembersInjector implements MembersInjector<J8ShareScreenToolbar> {

  private Provider<ColorPalette> presenterProvider;

  public ToolbarMembersInjector(Provider<ColorPalette> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(J8ShareScreenToolbar instance) {
    // Provider.get runs on each injection, so whether toolbars share one palette depends on the
    // provider's binding.
    instance.theme = presenterProvider.get();
  }

  public static void injectPresenter(J8ShareScreenToolbar instance, ColorPalette theme) {
    instance.theme = theme;
  }
}
