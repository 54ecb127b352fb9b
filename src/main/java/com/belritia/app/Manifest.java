/*
 * Holds the JPush message permission name as a string constant.
 */
package com.belritia.app;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE="com.belritia.app.permission.JPUSH_MESSAGE" ;
    }
}
