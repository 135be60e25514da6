// Stands in for .NET's System.Collections.Generic.List`1 over java.util.ArrayList; the element
// type is carried as a Type.
package system.Collections.Generic;

import java.util.ArrayList;

import system.Type;

public class List_1 extends ArrayList<Object> {
    private final Type type;

    public List_1(Type type) {
        this.type = type;
    }

    public void Add$V$List_1$LSystem_Object$$$T$$(Object item) {
        add(item);
    }

    public int get_Count() {
        return size();
    }

    public Object get_Item$LSystem_Object$$$T$$List_1$I$(int index) {
        if (index < 0 || index >= size()) {
            throw new system.Exception("Index was out of range. Must be non-negative and less than the size of the collection.");
        }
        return get(index);
    }
}
