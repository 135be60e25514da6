/*
 * Builds a dataview definition as JSON from three XML elements (connection, data layer and column
 * definitions). It names the definition by a hash of that JSON and posts it, with the real
 * connection settings, through a proxy page on the current web server. CreateDataview builds the
 * JSON, logs a masked copy through rdDebug, stores the target URL in the session and then calls
 * DvdHttpPost. DvdHttpPost sends the bytes and turns error fields in the JSON reply into
 * exceptions. Both methods need a current HTTP request with session state, since they read server
 * variables, the request URL and the session.
 */
package brateBex;

import Microsoft.VisualBasic.CompilerServices.Conversions;
import Microsoft.VisualBasic.CompilerServices.NewLateBinding;
import Microsoft.VisualBasic.CompilerServices.Operators;
import Microsoft.VisualBasic.CompilerServices.ProjectData;
import Microsoft.VisualBasic.Information;
import Microsoft.VisualBasic.Interaction;

import Newtonsoft.Json.JsonConvert;
import Newtonsoft.Json.Linq.JObject;

import clr.System.ExceptionStaticWrapper;
import clr.System.StringStaticWrapper;
import clr.compiler.Boxer;
import clr.compiler.Compare;
import clr.compiler.GenericHelper;
import clr.compiler.ITypeable;
import clr.compiler.ITypeableImplementable;
import clr.compiler.MethodData;
import clr.compiler.OverflowArithmetics;
import clr.compiler.TypeInfo;

import java.io.ObjectOutputStream;

import brateBex.Highcharts.JsonSerializer;

import system.ClrUInt8Array;
import system.Collections.Generic.Dictionary_2;
import system.Collections.Generic.List_1;
import system.Collections.IEnumerator;
import system.GenericParameterType;
import system.IDisposable;
import system.IO.Stream;
import system.IO.StreamReader;
import system.Net.HttpWebRequest;
import system.Net.WebRequest;
import system.Net.WebResponse;
import system.Reflection.ConstructorInfo;
import system.Reflection.MethodInfo;
import system.Reflection.ParameterInfo;
import system.Runtime.J2EE.RemotingHelper;
import system.Runtime.Serialization.FormatterServices;
import system.Text.Encoding;
import system.Text.RegularExpressions.Regex;
import system.Type;
import system.Uri;
import system.Web.HttpContext;
import system.Xml.XmlElement;

public class rdNGPRestAPI extends system.Object implements ITypeableImplementable, Cloneable
{
    /**
     * Serializes the default fields, then calls FormatterServices.EndSerializationEvent with this
     * class; any failure, checked or not, leaves unchanged through rethrow.
     */
    private void writeObject(ObjectOutputStream stream)
    {
        try
        {
            stream.defaultWriteObject();
            FormatterServices.EndSerializationEvent(this, stream, (thisClass == null) ? (thisClass = Class.forName("brateBex.rdNGPRestAPI")) : thisClass);
        }
        catch (Throwable ex)
        {
            throw rethrow(ex);
        }
    }

    /**
     * Lazily loaded Class for this type, shared by writeObject and _GetType, so Class.forName is
     * not repeated once the field is set.
     */
    private static Class thisClass;

    /**
     * Cached System.IO.StreamReader type, filled when DvdHttpPost reads its first response and
     * reused for the proxy-activation check and the constructor lookup.
     */
    private static Type streamReaderType;

    /**
     * Type description used for reflection lookups: name and namespace, System.Object as base, one
     * constructor, the fields st, dbug and sAPIDataView, and the two public methods.
     */
    public static class __Attrib extends TypeInfo implements Cloneable
    {
        public void createTypeData()
        {
            addTypeData("brateBex.rdNGPRestAPI", "brateBex", 1, null, null, null);

            addBaseType("System.Object");
        }

        public void createConstructorData()
        {
            addConstructorData(".ctor", 6150, 0, null, null,
                new ParameterInfo[] { null } , null);
        }

        public void createFieldData()
        {
            addFieldData("st", "st", "brateBex.rdState", 1, null);
            addFieldData("dbug", "dbug", "brateBex.rdDebug", 1, null);
            addFieldData("sAPIDataView", "sAPIDataView", "System.String", 1, null);
        }

        public void createReflectionCache()
        {
            InitReflectionCache(6, 1);
        }

        protected String[] GetNonPrivateMethodsNames()
        {
            return new String[]
                {
                    "CreateDataview",
                    "DvdHttpPost"
                };
        }

        /**
         * Returns parameter metadata for a method looked up by its lowercased name, so
         * "createdataview" matches but "CreateDataview" falls through to null, as does any other
         * name. Entry 0 of each parameter array stands for the return value: System.String for
         * CreateDataview, null for the void DvdHttpPost.
         */
        protected MethodData[] createMethodData(String sName)
        {
            if (sName.equals("createdataview"))
            {
                GenericParameterType[] types = null;
                return new MethodData[]
                    {
                        TypeInfo.CreateMethodData("CreateDataview", "CreateDataview", 6, 0, null, null, "",
                            new ParameterInfo[]
                                {
                                    createParameterInfo(null, "System.String", 0, 0, types),
                                    createParameterInfo("eleConn", "System.Xml.XmlElement", 1, 0, types),
                                    createParameterInfo("eleDataLayer", "System.Xml.XmlElement", 2, 0, types),
                                    createParameterInfo("eleDef", "System.Xml.XmlElement", 3, 0, types)
                                } , types, 0, 0, 0)
                    };
            }
            else if (sName.equals("dvdhttppost"))
            {
                GenericParameterType[] types = null;
                return new MethodData[]
                    {
                        TypeInfo.CreateMethodData("DvdHttpPost", "DvdHttpPost", 6, 0, null, null, "",
                            new ParameterInfo[]
                                {
                                    null,
                                    createParameterInfo("bDvd", "System.Byte[]", 1, 0, types),
                                    createParameterInfo("sUrl", "System.String", 2, 0, types),
                                    createParameterInfo("nTimeoutSeconds", "System.Int32", 3, 0, types)
                                } , types, 0, 0, 1)
                    };
            }

            return null;
        }

        /**
         * Shared instance that also owns the resolvable-type and generic-method cache slots used
         * in both methods.
         */
        public static final __Attrib _INSTANCE = new __Attrib();
        public static final long versionSignature = 1355918497L;
    }

    /**
     * Gives the __Attrib description only when the runtime class is exactly rdNGPRestAPI; for a
     * subclass instance the class comparison fails and null is returned.
     */
    public Type _GetType()
        throws ClassNotFoundException
    {
        return (((((thisClass == null) ? (thisClass = Class.forName("brateBex.rdNGPRestAPI")) : thisClass) != ((Object) this).getClass()) ? 0 : 1) != 0) ? __Attrib._INSTANCE : null;
    }

    public static final long serialVersionUID = 13303790L;
    public static final long versionSignature = 1355918497L;

    /**
     * st supplies attribute reads and token replacement; dbug collects the debug messages for the
     * query, the masked JSON, the call and any server trace.
     */
    private rdState st;
    private rdDebug dbug;
    private String sAPIDataView;

    public rdNGPRestAPI()
    {
        super();
        this.st = new rdState();
        this.dbug = new rdDebug();
        this.sAPIDataView = "/logiapi/dataservice/dataviews";
    }

    /**
     * Returns the hash-based dataview name only after the post finishes. A reply carrying a
     * message or ngpRequestError field throws instead, so a returned name means neither came back.
     * eleDataLayer and eleDef are dereferenced directly and must not be null.
     */
    public final String CreateDataview(XmlElement eleConn, XmlElement eleDataLayer, XmlElement eleDef)
    {
        IEnumerator columnEnum = null;
        DvdJsonTemplate dvdJsonTemplate = new DvdJsonTemplate();
        // The name starts as this placeholder so that the hash below is taken over JSON that
        // holds placeholders rather than the real URL, user and password. The same query and
        // columns therefore always give the same dataview name, whatever the credentials.
        dvdJsonTemplate.set_name("[ReplaceMe]");
        dvdJsonTemplate.set_info("Info Discovery Element");

        DvdJsonTemplate.Connection Con = new DvdJsonTemplate.Connection();
        Con.set_driver(st.sGetAttribute(eleConn, "JdbcDriver", ""));
        Con.set_url("[urlReplaceMe]");
        Con.set_user("[userReplaceMe]");
        Con.set_password("[passwordReplaceMe]");

        DvdJsonTemplate.IncludeMetadata Metadata = new DvdJsonTemplate.IncludeMetadata();
        Metadata.set_rowCount(true);

        DvdJsonTemplate.Start Start = new DvdJsonTemplate.Start();
        Start.set_name(st.sGetAttribute(eleDataLayer, "ConnectionID", ""));
        Start.set_type("jdbc");
        // Turns line breaks into spaces so the query becomes one line. Both the literal text
        // "&#xD;&#xA;" and real CRLF pairs are replaced, e.g. "SELECT a\r\nFROM t" becomes "SELECT
        // a FROM t"; a lone "\n" is kept.
        String sourceQuery = StringStaticWrapper.Replace(StringStaticWrapper.Replace(eleDataLayer.GetAttribute("Source"), "&#xD;&#xA;", " "), "\r\n", " ");
        // True only when HandleQuotesInTokens equals "True" exactly; the comparison is
        // case-sensitive, so "true" or an empty value gives false.
        boolean handleQuotes = Conversions.ToBoolean(Interaction.IIf(Compare.cmp(Operators.CompareString(st.sGetAttribute(eleDataLayer, "HandleQuotesInTokens", ""), "True", false), 0), Boxer.Box(true), Boxer.Box(false)));
        // Tokens are replaced after the line-break cleanup, so line breaks inside replacement
        // values survive. The result is what goes into the JSON and therefore into the hash.
        String query = st.sReplaceTokens(sourceQuery, handleQuotes, null, null, false, null, false, false, null);
        Start.set_query(query);
        dbug.AddDebugMessage("", "DataLayer Source", "View SQL query", query, null);
        Start.set_connection(Con);

        DvdJsonTemplate.Operation Operation = new DvdJsonTemplate.Operation();
        Operation.set_type("selectColumns");

        // The trailing number is a per-type cache slot. DvdHttpPost uses slots 4 and 5, so a new
        // type needs an unused slot.
        List_1 columns = new List_1(GenericHelper.GetResolvableType("System.Collections.Generic.List`1[brateBex.DvdJsonTemplate+Column]", __Attrib._INSTANCE, 0));

        try
        {
            // The XPath starts with //, so it matches every DiscoveryColumn element in eleDef's
            // owner document, not only those below eleDef. Each adds one column named by its
            // DataColumn attribute, in document order, duplicates included.
            columnEnum = eleDef.SelectNodes("//DiscoveryColumn").GetEnumerator();

            while (columnEnum.MoveNext())
            {
                XmlElement rdDiscoveryColumn = (XmlElement) columnEnum.get_Current();

                DvdJsonTemplate.Column Column = new DvdJsonTemplate.Column();
                Column.set_name(rdDiscoveryColumn.GetAttribute("DataColumn"));
                columns.Add$V$List_1$LSystem_Object$$$T$$(Column);
            }
        }
        finally
        {
            // Disposes the enumerator when it supports IDisposable, even if reading a column
            // threw.
            if (((columnEnum) instanceof IDisposable ? (IDisposable)(columnEnum) : null) != null)
                (((columnEnum) instanceof IDisposable ? (IDisposable)(columnEnum) : null)).Dispose();
        }

        // With no DiscoveryColumn at all, the columns are left unset. The operations list is also
        // left out below, so the dataview only runs the query.
        if (columns.get_Count() > 0)
        {
            Operation.set_columns(columns);
        }

        DvdJsonTemplate.EndDvd End = new DvdJsonTemplate.EndDvd();
        End.set_type("return");
        End.set_includeMetadata(Metadata);

        // Starts and ends are always sent as single-element lists; the operations list is built
        // here even when it is left out of the template below.
        List_1 starts = new List_1(GenericHelper.GetResolvableType("System.Collections.Generic.List`1[brateBex.DvdJsonTemplate+Start]", __Attrib._INSTANCE, 1));
        starts.Add$V$List_1$LSystem_Object$$$T$$(Start);
        List_1 operations = new List_1(GenericHelper.GetResolvableType("System.Collections.Generic.List`1[brateBex.DvdJsonTemplate+Operation]", __Attrib._INSTANCE, 2));
        operations.Add$V$List_1$LSystem_Object$$$T$$(Operation);
        List_1 ends = new List_1(GenericHelper.GetResolvableType("System.Collections.Generic.List`1[brateBex.DvdJsonTemplate+EndDvd]", __Attrib._INSTANCE, 3));
        ends.Add$V$List_1$LSystem_Object$$$T$$(End);

        dvdJsonTemplate.set_starts(starts);

        if (columns.get_Count() > 0)
        {
            dvdJsonTemplate.set_operations(operations);
        }

        dvdJsonTemplate.set_ends(ends);

        String DvdJsonAsString = JsonSerializer.ToJson(dvdJsonTemplate);

        // The dataview name is the hash of the template JSON
        String dvdName = rdUtility.GetHashFromString(DvdJsonAsString);
        // The hash is computed before this step, so the name field is not part of its own hash
        // input.
        DvdJsonAsString = StringStaticWrapper.Replace(DvdJsonAsString, "[ReplaceMe]", dvdName);

        // Copy with the real connection settings, sent to the proxy; each replaces its quoted
        // placeholder as a JSON string
        String DvdJsonWithCredentials = StringStaticWrapper.Replace(StringStaticWrapper.Replace(StringStaticWrapper.Replace(DvdJsonAsString,
                "\"[urlReplaceMe]\"", JsonSerializer.ToJson(st.sGetAttribute(eleConn, "JdbcUrl", ""))),
                "\"[userReplaceMe]\"", JsonSerializer.ToJson(st.sGetAttribute(eleConn, "Username", ""))),
                "\"[passwordReplaceMe]\"", JsonSerializer.ToJson(st.sGetAttribute(eleConn, "Password", "")));

        // Copy with credentials masked, used only for the debug output
        String maskedUserUrl = Regex.Replace(st.sGetAttribute(eleConn, "JdbcUrl", ""), "user=[^;]*", "user=********");
        String DvdJsonTemplateMasked = StringStaticWrapper.Replace(DvdJsonAsString, "\"[urlReplaceMe]\"", JsonSerializer.ToJson(Regex.Replace(maskedUserUrl, "password=[^;]*", "password=********")));

        // The user and password placeholders are replaced without their quotes, so the JSON string
        // quotes stay and both fields read "********".
        DvdJsonTemplateMasked = StringStaticWrapper.Replace(DvdJsonTemplateMasked, "[userReplaceMe]", "********");

        DvdJsonTemplateMasked = StringStaticWrapper.Replace(DvdJsonTemplateMasked, "[passwordReplaceMe]", "********");

        dvdJsonTemplate.set_name(dvdName);

        // Parsing through JObject checks that the masked text is valid JSON and re-serializes it
        // for the debug view; invalid JSON throws here, before anything is posted.
        DvdJsonTemplateMasked = JObject.Parse(DvdJsonTemplateMasked).toString();
        dbug.AddDebugMessage("", "DVD JSON", "View DVD", DvdJsonTemplateMasked, null);

        String dvdUrl = st.sGetAttribute(eleConn, "NgpUrl", "");
        String varServerPort = HttpContext.get_Current().get_Request().get_ServerVariables().get_Item("SERVER_PORT");
        String prefix;
        // SERVER_PORT "8080" gives ":8080", while "80", an empty value or a missing one gives no
        // port part; any other port, 443 included, is written out.
        if (!StringStaticWrapper.IsNullOrEmpty(varServerPort))
        {
            if (Operators.CompareString(varServerPort, "80", false) != 0)
            {
                prefix = StringStaticWrapper.Concat(":", varServerPort);
            }
            else
            {
                prefix = "";
            }
        }
        else
        {
            prefix = "";
        }

        String[] proxyUrlParts = new String[5];
        proxyUrlParts[0] = HttpContext.get_Current().get_Request().get_Url().get_Scheme();
        proxyUrlParts[1] = Uri.SchemeDelimiter;
        proxyUrlParts[2] = HttpContext.get_Current().get_Request().get_ServerVariables().get_Item("SERVER_NAME");
        proxyUrlParts[3] = prefix;
        proxyUrlParts[4] = rdState.sGetUrlPath();
        String proxyUrl = StringStaticWrapper.Concat(StringStaticWrapper.Concat(proxyUrlParts), "/rdTemplate/rdDiscovery/rdNGPproxy.aspx");

        String Url = StringStaticWrapper.Concat(dvdUrl, sAPIDataView);

        String HttpPostParam = StringStaticWrapper.Concat(DvdJsonWithCredentials, StringStaticWrapper.Format("rdNgpUrl{0}", Url));

        ClrUInt8Array HttpPostArrayObject = Encoding.get_UTF8().GetBytes(HttpPostParam);

        // The target URL is stored in the session under "rdNgpUrl" before the post, so it is set
        // even when the post fails.
        HttpContext.get_Current().get_Session().set_Item("rdNgpUrl", Url);
        // Posts to the proxy with a 100-second timeout; the reply is checked inside DvdHttpPost,
        // not here.
        DvdHttpPost(HttpPostArrayObject, proxyUrl, 100);

        return dvdName;
    }

    /**
     * Sends bDvd as a JSON POST to sUrl and reads the reply as a JSON object of string values.
     * Errors from creating the request or writing the body go straight to the outer catch. Errors
     * from getting or reading the response, including those thrown for error fields, are first
     * rewrapped by the inner catch.
     */
    public final void DvdHttpPost(ClrUInt8Array bDvd, String sUrl, int nTimeoutSeconds)
    {
        try
        {
            HttpWebRequest request = (HttpWebRequest) WebRequest.Create(sUrl);
            request.set_ContentType("application/json");
            request.set_Method("POST");

            // The timeout is in milliseconds: 100 seconds becomes 100000.
            request.set_Timeout(OverflowArithmetics.mul(1000, nTimeoutSeconds));

            Stream requestStream = request.GetRequestStream();

            try
            {
                // A null body still opens and closes the request stream, so the POST goes out with
                // nothing written.
                if (!Information.IsNothing(bDvd))
                {
                    requestStream.Write(bDvd, 0, bDvd.getLength());
                }
            }
            finally
            {
                if (requestStream != null)
                    requestStream.Dispose();
            }

            // Logged after the body is sent and before the response is awaited, so it appears even
            // when the call then fails.
            dbug.AddDebugMessage("", "Call NGP Server", "", null, null);

            try
            {
                WebResponse webResp = request.GetResponse();
                // A null response returns without reading anything.
                if (null != webResp)
                {
                    StreamReader reader;
                    // Builds the reader as a transparent proxy when proxy activation is enabled
                    // for StreamReader, otherwise as a plain StreamReader over the response
                    // stream; either way the finally below disposes it.
                    if (
                        RemotingHelper.IsProxyActivationEnabled(
                            streamReaderType == null
                                ? streamReaderType = Type.GetType("System.IO.StreamReader", true)
                                : streamReaderType))

                        reader =
                            (StreamReader)
                                RemotingHelper.CreateTransparentProxy(
                                        ConstructorInfo.CreateConstructorInfo(".ctor(System.IO.Stream;)", streamReaderType),
                                        new Object[]{webResp.GetResponseStream()});
                    else
                        reader =
                            new StreamReader(webResp.GetResponseStream());
                    try
                    {
                        // Reads the whole reply through a late-bound ReadToEnd call.
                        String ServerResponse = Conversions.ToString(NewLateBinding.LateGet(reader, null, "ReadToEnd", new Object[0], null, null, null));

                        // An empty reply counts as success and skips every check below.
                        if (!StringStaticWrapper.IsNullOrEmpty(ServerResponse))
                        {
                            // Method cache slot 0 holds DeserializeObject bound to a
                            // string-to-string dictionary; it is built on the first non-empty
                            // reply and reused afterwards.
                            MethodInfo cachedGenericMethod =
                                GenericHelper.GetCachedGenericMethod(__Attrib._INSTANCE, 0);
                            if (null == cachedGenericMethod)
                                cachedGenericMethod =
                                    GenericHelper.AddMethodToCache(__Attrib._INSTANCE,
                                        GenericHelper.CreateGenericMethod("DeserializeObject",
                                        new String[]
                                            {
                                                "T"
                                            },
                                            new String[]
                                            {
                                                "System.String"
                                            },
                                        GenericHelper.GetResolvableType("Newtonsoft.Json.JsonConvert", __Attrib._INSTANCE, 4),
                                        new Type[]
                                            {
                                                GenericHelper.GetResolvableType("System.Collections.Generic.Dictionary`2[System.String,System.String]", __Attrib._INSTANCE, 5)
                                            }),
                                        0);

                            // The response must deserialize into a string-to-string dictionary.
                            // Non-string values or invalid JSON make this throw, and the exception
                            // is rewrapped below.
                            Dictionary_2 responseValues = (Dictionary_2) GenericHelper.CastClass(
                                JsonConvert.DeserializeObject_1(ServerResponse, cachedGenericMethod), GenericHelper.GetResolvableType("System.Collections.Generic.Dictionary`2[System.String,System.String]", __Attrib._INSTANCE, 5));

                            // The trace is logged before the error checks so it reaches the debug
                            // output even when an exception follows.
                            if (responseValues.ContainsKey("trace"))
                            {
                                dbug.AddDebugMessage("", "NGP Server Error", "View Trace", StringStaticWrapper.StringCastClass(responseValues.get_Item$LSystem_Object$$$TValue$$Dictionary_2$LSystem_Object$$$TKey$$("trace")), null);
                            }

                            String errorPrefix = "NGP Server Error";

                            // message is checked before ngpRequestError, so a reply with both
                            // throws the prefixed message; {"message":"bad query"} throws "NGP
                            // Server Error: bad query".
                            if (responseValues.ContainsKey("message"))
                            {
                                throw ExceptionStaticWrapper.SetThrowed(ExceptionStaticWrapper.ExceptionCtor(StringStaticWrapper.Concat(errorPrefix, ": ", StringStaticWrapper.StringCastClass(responseValues.get_Item$LSystem_Object$$$TValue$$Dictionary_2$LSystem_Object$$$TKey$$("message")))));
                            }

                            // ngpRequestError text is thrown without the prefix. A reply with
                            // neither key, such as {"status":"ok"}, returns normally.
                            if (responseValues.ContainsKey("ngpRequestError"))
                            {
                                throw ExceptionStaticWrapper.SetThrowed(ExceptionStaticWrapper.ExceptionCtor(StringStaticWrapper.StringCastClass(responseValues.get_Item$LSystem_Object$$$TValue$$Dictionary_2$LSystem_Object$$$TKey$$("ngpRequestError"))));
                            }
                        }
                    }
                    finally
                    {
                        if (reader != null)
                            reader.Dispose();
                    }
                }
                return;
            }
            catch (Throwable ex2)
            {
                // Records the error with ProjectData, then throws a new exception with the same
                // message and the original as inner exception. The errors thrown above are
                // therefore wrapped once more, with their message unchanged.
                ProjectData.SetProjectError(ex2);
                throw ExceptionStaticWrapper.SetThrowed(ExceptionStaticWrapper.ExceptionCtor(ExceptionStaticWrapper.getMessage(ex2), ex2));
            }
        }
        catch (Throwable ex)
        {
            // Passes any throwable on unchanged, without a checked-exception declaration.
            throw rethrow(ex);
        }
    }

    /**
     * Skips the field setup of the default constructor, so st, dbug and sAPIDataView stay null.
     */
    public rdNGPRestAPI(ITypeable typeable)
    {
        super(typeable);
    }

    /**
     * Throws its argument as type T; the cast is erased, so any Throwable passes through as it is.
     * It never returns, and the RuntimeException return type only lets callers write "throw
     * rethrow(ex)".
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
    {
        throw (T) thrown;
    }
}
