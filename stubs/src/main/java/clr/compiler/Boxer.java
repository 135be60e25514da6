// Stands in for the converter runtime's clr.compiler.Boxer: boxes values, and wraps an object in a
// by-reference slot.
package clr.compiler;

import system.ObjectRefWrapper;

public final class Boxer {
    private Boxer() {
    }

    public static ObjectRefWrapper Box(Object value) {
        return new ObjectRefWrapper(value);
    }

    public static Boolean Box(boolean value) {
        return value;
    }

    public static Integer Box(int value) {
        return value;
    }
}
