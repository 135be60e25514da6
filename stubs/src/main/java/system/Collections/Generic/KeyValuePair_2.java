// Stands in for .NET's System.Collections.Generic.KeyValuePair`2.
package system.Collections.Generic;

/**
 * Unlike .NET's struct, compares by reference.
 */
public class KeyValuePair_2 {
    private final Object key;
    private final Object value;

    public KeyValuePair_2(Object key, Object value) {
        this.key = key;
        this.value = value;
    }

    public Object get_Key() {
        return key;
    }

    public Object get_Value() {
        return value;
    }
}
