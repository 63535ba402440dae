// Stand-in for Realm's RealmQuery, because Realm's runtime is native Android code that no JVM loads.
// Looks through the objects Realm keeps in memory, matching fields by reflection.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RealmQuery<E extends RealmObject> {

    private final Class<E> clazz;
    private final List<Field> fields = new ArrayList<>();
    private final List<Object> values = new ArrayList<>();

    RealmQuery(Class<E> clazz) {
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        fields.add(Realm.field(clazz, fieldName));
        values.add(value);
        return this;
    }

    public E findFirst() {
        synchronized (Realm.STORE) {
            Map<Object, Object> table = Realm.STORE.get(clazz);
            if (table == null) {
                return null;
            }
            next:
            for (Object object : table.values()) {
                for (int i = 0; i < fields.size(); i++) {
                    Object value = Realm.fieldValue(object, fields.get(i));
                    if (value == null ? values.get(i) != null : !value.equals(values.get(i))) {
                        continue next;
                    }
                }
                return clazz.cast(object);
            }
            return null;
        }
    }
}
