// Stands in for .NET's System.Type: a .NET type name resolved to the Java class that stands for it,
// with its generic arguments.
package system;

import java.util.ArrayList;
import java.util.List;

public class Type {
    protected String fullName;
    private Class<?> javaClass;
    private Type[] genericArguments = new Type[0];

    protected Type() {
    }

    /** Parses a name such as System.Collections.Generic.Dictionary`2[System.String,System.String]. */
    public Type(String fullName) {
        this.fullName = fullName;
        String baseName = fullName;
        int open = fullName.indexOf('[');
        if (open > 0 && fullName.endsWith("]")) {
            baseName = fullName.substring(0, open);
            List<Type> arguments = new ArrayList<>();
            int depth = 0, start = open + 1;
            for (int i = start; i < fullName.length() - 1; i++) {
                char c = fullName.charAt(i);
                if (c == '[') depth++;
                else if (c == ']') depth--;
                else if (c == ',' && depth == 0) {
                    arguments.add(new Type(fullName.substring(start, i).trim()));
                    start = i + 1;
                }
            }
            arguments.add(new Type(fullName.substring(start, fullName.length() - 1).trim()));
            genericArguments = arguments.toArray(new Type[0]);
        }
        javaClass = resolve(baseName);
    }

    private static Class<?> resolve(String name) {
        switch (name) {
            case "System.String": return String.class;
            case "System.Object": return java.lang.Object.class;
            case "System.Boolean": return Boolean.class;
            case "System.Int32": return Integer.class;
            default:
                String javaName = (name.startsWith("System.") ? "system." + name.substring(7) : name)
                        .replaceAll("`(\\d+)", "_$1").replace('+', '$');
                try {
                    return Class.forName(javaName);
                } catch (ClassNotFoundException e) {
                    throw new system.Exception("Could not load type '" + name + "'.", e);
                }
        }
    }

    public static Type GetType(String typeName, boolean throwOnError) {
        try {
            return new Type(typeName);
        } catch (system.Exception e) {
            if (throwOnError) throw e;
            return null;
        }
    }

    public String get_FullName() {
        return fullName;
    }

    public Type[] GetGenericArguments() {
        return genericArguments.clone();
    }

    public Class<?> getJavaClass() {
        return javaClass;
    }

    public boolean IsInstanceOfType(java.lang.Object o) {
        return o != null && javaClass.isInstance(o);
    }

    @Override
    public String toString() {
        return get_FullName();
    }
}
