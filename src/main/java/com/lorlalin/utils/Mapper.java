/*
 * Converts one value of type T into one of type R; ListUtils.map applies it to each entry.
 */
package com.lorlalin.utils;

public interface Mapper<T, R> {

    public R apply(T object);
}
