package com.lorlalin.core.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import io.realm.MediaDimensionsRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.RealmClass;
import io.realm.internal.RealmObjectProxy;

import java.io.Serializable;

/**
 * The Class MediaDimensions.
 * Classe générée pour indiquer les dimensions des images
 * @see Picture Picture
 */
@RealmClass
public class MediaDimensions extends RealmObject
        implements Parcelable, Serializable, MediaDimensionsRealmProxyInterface {

    //region Parcelable
    /** Builder infos */
    public static final Parcelable.Creator<MediaDimensions> CREATOR = new Parcelable.Creator<MediaDimensions>() {
        @Override
        public MediaDimensions createFromParcel(Parcel in) {
            return new MediaDimensions(in);
        }

        @Override
        public MediaDimensions[] newArray(int size) {
            return new MediaDimensions[size];
        }
    };
    //endregion

    //region Attributes
    /** Largeur de l'image */
    private int width;

    /** Hauteur de l'image */

    private int height;
    //endregion

    //region Properties
    /**
     * Gets the width.
     * @return the width
     */
    public int getWidth() {
        // Accessors go through realmGet$ and realmSet$ so a managed Realm proxy, which overrides
        // them, reads and writes the database instead of the fields.
        return realmGet$width();
    }

    /**
     * Sets the width.
     * @param width the new width
     */
    public void setWidth(int width) {
        realmSet$width(width);
    }

    /**
     * Gets the height.
     * @return the height
     */
    public int getHeight() {
        return realmGet$height();
    }

    /**
     * Sets the height.
     * @param height the new height
     */
    public void setHeight(int height) {
        realmSet$height(height);
    }
    //endregion

    //region Constructor
    /**
     * Instantiates a new media dimensions.
     */
    public MediaDimensions() {
        // When this instance is a Realm proxy, its object context is injected before any accessor
        // is used.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Constructor utilisé par Parcelable.mediaDimensions
     * @param in object parcelable
     */
    protected MediaDimensions(Parcel in) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // Read order must match writeToParcel: width first, then height.
        realmSet$width(in.readInt());
        realmSet$height(in.readInt());
    }
    //endregion

    //region Public Methods
    /**
     * Recalcule le ratio de l'image au vu de ses données
     * @return le ratio de l'image
     * @see #getWidth() ()
     * @see #getHeight() ()
     */
    public Float getRatio() {

        // Returns height divided by width, e.g. 800 wide by 600 high gives 0.75. When either is 0
        // the ratio falls back to 1.25, a 4:5 portrait, which also avoids dividing by zero.
        Float ratio;
        //Si les dimensions ne sont pas fournies ==> retour d'un ratio de 4 pour 5
        if (realmGet$height() == 0 || realmGet$width() == 0) {
            ratio = 1.25f;
        } else {
            ratio = (float) realmGet$height() / realmGet$width();
        }

        return ratio;
    }

    @Override
    public int describeContents() {
        // The parcel holds only two ints and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(realmGet$width());
        dest.writeInt(realmGet$height());
    }
    //endregion

    //region Realm accessors
    @Override
    public int realmGet$height() {
        // Plain field storage, used when the object is not managed by Realm.
        return height;
    }

    @Override
    public int realmGet$width() {
        return width;
    }

    @Override
    public void realmSet$height(int height) {
        this.height = height;
    }

    @Override
    public void realmSet$width(int width) {
        this.width = width;
    }
    //endregion
}
