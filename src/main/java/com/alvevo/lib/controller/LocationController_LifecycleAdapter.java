/*
 * Routes an owner's lifecycle events to a LocationController. ON_START starts location requests,
 * ON_STOP stops them and ON_DESTROY runs cleanup, while every other event is ignored.
 */
package com.alvevo.lib.controller;

import android.arch.lifecycle.GeneratedAdapter;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.MethodCallsLogger;

public class LocationController_LifecycleAdapter implements GeneratedAdapter {
    final LocationController mReceiver;

    LocationController_LifecycleAdapter(LocationController receiver) {
        mReceiver = receiver;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        // No method here listens for ON_ANY, so the catch-all pass returns at once.
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_START) {
            // With a logger present, a call runs only if approveCall accepts its name, which keeps
            // one method from running twice in a single dispatch. Without a logger, the call
            // always runs.
            if (!hasLogger || logger.approveCall("startLocationRequest$android_libraries_release", 1)) {
                mReceiver.startLocationRequest$android_libraries_release();
            }
            return;
        }
        if (event == Lifecycle.Event.ON_STOP) {
            if (!hasLogger || logger.approveCall("stopLocationRequest$android_libraries_release", 1)) {
                mReceiver.stopLocationRequest$android_libraries_release();
            }
            return;
        }
        if (event == Lifecycle.Event.ON_DESTROY) {
            if (!hasLogger || logger.approveCall("cleanup$android_libraries_release", 1)) {
                mReceiver.cleanup$android_libraries_release();
            }
            return;
        }
    }
}
