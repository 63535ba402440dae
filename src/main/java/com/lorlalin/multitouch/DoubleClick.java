/*
 * Declares a class with only a public no-argument constructor and no fields or behaviour.
 */
package com.lorlalin.multitouch;

public class DoubleClick {

    public DoubleClick() {
    }
}
