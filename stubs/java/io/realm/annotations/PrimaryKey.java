/*
 * Stand-in for Realm Java's @PrimaryKey; Realm cannot load its native core on a desktop JVM.
 * The stand-in Realm finds a model's key by this annotation.
 */
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface PrimaryKey {
}
