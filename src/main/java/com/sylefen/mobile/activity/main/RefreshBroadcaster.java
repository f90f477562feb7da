/*
 * Success consumer for MainController.validateCode: whatever value arrives, it sends an
 * "action-refresh" local broadcast through the controller's context for in-process receivers.
 */
package com.sylefen.mobile.activity.main;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import io.reactivex.functions.Consumer;

final class RefreshBroadcaster implements Consumer {

    private final MainController controller;

    @Override
    public final void accept(Object o) {
        LocalBroadcastManager.getInstance(this.controller.getContext()).sendBroadcast(new Intent("action-refresh"));
    }

    RefreshBroadcaster(MainController controller) {
        this.controller = controller;
    }
}
