// Stand-in for Realm's io.realm.annotations.PrimaryKey, written from the app's callers (Realm's
// native core can't load on the JVM). Realm.insertOrUpdate finds the field that carries it.
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface PrimaryKey {
}
