// Stands in for .NET's System.Net.WebRequest: Create makes an HttpWebRequest for an http or https URL.
package system.Net;

import java.net.URI;
import java.net.URISyntaxException;

public abstract class WebRequest {
    protected WebRequest() {
    }

    public static WebRequest Create(String url) {
        if (url == null || url.isEmpty()) throw new system.Exception("Invalid URI: The URI is empty.");
        URI uri;
        try {
            uri = new URI(url);
        } catch (URISyntaxException e) {
            throw new system.Exception("Invalid URI: The format of the URI could not be determined.", e);
        }
        String scheme = uri.getScheme();
        // ftp and file URLs fail here, though .NET's Create serves them.
        if (!uri.isAbsolute() || uri.getHost() == null || !("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))) {
            throw new system.Exception("Invalid URI: The format of the URI could not be determined.");
        }
        return new HttpWebRequest(url);
    }
}
