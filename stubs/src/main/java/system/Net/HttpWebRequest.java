// Stands in for .NET's System.Net.HttpWebRequest over java.net.HttpURLConnection (so the JVM's
// http.proxyHost/http.proxyPort settings apply). GetRequestStream opens the connection, as .NET's
// does; the body is buffered and sent by GetResponse.
package system.Net;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URL;

import system.IO.Stream;

public class HttpWebRequest extends WebRequest {
    private final URL url;
    private String method = "GET";
    private String contentType;
    /**
     * Used here as both the connect and the per-read timeout, whereas .NET's Timeout covers
     * GetResponse and GetRequestStream, with ReadWriteTimeout for reading streams.
     */
    private int timeout = 100000;
    private ByteArrayOutputStream body;
    private HttpURLConnection connection;

    HttpWebRequest(String url) {
        try {
            this.url = URI.create(url).toURL();
        } catch (MalformedURLException | IllegalArgumentException e) {
            throw new system.Exception("Invalid URI: " + e.getMessage(), e);
        }
    }

    public void set_ContentType(String contentType) {
        this.contentType = contentType;
    }

    public void set_Method(String method) {
        this.method = method;
    }

    /** Connect and read timeouts, in milliseconds. */
    public void set_Timeout(int milliseconds) {
        this.timeout = milliseconds;
    }

    /** Connects to the request's address and gives a stream whose bytes become the request body. */
    public Stream GetRequestStream() {
        if ("GET".equalsIgnoreCase(method) || "HEAD".equalsIgnoreCase(method)) {
            throw new system.Exception("Cannot send a content-body with this verb-type.");
        }
        if (connection == null) {
            try {
                HttpURLConnection opened = open();
                opened.setDoOutput(true);
                opened.connect();
                connection = opened;
            } catch (IOException e) {
                WebException error = new WebException("Unable to connect to the remote server", null);
                error.initCause(e);
                throw error;
            }
        }
        if (body == null) body = new ByteArrayOutputStream();
        return new Stream(body);
    }

    /** The number of bytes written to the request stream, -1 when none were written. */
    public long get_ContentLength() {
        // Derived from the buffered body, whereas .NET returns the value set through
        // set_ContentLength, -1 by default.
        return body == null || body.size() == 0 ? -1 : body.size();
    }

    public WebResponse GetResponse() {
        HttpWebResponse response;
        String reason;
        try {
            HttpURLConnection connection = this.connection != null ? this.connection : open();
            if (body != null && body.size() > 0) {
                try (OutputStream out = connection.getOutputStream()) {
                    body.writeTo(out);
                }
            }
            int code = connection.getResponseCode();
            if (code < 0) throw new WebException("The server committed a protocol violation.", null);
            reason = connection.getResponseMessage();
            InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
            byte[] bytes = new byte[0];
            if (in != null) {
                try (in) {
                    // The whole body is read here, before GetResponse returns, whereas .NET reads
                    // it as the response stream is read.
                    bytes = in.readAllBytes();
                }
            }
            response = new HttpWebResponse(code, bytes);
        } catch (IOException e) {
            WebException error = new WebException(e.getMessage() != null ? e.getMessage() : e.toString(), null);
            error.initCause(e);
            throw error;
        }
        if (response.get_StatusCode() >= 400) {
            throw new WebException("The remote server returned an error: (" + response.get_StatusCode() + ") " + (reason == null ? "" : reason) + ".", response);
        }
        return response;
    }

    private HttpURLConnection open() throws IOException {
        HttpURLConnection opened = (HttpURLConnection) url.openConnection();
        opened.setConnectTimeout(timeout);
        opened.setReadTimeout(timeout);
        opened.setRequestMethod(method);
        if (contentType != null && !contentType.isEmpty()) opened.setRequestProperty("Content-Type", contentType);
        return opened;
    }
}
