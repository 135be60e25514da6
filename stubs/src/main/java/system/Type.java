// Stands in for .NET's System.Type: a .NET type name resolved to the Java class that stands for it.
package system;

public class Type {
    protected String fullName;
    private Class<?> javaClass;

    protected Type() {
    }

    /** Resolves a name such as System.Collections.Generic.Dictionary`2[System.String,System.String]. */
    public Type(String fullName) {
        this.fullName = fullName;
        int open = fullName.indexOf('[');
        // Generic arguments after '[' are dropped, so Dictionary`2[String,String] and
        // Dictionary`2[Int32,Int32] resolve to one class.
        javaClass = resolve(open > 0 ? fullName.substring(0, open) : fullName);
    }

    private static Class<?> resolve(String name) {
        String javaName = (name.startsWith("System.") ? "system." + name.substring(7) : name)
                .replaceAll("`(\\d+)", "_$1").replace('+', '$');
        try {
            return Class.forName(javaName);
        } catch (ClassNotFoundException e) {
            throw new system.Exception("Could not load type '" + name + "'.", e);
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
