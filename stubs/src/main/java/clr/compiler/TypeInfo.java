// Stands in for the converter runtime's clr.compiler.TypeInfo: the base of each class's __Attrib
// descriptor. It knows the type's name and holds the reflection cache slots that GenericHelper
// fills; the constructor, field, property and method metadata that a descriptor can declare is
// read by nothing in this program, so it is accepted and not kept.
package clr.compiler;

import system.GenericParameterType;
import system.Reflection.MethodInfo;
import system.Reflection.ParameterInfo;
import system.Type;

public class TypeInfo extends Type {
    private boolean typeDataLoaded;
    Type[] typeCache;
    MethodInfo[] methodCache;

    public void createTypeData() {
    }

    public void createConstructorData() {
    }

    public void createFieldData() {
    }

    public void createPropertyData() {
    }

    public void createReflectionCache() {
    }

    protected String[] GetNonPrivateMethodsNames() {
        return new String[0];
    }

    protected String[] GetPrivateMethodsNames() {
        return new String[0];
    }

    protected MethodData[] createMethodData(String name) {
        return null;
    }

    @Override
    public synchronized String get_FullName() {
        if (!typeDataLoaded) {
            typeDataLoaded = true;
            createTypeData();
        }
        return fullName;
    }

    public void addTypeData(String fullName, String namespace, int attributes, String genericParameters, String declaringType, String[] nestedTypes) {
        this.fullName = fullName;
    }

    public void addBaseType(String baseTypeName) {
    }

    public void addConstructorData(String name, int attributes, int genericCount, String[] genericNames, GenericParameterType[] genericTypes, ParameterInfo[] parameters, Object extra) {
    }

    public void addFieldData(String name, String internalName, String typeName, int attributes, Object extra) {
    }

    public void addPropertyData(String name, String typeName, int attributes, String getter, String setter, ParameterInfo[] indexParameters, Object extra) {
    }

    public ParameterInfo createParameterInfo(String name, String typeName, int position, int attributes, GenericParameterType[] genericTypes) {
        return new ParameterInfo(name, typeName, position);
    }

    public static MethodData CreateMethodData(String name, String internalName, int attributes, int genericCount, String[] genericNames, GenericParameterType[] genericTypes, String signature, ParameterInfo[] parameters, GenericParameterType[] parameterGenericTypes, int a, int b, int index) {
        return new MethodData(name, parameters, index);
    }

    public void InitReflectionCache(int typeSlots, int methodSlots) {
        typeCache = new Type[typeSlots];
        methodCache = new MethodInfo[methodSlots];
    }

    synchronized void ensureReflectionCache() {
        if (typeCache == null) {
            InitReflectionCache(0, 0);
            createReflectionCache();
        }
    }
}
