// Stands in for .NET's System.Reflection.ParameterInfo.
package system.Reflection;

/**
 * Public fields replace .NET's properties.
 */
public class ParameterInfo {
    public final String name;
    public final String typeName;
    public final int position;

    public ParameterInfo(String name, String typeName, int position) {
        this.name = name;
        this.typeName = typeName;
        this.position = position;
    }
}
