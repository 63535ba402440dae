/*
 * Predicate type: isMatching tells whether a given T instance passes.
 */
package com.lorlalin.utils;

public interface Filter<T> {
    boolean isMatching(T instance);
}
