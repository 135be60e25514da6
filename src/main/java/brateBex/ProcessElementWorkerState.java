/*
 * Carries one definition element and the document it belongs to into a worker job, and gives the
 * produced HTML back in sReturn. The inherited WorkerStateBase fields supply the debug object and
 * the completion flags. The nested __Attrib describes the constructor and the three fields to the
 * runtime.
 */
package brateBex;

import clr.compiler.ITypeable;
import clr.compiler.ITypeableImplementable;

import system.GenericParameterType;
import system.Reflection.ParameterInfo;
import system.Runtime.Serialization.FormatterServices;
import system.Type;
import system.Xml.XmlDocument;
import system.Xml.XmlElement;

/**
 * Holds the definition element that Worker.ProcessElement processes and its document; sReturn
 * starts null and receives the element's HTML.
 */
public class ProcessElementWorkerState extends WorkerStateBase implements ITypeableImplementable, Cloneable {
    private static Class thisClass;
    public XmlElement eleDef;
    public XmlDocument xmlDef;
    /**
     * Not volatile, so a worker should assign it before setting the volatile isFinished, and a
     * reader should see isFinished true before reading it. That volatile write and read then make
     * the string visible to the reader.
     */
    public String sReturn;
    public static final long serialVersionUID = 13303790L;
    public static final long versionSignature = 1355918497l;

    public Type _GetType() throws ClassNotFoundException
    {
        return ((((thisClass==null)?(thisClass=Class.forName("brateBex.ProcessElementWorkerState")):thisClass) != getClass()) ? 0 : 1) != 0 ? (Type)__Attrib._INSTANCE : null;
    }

    /// <summary>The constructor for the ProcessElementWorkerState object.</summary>
    /// <param name="debug">Pointer to rdDebug object</param>
    /// <param name="eleDef">Definition element</param>
    /// <param name="xmlDef">Definition XmlDocument</param>
    public ProcessElementWorkerState(rdDebug debug, XmlElement eleDef, XmlDocument xmlDef) {
        // The base constructor stores debug and clears the flags; sReturn is then set to null
        // explicitly, which is its default anyway.
        super(debug);
        this.eleDef = eleDef;
        this.xmlDef = xmlDef;
        this.sReturn = null;
    }

    private void writeObject(java.io.ObjectOutputStream out) {
        try {
            out.defaultWriteObject();
            FormatterServices.EndSerializationEvent(this, out, (thisClass==null)?(thisClass=Class.forName("brateBex.ProcessElementWorkerState")):thisClass);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Leaves eleDef, xmlDef and sReturn null.
     */
    public ProcessElementWorkerState(ITypeable typeable) {
        super(typeable);
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        throw (T)t;
    }

    public static class __Attrib extends clr.compiler.TypeInfo implements Cloneable {
        public static final __Attrib _INSTANCE = new __Attrib();
        public static final long versionSignature = 1355918497l;

        public void createTypeData() {
            addTypeData("brateBex.ProcessElementWorkerState", "brateBex", 1, null, null, null);
            addBaseType("brateBex.WorkerStateBase");
        }

        public void createConstructorData() {
            GenericParameterType[] aParamTypes = null;
            // After the leading null come the three parameters at positions 1 to 3, in the order
            // of the Java constructor.
            addConstructorData(".ctor", 6150, 0, null, null, new ParameterInfo[] { null, createParameterInfo("dbug", "brateBex.rdDebug", 1, 0, aParamTypes), createParameterInfo("eleDef", "System.Xml.XmlElement", 2, 0, aParamTypes), createParameterInfo("xmlDef", "System.Xml.XmlDocument", 3, 0, aParamTypes) }, null);
        }

        public void createFieldData() {
            addFieldData("eleDef", "eleDef", "System.Xml.XmlElement", 6, null);
            addFieldData("xmlDef", "xmlDef", "System.Xml.XmlDocument", 6, null);
            addFieldData("sReturn", "sReturn", "System.String", 6, null);
        }
    }
}
