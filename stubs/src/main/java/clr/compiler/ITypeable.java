// Stands in for the converter runtime's clr.compiler.ITypeable: a marker for the argument of the
// constructors that skip field initialisation.
package clr.compiler;

public interface ITypeable {
}
