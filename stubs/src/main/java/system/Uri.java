// Stands in for .NET's System.Uri over java.net.URI.
package system;

import java.net.URI;

public class Uri {
    public static final String SchemeDelimiter = "://";
    private final URI uri;

    public Uri(String uriString) {
        this.uri = URI.create(uriString);
    }

    public String get_Scheme() {
        return uri.getScheme();
    }

    public String get_Host() {
        return uri.getHost();
    }

    public int get_Port() {
        // Non-https schemes default to 80; .NET uses each scheme's own.
        return uri.getPort() >= 0 ? uri.getPort() : ("https".equals(uri.getScheme()) ? 443 : 80);
    }

    public String get_Query() {
        return uri.getRawQuery() == null ? "" : "?" + uri.getRawQuery();
    }
}
