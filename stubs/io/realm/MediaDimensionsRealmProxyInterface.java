// Stand-in for Realm's generated MediaDimensionsRealmProxyInterface, because Realm's runtime is native Android
// code that no JVM loads. Declares the accessors that com.lorlalin.core.api.model.MediaDimensions implements.
package io.realm;

public interface MediaDimensionsRealmProxyInterface {
    int realmGet$width();
    void realmSet$width(int width);
    int realmGet$height();
    void realmSet$height(int height);
}
