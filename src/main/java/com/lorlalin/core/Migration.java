/*
 * Upgrades the stored Realm schema from the version found on disk, one block per step, applied in
 * ascending order. At version 2, User's primary key becomes a string _id. That step also creates
 * the CreationInfos class, whose infos field links to the existing MediaDimensions class.
 */
package com.lorlalin.core;

import io.realm.DynamicRealm;
import io.realm.FieldAttribute;
import io.realm.RealmMigration;
import io.realm.RealmSchema;

public class Migration implements RealmMigration {
        @Override
        public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {
            RealmSchema schema = realm.getSchema();

            if(oldVersion <= 1) {
                // The field check lets this step run on a file that already has the column without
                // throwing.
                if(!schema.get("User").hasField("watermark"))
                    schema.get("User").addField("watermark",boolean.class);

                // Raising oldVersion to 2 makes the next block run as well, so a file at version 1
                // receives both steps.
                oldVersion = 2;
            }

            if(oldVersion <= 2) {
                schema.get("User").removePrimaryKey();
                schema.get("User").addField("_id", String.class, FieldAttribute.PRIMARY_KEY);

                schema.create("CreationInfos")
                        .addField("id", String.class, FieldAttribute.PRIMARY_KEY)
                        .addField("uri", String.class)
                    .addField("hasImage", Boolean.class, FieldAttribute.REQUIRED)
                        .addField("aspectCreation",String.class)
                        .addField("gradient",String.class)
                        .addRealmObjectField("infos",schema.get("MediaDimensions"))
                        .addField("quote",String.class)
                        .addField("author",String.class);
            }
        }
    }
