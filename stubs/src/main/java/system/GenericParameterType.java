// Stands in for the converter runtime's system.GenericParameterType, which names a generic
// parameter in type metadata; the converted code only passes null arrays of it.
package system;

public class GenericParameterType {
}
