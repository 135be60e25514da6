// Stands in for ASP.NET's System.Web.SessionState.HttpSessionState: one client's values, thread-safe.
package system.Web.SessionState;

import java.util.concurrent.ConcurrentHashMap;

public class HttpSessionState {
    private final ConcurrentHashMap<String, Object> items = new ConcurrentHashMap<>();

    public HttpSessionState() {
    }

    /** null when the name has no value. */
    public Object get_Item(String name) {
        return items.get(name);
    }

    /** A null value removes the name. */
    public void set_Item(String name, Object value) {
        if (value == null) {
            items.remove(name);
        } else {
            items.put(name, value);
        }
    }
}
