// Stands in for ASP.NET's System.Web.HttpContext: the request, response and session of the request
// being handled; Current is inherited by threads the request starts.
package system.Web;

import system.Web.SessionState.HttpSessionState;

public class HttpContext {
    private static final InheritableThreadLocal<HttpContext> current = new InheritableThreadLocal<>();
    private final HttpRequest request;
    private final HttpResponse response;
    private final HttpSessionState session;

    /**
     * Each context built this way gets a new empty session, not one shared across requests as in
     * ASP.NET.
     */
    public HttpContext(HttpRequest request, HttpResponse response) {
        this(request, response, new HttpSessionState());
    }

    public HttpContext(HttpRequest request, HttpResponse response, HttpSessionState session) {
        this.request = request;
        this.response = response;
        this.session = session;
    }

    public static HttpContext get_Current() {
        return current.get();
    }

    public static void set_Current(HttpContext context) {
        if (context == null) {
            current.remove();
        } else {
            current.set(context);
        }
    }

    public HttpRequest get_Request() {
        return request;
    }

    public HttpResponse get_Response() {
        return response;
    }

    public HttpSessionState get_Session() {
        return session;
    }
}
