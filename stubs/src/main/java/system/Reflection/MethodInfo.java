// Stands in for .NET's System.Reflection.MethodInfo: a generic method with the type arguments
// it was made for.
package system.Reflection;

import system.Type;

public class MethodInfo {
    private final Type[] genericArguments;

    /** The method's name and declaring type are known to its caller; only its type arguments are kept. */
    public MethodInfo(String name, Type declaringType, Type[] genericArguments) {
        this.genericArguments = genericArguments;
    }

    public Type[] GetGenericArguments() {
        return genericArguments.clone();
    }

    /** True when each argument fits the parameter type at its place (null fits any object type). */
    public static boolean ArgumentsFit(Class<?>[] parameterTypes, Object[] args) {
        if (parameterTypes.length != args.length) return false;
        for (int i = 0; i < args.length; i++) {
            Class<?> p = parameterTypes[i];
            if (args[i] == null ? p.isPrimitive() : !box(p).isInstance(args[i])) return false;
        }
        return true;
    }

    private static Class<?> box(Class<?> c) {
        if (!c.isPrimitive()) return c;
        if (c == int.class) return Integer.class;
        if (c == boolean.class) return Boolean.class;
        if (c == long.class) return Long.class;
        if (c == double.class) return Double.class;
        return c;
    }
}
