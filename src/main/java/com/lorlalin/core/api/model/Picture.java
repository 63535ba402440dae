package com.lorlalin.core.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import io.realm.PictureRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.RealmClass;
import io.realm.internal.RealmObjectProxy;

import java.io.Serializable;

/**
 * The Class Picture.
 * Classe générique contenant les différentes informations d'image
 */
@RealmClass
public class Picture extends RealmObject
        implements Parcelable, Serializable, PictureRealmProxyInterface {

    //region Parcelable
    /** Builder infos */
    public static final Parcelable.Creator<Picture> CREATOR = new Parcelable.Creator<Picture>() {
        @Override
        public Picture createFromParcel(Parcel in) {
            return new Picture(in);
        }

        @Override
        public Picture[] newArray(int size) {
            return new Picture[size];
        }
    };
    //endregion

    //region Attributes
    /** L'URL de l'image */
    private String url;

    /** ses dimensions */
    private MediaDimensions infos;
    //endregion

    //region Properties
    /**
     * Gets the url.
     * @return the url
     */
    public String getUrl() {
        // Accessors go through realmGet$ and realmSet$ so a managed Realm proxy, which overrides
        // them, uses the database instead of these fields.
        return realmGet$url();
    }

    /**
     * Sets the url.
     * @param url the new url
     */
    public void setUrl(String url) {
        realmSet$url(url);
    }

    /**
     * Gets the infos.
     * @return the infos
     */
    public MediaDimensions getInfos() {
        return realmGet$infos();
    }

    /**
     * Sets the infos.
     * @param infos the new infos
     */
    public void setInfos(MediaDimensions infos) {
        realmSet$infos(infos);
    }
    //endregion

    //region Constructor
    /**
     * Instantiates a new picture.
     */
    public Picture() {
        // When this instance is a Realm proxy, its object context is injected before any accessor
        // is used.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Instantiates a new picture
     * Constructeur nécessaire au parcelable
     * @param in the in
     */
    protected Picture(Parcel in) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // Read order must match writeToParcel: url, then infos.
        realmSet$url(in.readString());
        // writeValue and readValue accept null, so a picture without infos comes back with null
        // infos; the class loader lets MediaDimensions be rebuilt.
        realmSet$infos((MediaDimensions) in.readValue(MediaDimensions.class.getClassLoader()));
    }
    //endregion

    //region Parcelable Method
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(realmGet$url());
        dest.writeValue(realmGet$infos());
    }
    //endregion

    //region Realm accessors
    @Override
    public MediaDimensions realmGet$infos() {
        // Plain field storage, used when the object is not managed by Realm.
        return infos;
    }

    @Override
    public String realmGet$url() {
        return url;
    }

    @Override
    public void realmSet$infos(MediaDimensions infos) {
        this.infos = infos;
    }

    @Override
    public void realmSet$url(String url) {
        this.url = url;
    }
    //endregion
}
