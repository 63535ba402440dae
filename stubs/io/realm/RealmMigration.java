// Stand-in for Realm's RealmMigration, because Realm's runtime is native Android code that no JVM loads.
package io.realm;

public interface RealmMigration {
    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
