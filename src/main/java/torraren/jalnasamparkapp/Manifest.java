/*
 * Declares the app's C2D_MESSAGE permission name as a constant string.
 */
package torraren.jalnasamparkapp;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "torraren.jalnasamparkapp.permission.C2D_MESSAGE";
    }
}
