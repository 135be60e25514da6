/*
 * Runs one DataLayer and returns its rows as an XML stream. xmlGetData finds the DataLayer element
 * by XPath and looks its ConnectionID up in rdState's settings document. It opens a JDBC
 * connection from that Connection element's JdbcUrl, Username and Password, and writes each result
 * row as a Row element through an rdXmlWriter into a temporary file. The stream then passes
 * through each PercentOfSpread child in turn, each filter taking the previous one's output. Every
 * successful call appends one cDataLayerInfo and one debug entry, so both grow across calls on the
 * same instance.
 */
package brateBex;

import clr.System.ExceptionStaticWrapper;
import clr.System.StringStaticWrapper;
import clr.compiler.Boxer;
import clr.compiler.GenericHelper;
import clr.compiler.ITypeable;
import clr.compiler.ITypeableImplementable;
import clr.compiler.MethodData;
import clr.compiler.TypeInfo;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Statement;

import system.Collections.Generic.List_1;
import system.Collections.IEnumerator;
import system.GenericParameterType;
import system.IO.Stream;
import system.ObjectRefWrapper;
import system.Reflection.ParameterInfo;
import system.Runtime.Serialization.FormatterServices;
import system.Type;
import system.Xml.XmlDocument;
import system.Xml.XmlElement;
import system.Xml.XmlNode;

import vmw.rdServer_impl.PrivateTag_LSystem_String$$$;

/**
 * Gets a DataLayer's data: its Source SQL runs over JDBC on the connection its ConnectionID names
 * in Settings.xml, the rows are written to a temporary XML file, and the DataLayer's
 * PercentOfSpread filters are applied in order.
 */
public class rdDb extends system.Object implements ITypeableImplementable, Cloneable {
    private static Class thisClass;
    /**
     * Public list with one entry per successful xmlGetData call. It is created in the constructor
     * and never cleared in this class.
     */
    public List_1 _aDataLayerDetails;
    private rdState st;
    private rdDebug dbug;
    public static final long serialVersionUID = 13303790L;
    public static final long versionSignature = 1355918497l;

    public Type _GetType() throws ClassNotFoundException
    {
        return ((((thisClass==null)?(thisClass=Class.forName("brateBex.rdDb")):thisClass) != getClass()) ? 0 : 1) != 0 ? (Type)__Attrib._INSTANCE : null;
    }

    /// <summary>The constructor for the rdDb object.</summary>
    /// <param name="st">The request's rdState; an empty slot gets an rdState of its own</param>
    /// <param name="dbug">Pointer to rdDebug object</param>
    public rdDb(ObjectRefWrapper st, rdDebug dbug) {
        super();
        // The caller's slot is passed by reference. When the slot is empty, the new rdState is
        // written back into it, so the caller and this rdDb end up holding the same object.
        if (st.getValue() == null) {
            st.setValue(new rdState(dbug));
        }
        this.st = (rdState)st.getValue();
        this.dbug = dbug;
        this._aDataLayerDetails = new List_1(GenericHelper.GetResolvableType("System.Collections.Generic.List`1[brateBex.cDataLayerInfo]", __Attrib._INSTANCE, 0));
    }

    /**
     * Runs the DataLayer that sXPath selects under eleParent and returns its rows as
     * <rdData><Row column="value" .../></rdData>; with bSchemaOnly only the first row is read.
     */
    public final Stream xmlGetData(ObjectRefWrapper eleParent, ObjectRefWrapper sXPath, boolean bSchemaOnly) {
        try {
            // SelectSingleNode returns the first match. If the XPath selects several DataLayers,
            // only the first one is run.
            XmlElement eleDataLayer = (XmlElement)((XmlNode)eleParent.getValue()).SelectSingleNode((String)sXPath.getValue());
            if (eleDataLayer == null) {
                throw ExceptionStaticWrapper.SetThrowed(ExceptionStaticWrapper.ExceptionCtor(StringStaticWrapper.Concat("No DataLayer was found at ", (String)sXPath.getValue())));
            }
            String sConnectionID = st.sGetAttribute(eleDataLayer, "ConnectionID", "");
            // An absent ConnectionID comes back from sGetAttribute as the empty default, so a
            // missing attribute and an empty one both fail here.
            if (StringStaticWrapper.get_Length(sConnectionID) == 0) {
                throw ExceptionStaticWrapper.SetThrowed(ExceptionStaticWrapper.ExceptionCtor("DataLayer must have a ConnectionID."));
            }
            XmlElement eleConn = (XmlElement)st.xmlGetSettings().SelectSingleNode(StringStaticWrapper.Concat("//Setting/Connections/Connection[@ID='", sConnectionID, "']"));
            if (eleConn == null) {
                throw ExceptionStaticWrapper.SetThrowed(ExceptionStaticWrapper.ExceptionCtor(StringStaticWrapper.Concat("The specified connection could not be found: ", sConnectionID)));
            }
            String sDriver = st.sGetAttribute(eleConn, "JdbcDriver", "");
            // JdbcDriver is optional. When it is given, loading the class lets the driver register
            // itself with DriverManager before the connection is opened.
            if (StringStaticWrapper.get_Length(sDriver) != 0) {
                Class.forName(sDriver);
            }
            // The rows go to a temporary XML file whose name has the rdDb_ prefix and sits in the
            // data cache location. The filters receive the writer's stream, not this file name.
            ObjectRefWrapper sFileName = Boxer.Box(EngineUtilities.TempXmlFileName(st.DataCacheLocation(null), "rdDb_"));
            rdXmlWriter xw = new rdXmlWriter(sFileName, (PrivateTag_LSystem_String$$$)null);
            int nRowCount = 0;
            try {
                // The rdData root is started before the query runs. An empty result therefore
                // leaves nRowCount at 0 and writes no Row elements.
                xw.WriteStartElement(Boxer.Box("rdData"));
                // xmlRows only creates Row elements and never holds them; each row is written
                // through xw instead.
                XmlDocument xmlRows = new XmlDocument();
                try (Connection conn = DriverManager.getConnection(st.sGetAttribute(eleConn, "JdbcUrl", ""), st.sGetAttribute(eleConn, "Username", ""), st.sGetAttribute(eleConn, "Password", ""));
                     Statement stmt = conn.createStatement();
                     ResultSet rs = stmt.executeQuery(eleDataLayer.GetAttribute("Source"))) {
                    ResultSetMetaData meta = rs.getMetaData();
                    while (rs.next()) {
                        XmlElement eleRow = xmlRows.CreateElement("Row");
                        for (int nCol = 1; nCol <= meta.getColumnCount(); nCol++) {
                            String sValue = rs.getString(nCol);
                            // A SQL NULL adds no attribute at all, so that column is absent from
                            // the Row rather than empty. For example, a row (42, NULL) writes only
                            // the first column's attribute.
                            if (sValue != null) {
                                // Attribute names come from the column label, which is the SQL
                                // alias when one is given, passed through
                                // rdUtility.EncodeDataColumnName.
                                eleRow.SetAttribute(rdUtility.EncodeDataColumnName(Boxer.Box(meta.getColumnLabel(nCol))), sValue);
                            }
                        }
                        xw.WriteXmlElement(Boxer.Box(eleRow));
                        nRowCount++;
                        // The break comes after the write and the count, so a schema-only read
                        // yields at most one Row and a count of 0 or 1.
                        if (bSchemaOnly) {
                            break;
                        }
                    }
                }
                xw.Close();
            } finally {
                // Close runs only when every row was written. Dispose in the finally releases the
                // writer on every path, including a failed query.
                xw.Dispose();
            }
            // streamData is a reference box that each filter reads from and then overwrites with
            // its own output.
            ObjectRefWrapper streamData = Boxer.Box(xw.GetOutputStream());
            IEnumerator aFilters = eleDataLayer.SelectNodes("PercentOfSpread").GetEnumerator();
            while (aFilters.MoveNext()) {
                // A new filter is built for each PercentOfSpread element. The schema-only flag is
                // set before ProcessDataStream, so the filter runs in the same mode as the query.
                rdPercentOfSpread filter = new rdPercentOfSpread(Boxer.Box(aFilters.get_Current()), Boxer.Box(dbug));
                filter._bSchemaOnly = bSchemaOnly;
                streamData.setValue(filter.ProcessDataStream(streamData));
            }
            // This is reached only when the query and every filter succeed, so a failure leaves no
            // detail or debug entry for this DataLayer. The count is the number of rows read from
            // SQL, before any filter ran.
            _aDataLayerDetails.Add$V$List_1$LSystem_Object$$$T$$(new cDataLayerInfo(eleDataLayer.GetAttribute("ID"), nRowCount));
            dbug.AddDebugMessage("DataLayer", "Rows", eleDataLayer.GetAttribute("ID"), Integer.toString(nRowCount), null);
            return (Stream)streamData.getValue();
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    private void writeObject(java.io.ObjectOutputStream out) {
        try {
            out.defaultWriteObject();
            FormatterServices.EndSerializationEvent(this, out, (thisClass==null)?(thisClass=Class.forName("brateBex.rdDb")):thisClass);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    public rdDb(ITypeable typeable) {
        super(typeable);
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        throw (T)t;
    }

    public static class __Attrib extends clr.compiler.TypeInfo implements Cloneable {
        public static final __Attrib _INSTANCE = new __Attrib();
        public static final long versionSignature = 1355918497l;

        public void createTypeData() {
            addTypeData("brateBex.rdDb", "brateBex", 1, null, null, null);
            addBaseType("System.Object");
        }

        public void createConstructorData() {
            GenericParameterType[] aParamTypes = null;
            addConstructorData(".ctor", 6150, 0, null, null, new ParameterInfo[] { null, createParameterInfo("st", "brateBex.rdState", 1, 32768, aParamTypes), createParameterInfo("dbug", "brateBex.rdDebug", 2, 0, aParamTypes) }, null);
        }

        public void createFieldData() {
            addFieldData("_aDataLayerDetails", "_aDataLayerDetails", "System.Collections.Generic.List`1[brateBex.cDataLayerInfo]", 6, null);
            addFieldData("st", "st", "brateBex.rdState", 1, null);
            addFieldData("dbug", "dbug", "brateBex.rdDebug", 1, null);
        }

        public void createReflectionCache() {
            InitReflectionCache(1, 0);
        }

        protected String[] GetNonPrivateMethodsNames() {
            return new String[] { "xmlGetData" };
        }

        protected MethodData[] createMethodData(String sName) {
            GenericParameterType[] aParamTypes = null;
            // Lookup is by the lower-case name, and unknown names give null. Parameter slot 0
            // describes the Stream return value.
            if (sName.equals("xmlgetdata")) {
                return new MethodData[] { TypeInfo.CreateMethodData("xmlGetData", "xmlGetData", 6, 0, null, null, "", new ParameterInfo[] { createParameterInfo(null, "System.IO.Stream", 0, 0, aParamTypes), createParameterInfo("eleParent", "System.Xml.XmlElement", 1, 32768, aParamTypes), createParameterInfo("sXPath", "System.String", 2, 32768, aParamTypes), createParameterInfo("bSchemaOnly", "System.Boolean", 3, 0, aParamTypes) }, aParamTypes, 0, 0, 0) };
            }
            return null;
        }
    }
}
