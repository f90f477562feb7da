/*
 * Stand-in for Realm Java's Sort; Realm cannot load its native core on a desktop JVM.
 */
package io.realm;

public enum Sort {
    ASCENDING,
    DESCENDING
}
