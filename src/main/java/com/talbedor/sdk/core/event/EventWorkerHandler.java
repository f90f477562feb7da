/*
 * Runs an event worker on a given looper. An enqueue message stores a serialized event with its
 * receive time in a queue, and a flush message uploads pending events for one account. The queue,
 * API service, HTTP client, context and configuration come from a state object read reflectively
 * from the owner on each use. Uploads go through a sender built for each flush. Errors from
 * reflected calls are unwrapped and rethrown unchecked.
 */
package com.talbedor.sdk.core.event;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.talbedor.sdk.core.ApiService;
import com.talbedor.sdk.core.J8ClientConfiguration;
import com.talbedor.sdk.core.J8Logger;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class EventWorkerHandler extends Handler {
    /**
     * Supplies the state field that holds the worker's dependencies; that state is read again on
     * every use instead of being cached.
     */
    private Object owner;

    public EventWorkerHandler(Object owner, Looper looper) {
        super(looper);
        this.owner = owner;
    }

    @Override
    public final void handleMessage(Message msg) {
        try {
            // Code 1 carries a J8Event to store, and code 0 carries the AccountInfo whose events
            // are flushed; that account may be null, in which case nothing is sent.
            switch (msg.what) {
                case 1:
                    J8Event event = (J8Event)msg.obj;
                    J8Logger.logMessage(String.format("Worker receive J8Event message %s", event.toJson()), 4);

                    J8Logger.logMessage("put event to database", 4);
                     // The stored timestamp is the time the worker handled the message, not the
                     // time the event was posted.
                     EventJson json = new EventJson(event.toJson().toString(), System.currentTimeMillis());
                    ((EventQueue) callState("\u02cb", ownerState())).enqueue(json);

                    break;

                case 0:
                    J8Logger.logMessage("Worker flush message", 4);
                    sendPending("events", (AccountInfo) msg.obj);
                    break;

                default:
                    J8Logger.logMessage("Worker receive Unknown message", 2);
            }
        } catch (Throwable e) {
            // Any failure, including checked exceptions from reflection, leaves the handler
            // unchecked and is not handled here.
            throw sneakyThrow(e);
        }
    }

    private void sendPending(final String key, final AccountInfo deviceInfo) {
        try {
            List<EventJson> allEvents = ((EventQueue) callState("\u02cb", ownerState())).getPending();
            List<JSONObject> pendingEvents = new ArrayList<JSONObject>();
            // Ids are collected alongside parsing so the same entries can be acknowledged after a
            // successful send.
            int []eventsId = new int[allEvents.size()];

            for  (int i = 0; i < allEvents.size(); ++i) {
                try {
                    pendingEvents.add(new JSONObject(allEvents.get(i).getData()));
                    eventsId[i] = allEvents.get(i) .getIndex();
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A malformed entry stops parsing, so only the entries before it are sent in
                    // this flush.
                    break;
                }
            }

            // Nothing is sent without an account or when no entry parsed; for example, a queue
            // whose first entry is malformed returns here.
            if (deviceInfo != null && pendingEvents.size() > 0) {
                EventWorkerHandler handler = this;

                Object sender = newSender(callState("\u02ce", ownerState()), callState("\u02ca", ownerState()));

                boolean canSendBatch = (Boolean) invoke(
                        senderClass().getDeclaredMethod("\u02ca", Context.class, J8ClientConfiguration.class),
                        sender, callState("\u0971", ownerState()), callState("\u02cf", ownerState()));

                // When the sender reports it cannot send for this context and configuration,
                // nothing is acknowledged and the events stay queued for a later flush.
                if (canSendBatch) {

                    JSONObject batch = new JSONObject();

                    try {
                        JSONArray events = new JSONArray();
                        JSONArray profiles = new JSONArray();
                        JSONObject profile = deviceInfo.toJson();

                        // copy only events  associated with current profile id.
                        for (JSONObject e : pendingEvents) {
                            // Events without a user_id, or belonging to another profile, are left
                            // out of the request; with profile id A, events for A go out and
                            // events for B do not.
                            if (e.has("user_id") && e.getString("user_id").equals(profile.getString("id"))) {
                                events.put(e);
                            }
                        }

                        // Starts true, so a batch with no matching events still counts as finished
                        // and its fetched ids are acknowledged.
                        boolean didFinishBatch = true;

                        profiles.put(profile);
                        batch.put("profiles", profiles);
                        batch.put(key, events);

                        J8Logger.logMessage("Send JSON :", 4);
                        J8Logger.logMessage(batch.toString(), 4);

                        if (events.length() != 0) {
                            // The sender posts to the endpoint resolved for the key, here events,
                            // and its boolean result decides whether the queue entries are
                            // acknowledged.
                            didFinishBatch = (Boolean) invoke(
                                    senderClass().getDeclaredMethod("\u0971", String.class, JSONObject.class),
                                    sender, endpointFor(key), batch);
                        }

                        if (didFinishBatch) {
                            ((EventQueue) callState("\u02cb", ownerState())).acknowledge(eventsId);

                            // A flush that parsed 200 or more events runs again with the same key
                            // and account, recursing on this thread while each pass still parses
                            // at least 200.
                            if (pendingEvents.size() >= 200) {
                                // check if more events are left to send, dispatch again
                                handler.sendPending(key, deviceInfo);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                return;
            }
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    // The owner, its state and the batch sender are classes resolved at runtime.
    private static Class<?> ownerClass() {
        return (Class<?>) com.guardsquare.dexguard.u2ca.ॱ(72, '\u01a6', 29);
    }

    private static Class<?> stateClass() {
        return (Class<?>) com.guardsquare.dexguard.u2ca.ॱ(46, '\0', 26);
    }

    private static Class<?> senderClass() {
        return (Class<?>) com.guardsquare.dexguard.u2ca.ॱ(101, '\u011c', 25);
    }

    private Object ownerState() throws Throwable {
        return ownerClass().getDeclaredField("\u02cb").get(owner);
    }

    // Calls a static accessor of the state class that takes the state itself.
    private static Object callState(String name, Object state) throws Throwable {
        // Finds a static method on the state class by name, with the state class as its only
        // parameter type, and invokes it with a null target.
        return invoke(stateClass().getDeclaredMethod(name, stateClass()), null, state);
    }

    private Object endpointFor(String key) throws Throwable {
        // Resolves the upload endpoint for a key through a static method of the state class that
        // takes the state and the key.
        return invoke(stateClass().getDeclaredMethod("\u02ca", stateClass(), String.class), null, ownerState(), key);
    }

    private static Object newSender(Object apiService, Object httpClient) throws Throwable {
        try {
            // Each call builds a new sender from the API service and the HTTP client.
            return senderClass().getDeclaredConstructor(ApiService.class, OkHttpClient.class)
                    .newInstance(apiService, httpClient);
        } catch (Throwable e) {
            throw unwrap(e);
        }
    }

    private static Object invoke(Method method, Object target, Object... args) throws Throwable {
        try {
            return method.invoke(target, args);
        } catch (Throwable e) {
            throw unwrap(e);
        }
    }

    // Rethrows the exception raised by the reflected call rather than its wrapper.
    private static Throwable unwrap(Throwable e) {
        // Any throwable that has a cause is replaced by that cause; this unwraps
        // InvocationTargetException but applies to other wrapped errors as well.
        Throwable cause = e.getCause();
        if (cause != null) {
            return cause;
        }
        return e;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
