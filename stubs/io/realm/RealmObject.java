// Stand-in for Realm's RealmObject, because Realm's runtime is native Android code that no JVM loads.
// The base class of the stored models; the in-memory Realm keeps the objects themselves.
package io.realm;

public abstract class RealmObject {
}
