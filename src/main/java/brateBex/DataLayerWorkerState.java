/*
 * Holds the state passed to a data-layer worker: a definition element and its document, plus a
 * stream and an info object that start out empty. The nested __Attrib class describes the type,
 * its constructor and its four public fields to the clr.compiler metadata system, and _GetType
 * hands out that description. Serialization runs the default field writer and then signals the end
 * of serialization to FormatterServices.
 */
package brateBex;

import clr.compiler.ITypeable;
import clr.compiler.ITypeableImplementable;

import system.GenericParameterType;
import system.IO.Stream;
import system.Reflection.ParameterInfo;
import system.Runtime.Serialization.FormatterServices;
import system.Type;
import system.Xml.XmlDocument;
import system.Xml.XmlElement;

public class DataLayerWorkerState extends WorkerStateBase implements ITypeableImplementable, Cloneable {
    /**
     * Cached class object, loaded by name on first use and reused by _GetType and writeObject.
     */
    private static Class thisClass;
    public XmlElement eleDef;
    public XmlDocument xmlDef;
    public Stream streamXmlData;
    public cDataLayerInfo dataLayerInfo;
    public static final long serialVersionUID = 13303790L;
    public static final long versionSignature = 1355918497l;
    
    public Type _GetType() throws ClassNotFoundException
    {
        // Returns the shared __Attrib description only when the runtime class is exactly this
        // class; for a subclass the comparison fails and the result is null.
        return ((((thisClass==null)?(thisClass=Class.forName("brateBex.DataLayerWorkerState")):thisClass) != getClass()) ? 0 : 1) != 0 ? (Type)__Attrib._INSTANCE : null;
    }
    
    /// <summary>The constructor for the WorkerState object.</summary>
    /// <param name="debug">Pointer to rdDebug object</param>
    /// <param name="eleDef">Definition element</param>
    /// <param name="xmlDef">Definition XmlDocument</param>
    public DataLayerWorkerState(rdDebug debug, XmlElement eleDef, XmlDocument xmlDef) {
        super(debug);
        // All four fields are cleared first, then only the definition element and document are
        // assigned, so streamXmlData and dataLayerInfo stay null until other code sets them.
        this.eleDef = null;
        this.xmlDef = null;
        this.streamXmlData = null;
        this.dataLayerInfo = null;
        this.eleDef = eleDef;
        this.xmlDef = xmlDef;
    }
    
    /**
     * Any failure here, including the class lookup, is passed on unchecked through rethrow.
     */
    private void writeObject(java.io.ObjectOutputStream out) {
        try {
            out.defaultWriteObject();
            FormatterServices.EndSerializationEvent(this, out, (thisClass==null)?(thisClass=Class.forName("brateBex.DataLayerWorkerState")):thisClass);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }
    
    public DataLayerWorkerState(ITypeable typeable) {
        super(typeable);
    }
    
    /**
     * Casting to the type variable lets a checked Throwable escape without a throws clause; the
     * method never returns, and its RuntimeException return type lets callers write "throw
     * rethrow(t)".
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        throw (T)t;
    }
    
    /**
     * Type metadata for this class: its base type, the three-parameter constructor and the four
     * public fields, each registered by name and type.
     */
    public static class __Attrib extends clr.compiler.TypeInfo implements Cloneable {
        public static final __Attrib _INSTANCE = new __Attrib();
        public static final long versionSignature = 1355918497l;
        
        public void createTypeData() {
            addTypeData("brateBex.DataLayerWorkerState", "brateBex", 1, null, null, null);
            addBaseType("brateBex.WorkerStateBase");
        }
        
        public void createConstructorData() {
            GenericParameterType[] aParamTypes = null;
            addConstructorData(".ctor", 6150, 0, null, null, new ParameterInfo[] { null, createParameterInfo("dbug", "brateBex.rdDebug", 1, 0, aParamTypes), createParameterInfo("eleDef", "System.Xml.XmlElement", 2, 0, aParamTypes), createParameterInfo("xmlDef", "System.Xml.XmlDocument", 3, 0, aParamTypes) }, null);
        }
        
        public void createFieldData() {
            addFieldData("eleDef", "eleDef", "System.Xml.XmlElement", 6, null);
            addFieldData("xmlDef", "xmlDef", "System.Xml.XmlDocument", 6, null);
            addFieldData("streamXmlData", "streamXmlData", "System.IO.Stream", 6, null);
            addFieldData("dataLayerInfo", "dataLayerInfo", "brateBex.cDataLayerInfo", 6, null);
        }
    }
}
