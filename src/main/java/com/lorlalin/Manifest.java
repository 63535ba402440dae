/*
 * Exposes one app-scoped permission name as a nested string constant.
 */
package com.lorlalin;

public final class Manifest {
  public static final class permission {
    /**
     * GCM registration library
     */
    public static final String C2D_MESSAGE = "com.lorlalin.permission.C2D_MESSAGE";
  }
}
