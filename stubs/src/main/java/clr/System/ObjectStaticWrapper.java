// Stands in for the converter runtime's clr.System.ObjectStaticWrapper: System.Object's ToString.
package clr.System;

public final class ObjectStaticWrapper {
    private ObjectStaticWrapper() {
    }

    public static String toString(Object value) {
        return value.toString();
    }
}
