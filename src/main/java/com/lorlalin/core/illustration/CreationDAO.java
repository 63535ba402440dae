/*
 * Persists creation metadata in the default Realm, each method opening its own instance, running
 * one write transaction and closing it again.
 */
package com.lorlalin.core.illustration;

import com.lorlalin.core.api.model.MediaDimensions;

import io.realm.Realm;

public class CreationDAO {

    public static void save(CreationInfos infos) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        // Inserts the object, or overwrites the stored one that has the same primary key.
        realm.copyToRealmOrUpdate(infos);
        realm.commitTransaction();
        realm.close();
    }

    public static void updateCover(String idIllustration, AspectCreation aspectCreation, boolean hasPicture, MediaDimensions mediaDimensions) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        CreationInfos creationInfos = realm.where(CreationInfos.class).equalTo("id", idIllustration).findFirst();
        // An unknown id cancels the open transaction and returns without writing anything.
        if (creationInfos == null) {
            realm.cancelTransaction();
            realm.close();
            return;
        }

        creationInfos.setAspectCreation(aspectCreation);
        creationInfos.setHasImage(hasPicture);
        // The dimensions go into the nested infos object, which is changed inside the same
        // transaction.
        creationInfos.getInfos().setWidth(mediaDimensions.getWidth());
        creationInfos.getInfos().setHeight(mediaDimensions.getHeight());
        realm.commitTransaction();
        realm.close();
    }
}
