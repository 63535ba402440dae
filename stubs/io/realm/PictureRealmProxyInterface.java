// Stand-in for Realm's generated PictureRealmProxyInterface, because Realm's runtime is native Android code
// that no JVM loads. Declares the accessors that com.lorlalin.core.api.model.Picture implements.
package io.realm;

import com.lorlalin.core.api.model.MediaDimensions;

public interface PictureRealmProxyInterface {
    String realmGet$url();
    void realmSet$url(String url);
    MediaDimensions realmGet$infos();
    void realmSet$infos(MediaDimensions infos);
}
