/*
 * Declares the PerActivity-scoped Dagger Android subcomponent for SettingNotificationActivity. Its
 * abstract builder extends AndroidInjector.Builder, which receives the activity and builds an
 * injector for its members.
 */
package com.sylefen.mobile.di.module;

import com.alvevo.lib.inject.scope.PerActivity;
import com.sylefen.mobile.activity.settingnotification.SettingNotificationActivity;

import dagger.android.AndroidInjector;

public abstract class SettingNotificationSubcomponents {
  /**
   * Subcomponent for {@link SettingNotificationActivity}.
   */
  @PerActivity
  public interface SettingNotificationSubcomponent extends AndroidInjector<SettingNotificationActivity> {
    /**
     * Builder for {@link SettingNotificationSubcomponent}.
     */
    abstract class Builder extends AndroidInjector.Builder<SettingNotificationActivity> {}
  }
}
