/*
 * Holds the outcome of one data layer run: an ID string and a row count, both public and set by
 * the two-argument constructor. rdDb appends one of these to its _aDataLayerDetails list each time
 * xmlGetData finishes. The nested __Attrib singleton describes the class, its constructor and its
 * two fields to the clr runtime's type system.
 */
package brateBex;

import clr.compiler.ITypeable;
import clr.compiler.ITypeableImplementable;

import system.GenericParameterType;
import system.Reflection.ParameterInfo;
import system.Runtime.Serialization.FormatterServices;
import system.Type;

/**
 * What rdDb learned of one data layer it ran: the DataLayer's ID and the number of rows it gave.
 */
public class cDataLayerInfo extends system.Object implements ITypeableImplementable, Cloneable {
    private static Class thisClass;
    public String sDataLayerID;
    public int nRowCount;
    public static final long serialVersionUID = 13303790L;
    public static final long versionSignature = 1355918497l;

    public Type _GetType() throws ClassNotFoundException
    {
        // Returns the shared __Attrib descriptor only when the runtime class is exactly
        // cDataLayerInfo, so a subclass gets null. The Class lookup is cached in thisClass after
        // its first use.
        return ((((thisClass==null)?(thisClass=Class.forName("brateBex.cDataLayerInfo")):thisClass) != getClass()) ? 0 : 1) != 0 ? (Type)__Attrib._INSTANCE : null;
    }

    public cDataLayerInfo(String sDataLayerID, int nRowCount) {
        super();
        this.sDataLayerID = sDataLayerID;
        this.nRowCount = nRowCount;
    }

    /**
     * Writes the fields by default Java serialization and then raises the runtime's
     * end-of-serialization event. Any failure, checked or not, is thrown on unchanged through
     * rethrow.
     */
    private void writeObject(java.io.ObjectOutputStream out) {
        try {
            out.defaultWriteObject();
            FormatterServices.EndSerializationEvent(this, out, (thisClass==null)?(thisClass=Class.forName("brateBex.cDataLayerInfo")):thisClass);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    public cDataLayerInfo(ITypeable typeable) {
        super(typeable);
    }

    /**
     * Declared to return RuntimeException only so callers can write "throw rethrow(t)". It
     * actually throws t itself, without wrapping.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        throw (T)t;
    }

    public static class __Attrib extends clr.compiler.TypeInfo implements Cloneable {
        public static final __Attrib _INSTANCE = new __Attrib();
        public static final long versionSignature = 1355918497l;

        public void createTypeData() {
            addTypeData("brateBex.cDataLayerInfo", "brateBex", 1, null, null, null);
            addBaseType("System.Object");
        }

        public void createConstructorData() {
            GenericParameterType[] aParamTypes = null;
            addConstructorData(".ctor", 6150, 0, null, null, new ParameterInfo[] { null, createParameterInfo("sDataLayerID", "System.String", 1, 0, aParamTypes), createParameterInfo("nRowCount", "System.Int32", 2, 0, aParamTypes) }, null);
        }

        public void createFieldData() {
            addFieldData("sDataLayerID", "sDataLayerID", "System.String", 6, null);
            addFieldData("nRowCount", "nRowCount", "System.Int32", 6, null);
        }
    }
}
