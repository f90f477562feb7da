/*
 * Sends events and user-account updates to a lifecycle-callbacks object, reading the current user
 * from a user store; both objects' methods are looked up and invoked reflectively. The constructor
 * starts a Timer that runs RefreshTask at once and then every dispatch interval, and each run
 * calls dispatchUserUpdate. The user field caches the store's user: sendEvent and
 * dispatchUserUpdate load it from the store when it is null, and updateUser overwrites it.
 * Exceptions from reflective calls are unwrapped to their cause and rethrown unchecked.
 */
package com.talbedor.sdk.core.event;

import android.app.Application;
import android.content.Context;

import com.guardsquare.dexguard.u2ca;
import com.talbedor.sdk.core.ApiRequestHeaders;
import com.talbedor.sdk.core.J8ClientConfiguration;
import com.talbedor.sdk.core.J8Logger;
import com.talbedor.sdk.core.J8User;
import com.talbedor.sdk.core.RootDetectionTask;

import java.util.Timer;
import java.util.TimerTask;

public final class EventDispatcher {
    /**
     * Cached user; null means it must be reloaded from the store. It is read and written both by
     * callers and by the Timer thread.
     */
    private J8User user;
    private final Context context;
    /**
     * Typed as Object because its methods are found by name on a class resolved at runtime, so it
     * must be an instance of that class.
     */
    private final Object userStore;
    private final J8EventSession launchTracker;
    private final Application.ActivityLifecycleCallbacks lifecycleCallbacks;
    private final ApiRequestHeaders requestHeaders;
    private final RefreshTask refreshTask;

    EventDispatcher(Context context, J8ClientConfiguration j8ClientConfiguration, Object obj, J8EventSession appLaunchTracker, Application.ActivityLifecycleCallbacks activityLifecycleCallbacks, ApiRequestHeaders apiRequestHeaders) {
        this.context = context;
        this.userStore = obj;
        this.launchTracker = appLaunchTracker;
        this.lifecycleCallbacks = activityLifecycleCallbacks;
        this.requestHeaders = apiRequestHeaders;
        this.refreshTask = new RefreshTask();
        // Delay 0 makes the first dispatch run on the Timer thread right away, possibly before the
        // constructor returns; Timer.schedule rejects a period that is not positive.
        new Timer().schedule(this.refreshTask, 0L, j8ClientConfiguration.getDispatchInterval());
        new RootDetectionTask().start();
    }

    public final void sendEvent(J8Event j8Event) {
        try {
            // The character comparison is just a null check, so a null event or one failing
            // isValid is logged at level 2 and dropped.
            if ((j8Event == null ? '.' : 'b') != 'b' || !j8Event.isValid()) {
                J8Logger.logMessage("Null or invalid event provided to sendEvent", 2);
                return;
            }
            // The user store's methods are resolved reflectively
            J8User currentUser = this.user;
            if (currentUser == null) {
                try {
                    // Each reflective call unwraps the invocation wrapper so the store's own
                    // exception propagates; with no cause, the reflection failure itself is
                    // rethrown.
                    currentUser = (J8User) ((Class) u2ca.ॱ(27, '\0', 19)).getMethod("\u141d", null).invoke(this.userStore, null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                this.user = currentUser;
            }
            // If the store has no user either, the event is dropped with the same message.
            if (currentUser == null) {
                J8Logger.logMessage("Null or invalid event provided to sendEvent", 2);
                return;
            }
            // The field is read again and reloaded if null, so the event gets the field's current
            // value.
            J8User j8User = this.user;
            if ((j8User != null ? '1' : 'S') == 'S') {
                try {
                    j8User = (J8User) ((Class) u2ca.ॱ(27, '\0', 19)).getMethod("\u141d", null).invoke(this.userStore, null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                this.user = j8User;
            }
            // User and device info are attached before the event is handed on.
            j8Event.setUser(j8User);
            j8Event.collectDeviceInfo(this.context);
            Application.ActivityLifecycleCallbacks activityLifecycleCallbacks = this.lifecycleCallbacks;
            // The event is passed to a declared method of a runtime-resolved class, invoked on the
            // callbacks object.
            try {
                Object[] args = {j8Event};
                ((Class) u2ca.ॱ(46, '\0', 26)).getDeclaredMethod("\u02cf", J8Event.class).invoke(activityLifecycleCallbacks, args);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
        } catch (Throwable undeclared) {
            // rethrowUnchecked always throws, so the original throwable escapes unwrapped; the
            // throw keyword only satisfies the compiler.
            throw rethrowUnchecked(undeclared);
        }
    }

    public final void updateUser(J8User j8User) {
        try {
            // Set first so that dispatchUserUpdate below already sees the new user.
            this.user = j8User;
            Object storedUser;
            try {
                storedUser = ((Class) u2ca.ॱ(27, '\0', 19)).getMethod("\u141d", null).invoke(this.userStore, null);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            // A null stored user never matches, so the full update runs even when the argument is
            // null too.
            if (storedUser != null && storedUser.equals(j8User)) {
                return;
            }
            // Order: rotate session, dispatch the new user, call the store's no-argument method,
            // check the session, save the new user, refresh headers.
            this.launchTracker.rotateSession();
            dispatchUserUpdate();
            try {
                ((Class) u2ca.ॱ(27, '\0', 19)).getMethod("\u02cf", null).invoke(this.userStore, null);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            this.launchTracker.checkSession();
            try {
                Object[] args = {j8User};
                ((Class) u2ca.ॱ(27, '\0', 19)).getMethod("\u02cf", J8User.class).invoke(this.userStore, args);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            // Headers are refreshed only after the store holds the new user.
            this.requestHeaders.refresh();
        } catch (Throwable undeclared) {
            throw rethrowUnchecked(undeclared);
        }
    }

    public final void dispatchUserUpdate() {
        try {
            J8User currentUser = this.user;
            if (currentUser == null) {
                try {
                    currentUser = (J8User) ((Class) u2ca.ॱ(27, '\0', 19)).getMethod("\u141d", null).invoke(this.userStore, null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                this.user = currentUser;
            }
            // With no user in the field or the store, nothing is sent, so timer runs do nothing
            // until a user exists.
            if (currentUser != null) {
                Application.ActivityLifecycleCallbacks activityLifecycleCallbacks = this.lifecycleCallbacks;
                J8User currentUser2 = this.user;
                if ((currentUser2 == null ? 'V' : '(') == 'V') {
                    try {
                        currentUser2 = (J8User) ((Class) u2ca.ॱ(27, '\0', 19)).getMethod("\u141d", null).invoke(this.userStore, null);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    this.user = currentUser2;
                }
                String identifier;
                try {
                    // Identifier string read from the store and bundled with the user.
                    identifier = (String) ((Class) u2ca.ॱ(27, '\0', 19)).getMethod("\u0971\u0971", null).invoke(this.userStore, null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                // Built from the context, the reloaded user and the identifier, then passed to the
                // callbacks object.
                AccountInfo deviceInfoEvent = new AccountInfo(context, currentUser2, identifier);
                try {
                    Object[] args = {deviceInfoEvent};
                    ((Class) u2ca.ॱ(46, '\0', 26)).getMethod("\u02ca", AccountInfo.class).invoke(activityLifecycleCallbacks, args);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
            }
        } catch (Throwable undeclared) {
            throw rethrowUnchecked(undeclared);
        }
    }

    public final String getSessionId() {
        // Delegates to the launch tracker, whose session updateUser rotates.
        return this.launchTracker.getSessionId();
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast is erased and never checked; callers infer T as RuntimeException, so checked
        // exceptions escape undeclared.
        throw (T) thrown;
    }

    /**
     * Inner task holding its enclosing dispatcher.
     */
    final class RefreshTask extends TimerTask {
        private EventDispatcher dispatcher;

        RefreshTask() {
            this.dispatcher = EventDispatcher.this;
        }

        @Override
        public final void run() {
            // Runs on the Timer's thread; an exception escaping here ends the Timer and all later
            // runs.
            this.dispatcher.dispatchUserUpdate();
        }
    }
}
