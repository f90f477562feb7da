/*
 * Stand-in for Realm Java's RealmObject; Realm cannot load its native core on a desktop JVM.
 * An object is managed while a store of Realm holds it.
 */
package io.realm;

import android.os.Handler;
import android.os.Looper;
import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;

public abstract class RealmObject implements RealmModel {

    /** Unmanaged objects are valid; managed ones until they are deleted. */
    public static <E extends RealmModel> boolean isValid(E object) {
        return object != null && (Realm.storeOf(object) != null || !Realm.wasDeleted(object));
    }

    /** Queries run at once, so every object is loaded. */
    public static <E extends RealmModel> boolean isLoaded(E object) {
        return true;
    }

    public static <E extends RealmModel> void deleteFromRealm(E object) {
        Realm.Store store = Realm.storeOf(object);
        if (store == null) {
            if (Realm.wasDeleted(object)) throw new IllegalStateException("Object malformed: missing object in Realm.");
            throw new IllegalArgumentException("Object not managed by Realm, so it cannot be removed.");
        }
        synchronized (store) {
            if (store.writers == 0) throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
            store.delete(object);
        }
    }

    /**
     * Emits the managed object, then again after each commit that changes it, on the looper of the
     * subscribing thread, as Realm does.
     */
    public static <E extends RealmModel> Flowable<E> asFlowable(E object) {
        Realm.Store store = Realm.storeOf(object);
        // A deleted object stays managed, but invalid: nothing more is emitted for it.
        if (store == null && Realm.wasDeleted(object)) return Flowable.never();
        if (store == null) throw new IllegalArgumentException("Cannot create Observables from unmanaged RealmObjects");
        return Flowable.create(emitter -> {
            Looper looper = Looper.myLooper();
            Handler handler = looper == null ? null : new Handler(looper);
            Runnable emit = () -> {
                if (!emitter.isCancelled() && isValid(object)) emitter.onNext(object);
            };
            Runnable watcher = () -> {
                // With no looper the object is emitted at once on the committing thread, whereas
                // Realm's Flowable fails there with an IllegalStateException, since its change
                // listeners need a looper.
                if (handler == null) emit.run();
                else handler.post(emit);
            };
            store.watch(object, watcher);
            emitter.setCancellable(() -> store.unwatch(object, watcher));
            emitter.onNext(object);
        }, BackpressureStrategy.LATEST);
    }
}
