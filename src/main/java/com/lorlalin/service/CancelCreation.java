/*
 * Declares an empty class with no fields, methods or explicit constructor.
 */
package com.lorlalin.service;

public class CancelCreation {
}
