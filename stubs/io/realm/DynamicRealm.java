// Stand-in for Realm's DynamicRealm, because Realm's runtime is native Android code that no JVM loads.
// Only hands a migration its schema.
package io.realm;

public class DynamicRealm {

    private final RealmSchema schema = new RealmSchema();

    public RealmSchema getSchema() {
        return schema;
    }
}
