/*
 * Writes User records to the default Realm. Each method gets its own Realm instance, runs a single
 * transaction on it and closes the instance before returning. updateCover finds the user by its
 * "_id" field and changes the profile picture URL inside that transaction, so the change is saved
 * when the transaction commits.
 */
package com.lorlalin.core.user.dao;

import android.nfc.Tag;

import com.lorlalin.core.api.model.Picture;
import com.lorlalin.core.api.model.User;

import io.realm.Realm;

import java.util.List;

public class UserDAO {

    public static void save(User user) {


        final Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();

        realm.copyToRealmOrUpdate(user);
        realm.commitTransaction();
        realm.close();

    }

    public static void updateCover(String id, Picture picture) {

        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        User user = realm.where(User.class).equalTo("_id", id).findFirst();
        if (user == null) {
            // When no user matches, the transaction is cancelled instead of committed, and the
            // instance is still closed before the early return.
            realm.cancelTransaction();
            realm.close();
            return;
        }

        updateCover(user, picture);

        realm.commitTransaction();
        realm.close();
    }

    /**
     * Must run inside an open write transaction on a managed user. A null profil leaves the user
     * unchanged.
     */
    private static void updateCover(User user, Picture picture) {

        if (user.getProfil() != null) {
            user.getProfil().setUrl(picture.getUrl());
        }
    }

    public static void save(String id, List<Tag> tags) {


        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        User user = realm.where(User.class).equalTo("_id", id).findFirst();

        realm.commitTransaction();
        realm.close();
    }


}
