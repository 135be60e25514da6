// Stands in for .NET's System.Reflection.ConstructorInfo: a constructor of a type, picked when it
// is invoked by the runtime types of the arguments.
package system.Reflection;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import system.Type;

public class ConstructorInfo {
    private final String signature;
    private final Type type;

    private ConstructorInfo(String signature, Type type) {
        this.signature = signature;
        this.type = type;
    }

    public static ConstructorInfo CreateConstructorInfo(String signature, Type type) {
        return new ConstructorInfo(signature, type);
    }

    public Object Invoke(Object[] args) {
        // Takes the first public constructor that fits, in getConstructors' unspecified order.
        for (Constructor<?> c : type.getJavaClass().getConstructors()) {
            if (MethodInfo.ArgumentsFit(c.getParameterTypes(), args)) {
                try {
                    return c.newInstance(args);
                } catch (InvocationTargetException e) {
                    // Rethrows the constructor's own exception, where .NET wraps it in
                    // TargetInvocationException.
                    throw sneaky(e.getCause());
                } catch (ReflectiveOperationException e) {
                    throw new system.Exception(e.getMessage(), e);
                }
            }
        }
        throw new system.Exception("No constructor " + signature + " on " + type.get_FullName() + " fits the arguments.");
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneaky(Throwable t) throws T {
        throw (T) t;
    }
}
