/*
 * Exposes the app's own permission names as string constants in the nested permission class, so
 * code can refer to them by name.
 */
package com.selbero.austincitylimits;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "com.selbero.austincitylimits.permission.C2D_MESSAGE";
    public static final String MAPS_RECEIVE = "com.selbero.austincitylimits.permission.MAPS_RECEIVE";
    public static final String UA_DATA = "com.selbero.austincitylimits.permission.UA_DATA";
  }
}
