/*
 * Callback type whose one method receives a RuntimeException describing a failure.
 */
package com.lorlalin.utils;

public interface Failer {
    void failWithException(RuntimeException exception);
}
