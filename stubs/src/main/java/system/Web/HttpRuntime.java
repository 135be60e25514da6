// Stands in for ASP.NET's System.Web.HttpRuntime: the application's folder and URL path, set by the host.
package system.Web;

public final class HttpRuntime {
    private static volatile String appDomainAppPath;
    private static volatile String appDomainAppVirtualPath;

    private HttpRuntime() {
    }

    /** The application's physical folder. */
    public static String get_AppDomainAppPath() {
        return appDomainAppPath;
    }

    public static void set_AppDomainAppPath(String path) {
        appDomainAppPath = path;
    }

    /** The application's URL path, "/" at the site root. */
    public static String get_AppDomainAppVirtualPath() {
        return appDomainAppVirtualPath;
    }

    public static void set_AppDomainAppVirtualPath(String path) {
        appDomainAppVirtualPath = path;
    }
}
