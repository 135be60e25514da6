/*
 * Defines the shape shared by data-stream filters. The constructor reads the filter element's ID,
 * keeps the caller's rdDebug and creates an rdState of its own. Subclasses supply
 * ProcessDataStream, which rewrites a boxed input stream, and UpdateSchema. A caller builds one
 * filter from its definition element, may set protected flags from the same package, then calls
 * ProcessDataStream and feeds the result to the next filter. ProcessDataElement does nothing
 * unless overridden.
 */
package brateBex;

import clr.compiler.ITypeable;
import clr.compiler.ITypeableImplementable;
import clr.compiler.MethodData;
import clr.compiler.TypeInfo;

import system.GenericParameterType;
import system.IO.Stream;
import system.ObjectRefWrapper;
import system.Reflection.ParameterInfo;
import system.Runtime.Serialization.FormatterServices;
import system.Type;
import system.Xml.XmlElement;

/**
 * The base of the data layer filters. A filter is made from its definition element, whose ID
 * names the column it adds; it rewrites the data stream and adds its field to the schema.
 */
public abstract class rdFilterBase extends system.Object implements ITypeableImplementable, Cloneable {
    private static Class thisClass;
    /**
     * _Debug is the caller's rdDebug, shared with it, while _State is a fresh rdState made for
     * this filter alone.
     */
    protected rdDebug _Debug;
    protected rdState _State;
    protected String _sID;
    /**
     * These three start as false, false and 0 in the constructor, and nothing in this class
     * changes them afterward. Subclasses or same-package callers set them.
     */
    protected boolean _bIsTableLevelFilter;
    protected boolean _bSchemaOnly;
    protected int _nRowCount;
    public static final long serialVersionUID = 13303790L;
    public static final long versionSignature = 1355918497l;

    public Type _GetType() throws ClassNotFoundException
    {
        return ((((thisClass==null)?(thisClass=Class.forName("brateBex.rdFilterBase")):thisClass) != getClass()) ? 0 : 1) != 0 ? (Type)__Attrib._INSTANCE : null;
    }

    public rdFilterBase(ObjectRefWrapper eleFilter, rdDebug dbug) {
        super();
        this._Debug = dbug;
        this._State = new rdState(dbug);
        // The wrapper must hold an XmlElement. A missing ID attribute gives the empty default.
        this._sID = this._State.sGetAttribute((XmlElement)eleFilter.getValue(), "ID", "");
        this._bIsTableLevelFilter = false;
        this._bSchemaOnly = false;
        this._nRowCount = 0;
    }

    /** A filter that works on whole streams leaves a single row as it is. */
    public void ProcessDataElement(ObjectRefWrapper eleData) {
    }

    /**
     * Takes the input stream in a reference box and returns the rewritten stream. Callers chain
     * filters by passing each result on to the next one.
     */
    public abstract Stream ProcessDataStream(ObjectRefWrapper streamXmlInput);

    /**
     * Receives the schema in a reference box so that an implementation can add its own field to
     * the element named sElementName.
     */
    public abstract void UpdateSchema(String sElementName, ObjectRefWrapper oSchema);

    private void writeObject(java.io.ObjectOutputStream out) {
        try {
            out.defaultWriteObject();
            FormatterServices.EndSerializationEvent(this, out, (thisClass==null)?(thisClass=Class.forName("brateBex.rdFilterBase")):thisClass);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    public rdFilterBase(ITypeable typeable) {
        super(typeable);
    }

    /**
     * Declared to return RuntimeException so callers can write "throw rethrow(t)". It actually
     * throws t unchanged, checked or not.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        throw (T)t;
    }

    public static class __Attrib extends clr.compiler.TypeInfo implements Cloneable {
        public static final __Attrib _INSTANCE = new __Attrib();
        public static final long versionSignature = 1355918497l;

        public void createTypeData() {
            addTypeData("brateBex.rdFilterBase", "brateBex", 129, null, null, null);
            addBaseType("System.Object");
        }

        public void createConstructorData() {
            GenericParameterType[] aParamTypes = null;
            addConstructorData(".ctor", 6150, 0, null, null, new ParameterInfo[] { null, createParameterInfo("eleFilter", "System.Xml.XmlElement", 1, 32768, aParamTypes), createParameterInfo("dbug", "brateBex.rdDebug", 2, 0, aParamTypes) }, null);
        }

        public void createFieldData() {
            addFieldData("_Debug", "_Debug", "brateBex.rdDebug", 4, null);
            addFieldData("_State", "_State", "brateBex.rdState", 4, null);
            addFieldData("_sID", "_sID", "System.String", 4, null);
            addFieldData("_bIsTableLevelFilter", "_bIsTableLevelFilter", "System.Boolean", 4, null);
            addFieldData("_bSchemaOnly", "_bSchemaOnly", "System.Boolean", 4, null);
            addFieldData("_nRowCount", "_nRowCount", "System.Int32", 4, null);
        }

        protected String[] GetNonPrivateMethodsNames() {
            return new String[] { "ProcessDataElement", "ProcessDataStream", "UpdateSchema" };
        }

        /**
         * Methods are looked up by lower-case name, and unknown names give null. Slot 0 holds
         * ProcessDataStream's Stream return type and is null for the two void methods.
         */
        protected MethodData[] createMethodData(String sName) {
            GenericParameterType[] aParamTypes = null;
            if (sName.equals("processdataelement")) {
                return new MethodData[] { TypeInfo.CreateMethodData("ProcessDataElement", "ProcessDataElement", 454, 0, null, null, "", new ParameterInfo[] { null, createParameterInfo("eleData", "System.Xml.XmlElement", 1, 32768, aParamTypes) }, aParamTypes, 0, 0, 0) };
            } else if (sName.equals("processdatastream")) {
                return new MethodData[] { TypeInfo.CreateMethodData("ProcessDataStream", "ProcessDataStream", 1478, 0, null, null, "", new ParameterInfo[] { createParameterInfo(null, "System.IO.Stream", 0, 0, aParamTypes), createParameterInfo("streamXmlInput", "System.IO.Stream", 1, 32768, aParamTypes) }, aParamTypes, 0, 0, 1) };
            } else if (sName.equals("updateschema")) {
                return new MethodData[] { TypeInfo.CreateMethodData("UpdateSchema", "UpdateSchema", 1478, 0, null, null, "", new ParameterInfo[] { null, createParameterInfo("sElementName", "System.String", 1, 0, aParamTypes), createParameterInfo("oSchema", "brateBex.rdSchema", 2, 32768, aParamTypes) }, aParamTypes, 0, 0, 2) };
            }
            return null;
        }
    }
}
