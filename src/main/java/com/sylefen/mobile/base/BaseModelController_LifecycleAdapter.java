/*
 * Forwards lifecycle events to a BaseModelController. ON_CREATE calls its onCreate and ON_DESTROY
 * calls its onDestroy, and all other events are ignored. When a MethodCallsLogger is passed, each
 * call runs only if the logger approves it. Without a logger, the call always runs.
 */
package com.sylefen.mobile.base;

import android.arch.lifecycle.GeneratedAdapter;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.MethodCallsLogger;

public class BaseModelController_LifecycleAdapter implements GeneratedAdapter {
    final BaseModelController controller;

    BaseModelController_LifecycleAdapter(BaseModelController controller) {
        this.controller = controller;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        // The onAny pass has no handlers to run, so it returns before any event is checked.
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_CREATE) {
            if (!hasLogger || logger.approveCall("onCreate", 1)) {
                controller.onCreate();
            }
            return;
        }
        if (event == Lifecycle.Event.ON_DESTROY) {
            if (!hasLogger || logger.approveCall("onDestroy", 1)) {
                controller.onDestroy();
            }
            return;
        }
    }
}
