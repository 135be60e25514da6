/*
 * Turns one Discovery definition element into page output. The constructor captures the current
 * HTTP context, so the object has to be built while a request is running. Process_Discovery checks
 * the element's ID and its DataLayer child. It then finds the matching connection in the settings
 * document through Getconnection and stores values in the session. Next it creates a data view,
 * swaps the DataLayer for an HTML label, builds a JSON table configuration with
 * BuildTableConfigJson and hands it to includeReferences, which adds script tags to the page
 * builder's head. The nested __Attrib class registers the type's constructor, fields and methods
 * with the clr.compiler metadata system.
 */
package brateBex;

import Microsoft.VisualBasic.CompilerServices.Operators;
import Microsoft.VisualBasic.Information;

import clr.System.ExceptionStaticWrapper;
import clr.System.StringStaticWrapper;
import clr.compiler.ITypeable;
import clr.compiler.ITypeableImplementable;
import clr.compiler.MethodData;
import clr.compiler.OverflowArithmetics;
import clr.compiler.TypeInfo;

import brateBex.Highcharts.JsonSerializer;

import system.GenericParameterType;
import system.ObjectRefWrapper;
import system.Reflection.ParameterInfo;
import system.Runtime.Serialization.FormatterServices;
import system.Type;
import system.Uri;
import system.Web.HttpContext;
import system.Web.HttpUtility;
import system.Xml.XmlDocument;
import system.Xml.XmlElement;

public class Discovery extends system.Object implements ITypeableImplementable, Cloneable {
    /**
     * Cached class object, loaded by name on first use by _GetType and writeObject.
     */
    private static Class thisClass;
    public String scriptMain;
    public String htmlMain;
    private PageBuilder pageBuilder;
    public rdState st;
    private rdDebug debug;
    private HttpContext httpContext;
    private String discoveryId;
    private XmlDocument xmlSettings;
    public static final long serialVersionUID = 13303790L;
    public static final long versionSignature = 1355918497l;
    
    public Type _GetType() throws ClassNotFoundException
    {
        // Returns the shared __Attrib description only for an instance whose class is exactly
        // Discovery; subclasses get null.
        return ((((thisClass==null)?(thisClass=Class.forName("brateBex.Discovery")):thisClass) != getClass()) ? 0 : 1) != 0 ? (Type)__Attrib._INSTANCE : null;
    }
    
    public Discovery(PageBuilder PageBuilder, XmlDocument Settings, rdState State, rdDebug Debug) {
        super();
        this.scriptMain = null;
        this.htmlMain = null;
        this.pageBuilder = null;
        this.debug = null;
        this.httpContext = null;
        this.discoveryId = null;
        this.xmlSettings = null;
        pageBuilder = PageBuilder;
        st = State;
        debug = Debug;
        // The context is read once here and used again in Process_Discovery for the session, so a
        // Discovery built outside a request has no context to use.
        httpContext = HttpContext.get_Current();
        xmlSettings = Settings;
    }
    
    /**
     * eleDef is passed by reference; every step re-reads the element through getValue, so the
     * element it holds at each call is the one that gets changed and read.
     */
    public final void Process_Discovery(ObjectRefWrapper eleDef) {
        try {
            debug.AddDebugMessage("Discovery", "Start", "", null, null);
            // The ID is required and is used again below as the suffix that ties the label's
            // elements to the script variable.
            discoveryId = ((XmlElement)eleDef.getValue()).GetAttribute("ID");
            if (StringStaticWrapper.get_Length(discoveryId) == 0) {
                throw ExceptionStaticWrapper.SetThrowed(ExceptionStaticWrapper.ExceptionCtor("Discovery elements must have an ID value."));
            }
            // Only the first DataLayer child is used; a missing one stops processing before any
            // session or document change.
            XmlElement nodeDataLayer = (XmlElement)((XmlElement)eleDef.getValue()).SelectSingleNode("DataLayer");
            if (Information.IsNothing(nodeDataLayer)) {
                throw ExceptionStaticWrapper.SetThrowed(ExceptionStaticWrapper.ExceptionCtor("The Discovery element must have an NGP DataLayer."));
            }
            // An empty or absent ConnectionID fails here, before the settings lookup, which trims
            // the value and checks it again.
            if (StringStaticWrapper.IsNullOrEmpty(nodeDataLayer.GetAttribute("ConnectionID"))) {
                throw ExceptionStaticWrapper.SetThrowed(ExceptionStaticWrapper.ExceptionCtor("DataLayer must have a ConnectionID."));
            }
            XmlElement dbConnection = Getconnection(xmlSettings, nodeDataLayer);
            // The connection's NgpUrl attribute, or an empty string when it has none, is kept in
            // the session for later requests.
            httpContext.get_Session().set_Item("ngpUrl", st.sGetAttribute(dbConnection, "NgpUrl", ""));
            String filePath = rdState.sGetPhysicalPath();
            // The text after the last backslash of the physical path becomes the app name:
            // "C:\\sites\\MyApp" gives "MyApp", and a path with no backslash leaves the name
            // empty.
            int intSlash = StringStaticWrapper.LastIndexOf(filePath, '\\');
            String sAppName = StringStaticWrapper.Empty;
            if (intSlash > -1) {
                sAppName = StringStaticWrapper.Substring(filePath, OverflowArithmetics.add(intSlash, 1));
            }
            httpContext.get_Session().set_Item("appName", sAppName);
            // The data view is created before the document is changed, so a failure here leaves
            // the definition element untouched.
            String sDataViewId = new rdNGPRestAPI().CreateDataview(dbConnection, nodeDataLayer, (XmlElement)eleDef.getValue());
            // The DataLayer is replaced by an HTML label holding the visual builder and analysis table.
            ((XmlElement)eleDef.getValue()).RemoveChild(nodeDataLayer);
            XmlElement eleLabel = ((XmlElement)eleDef.getValue()).get_OwnerDocument().CreateElement("Label");
            eleLabel.SetAttribute("Format", "HTML");
            // With ID "d1" this writes a builder with id "vbd1" that listens to "atd1", which is
            // the id of the table. Both use config "configd1", the script variable that
            // includeReferences declares, and the table also gets the new data view ID.
            eleLabel.SetAttribute("Caption", StringStaticWrapper.Format("<logi-visual-builder config=\"config{0}\" id=\"vb{0}\" listen-to=\"at{0}\"></logi-visual-builder><logi-analysis-table dataview=\"{1}\" config=\"config{0}\" id=\"at{0}\"></logi-analysis-table>", ((XmlElement)eleDef.getValue()).GetAttribute("ID"), sDataViewId));
            ((XmlElement)eleDef.getValue()).get_ParentNode().InsertAfter(eleLabel, (XmlElement)eleDef.getValue());
            String sTableConfigJson = BuildTableConfigJson((XmlElement)eleDef.getValue());
            // The connection element is passed along, but includeReferences does not read it.
            includeReferences(dbConnection, (XmlElement)eleDef.getValue(), sTableConfigJson);
            debug.AddDebugMessage("Discovery", "Finish", "", null, null);
        } catch ( Throwable ex) {
            // Every failure, including the validation exceptions above, leaves through rethrow
            // unchecked, and the "Finish" debug message is then not written.
            throw rethrow(ex);
        }
    }
    
    /** @uname IncludeReferences */
    private final void includeReferences(XmlElement eleConn, XmlElement eleDef, String sTableConfigJsonObj) {
        String prefix;
        // The port is read from the server variables of the current request: "8080" gives a prefix
        // of ":8080", while "80", an empty value or a missing value give no prefix.
        String sPort = HttpContext.get_Current().get_Request().get_ServerVariables().get_Item("SERVER_PORT");
        // The port is left out of the URL when it is 80.
        if (!StringStaticWrapper.IsNullOrEmpty(sPort)) {
            // CompareString with false compares the text exactly, case included.
            if (Operators.CompareString(sPort, "80", false) != 0) {
                prefix = StringStaticWrapper.Concat(":", sPort);
            } else {
                prefix = "";
            }
        } else {
            prefix = "";
        }
        // The proxy URL is built from the request's scheme, "://", the server name, the optional
        // port prefix and the application's URL path, with the fixed proxy page path added at the
        // end.
        String ngpProxy = StringStaticWrapper.Concat(StringStaticWrapper.Concat(new String[] {HttpContext.get_Current().get_Request().get_Url().get_Scheme(), Uri.SchemeDelimiter, HttpContext.get_Current().get_Request().get_ServerVariables().get_Item("SERVER_NAME"), prefix, rdState.sGetUrlPath()}), "/rdTemplate/rdDiscovery/rdNGPproxy.aspx");
        // Declares the global config variable named with the element's ID, which the label's
        // custom elements refer to, holding the JSON from BuildTableConfigJson.
        pageBuilder.sbHead.AppendLine(StringStaticWrapper.Format("<script>var config{0} = {1};</script>", eleDef.GetAttribute("ID"), sTableConfigJsonObj));
        // Both script attributes point at the proxy, each with a URL-encoded apiAppPath that names
        // the main app script or the loader script.
        pageBuilder.sbHead.AppendLine(StringStaticWrapper.Format("<script id=\"logistart\" logi-exclude=\"highcharts,highmaps\" data-main=\"{0}?apiAppPath={1}\" logi-theme=\"signal\" logi-resources=\"analysisTbl,visualBuilder\" src=\"{0}?apiAppPath={2}\"></script>", ngpProxy, HttpUtility.UrlEncode("/app/app.js"), HttpUtility.UrlEncode("/bower_components/requirejs/require.js")));
    }
    
    /** @uname Getconnection */
    public final XmlElement Getconnection(XmlDocument xmlSettings, XmlElement eleDataLayer) {
        try {
            // The ConnectionID is trimmed, so an ID made only of spaces counts as missing.
            String connectionId = StringStaticWrapper.Trim(st.sGetAttribute(eleDataLayer, "ConnectionID", ""));
            if (StringStaticWrapper.get_Length(connectionId) == 0) {
                throw ExceptionStaticWrapper.SetThrowed(ExceptionStaticWrapper.ExceptionCtor("The ConnectionID is missing from the Discovery DataLayer."));
            }
            // Searches all Setting/Connections/Connection elements in the settings document for
            // the first one whose ID attribute matches exactly.
            XmlElement conn = (XmlElement)xmlSettings.SelectSingleNode(StringStaticWrapper.Concat("//Setting/Connections/Connection[@ID='", connectionId, "']"));
            if (Information.IsNothing(conn)) {
                throw ExceptionStaticWrapper.SetThrowed(ExceptionStaticWrapper.ExceptionCtor(StringStaticWrapper.Concat("The specified connection could not be found: ", connectionId)));
            }
            // The connection's Type attribute must match this one value exactly, case included;
            // any other type, or no Type attribute at all, is rejected.
            if (Operators.CompareString(conn.GetAttribute("Type"), "NgpJdbc", false) != 0) {
                throw ExceptionStaticWrapper.SetThrowed(ExceptionStaticWrapper.ExceptionCtor("The specified connection must be a NgpJdbc connection."));
            }
            return conn;
        } catch ( Throwable ex) {
            throw rethrow(ex);
        }
    }
    
    /** @uname BuildTableConfigJson */
    public final String BuildTableConfigJson(XmlElement eleDef) {
        // The chart library falls back to "logicharts" when ChartLibrary is missing or empty.
        TableVisualConfigTemplate objTableVisConf = new TableVisualConfigTemplate();
        objTableVisConf.set_prefLib((StringStaticWrapper.IsNullOrEmpty(eleDef.GetAttribute("ChartLibrary")) ? "logicharts" : eleDef.GetAttribute("ChartLibrary")));
        TableVisualConfigTemplate.ConfigStyle objStyle = new TableVisualConfigTemplate.ConfigStyle();
        String sHeight = eleDef.GetAttribute("Height");
        String sWidth = eleDef.GetAttribute("Width");
        // Height and width are set only when the attribute has a value; otherwise the style object
        // keeps its own defaults.
        if (!StringStaticWrapper.IsNullOrEmpty(sHeight)) {
            objStyle.set_height(sHeight);
        }
        if (!StringStaticWrapper.IsNullOrEmpty(sWidth)) {
            objStyle.set_width(sWidth);
        }
        objTableVisConf.set_style(objStyle);
        // The template object, with its style attached, is serialized to the JSON text that
        // becomes the config variable's value.
        return JsonSerializer.ToJson(objTableVisConf);
    }
    
    /**
     * Default serialization is followed by the end-of-serialization event; any failure is passed
     * on unchecked.
     */
    private void writeObject(java.io.ObjectOutputStream out) {
        try {
            out.defaultWriteObject();
            FormatterServices.EndSerializationEvent(this, out, (thisClass==null)?(thisClass=Class.forName("brateBex.Discovery")):thisClass);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }
    
    public Discovery(ITypeable typeable) {
        super(typeable);
    }
    
    /**
     * Lets checked exceptions pass out of methods without a throws clause; it never returns
     * normally.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        throw (T)t;
    }
    
    /**
     * Type metadata for Discovery: its base type, the four-parameter constructor, its fields and
     * its four methods.
     */
    public static class __Attrib extends clr.compiler.TypeInfo implements Cloneable {
        public static final __Attrib _INSTANCE = new __Attrib();
        public static final long versionSignature = 1355918497l;
        
        public void createTypeData() {
            addTypeData("brateBex.Discovery", "brateBex", 1, null, null, null);
            addBaseType("System.Object");
        }
        
        public void createConstructorData() {
            GenericParameterType[] aParamTypes = null;
            addConstructorData(".ctor", 6150, 0, null, null, new ParameterInfo[] { null, createParameterInfo("PageBuilder", "brateBex.PageBuilder", 1, 0, aParamTypes), createParameterInfo("Settings", "System.Xml.XmlDocument", 2, 0, aParamTypes), createParameterInfo("State", "brateBex.rdState", 3, 0, aParamTypes), createParameterInfo("Debug", "brateBex.rdDebug", 4, 0, aParamTypes) }, null);
        }
        
        public void createFieldData() {
            addFieldData("scriptMain", "scriptMain", "System.String", 6, null);
            addFieldData("htmlMain", "htmlMain", "System.String", 6, null);
            addFieldData("pb", "pb", "brateBex.PageBuilder", 1, null);
            addFieldData("st", "st", "brateBex.rdState", 6, null);
            addFieldData("dbug", "dbug", "brateBex.rdDebug", 1, null);
            addFieldData("http", "http", "System.Web.HttpContext", 1, null);
            addFieldData("sId", "sId", "System.String", 1, null);
            addFieldData("xmlSettings", "xmlSettings", "System.Xml.XmlDocument", 1, null);
        }
        
        /**
         * Names listed here and below are the keys that createMethodData answers once they are
         * lower-cased.
         */
        protected String[] GetPrivateMethodsNames() {
            return new String[] { "IncludeReferences" };
        }
        
        protected String[] GetNonPrivateMethodsNames() {
            return new String[] { "Process_Discovery", "Getconnection", "BuildTableConfigJson" };
        }
        
        /**
         * Matches the lower-cased method name and returns a single entry describing its
         * parameters, with a null return slot for void methods.
         */
        protected MethodData[] createMethodData(String forceLoweringCaseWhenUsingSwitch) {
            if (forceLoweringCaseWhenUsingSwitch.equals("buildtableconfigjson")) {
                MethodData[] aMethodData = new MethodData[1];
                GenericParameterType[] aParamTypes = null;
                aMethodData[0] = TypeInfo.CreateMethodData("BuildTableConfigJson", "BuildTableConfigJson", 6, 0, null, null, "", new ParameterInfo[] { createParameterInfo((String)null, "System.String", 0, 0, aParamTypes), createParameterInfo("eleDef", "System.Xml.XmlElement", 1, 0, aParamTypes) }, aParamTypes, 0, 0, 3);
                return aMethodData;
            } else if (forceLoweringCaseWhenUsingSwitch.equals("getconnection")) {
                MethodData[] aMethodData = new MethodData[1];
                GenericParameterType[] aParamTypes = null;
                aMethodData[0] = TypeInfo.CreateMethodData("Getconnection", "Getconnection", 6, 0, null, null, "", new ParameterInfo[] { createParameterInfo((String)null, "System.Xml.XmlElement", 0, 0, aParamTypes), createParameterInfo("xmlSettings", "System.Xml.XmlDocument", 1, 0, aParamTypes), createParameterInfo("eleDataLayer", "System.Xml.XmlElement", 2, 0, aParamTypes) }, aParamTypes, 0, 0, 2);
                return aMethodData;
            } else if (forceLoweringCaseWhenUsingSwitch.equals("includereferences")) {
                MethodData[] aMethodData = new MethodData[1];
                GenericParameterType[] aParamTypes = null;
                aMethodData[0] = TypeInfo.CreateMethodData("IncludeReferences", "IncludeReferences", 1, 0, null, null, "", new ParameterInfo[] { null, createParameterInfo("eleConn", "System.Xml.XmlElement", 1, 0, aParamTypes), createParameterInfo("eleDef", "System.Xml.XmlElement", 2, 0, aParamTypes), createParameterInfo("sTableConfigJsonObj", "System.String", 3, 0, aParamTypes) }, aParamTypes, 0, 0, 1);
                return aMethodData;
            } else if (forceLoweringCaseWhenUsingSwitch.equals("process_discovery")) {
                MethodData[] aMethodData = new MethodData[1];
                GenericParameterType[] aParamTypes = null;
                aMethodData[0] = TypeInfo.CreateMethodData("Process_Discovery", "Process_Discovery", 3, 0, null, null, "", new ParameterInfo[] { null, createParameterInfo("eleDef", "System.Xml.XmlElement", 1, 32768, aParamTypes) }, aParamTypes, 0, 0, 0);
                return aMethodData;
            }
            // Any name not handled above yields null.
            return null;
        }
    }
}
