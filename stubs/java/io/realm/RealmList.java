/*
 * Stand-in for Realm Java's RealmList; Realm cannot load its native core on a desktop JVM.
 * A plain list; storing its owner stores the models in it (see Realm).
 */
package io.realm;

import java.util.ArrayList;

public class RealmList<E> extends ArrayList<E> {
    public RealmList() {
    }
}
