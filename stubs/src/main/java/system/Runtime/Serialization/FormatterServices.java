// Stands in for the converter runtime's system.Runtime.Serialization.FormatterServices: raises the
// end-of-serialization event, that is, calls the object's OnSerialized() when its class has one.
package system.Runtime.Serialization;

import java.io.ObjectOutputStream;
import java.lang.reflect.Method;

public final class FormatterServices {
    private FormatterServices() {
    }

    public static void EndSerializationEvent(Object instance, ObjectOutputStream stream, Class<?> type) throws Exception {
        for (Method method : type.getDeclaredMethods()) {
            if (method.getName().equals("OnSerialized") && method.getParameterCount() == 0) {
                method.setAccessible(true);
                method.invoke(instance);
            }
        }
    }
}
