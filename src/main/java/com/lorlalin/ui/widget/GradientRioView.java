/*
 * Declares an empty public class with no fields or methods.
 */
package com.lorlalin.ui.widget;

public class GradientRioView {
}
