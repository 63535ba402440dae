// Stand-in for Realm's @PrimaryKey, because Realm's runtime is native Android code that no JVM loads.
// The in-memory Realm keys stored objects by the field carrying it.
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface PrimaryKey {
}
