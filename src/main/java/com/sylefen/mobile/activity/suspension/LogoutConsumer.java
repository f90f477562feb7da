/*
 * On each state signal, clears the device-block flag, wipes session data through LogoutHelper and
 * closes the suspension screen, in that order.
 */
package com.sylefen.mobile.activity.suspension;

import com.sylefen.mobile.SylefenApplication;
import com.sylefen.mobile.filter.LogoutHelper;

import io.reactivex.functions.Consumer;

final class LogoutConsumer implements Consumer {
    private final SuspensionActivity activity;

    @Override public void accept(final Object we) {
        activity.deviceBlocker.store.setValue(false);
        LogoutHelper.clearAll((SylefenApplication) activity.getApplication());
        activity.finish();
    }

    LogoutConsumer(final SuspensionActivity ac) {
        activity = ac;
    }
}
