/*
 * Carries one picture bucket between components as a Parcelable. writeToParcel and the Parcel
 * constructor, which Android reaches through CREATOR, must handle the same five fields in the same
 * order and types: long, String, int, int, long. If they differ, an unparcelled album gets shifted
 * values.
 */
package com.lorlalin.images.picker;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A MediaStore picture bucket: its id and name, how many pictures it holds and its cover picture id
 */
public class Album implements Parcelable {
    public long bucketid;
    public String bucketname;
    public int counter;
    public int id;
    public long dateModified;

    public Album() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. A new field must be added
     * at the same position in both places.
     */
    protected Album(Parcel in) {
        bucketid = in.readLong();
        bucketname = in.readString();
        counter = in.readInt();
        id = in.readInt();
        dateModified = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(bucketid);
        dest.writeString(bucketname);
        dest.writeInt(counter);
        dest.writeInt(id);
        dest.writeLong(dateModified);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this public static field by name when it rebuilds Albums; newArray serves
     * parcelled arrays of them.
     */
    public static final Creator<Album> CREATOR = new Creator<Album>() {
        @Override
        public Album createFromParcel(Parcel in) {
            return new Album(in);
        }

        @Override
        public Album[] newArray(int size) {
            return new Album[size];
        }
    };
}
