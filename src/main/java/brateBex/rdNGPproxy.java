/*
 * Forwards a posted HTTP request to an outside server and writes that server's reply back as this
 * page's response. Page_Load reads the whole request body and takes the target URL from one of two
 * places: the text after an rdNgpUrl marker in the body, or, when the apiAppPath query value is
 * present, a fixed host plus that path. A marker URL must pass bIsNgpUrl, which compares it with
 * the NgpUrl attributes of the NgpJdbc connections in the settings. Failures while writing the
 * body, and any WebException, become the result text. Other failures while reading the reply are
 * rethrown wrapped. The static streamReaderType is a lazily filled cache shared by every
 * StreamReader creation.
 */
package brateBex;

import Microsoft.VisualBasic.CompilerServices.Conversions;
import Microsoft.VisualBasic.CompilerServices.NewLateBinding;
import Microsoft.VisualBasic.CompilerServices.ProjectData;
import Microsoft.VisualBasic.Information;

import clr.System.ExceptionStaticWrapper;
import clr.System.StringStaticWrapper;
import clr.compiler.ITypeable;
import clr.compiler.ITypeableImplementable;
import clr.compiler.MethodData;
import clr.compiler.TypeInfo;

import java.io.ObjectOutputStream;

import system.ClrUInt8Array;
import system.Collections.IEnumerator;
import system.IO.Stream;
import system.IO.StreamReader;
import system.Net.HttpWebRequest;
import system.Net.HttpWebResponse;
import system.Net.WebException;
import system.Net.WebRequest;
import system.Reflection.ConstructorInfo;
import system.Reflection.ParameterInfo;
import system.Runtime.J2EE.RemotingHelper;
import system.Runtime.Serialization.FormatterServices;
import system.Text.Encoding;
import system.Type;
import system.Web.HttpContext;
import system.Web.HttpRequest;
import system.Web.HttpUtility;
import system.Web.UI.Page;
import system.Xml.XmlElement;

/**
 * A page whose work all happens in Page_Load; the per-instance dbug is handed to rdState whenever
 * the settings are read.
 */
public class rdNGPproxy extends Page implements ITypeableImplementable, Cloneable {
   private static Class thisClass;
   private static Type streamReaderType;
   private rdDebug dbug;
   public static final long serialVersionUID = 13303790L;
   public static final long versionSignature = 1355918497L;

   /**
    * Returns the shared __Attrib type data only when the runtime class is exactly rdNGPproxy, so
    * an instance of a subclass gets null; the Class object is looked up once and kept in
    * thisClass.
    */
   public Type _GetType() throws ClassNotFoundException {
      return ((thisClass == null ? (thisClass = Class.forName("brateBex.rdNGPproxy")) : thisClass) != this.getClass() ? 0 : 1) != 0 ? __Attrib._INSTANCE : null;
   }

   public rdNGPproxy() {
      this.dbug = new rdDebug();
   }

   public final void Page_Load() {
      try {
         Stream inputStream = HttpContext.get_Current().get_Request().get_InputStream();
         Encoding contentEncoding = HttpContext.get_Current().get_Request().get_ContentEncoding();
         StreamReader bodyReader;
         // When proxy activation is enabled for StreamReader, the reader is built through a
         // transparent proxy from the named constructor; otherwise it is constructed directly.
         // Either way the body is decoded with the request's declared content encoding.
         if (RemotingHelper.IsProxyActivationEnabled(streamReaderType == null ? (streamReaderType = Type.GetType("System.IO.StreamReader", true)) : streamReaderType)) {
            bodyReader = (StreamReader)RemotingHelper.CreateTransparentProxy(ConstructorInfo.CreateConstructorInfo(".ctor(System.IO.Stream;System.Text.Encoding;)", streamReaderType), new Object[]{inputStream, contentEncoding});
         } else {
            bodyReader = new StreamReader(inputStream, contentEncoding);
         }

         String requestBody = bodyReader.ReadToEnd();
         // Clearing first drops anything already buffered in the response, so only the forwarded
         // result is written.
         HttpContext.get_Current().get_Response().Clear();
         String result = StringStaticWrapper.Empty;
         String targetUrl = StringStaticWrapper.Empty;
         if (!StringStaticWrapper.IsNullOrEmpty(requestBody)) {
            // The target URL follows the rdNgpUrl marker in the posted body, when it has one
            int markerIndex = StringStaticWrapper.IndexOf(requestBody, "rdNgpUrl");
            if (markerIndex >= 0) {
               String urlPart = StringStaticWrapper.Substring(requestBody, markerIndex);
               targetUrl = StringStaticWrapper.Replace(urlPart, "rdNgpUrl", "");
               requestBody = StringStaticWrapper.Replace(StringStaticWrapper.Replace(requestBody, targetUrl, ""), "rdNgpUrl", "");
            }
         }

         // A non-empty apiAppPath overrides any marker URL with the fixed host followed by the
         // decoded path. It also sets useApiPath, which skips the NgpUrl check and the forwarding
         // of the body.
         String apiAppPath = HttpUtility.UrlDecode(HttpContext.get_Current().get_Request().get_QueryString().get_Item("apiAppPath"));
         boolean useApiPath = false;
         if (!StringStaticWrapper.IsNullOrEmpty(apiAppPath)) {
            targetUrl = StringStaticWrapper.Format("http://203.0.113.10:3000{0}", apiAppPath);
            useApiPath = true;
         }

         // Without apiAppPath, a target URL that is empty or outside every configured NgpUrl stops
         // the request with an exception before any outgoing request is created.
         if (!useApiPath && !bIsNgpUrl(targetUrl)) {
            throw ExceptionStaticWrapper.SetThrowed(ExceptionStaticWrapper.ExceptionCtor("NGP Server Error: The URL is not on the NgpUrl of an NgpJdbc connection."));
         }

         HttpRequest incomingRequest = HttpContext.get_Current().get_Request();
         // Only the content type and the HTTP method are copied from the incoming request to the
         // outgoing one.
         HttpWebRequest ngpRequest = (HttpWebRequest)WebRequest.Create(targetUrl);
         ngpRequest.set_ContentType(incomingRequest.get_ContentType());
         ngpRequest.set_Method(incomingRequest.get_HttpMethod());
         if (!useApiPath) {
            // The remaining body is re-encoded as UTF-8, whatever encoding it arrived in.
            ClrUInt8Array bodyBytes = Encoding.get_UTF8().GetBytes(requestBody);

            try {
               Stream requestStream = ngpRequest.GetRequestStream();

               try {
                  if (!Information.IsNothing(bodyBytes)) {
                     requestStream.Write(bodyBytes, 0, bodyBytes.getLength());
                     requestStream.Close();
                  }
               } finally {
                  if (requestStream != null) {
                     requestStream.Dispose();
                  }

               }
            } catch (Throwable e) {
               ProjectData.SetProjectError(e);
               // A failure to open or write the request stream does not end the method. The result
               // becomes {"ngpRequestError":"Requesting to NGP Server Error: <message> "}, because
               // the doubled braces in the format string yield literal braces.
               result = StringStaticWrapper.Format("{{\"ngpRequestError\":\"Requesting to NGP Server Error: {0} \"}}", ExceptionStaticWrapper.getMessage(e));
               ProjectData.ClearProjectError();
            }
         }

         long contentLength = ngpRequest.get_ContentLength();
         // The reply is read only when the outgoing request's ContentLength is positive or the API
         // path is in use; otherwise result keeps whatever was set earlier, possibly empty.
         if (contentLength > 0L | useApiPath) {
            try {
               // Disposing the reader in its finally block also releases the reply stream when
               // ReadToEnd fails.
               Stream responseStream = ngpRequest.GetResponse().GetResponseStream();
               StreamReader responseReader;
               if (RemotingHelper.IsProxyActivationEnabled(streamReaderType == null ? (streamReaderType = Type.GetType("System.IO.StreamReader", true)) : streamReaderType)) {
                  responseReader = (StreamReader)RemotingHelper.CreateTransparentProxy(ConstructorInfo.CreateConstructorInfo(".ctor(System.IO.Stream;)", streamReaderType), new Object[]{responseStream});
               } else {
                  responseReader = new StreamReader(responseStream);
               }

               try {
                  result = responseReader.ReadToEnd();
               } finally {
                  if (responseReader != null) {
                     responseReader.Dispose();
                  }

               }
            } catch (WebException e) {
               // A WebException that carries a reply, such as one with an HTTP error status, has
               // that reply's body used as the result. One without a reply gets the same JSON
               // error shape used for body-writing failures.
               ProjectData.SetProjectError(e);
               if (e.get_Response() != null) {
                  HttpWebResponse errorResponse = (HttpWebResponse)e.get_Response();

                  try {
                     // The error stream and its text are obtained through NewLateBinding.LateGet,
                     // which calls GetResponseStream and ReadToEnd by name at run time.
                     Stream errorStream = (Stream)NewLateBinding.LateGet(errorResponse, null, "GetResponseStream", new Object[0], null, null, null);
                     StreamReader errorReader;
                     if (RemotingHelper.IsProxyActivationEnabled(streamReaderType == null ? (streamReaderType = Type.GetType("System.IO.StreamReader", true)) : streamReaderType)) {
                        errorReader = (StreamReader)RemotingHelper.CreateTransparentProxy(ConstructorInfo.CreateConstructorInfo(".ctor(System.IO.Stream;)", streamReaderType), new Object[]{errorStream});
                     } else {
                        errorReader = new StreamReader(errorStream);
                     }

                     try {
                        String errorText = Conversions.ToString(NewLateBinding.LateGet(errorReader, null, "ReadToEnd", new Object[0], null, null, null));
                        int statusCode = 0;
                        // The status code comes from a second fetch of the exception's response,
                        // which is then closed and disposed before the status is tested.
                        HttpWebResponse statusResponse = (HttpWebResponse)e.get_Response();

                        try {
                           if (!Information.IsNothing(statusResponse)) {
                              statusCode = statusResponse.get_StatusCode();
                              statusResponse.Close();
                           }
                        } finally {
                           if (statusResponse != null) {
                              statusResponse.Dispose();
                           }

                        }

                        // A 409 (Conflict) response leaves the result unchanged
                        if (statusCode != 409) {
                           result = errorText;
                        }
                     } finally {
                        if (errorReader != null) {
                           errorReader.Dispose();
                        }

                     }
                  } finally {
                     if (errorResponse != null) {
                        errorResponse.Dispose();
                     }

                  }
               } else {
                  result = StringStaticWrapper.Format("{{\"ngpRequestError\":\"Requesting to NGP Server Error: {0} \"}}", ExceptionStaticWrapper.getMessage(e));
               }

               ProjectData.ClearProjectError();
            } catch (Throwable e) {
               // Any other failure while getting or reading the reply is rethrown as a new
               // exception with the original as its cause. Its message is "NGP Server Error: There
               // was an error posting to NGP API." followed directly by the original message.
               ProjectData.SetProjectError(e);
               throw ExceptionStaticWrapper.SetThrowed(ExceptionStaticWrapper.ExceptionCtor(StringStaticWrapper.Concat("NGP Server Error: There was an error posting to NGP API.", ExceptionStaticWrapper.getMessage(e)), e));
            }
         }

         // The result is written even when empty, and Flush sends it before End finishes the
         // response.
         HttpContext.get_Current().get_Response().Write(result);
         HttpContext.get_Current().get_Response().Flush();
         HttpContext.get_Current().get_Response().End();
      } catch (Throwable e) {
         throw rethrow(e);
      }
   }

   // True when sUrl lies on the NgpUrl of one of Settings.xml's NgpJdbc connections
   private boolean bIsNgpUrl(String sUrl) {
      // The settings are read again on every call through a new rdState, and the loop returns at
      // the first connection that matches.
      IEnumerator connections = new rdState(this.dbug).xmlGetSettings().SelectNodes("//Setting/Connections/Connection[@Type='NgpJdbc']").GetEnumerator();
      while (connections.MoveNext()) {
         String ngpUrl = ((XmlElement)connections.get_Current()).GetAttribute("NgpUrl");
         if (!StringStaticWrapper.IsNullOrEmpty(ngpUrl) && sUrl.startsWith(ngpUrl + "/")) {
            return true;
         }
      }
      return false;
   }

   /**
    * Java serialization hook that writes the default fields and then reports the end of
    * serialization to FormatterServices for this class.
    */
   private void writeObject(ObjectOutputStream stream) {
      try {
         stream.defaultWriteObject();
         FormatterServices.EndSerializationEvent(this, stream, thisClass == null ? (thisClass = Class.forName("brateBex.rdNGPproxy")) : thisClass);
      } catch (Throwable e) {
         throw rethrow(e);
      }
   }

   /**
    * This constructor leaves dbug null, unlike the no-argument one, so bIsNgpUrl passes null to
    * rdState on such an instance.
    */
   public rdNGPproxy(ITypeable typeable) {
   }

   // Rethrows any throwable without having to declare it
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T)thrown;
   }

   /**
    * Type description returned by _GetType. It names the class, its namespace and the Page base
    * type, and lists one constructor, the dbug field and the Page_Load method.
    */
   public static class __Attrib extends TypeInfo implements Cloneable {
      public static final __Attrib _INSTANCE = new __Attrib();
      public static final long versionSignature = 1355918497L;

      public void createTypeData() {
         this.addTypeData("brateBex.rdNGPproxy", "brateBex", 1, null, null, null);
         this.addBaseType("System.Web.UI.Page");
      }

      public void createConstructorData() {
         this.addConstructorData(".ctor", 6150, 0, null, null, new ParameterInfo[]{null}, null);
      }

      public void createFieldData() {
         this.addFieldData("dbug", "dbug", "brateBex.rdDebug", 1, null);
      }

      protected String[] GetNonPrivateMethodsNames() {
         return new String[]{"Page_Load"};
      }

      /**
       * Matching is on the lower-case name, so "page_load" returns Page_Load's data, while the
       * exact spelling "Page_Load" or any other name returns null.
       */
      protected MethodData[] createMethodData(String methodName) {
         if (methodName.equals("page_load")) {
            return new MethodData[]{TypeInfo.CreateMethodData("Page_Load", "Page_Load", 6, 0, null, null, "", new ParameterInfo[]{null}, null, 0, 0, 0)};
         } else {
            return null;
         }
      }
   }
}
