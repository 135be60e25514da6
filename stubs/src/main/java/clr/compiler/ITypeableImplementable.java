// Stands in for the converter runtime's clr.compiler.ITypeableImplementable: a marker for the
// classes that carry an __Attrib type descriptor.
package clr.compiler;

public interface ITypeableImplementable {
}
