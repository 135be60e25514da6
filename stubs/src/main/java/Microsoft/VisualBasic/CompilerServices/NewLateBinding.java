// Stands in for VB's Microsoft.VisualBasic.CompilerServices.NewLateBinding: calls a method named at
// run time through reflection, choosing it by the arguments' runtime types (names compared as VB
// does, ignoring case).
package Microsoft.VisualBasic.CompilerServices;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import system.Reflection.MethodInfo;
import system.Type;

public final class NewLateBinding {
    private NewLateBinding() {
    }

    public static Object LateGet(Object instance, Type type, String memberName, Object[] arguments, String[] argumentNames, Type[] typeArguments, boolean[] copyBack) {
        return invoke(instance, memberName, arguments, copyBack);
    }

    public static Object LateCall(Object instance, Type type, String memberName, Object[] arguments, String[] argumentNames, Type[] typeArguments, boolean[] copyBack, boolean ignoreReturn) {
        return invoke(instance, memberName, arguments, copyBack);
    }

    private static Object invoke(Object instance, String memberName, Object[] arguments, boolean[] copyBack) {
        for (Method method : instance.getClass().getMethods()) {
            if (method.getName().equalsIgnoreCase(memberName) && MethodInfo.ArgumentsFit(method.getParameterTypes(), arguments)) {
                try {
                    Object result = method.invoke(instance, arguments);
                    // Java passes no argument by reference, so none is to be copied back.
                    if (copyBack != null) java.util.Arrays.fill(copyBack, false);
                    return result;
                } catch (InvocationTargetException e) {
                    throw sneaky(e.getCause());
                } catch (IllegalAccessException e) {
                    throw new system.Exception(e.getMessage(), e);
                }
            }
        }
        throw new system.Exception("Public member '" + memberName + "' on type '" + instance.getClass().getSimpleName() + "' not found.");
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneaky(Throwable t) throws T {
        throw (T) t;
    }
}
