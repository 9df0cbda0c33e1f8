/*
 * Exposes the cloud-to-device message permission name as a string constant.
 */
package com.calteto.india;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.example.radio.india.permission.C2D_MESSAGE";
    }
}
