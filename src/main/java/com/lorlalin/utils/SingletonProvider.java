/*
 * Lazily creates and caches one instance per class through its no-argument constructor, in a
 * static map keyed by the Class object.
 */
package com.lorlalin.utils;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

/**
 * Singleton provider
 */
public class SingletonProvider {

    private static final Map<Class, Object> SINGLETONS = new HashMap<>();

    /**
     * Private constructors work because the constructor is made accessible. On failure the
     * exception is logged, null is returned and nothing is cached, so the next call tries again.
     */
    @SuppressWarnings("unchecked")
    synchronized public static <T> T getSingleton(Class<T> clazz) {
        Object object = SINGLETONS.get(clazz);
        if (object == null) {
            try {
                Constructor<T> constructor = clazz.getDeclaredConstructor();
                if (constructor == null) {
                    LogUtils.w("Impossible to find a constructor for class %s", clazz);
                }

                constructor.setAccessible(true);
                object = constructor.newInstance();
                setInstance(clazz, (T) object);
            } catch (Exception e) {
                LogUtils.e(e);
            }
        }

        return (T) object;
    }


    /**
     * Replaces any cached instance for the class.
     */
    public static <T> void setInstance(Class<T> clazz, T instance) {
        SINGLETONS.put(clazz, instance);
    }

}
