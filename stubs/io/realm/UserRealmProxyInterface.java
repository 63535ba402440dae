// Stand-in for Realm's generated UserRealmProxyInterface, because Realm's runtime is native Android code
// that no JVM loads. Declares the accessors that com.lorlalin.core.api.model.User implements.
package io.realm;

import com.lorlalin.core.api.model.Picture;

public interface UserRealmProxyInterface {
    String realmGet$_id();
    void realmSet$_id(String _id);
    String realmGet$phone();
    void realmSet$phone(String phone);
    String realmGet$username();
    void realmSet$username(String username);
    String realmGet$created();
    void realmSet$created(String created);
    Picture realmGet$profil();
    void realmSet$profil(Picture profil);
    boolean realmGet$watermark();
    void realmSet$watermark(boolean watermark);
}
