/*
 * Holds the C2D_MESSAGE permission name string for this package.
 */
package com.zalnobex.successcds;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.zalnobex.successcds.permission.C2D_MESSAGE";
    }
}
