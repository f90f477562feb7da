/*
 * Stand-in for Realm Java's RealmModel; Realm cannot load its native core on a desktop JVM.
 */
package io.realm;

public interface RealmModel {
}
