// Stands in for the converter runtime's system.Object, the base of the converted classes.
package system;

import clr.compiler.ITypeable;

public class Object {
    public Object() {
    }

    public Object(ITypeable typeable) {
    }
}
