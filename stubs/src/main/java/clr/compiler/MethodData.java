// Stands in for the converter runtime's clr.compiler.MethodData: one method's metadata.
package clr.compiler;

import system.Reflection.ParameterInfo;

public class MethodData {
    public final String name;
    public final ParameterInfo[] parameters;
    public final int index;

    public MethodData(String name, ParameterInfo[] parameters, int index) {
        this.name = name;
        this.parameters = parameters;
        this.index = index;
    }
}
