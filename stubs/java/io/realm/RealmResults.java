/*
 * Stand-in for Realm Java's RealmResults; Realm cannot load its native core on a desktop JVM.
 * A snapshot list of the managed objects a query found.
 */
package io.realm;

import java.util.ArrayList;
import java.util.Collection;

/**
 * As an ArrayList it takes add and remove; Realm's RealmResults throws
 * UnsupportedOperationException.
 */
public class RealmResults<E> extends ArrayList<E> {
    private final Realm realm;

    RealmResults(Realm realm, Collection<E> objects) {
        super(objects);
        this.realm = realm;
    }

    public boolean deleteAllFromRealm() {
        realm.checkWrite();
        synchronized (realm.store) {
            for (E object : this) realm.store.delete(object);
        }
        boolean deleted = !isEmpty();
        clear();
        return deleted;
    }
}
