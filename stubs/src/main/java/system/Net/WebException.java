// Stands in for .NET's System.Net.WebException: a failed request, with the server's response if any.
package system.Net;

public class WebException extends system.Exception {
    private final WebResponse response;

    public WebException(String message, WebResponse response) {
        super(message);
        this.response = response;
    }

    public WebResponse get_Response() {
        return response;
    }
}
