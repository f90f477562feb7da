/*
 * RxJava consumer that ignores the emitted value and opens the login screen through
 * LogoutHelper.navigateToLoginActivity for the application it was built with.
 */
package com.sylefen.mobile.filter;

import com.sylefen.mobile.SylefenApplication;

import io.reactivex.functions.Consumer;

final class NavigateToLoginConsumer implements Consumer<Boolean> {

  private final SylefenApplication application;

  @Override
  public final void accept(Boolean t) {
    LogoutHelper.navigateToLoginActivity(application);
  }

  NavigateToLoginConsumer(SylefenApplication application) {
    super();
    this.application = application;
  }
}
