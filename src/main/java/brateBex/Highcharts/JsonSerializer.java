/*
 * Converts an object graph to JSON text in two steps. ToJson calls toTree, which turns the graph
 * into nested TreeMaps, ArrayLists and plain values, and Jackson's ObjectMapper then writes that
 * tree, with maps as objects and lists as arrays. toTree recurses into each property value and
 * list item, and it asks hasSetter which get_ methods count as properties. Nothing is kept between
 * calls.
 */
package brateBex.Highcharts;

import clr.compiler.ITypeable;
import clr.compiler.ITypeableImplementable;
import clr.compiler.MethodData;
import clr.compiler.TypeInfo;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import system.Collections.Generic.List_1;
import system.GenericParameterType;
import system.Reflection.ParameterInfo;
import system.Runtime.Serialization.FormatterServices;
import system.Type;

/**
 * Writes an object as JSON: each property with a get_ and a set_ accessor becomes a member named
 * after the property, null properties are left out, a List_1 becomes an array. Members are in
 * name order, so the same object gives the same text every run.
 */
public class JsonSerializer extends system.Object implements ITypeableImplementable, Cloneable {
    private static Class thisClass;
    public static final long serialVersionUID = 13303790L;
    public static final long versionSignature = 1355918497l;

    public Type _GetType() throws ClassNotFoundException
    {
        return ((((thisClass==null)?(thisClass=Class.forName("brateBex.Highcharts.JsonSerializer")):thisClass) != getClass()) ? 0 : 1) != 0 ? (Type)__Attrib._INSTANCE : null;
    }

    private JsonSerializer() {
        super();
    }

    public static String ToJson(Object obj) {
        try {
            // Uses a fresh ObjectMapper for each call, and any failure, including a reflective one
            // thrown from a getter, reaches the caller unchanged. Example: a
            // TableVisualConfigTemplate with prefLib "x" and a style whose height is "300" and
            // whose width is null puts prefLib before style, and style holds only height.
            return new ObjectMapper().writeValueAsString(toTree(obj));
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    // Turns the object into maps, lists and plain values for Jackson to write.
    private static Object toTree(Object value) throws ReflectiveOperationException {
        // These pass through untouched because Jackson writes them directly. A null at top level
        // gives the text null, and a null list item stays null in the array, unlike a null
        // property, which is dropped.
        if (value == null || value instanceof String || value instanceof Boolean || value instanceof Number) {
            return value;
        }
        if (value instanceof List_1) {
            List<Object> aItems = new ArrayList<Object>();
            for (Object item : (List_1)value) {
                aItems.add(toTree(item));
            }
            return aItems;
        }
        // Any other value is read as an object, and one with no matching accessor pairs becomes
        // {}.
        TreeMap<String, Object> dMembers = new TreeMap<String, Object>();
        // getMethods returns only public methods, inherited ones included, so accessors declared
        // on a superclass also become members.
        for (Method getter : value.getClass().getMethods()) {
            String sName = getter.getName();
            // Example: get_width with no parameters plus set_width with one parameter gives the
            // member "width", because substring(4) strips "get_". A get_ method with parameters,
            // or one with no set_ partner, is skipped.
            if (sName.startsWith("get_") && getter.getParameterCount() == 0 && hasSetter(value.getClass(), sName.substring(4))) {
                Object member = getter.invoke(value);
                if (member != null) {
                    dMembers.put(sName.substring(4), toTree(member));
                }
            }
        }
        return dMembers;
    }

    private static boolean hasSetter(Class type, String sProperty) {
        // Only the name and the parameter count are checked, not the parameter's type. The scan
        // repeats for every getter, so the work grows with the square of the method count.
        for (Method setter : type.getMethods()) {
            if (setter.getName().equals("set_" + sProperty) && setter.getParameterCount() == 1) {
                return true;
            }
        }
        return false;
    }

    private void writeObject(java.io.ObjectOutputStream out) {
        try {
            out.defaultWriteObject();
            FormatterServices.EndSerializationEvent(this, out, (thisClass==null)?(thisClass=Class.forName("brateBex.Highcharts.JsonSerializer")):thisClass);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    public JsonSerializer(ITypeable typeable) {
        super(typeable);
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        throw (T)t;
    }

    public static class __Attrib extends clr.compiler.TypeInfo implements Cloneable {
        public static final __Attrib _INSTANCE = new __Attrib();
        public static final long versionSignature = 1355918497l;

        public void createTypeData() {
            addTypeData("brateBex.Highcharts.JsonSerializer", "brateBex.Highcharts", 1, null, null, null);
            addBaseType("System.Object");
        }

        public void createConstructorData() {
            addConstructorData(".ctor", 6145, 0, null, null, new ParameterInfo[] { null }, null);
        }

        protected String[] GetNonPrivateMethodsNames() {
            return new String[] { "ToJson" };
        }

        protected MethodData[] createMethodData(String sName) {
            GenericParameterType[] aParamTypes = null;
            if (sName.equals("tojson")) {
                return new MethodData[] { TypeInfo.CreateMethodData("ToJson", "ToJson", 22, 0, null, null, "", new ParameterInfo[] { createParameterInfo(null, "System.String", 0, 0, aParamTypes), createParameterInfo("obj", "System.Object", 1, 0, aParamTypes) }, aParamTypes, 0, 0, 0) };
            }
            return null;
        }
    }
}
