// Stands in for .NET's System.Collections.Generic.Dictionary`2+Enumerator: walks a dictionary's
// entries in the order they were added.
package system.Collections.Generic;

import java.util.Collections;
import java.util.Iterator;
import java.util.Map;

import system.IDisposable;
import system.Type;

public class Dictionary_2$Enumerator implements IDisposable {
    private final Iterator<Map.Entry<Object, Object>> entries;
    private KeyValuePair_2 current;

    public Dictionary_2$Enumerator(Type type) {
        this(Collections.emptyIterator());
    }

    Dictionary_2$Enumerator(Iterator<Map.Entry<Object, Object>> entries) {
        this.entries = entries;
    }

    public boolean MoveNext() {
        if (!entries.hasNext()) return false;
        Map.Entry<Object, Object> entry = entries.next();
        current = new KeyValuePair_2(entry.getKey(), entry.getValue());
        return true;
    }

    /**
     * Before the first MoveNext this gives null, where .NET's enumerator gives a default pair.
     */
    public KeyValuePair_2 get_Current$TLSystem_Collections_Generic_KeyValuePair_2$$$LSystem_Object$$$TKey$$LSystem_Object$$$TValue$$T$Enumerator$$() {
        return current;
    }

    public void Dispose() {
    }
}
