/*
 * Builds a row schema as an in-memory XML document whose root element is created by the
 * no-argument constructor. AddFieldNumeric looks up the Element child with the given Name under
 * that root, adds it when absent, and appends one numeric Field to it, so repeated calls with one
 * element name collect their fields under a single Element. The nested __Attrib supplies the
 * TypeInfo that _GetType returns, describing the type, its constructor, its field and its public
 * method.
 */
package brateBex;

import clr.compiler.ITypeable;
import clr.compiler.ITypeableImplementable;
import clr.compiler.MethodData;
import clr.compiler.TypeInfo;

import system.GenericParameterType;
import system.Reflection.ParameterInfo;
import system.Runtime.Serialization.FormatterServices;
import system.Type;
import system.Xml.XmlDocument;
import system.Xml.XmlElement;

/**
 * The schema of a data layer's rows, kept as a document a caller can read:
 * <rdSchema><Element Name="Row"><Field Name="Pct" DataType="Numeric" Size="18,4"/></Element></rdSchema>.
 */
public class rdSchema extends system.Object implements ITypeableImplementable, Cloneable {
    /**
     * Loaded on first use by _GetType or writeObject and then reused.
     */
    private static Class thisClass;
    public XmlDocument xmlSchema;
    public static final long serialVersionUID = 13303790L;
    public static final long versionSignature = 1355918497l;

    public Type _GetType() throws ClassNotFoundException
    {
        // Gives the shared __Attrib instance only when the runtime class is exactly rdSchema; a
        // subclass gets null.
        return ((((thisClass==null)?(thisClass=Class.forName("brateBex.rdSchema")):thisClass) != getClass()) ? 0 : 1) != 0 ? (Type)__Attrib._INSTANCE : null;
    }

    public rdSchema() {
        super();
        this.xmlSchema = new XmlDocument();
        // AddFieldNumeric reads get_DocumentElement, so the root must exist before any field is
        // added.
        this.xmlSchema.AppendChild(this.xmlSchema.CreateElement("rdSchema"));
    }

    /** Records a numeric field of the named element, with its size (precision,scale). */
    public final void AddFieldNumeric(String sElementName, String sFieldName, String sSize) {
        XmlElement eleElement = null;
        for (system.Collections.IEnumerator e = xmlSchema.get_DocumentElement().SelectNodes("Element").GetEnumerator(); e.MoveNext();) {
            // The loop does not stop at a match, so if several Elements share the name the last
            // one gets the field; this method itself creates at most one per name.
            if (((XmlElement)e.get_Current()).GetAttribute("Name").equals(sElementName)) {
                eleElement = (XmlElement)e.get_Current();
            }
        }
        if (eleElement == null) {
            eleElement = xmlSchema.CreateElement("Element");
            eleElement.SetAttribute("Name", sElementName);
            xmlSchema.get_DocumentElement().AppendChild(eleElement);
        }
        // Fields are not checked for duplicates: adding the same field name twice yields two Field
        // nodes, and sSize is stored as given, such as "18,4".
        XmlElement eleField = xmlSchema.CreateElement("Field");
        eleField.SetAttribute("Name", sFieldName);
        eleField.SetAttribute("DataType", "Numeric");
        eleField.SetAttribute("Size", sSize);
        eleElement.AppendChild(eleField);
    }

    private void writeObject(java.io.ObjectOutputStream out) {
        try {
            out.defaultWriteObject();
            FormatterServices.EndSerializationEvent(this, out, (thisClass==null)?(thisClass=Class.forName("brateBex.rdSchema")):thisClass);
        } catch (Throwable t) {
            // Any failure, checked or not, leaves through rethrow unchanged.
            throw rethrow(t);
        }
    }

    /**
     * Only the no-argument constructor creates xmlSchema; this one leaves it unset.
     */
    public rdSchema(ITypeable typeable) {
        super(typeable);
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        throw (T)t;
    }

    public static class __Attrib extends clr.compiler.TypeInfo implements Cloneable {
        public static final __Attrib _INSTANCE = new __Attrib();
        public static final long versionSignature = 1355918497l;

        public void createTypeData() {
            addTypeData("brateBex.rdSchema", "brateBex", 1, null, null, null);
            addBaseType("System.Object");
        }

        public void createConstructorData() {
            addConstructorData(".ctor", 6150, 0, null, null, new ParameterInfo[] { null }, null);
        }

        public void createFieldData() {
            addFieldData("xmlSchema", "xmlSchema", "System.Xml.XmlDocument", 6, null);
        }

        protected String[] GetNonPrivateMethodsNames() {
            return new String[] { "AddFieldNumeric" };
        }

        protected MethodData[] createMethodData(String sName) {
            GenericParameterType[] aParamTypes = null;
            if (sName.equals("addfieldnumeric")) {
                return new MethodData[] { TypeInfo.CreateMethodData("AddFieldNumeric", "AddFieldNumeric", 6, 0, null, null, "", new ParameterInfo[] { null, createParameterInfo("sElementName", "System.String", 1, 0, aParamTypes), createParameterInfo("sFieldName", "System.String", 2, 0, aParamTypes), createParameterInfo("sSize", "System.String", 3, 0, aParamTypes) }, aParamTypes, 0, 0, 0) };
            }
            return null;
        }
    }
}
