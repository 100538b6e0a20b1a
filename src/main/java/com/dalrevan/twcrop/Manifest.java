/*
 * Declares one permission name as a string constant, grouped under nested holder classes.
 */
package com.dalrevan.twcrop;

public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE = "com.dalrevan.twcrop.permission.C2D_MESSAGE";
    }
}
