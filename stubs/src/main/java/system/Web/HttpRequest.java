// Stands in for ASP.NET's System.Web.HttpRequest: one incoming request, built by the host from its
// method, URL, content type and body.
package system.Web;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

import system.Collections.Specialized.NameValueCollection;
import system.IO.Stream;
import system.Text.Encoding;
import system.Uri;

public class HttpRequest {
    private final String httpMethod;
    private final Uri url;
    private final String contentType;
    private final byte[] body;
    private final NameValueCollection queryString = new NameValueCollection();
    private final NameValueCollection form = new NameValueCollection();
    private final NameValueCollection serverVariables = new NameValueCollection();

    /** contentType and body may be null. */
    public HttpRequest(String httpMethod, String url, String contentType, byte[] body) {
        this.httpMethod = httpMethod;
        this.url = new Uri(url);
        this.contentType = contentType == null ? "" : contentType;
        this.body = body == null ? new byte[0] : body;
        String query = this.url.get_Query();
        parseUrlEncoded(query.isEmpty() ? "" : query.substring(1), StandardCharsets.UTF_8, queryString);
        if (this.contentType.toLowerCase(Locale.ROOT).startsWith("application/x-www-form-urlencoded")) {
            Charset charset = get_ContentEncoding().getCharset();
            parseUrlEncoded(new String(this.body, charset), charset, form);
        }
        serverVariables.Add("SERVER_NAME", this.url.get_Host());
        serverVariables.Add("SERVER_PORT", String.valueOf(this.url.get_Port()));
    }

    /** Adds each name=value pair; a part without '=' has no name and is left out. */
    private static void parseUrlEncoded(String text, Charset charset, NameValueCollection into) {
        for (String part : text.split("&")) {
            int equals = part.indexOf('=');
            if (equals < 0) continue;
            into.Add(HttpUtility.decode(part.substring(0, equals), charset), HttpUtility.decode(part.substring(equals + 1), charset));
        }
    }

    public NameValueCollection get_QueryString() {
        return queryString;
    }

    public NameValueCollection get_Form() {
        return form;
    }

    public NameValueCollection get_ServerVariables() {
        return serverVariables;
    }

    /** A new stream over the whole body, empty when there is none. */
    public Stream get_InputStream() {
        return new Stream(body);
    }

    /** The content type's charset, else UTF-8. */
    public Encoding get_ContentEncoding() {
        for (String parameter : contentType.split(";")) {
            String trimmed = parameter.trim();
            if (trimmed.toLowerCase(Locale.ROOT).startsWith("charset=")) {
                String name = trimmed.substring("charset=".length()).trim().replace("\"", "");
                try {
                    return new Encoding(Charset.forName(name));
                } catch (IllegalArgumentException e) {
                    break;
                }
            }
        }
        return Encoding.get_UTF8();
    }

    /** "" when the request has none. */
    public String get_ContentType() {
        return contentType;
    }

    public String get_HttpMethod() {
        return httpMethod;
    }

    public Uri get_Url() {
        return url;
    }
}
