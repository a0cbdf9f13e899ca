/*
 * Holds the package's custom C2D_MESSAGE permission name as a constant for code to reference.
 */
package com.cytazo.clocks.widgets;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.cytazo.clocks.widgets.permission.C2D_MESSAGE";
    }
}
