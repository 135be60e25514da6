// Stands in for .NET's System.Collections.Generic.Dictionary`2 over java.util.LinkedHashMap, so it
// enumerates in the order entries were added.
package system.Collections.Generic;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import system.Type;

public class Dictionary_2 {
    private final Type type;
    private final LinkedHashMap<Object, Object> map = new LinkedHashMap<>();

    public Dictionary_2(Type type) {
        this.type = type;
    }

    public boolean ContainsKey(Object key) {
        return map.containsKey(checkKey(key));
    }

    public void Add$V$Dictionary_2$LSystem_Object$$$TKey$LSystem_Object$$$TValue$$(Object key, Object value) {
        if (map.containsKey(checkKey(key))) {
            // A duplicate key throws system.Exception here, where .NET throws ArgumentException.
            throw new system.Exception("An item with the same key has already been added. Key: " + key);
        }
        map.put(key, value);
    }

    public Object get_Item$LSystem_Object$$$TValue$$Dictionary_2$LSystem_Object$$$TKey$$(Object key) {
        if (!map.containsKey(checkKey(key))) {
            throw new system.Exception("The given key '" + key + "' was not present in the dictionary.");
        }
        return map.get(key);
    }

    public void set_Item$V$Dictionary_2$LSystem_Object$$$TKey$LSystem_Object$$$TValue$$(Object key, Object value) {
        map.put(checkKey(key), value);
    }

    public boolean Remove$Z$Dictionary_2$LSystem_Object$$$TKey$$(Object key) {
        checkKey(key);
        if (!map.containsKey(key)) return false;
        map.remove(key);
        return true;
    }

    public int get_Count() {
        return map.size();
    }

    public Dictionary_2$Enumerator GetEnumerator$TL_LSystem_Collections_Generic_Dictionary_2$$_Enumerator$$$LSystem_Object$$$TKey$$LSystem_Object$$$TValue$$T$Dictionary_2$$() {
        // The enumerator walks a copy of the entries, so changing the dictionary while enumerating
        // neither shows nor throws, where .NET's next MoveNext throws InvalidOperationException.
        return new Dictionary_2$Enumerator(new ArrayList<Map.Entry<Object, Object>>(map.entrySet()).iterator());
    }

    private static Object checkKey(Object key) {
        if (key == null) throw new system.Exception("Value cannot be null. (Parameter 'key')");
        return key;
    }
}
