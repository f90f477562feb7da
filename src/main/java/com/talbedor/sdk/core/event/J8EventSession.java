/*
 * Tracks one analytics session: an id, start and stop times, and the event keys already seen,
 * saved and restored through reflective calls on the archive target. checkSession reloads that
 * state and either opens a first session, rotates to a new one after a gap longer than the
 * timeout, or resumes the current one. archiveSession stores the state when the session pauses.
 * Session changes go out as session_start and session_stop events through J8Client.sendEvent, and
 * registerEvent uses the seen keys to drop repeated view events within a session.
 */
package com.talbedor.sdk.core.event;

import com.talbedor.sdk.core.DateUtils;
import com.talbedor.sdk.core.J8Client;
import com.talbedor.sdk.core.J8Logger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.UUID;

public final class J8EventSession {
    /**
     * Keys from J8Event.getEventKey seen in this session. They are cleared on rotation and after
     * archiving, and refilled on unarchiving.
     */
    private final ArrayList<String> seenEventKeys = new ArrayList<>();
    private final Object archiveTarget;
    private int timeoutMillis;
    private String sessionId;
    private Date sessionStartTime;
    private Date sessionStopTime;

    J8EventSession(Object target) {
        this.archiveTarget = target;
        // Gap in milliseconds after the stored stop time beyond which checkSession starts a new
        // session.
        this.timeoutMillis = 3000;
        this.unarchiveSession();
    }

    public final void checkSession() {
        this.unarchiveSession();
        // No stored start time means there was no earlier session, so a new id is made and only
        // session_start is sent.
        if (this.sessionStartTime == null) {
            this.sessionId = UUID.randomUUID().toString();
            this.sessionStartTime = new Date();
            this.startSession();
        } else if (this.sessionStopTime == null || new Date().getTime() - this.sessionStopTime.getTime() > (long) this.timeoutMillis) {
            this.rotateSession();
        } else {
            // Resuming keeps the id and the seen keys but moves the start to now and clears the
            // stop.
            this.sessionStartTime = new Date();
            this.sessionStopTime = null;
        }
    }

    final void rotateSession() {
        // Keeps a stored stop time so the closing event is dated when the session actually paused.
        if (this.sessionStopTime == null) {
            this.sessionStopTime = new Date();
        }

        J8Event event = new J8Event("session_stop");
        event.addAttribute("session_id", this.sessionId);
        event.addAttribute("session_stop_time", DateUtils.formatUtc(this.sessionStopTime));
        // Backdates the event to the stop time instead of its creation time.
        event.setTimestamp(this.sessionStopTime);
        J8Client.sendEvent(event);
        this.sessionId = UUID.randomUUID().toString();
        this.sessionStartTime = new Date();
        // Clearing lets view events seen in the old session count again in the new one.
        this.seenEventKeys.clear();
        this.startSession();
    }

    private void startSession() {
        J8Event event = new J8Event("session_start");
        event.addAttribute("session_id", this.sessionId);
        event.addAttribute("session_start_time", DateUtils.formatUtc(this.sessionStartTime));
        J8Client.sendEvent(event);
    }

    public final void archiveSession() {
        try {
            // The stop time is stamped before saving so a later checkSession can measure the gap.
            this.sessionStopTime = new Date();
            this.invokeArchiveMethod("\u02ca", new Class[]{Date.class}, new Object[]{this.sessionStartTime});
            this.invokeArchiveMethod("\u02cf", new Class[]{Date.class}, new Object[]{this.sessionStopTime});
            this.invokeArchiveMethod("\u02ce", new Class[]{String.class}, new Object[]{this.sessionId});
            this.invokeArchiveMethod("\u02ce", new Class[]{ArrayList.class}, new Object[]{this.seenEventKeys});
            // Reached only after all four writes succeed; a failed write skips the clear and is
            // logged.
            this.seenEventKeys.clear();
            J8Logger.logMessage("Session data was archived with success", 4);
        } catch (Exception e) {
            J8Logger.logMessage("Session data was archived with success - Error: " + e.getMessage(), 1);
        } catch (Throwable e) {
            throw rethrow(e);
        }

    }

    private void unarchiveSession() {
        try {
            this.sessionId = (String) this.invokeArchiveMethod("\u0971", new Class[0], new Object[0]);
            this.sessionStartTime = (Date) this.invokeArchiveMethod("\u02cb", new Class[0], new Object[0]);
            this.sessionStopTime = (Date) this.invokeArchiveMethod("\u02ce", new Class[0], new Object[0]);
            // Clearing first makes the stored keys replace the in-memory ones. If a read fails,
            // fields read before it keep their new values and the rest keep their old ones.
            this.seenEventKeys.clear();
            this.seenEventKeys.addAll((Collection) this.invokeArchiveMethod("\u02ca", new Class[0], new Object[0]));
            J8Logger.logMessage("Session data was unarchived with success", 4);
        } catch (Exception e) {
            J8Logger.logMessage("Session data was unarchived with success - Error: " + e.getMessage(), 1);
        } catch (Throwable e) {
            throw rethrow(e);
        }

    }

    // Calls a method of the archive class on the archive target, reporting the cause of a failed call
    private Object invokeArchiveMethod(String methodName, Class[] parameterTypes, Object[] args) throws Throwable {
        try {
            return ((Class<?>) com.guardsquare.dexguard.u2ca.ॱ(27, '\0', 19)).getMethod(methodName, parameterTypes)
                    .invoke(this.archiveTarget, args);
        } catch (Throwable e) {
            // A reflective invoke wraps what the called method throws, with the original as its
            // cause, so the cause is thrown. A failure with no cause, such as a missing method, is
            // thrown as is.
            Throwable cause = e.getCause();
            if (cause != null) {
                throw cause;
            }
            throw e;
        }
    }

    final String getSessionId() {
        return this.sessionId;
    }

    public final boolean registerEvent(J8Event event) {
        // Events with a null key are always accepted. For example, the first view_post#5 in a
        // session returns true and later ones return false until the keys are cleared.
        String eventKey = event.getEventKey();
        if (eventKey != null) {
            if (!this.seenEventKeys.contains(eventKey)) {
                this.seenEventKeys.add(eventKey);
            } else {
                return false;
            }
        }

        return true;
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked, so any throwable passes through unchanged. The
        // RuntimeException return type lets callers write throw rethrow(e).
        throw (T) thrown;
    }
}
