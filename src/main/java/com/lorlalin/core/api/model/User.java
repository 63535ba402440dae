package com.lorlalin.core.api.model;

import io.realm.RealmObject;
import io.realm.UserRealmProxyInterface;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;
import io.realm.internal.RealmObjectProxy;

/**
 * The Class User correspondant à un objet user de lorlalin
 */
@RealmClass
public class User extends RealmObject implements Cloneable, UserRealmProxyInterface {
    //region Attributes
    /** L'identifiant de l'user */
    @PrimaryKey
    private String _id;

    /** Le numéro de téléphone de l'user */
    private String phone;

    /** Le nom d'utilisateur */
    private String username;

    /** La date de création du compte */
    private String created;

    /** La photo de profil */
    private Picture profil;

    /** Si les medias doivent être watermarkés */
    private boolean watermark;
    //endregion

    //region Properties
    /**
     * Gets the _id.
     * @return the _id
     */
    public String get_id() {
        // The id is the primary key, and Migration creates it under the same name _id, so the
        // field name must not change.
        return realmGet$_id();
    }

    /**
     * Sets the _id.
     * @param _id the new _id
     */
    public void set_id(String _id) {
        realmSet$_id(_id);
    }

    /**
     * Gets the phone.
     * @return the phone
     */
    public String getPhone() {
        return realmGet$phone();
    }

    /**
     * Sets the phone.
     * @param phone the new phone
     */
    public void setPhone(String phone) {
        realmSet$phone(phone);
    }

    /**
     * Gets the username.
     * @return the username
     */
    public String getUsername() {
        return realmGet$username();
    }

    /**
     * Sets the username.
     * @param username the new username
     */
    public void setUsername(String username) {
        realmSet$username(username);
    }

    /**
     * Gets the created.
     * @return the created
     */
    public String getCreated() {
        return realmGet$created();
    }

    /**
     * Sets the created.
     * @param created the new created
     */
    public void setCreated(String created) {
        realmSet$created(created);
    }

    /**
     * Gets the profil.
     * @return the profil
     */
    public Picture getProfil() {
        // The profil picture may be null; callers must check before use.
        return realmGet$profil();
    }

    /**
     * Sets the profil.
     * @param profil the new profil
     */
    public void setProfil(Picture profil) {
        realmSet$profil(profil);
    }

    /**
     * Check for watermark.
     * @return true, if successful
     */
    public boolean isWatermark() {
        return realmGet$watermark();
    }

    /**
     * Sets the watermark.
     * @param watermark the new watermark
     */
    public void setWatermark(boolean watermark) {
        realmSet$watermark(watermark);
    }
    //endregion

    //region Constructor
    /**
     * Instantiates a new user.
     */
    public User() {
        // Every new user starts with watermark true, including the copy made by clone before its
        // value is overwritten.
        super();
        // When this instance is a Realm proxy, its object context is injected before the watermark
        // default is set through the accessor.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$watermark(true);
    }
    //endregion

    //region Clone
    /**
     * Clone.
     *
     * @return the user
     */
    @Override
    public User clone() {
        // Shallow copy into a new object that is not attached to any Realm. The profil picture is
        // shared with the original, not duplicated.
        User user = new User();
        user.set_id(get_id());
        user.setUsername(getUsername());
        user.setPhone(getPhone());
        user.setCreated(getCreated());
        user.setProfil(getProfil());
        // Copied explicitly because the constructor has just reset watermark to true.
        user.setWatermark(realmGet$watermark());

        return user;
    }
    //endregion

    //region Realm accessors
    @Override
    public String realmGet$_id() {
        // Plain field storage, used when the object is not managed by Realm; managed proxies
        // override these accessors.
        return _id;
    }

    @Override
    public String realmGet$created() {
        return created;
    }

    @Override
    public String realmGet$phone() {
        return phone;
    }

    @Override
    public Picture realmGet$profil() {
        return profil;
    }

    @Override
    public String realmGet$username() {
        return username;
    }

    @Override
    public boolean realmGet$watermark() {
        return watermark;
    }

    @Override
    public void realmSet$_id(String _id) {
        this._id = _id;
    }

    @Override
    public void realmSet$created(String created) {
        this.created = created;
    }

    @Override
    public void realmSet$phone(String phone) {
        this.phone = phone;
    }

    @Override
    public void realmSet$profil(Picture profil) {
        this.profil = profil;
    }

    @Override
    public void realmSet$username(String username) {
        this.username = username;
    }

    @Override
    public void realmSet$watermark(boolean watermark) {
        this.watermark = watermark;
    }
    //endregion
}
