// Stands in for .NET's System.Runtime.CompilerServices.RuntimeHelpers.
package system.Runtime.CompilerServices;

public final class RuntimeHelpers {
    private RuntimeHelpers() {
    }

    /** .NET copies a boxed value type here; Java's boxed values can't change, so the object is returned. */
    public static Object GetObjectValue(Object value) {
        return value;
    }
}
