// Stand-in for Realm's FieldAttribute, because Realm's runtime is native Android code that no JVM loads.
package io.realm;

/**
 * Realm's enum also has INDEXED.
 */
public enum FieldAttribute {
    PRIMARY_KEY,
    REQUIRED
}
