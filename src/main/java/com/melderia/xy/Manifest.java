/*
 * Exposes the app's MIPUSH_RECEIVE permission name as a constant string.
 */
package com.melderia.xy;

public final class Manifest {
  public static final class permission {
    public static final String MIPUSH_RECEIVE = "com.melderia.xy.permission.MIPUSH_RECEIVE";
  }
}
