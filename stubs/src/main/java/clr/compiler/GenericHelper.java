// Stands in for the converter runtime's clr.compiler.GenericHelper: resolves generic types and
// methods once and keeps them in the owning TypeInfo's reflection cache slots.
package clr.compiler;

import system.Reflection.MethodInfo;
import system.Type;

public final class GenericHelper {
    private GenericHelper() {
    }

    public static Type GetResolvableType(String typeName, TypeInfo owner, int slot) {
        owner.ensureReflectionCache();
        synchronized (owner) {
            if (slot >= owner.typeCache.length) {
                return new Type(typeName);
            }
            if (owner.typeCache[slot] == null) {
                owner.typeCache[slot] = new Type(typeName);
            }
            return owner.typeCache[slot];
        }
    }

    public static Object CastClass(Object value, Type type) {
        if (value != null && !type.IsInstanceOfType(value)) {
            throw new system.Exception("Unable to cast object of type '" + value.getClass().getName() + "' to type '" + type.get_FullName() + "'.");
        }
        return value;
    }

    public static MethodInfo CreateGenericMethod(String name, String[] genericParameterNames, String[] parameterTypeNames, Type declaringType, Type[] typeArguments) {
        return new MethodInfo(name, declaringType, typeArguments);
    }

    public static MethodInfo GetCachedGenericMethod(TypeInfo owner, int slot) {
        owner.ensureReflectionCache();
        synchronized (owner) {
            return slot < owner.methodCache.length ? owner.methodCache[slot] : null;
        }
    }

    public static MethodInfo AddMethodToCache(TypeInfo owner, MethodInfo method, int slot) {
        owner.ensureReflectionCache();
        synchronized (owner) {
            if (slot < owner.methodCache.length) {
                owner.methodCache[slot] = method;
            }
        }
        return method;
    }
}
