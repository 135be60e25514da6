// Stands in for .NET's System.Collections.Specialized.NameValueCollection: names looked up
// ignoring case, several values of one name joined with commas.
package system.Collections.Specialized;

import java.util.TreeMap;

public class NameValueCollection {
    private final TreeMap<String, String> values = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);

    public void Add(String name, String value) {
        values.merge(name, value, (a, b) -> a + "," + b);
    }

    public String get_Item(String name) {
        return values.get(name);
    }
}
