/*
 * Function type: get maps a T parameter to an R result.
 */
package com.lorlalin.utils;

public interface Getter<R, T> {
    R get(T parameter);
}
