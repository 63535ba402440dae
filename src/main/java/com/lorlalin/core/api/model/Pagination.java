/*
 * Carries paging state (page size, offset, total count, current page and page count) and lets it
 * pass through an Android Parcel. writeToParcel and the Parcel constructor must use the same field
 * order, because values are read back by position.
 */
package com.lorlalin.core.api.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Pagination implements Parcelable {

    /**
     * The public constructor does not set these defaults, so every new instance starts with limit
     * 30, offset 0 and count 0.
     */
    public int limit = 30;
    public int offset = 0;
    public int count = 0;
    public int currentPage = 1;
    public int countPages = 0;

    public Pagination(int currentPage, int countPages) {
        this.currentPage = currentPage;
        this.countPages = countPages;
    }

    protected Pagination(Parcel in) {
        limit = in.readInt();
        offset = in.readInt();
        count = in.readInt();
        currentPage = in.readInt();
        countPages = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(limit);
        dest.writeInt(offset);
        dest.writeInt(count);
        dest.writeInt(currentPage);
        dest.writeInt(countPages);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Pagination> CREATOR = new Creator<Pagination>() {
        @Override
        public Pagination createFromParcel(Parcel in) {
            return new Pagination(in);
        }

        @Override
        public Pagination[] newArray(int size) {
            return new Pagination[size];
        }
    };
}
