// Stand-in for Realm's RealmObjectProxy, because Realm's runtime is native Android code that no JVM loads.
// No class implements it here (the in-memory Realm stores the models themselves), so the models'
// `this instanceof RealmObjectProxy` checks stay false.
package io.realm.internal;

public interface RealmObjectProxy {
    void realm$injectObjectContext();
}
