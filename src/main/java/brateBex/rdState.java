/*
 * Answers the engine's questions about the current web request and application. sGetRequestVar
 * reads the current HttpContext, checking the query string before the form, and sReplaceTokens
 * finds each @Request token with a regular expression and fills it in through sGetRequestVar, so
 * both need a current context set before they are called. The static path methods read
 * HttpRuntime, and xmlGetSettings builds on sGetPhysicalPath to load Settings.xml on first use and
 * keep it in the instance for later calls.
 */
package brateBex;

import clr.System.StringStaticWrapper;
import clr.compiler.ITypeable;
import clr.compiler.ITypeableImplementable;
import clr.compiler.MethodData;
import clr.compiler.TypeInfo;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import system.GenericParameterType;
import system.Reflection.ParameterInfo;
import system.Runtime.Serialization.FormatterServices;
import system.Type;
import system.Web.HttpContext;
import system.Web.HttpRequest;
import system.Web.HttpRuntime;
import system.Xml.XmlDocument;
import system.Xml.XmlElement;

/**
 * The request's state as the engine reads it: definition attributes with defaults, request
 * variables, @Request tokens, the application's folders and its Settings.xml.
 */
public class rdState extends system.Object implements ITypeableImplementable, Cloneable {
    /**
     * Cached on first use by _GetType and writeObject.
     */
    private static Class thisClass;
    private static final Pattern requestToken = Pattern.compile("@Request\\.([^~]+)~");
    private rdDebug dbug;
    private XmlDocument xmlSettings;
    public static final long serialVersionUID = 13303790L;
    public static final long versionSignature = 1355918497l;

    public Type _GetType() throws ClassNotFoundException
    {
        // Returns the shared __Attrib only for an exact rdState, null for a subclass.
        return ((((thisClass==null)?(thisClass=Class.forName("brateBex.rdState")):thisClass) != getClass()) ? 0 : 1) != 0 ? (Type)__Attrib._INSTANCE : null;
    }

    public rdState() {
        // Gives the state a fresh rdDebug of its own.
        this(new rdDebug());
    }

    public rdState(rdDebug dbug) {
        super();
        this.dbug = dbug;
        // Null means Settings.xml has not been loaded yet; xmlGetSettings fills it.
        this.xmlSettings = null;
    }

    /** The attribute's value, or sDefault when the attribute is missing or empty. */
    public final String sGetAttribute(XmlElement ele, String sName, String sDefault) {
        String sValue = ele.GetAttribute(sName);
        // An attribute present but set to "" also yields sDefault, so an empty value can't be
        // chosen over the default through this method.
        return StringStaticWrapper.IsNullOrEmpty(sValue) ? sDefault : sValue;
    }

    /**
     * The request variable: its query-string value, else its form value, else "". nIndex names
     * which of the engine's request levels to read; this program has only the current request.
     */
    public final String sGetRequestVar(String sName, int nIndex) {
        // Reads HttpContext.get_Current, so a current context must be set before this runs.
        HttpRequest request = HttpContext.get_Current().get_Request();
        String sValue = request.get_QueryString().get_Item(sName);
        // Only a missing query value falls through to the form: with ?Region=East and a posted
        // Region=West the result is East, and an empty query value "" also wins over the form.
        if (sValue == null) {
            sValue = request.get_Form().get_Item(sName);
        }
        // Never returns null: a variable in neither collection gives "".
        return sValue == null ? "" : sValue;
    }

    /**
     * Replaces each @Request.Name~ token with that request variable, doubling its single quotes
     * when bHandleQuotes. The other parameters carry the data row and encodings of the engine's
     * other token kinds; this program has only @Request tokens and its callers pass them empty.
     */
    public final String sReplaceTokens(String sText, boolean bHandleQuotes, XmlElement eleDataRow, String sDataRowID, boolean bEncode, String sEncodeType, boolean bHtmlEncode, boolean bJavascriptEncode, XmlDocument xmlLocalData) {
        Matcher token = requestToken.matcher(sText);
        StringBuffer sb = new StringBuffer();
        while (token.find()) {
            // Each token is resolved on its own, so an absent variable removes its token entirely:
            // "ID=@Request.ID~" becomes "ID=".
            String sValue = sGetRequestVar(token.group(1), 0);
            if (bHandleQuotes) {
                // Doubling lets the value sit inside a single-quoted literal: O'Neil becomes
                // O''Neil.
                sValue = sValue.replace("'", "''");
            }
            // quoteReplacement stops a $ or backslash in the value from being read as a group
            // reference, which would otherwise insert other text or throw.
            token.appendReplacement(sb, Matcher.quoteReplacement(sValue));
        }
        // Copies the text after the last token; text without tokens comes back unchanged.
        token.appendTail(sb);
        return sb.toString();
    }

    /** The folder for temporary data files, the system's temp folder, for any caller. */
    public final String DataCacheLocation(Object oCaller) {
        return System.getProperty("java.io.tmpdir");
    }

    /** The application's physical folder. */
    public static String sGetPhysicalPath() {
        return HttpRuntime.get_AppDomainAppPath();
    }

    /** The application's URL path: "" at the site root, never ending in "/". */
    public static String sGetUrlPath() {
        String sPath = HttpRuntime.get_AppDomainAppVirtualPath();
        if (sPath == null) {
            return "";
        }
        // Strips every trailing slash: "/reports/" gives "/reports" and a root path "/" gives "",
        // so callers can append "/page" directly.
        while (sPath.endsWith("/")) {
            sPath = sPath.substring(0, sPath.length() - 1);
        }
        return sPath;
    }

    /** The application's Settings.xml, loaded once for this state. */
    public final XmlDocument xmlGetSettings() {
        // xmlSettings is assigned only after Load succeeds, so a failed load leaves it null and
        // the next call tries again.
        if (xmlSettings == null) {
            XmlDocument xmlLoaded = new XmlDocument();
            // Settings.xml is looked up directly in the application's physical folder.
            xmlLoaded.Load(new java.io.File(sGetPhysicalPath(), "Settings.xml").getPath());
            xmlSettings = xmlLoaded;
        }
        return xmlSettings;
    }

    private void writeObject(java.io.ObjectOutputStream out) {
        try {
            out.defaultWriteObject();
            FormatterServices.EndSerializationEvent(this, out, (thisClass==null)?(thisClass=Class.forName("brateBex.rdState")):thisClass);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    public rdState(ITypeable typeable) {
        super(typeable);
    }

    /**
     * Erasure turns the cast to T into a no-op, so a checked Throwable is thrown without being
     * declared; the RuntimeException return type only lets callers write throw rethrow(t).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        throw (T)t;
    }

    public static class __Attrib extends clr.compiler.TypeInfo implements Cloneable {
        public static final __Attrib _INSTANCE = new __Attrib();
        public static final long versionSignature = 1355918497l;

        public void createTypeData() {
            addTypeData("brateBex.rdState", "brateBex", 1, null, null, null);
            addBaseType("System.Object");
        }

        /**
         * Lists both constructors: the no-argument one and the one taking an rdDebug.
         */
        public void createConstructorData() {
            GenericParameterType[] aParamTypes = null;
            addConstructorData(".ctor", 6150, 0, null, null, new ParameterInfo[] { null }, null);
            addConstructorData(".ctor", 6150, 0, null, null, new ParameterInfo[] { null, createParameterInfo("dbug", "brateBex.rdDebug", 1, 0, aParamTypes) }, null);
        }

        public void createFieldData() {
            addFieldData("dbug", "dbug", "brateBex.rdDebug", 1, null);
            addFieldData("xmlSettings", "xmlSettings", "System.Xml.XmlDocument", 1, null);
        }

        protected String[] GetNonPrivateMethodsNames() {
            return new String[] { "sGetAttribute", "sGetRequestVar", "sReplaceTokens", "DataCacheLocation", "sGetPhysicalPath", "sGetUrlPath", "xmlGetSettings" };
        }

        /**
         * Matches on the lower-cased method name and returns null for any other; the last argument
         * of each CreateMethodData call equals the method's position in GetNonPrivateMethodsNames,
         * 0 for sGetAttribute up to 6 for xmlGetSettings.
         */
        protected MethodData[] createMethodData(String sName) {
            GenericParameterType[] aParamTypes = null;
            if (sName.equals("sgetattribute")) {
                // In each parameter array the first entry stands for the return value, here a
                // String; void methods put null there instead.
                return new MethodData[] { TypeInfo.CreateMethodData("sGetAttribute", "sGetAttribute", 6, 0, null, null, "", new ParameterInfo[] { createParameterInfo(null, "System.String", 0, 0, aParamTypes), createParameterInfo("ele", "System.Xml.XmlElement", 1, 0, aParamTypes), createParameterInfo("sName", "System.String", 2, 0, aParamTypes), createParameterInfo("sDefault", "System.String", 3, 0, aParamTypes) }, aParamTypes, 0, 0, 0) };
            } else if (sName.equals("sgetrequestvar")) {
                return new MethodData[] { TypeInfo.CreateMethodData("sGetRequestVar", "sGetRequestVar", 6, 0, null, null, "", new ParameterInfo[] { createParameterInfo(null, "System.String", 0, 0, aParamTypes), createParameterInfo("sName", "System.String", 1, 0, aParamTypes), createParameterInfo("nIndex", "System.Int32", 2, 0, aParamTypes) }, aParamTypes, 0, 0, 1) };
            } else if (sName.equals("sreplacetokens")) {
                return new MethodData[] { TypeInfo.CreateMethodData("sReplaceTokens", "sReplaceTokens", 6, 0, null, null, "", new ParameterInfo[] { createParameterInfo(null, "System.String", 0, 0, aParamTypes), createParameterInfo("sText", "System.String", 1, 0, aParamTypes), createParameterInfo("bHandleQuotes", "System.Boolean", 2, 0, aParamTypes), createParameterInfo("eleDataRow", "System.Xml.XmlElement", 3, 0, aParamTypes), createParameterInfo("sDataRowID", "System.String", 4, 0, aParamTypes), createParameterInfo("bEncode", "System.Boolean", 5, 0, aParamTypes), createParameterInfo("sEncodeType", "System.String", 6, 0, aParamTypes), createParameterInfo("bHtmlEncode", "System.Boolean", 7, 0, aParamTypes), createParameterInfo("bJavascriptEncode", "System.Boolean", 8, 0, aParamTypes), createParameterInfo("xmlLocalData", "System.Xml.XmlDocument", 9, 0, aParamTypes) }, aParamTypes, 0, 0, 2) };
            } else if (sName.equals("datacachelocation")) {
                return new MethodData[] { TypeInfo.CreateMethodData("DataCacheLocation", "DataCacheLocation", 6, 0, null, null, "", new ParameterInfo[] { createParameterInfo(null, "System.String", 0, 0, aParamTypes), createParameterInfo("oCaller", "System.Object", 1, 0, aParamTypes) }, aParamTypes, 0, 0, 3) };
            } else if (sName.equals("sgetphysicalpath")) {
                return new MethodData[] { TypeInfo.CreateMethodData("sGetPhysicalPath", "sGetPhysicalPath", 22, 0, null, null, "", new ParameterInfo[] { createParameterInfo(null, "System.String", 0, 0, aParamTypes) }, aParamTypes, 0, 0, 4) };
            } else if (sName.equals("sgeturlpath")) {
                return new MethodData[] { TypeInfo.CreateMethodData("sGetUrlPath", "sGetUrlPath", 22, 0, null, null, "", new ParameterInfo[] { createParameterInfo(null, "System.String", 0, 0, aParamTypes) }, aParamTypes, 0, 0, 5) };
            } else if (sName.equals("xmlgetsettings")) {
                return new MethodData[] { TypeInfo.CreateMethodData("xmlGetSettings", "xmlGetSettings", 6, 0, null, null, "", new ParameterInfo[] { createParameterInfo(null, "System.Xml.XmlDocument", 0, 0, aParamTypes) }, aParamTypes, 0, 0, 6) };
            }
            return null;
        }
    }
}
