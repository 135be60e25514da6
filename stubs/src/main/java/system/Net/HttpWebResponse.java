// Stands in for .NET's System.Net.HttpWebResponse: a status code and the whole response body.
package system.Net;

public class HttpWebResponse extends WebResponse {
    private final int statusCode;

    public HttpWebResponse(int statusCode, byte[] body) {
        super(body);
        this.statusCode = statusCode;
    }

    public int get_StatusCode() {
        return statusCode;
    }
}
