/*
 * Holds two static text helpers and is not needed as a plain instance. EncodeDataColumnName walks
 * a column name character by character and replaces each character that cannot stand at its
 * position in an XML name with a _xHHHH_ escape; GetHashFromString turns text into a lowercase MD5
 * hex string.
 */
package brateBex;

import clr.compiler.ITypeable;
import clr.compiler.ITypeableImplementable;
import clr.compiler.MethodData;
import clr.compiler.TypeInfo;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import system.GenericParameterType;
import system.ObjectRefWrapper;
import system.Reflection.ParameterInfo;
import system.Runtime.Serialization.FormatterServices;
import system.Type;

/**
 * Shared helpers: column names made into XML names, and text hashes.
 */
public class rdUtility extends system.Object implements ITypeableImplementable, Cloneable {
    private static Class thisClass;
    public static final long serialVersionUID = 13303790L;
    public static final long versionSignature = 1355918497l;

    public Type _GetType() throws ClassNotFoundException
    {
        return ((((thisClass==null)?(thisClass=Class.forName("brateBex.rdUtility")):thisClass) != getClass()) ? 0 : 1) != 0 ? (Type)__Attrib._INSTANCE : null;
    }

    /**
     * Private, so the helpers are reached statically; only the ITypeable constructor is public.
     */
    private rdUtility() {
        super();
    }

    /**
     * Makes a data column name a valid XML attribute name: each character an XML name can't hold
     * there becomes _xHHHH_, for example "Unit Price" gives "Unit_x0020_Price". Null gives "".
     */
    public static String EncodeDataColumnName(ObjectRefWrapper sName) {
        // The name arrives inside an ObjectRefWrapper and is read once; nothing is written back
        // into the wrapper.
        String sColumn = (String)sName.getValue();
        if (sColumn == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < sColumn.length(); i++) {
            char c = sColumn.charAt(i);
            // Letters, including non-ASCII ones, and underscore are allowed anywhere; digits, '.'
            // and '-' only after the first character. So "2024 Sales" gives
            // "_x0032_024_x0020_Sales": the leading 2 and the space are escaped, the later digits
            // kept.
            boolean bValid = Character.isLetter(c) || c == '_' || (i > 0 && (Character.isDigit(c) || c == '.' || c == '-'));
            if (bValid) {
                sb.append(c);
            } else {
                // Four uppercase hex digits of the UTF-16 char, so '#' gives _x0023_; a character
                // outside the BMP comes out as two escapes, one per surrogate. An empty name gives
                // "".
                sb.append(String.format("_x%04X_", (int)c));
            }
        }
        return sb.toString();
    }

    /** A hex digest (MD5) of the text's UTF-8 bytes: the same text gives the same hash every run. */
    public static String GetHashFromString(String sText) {
        try {
            StringBuilder sb = new StringBuilder();
            // The MD5 digest is 16 bytes, and %02x renders a byte as unsigned two-digit lowercase
            // hex, so -1 becomes "ff" and the result is always 32 characters. sText must not be
            // null.
            for (byte b : MessageDigest.getInstance("MD5").digest(sText.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this is not expected; if it happens the
            // checked exception leaves undeclared.
            throw rethrow(e);
        }
    }

    private void writeObject(java.io.ObjectOutputStream out) {
        try {
            out.defaultWriteObject();
            FormatterServices.EndSerializationEvent(this, out, (thisClass==null)?(thisClass=Class.forName("brateBex.rdUtility")):thisClass);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    public rdUtility(ITypeable typeable) {
        super(typeable);
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        throw (T)t;
    }

    public static class __Attrib extends clr.compiler.TypeInfo implements Cloneable {
        public static final __Attrib _INSTANCE = new __Attrib();
        public static final long versionSignature = 1355918497l;

        public void createTypeData() {
            addTypeData("brateBex.rdUtility", "brateBex", 1, null, null, null);
            addBaseType("System.Object");
        }

        public void createConstructorData() {
            addConstructorData(".ctor", 6145, 0, null, null, new ParameterInfo[] { null }, null);
        }

        protected String[] GetNonPrivateMethodsNames() {
            return new String[] { "EncodeDataColumnName", "GetHashFromString" };
        }

        protected MethodData[] createMethodData(String sName) {
            GenericParameterType[] aParamTypes = null;
            if (sName.equals("encodedatacolumnname")) {
                return new MethodData[] { TypeInfo.CreateMethodData("EncodeDataColumnName", "EncodeDataColumnName", 22, 0, null, null, "", new ParameterInfo[] { createParameterInfo(null, "System.String", 0, 0, aParamTypes), createParameterInfo("sName", "System.String", 1, 32768, aParamTypes) }, aParamTypes, 0, 0, 0) };
            } else if (sName.equals("gethashfromstring")) {
                return new MethodData[] { TypeInfo.CreateMethodData("GetHashFromString", "GetHashFromString", 22, 0, null, null, "", new ParameterInfo[] { createParameterInfo(null, "System.String", 0, 0, aParamTypes), createParameterInfo("sText", "System.String", 1, 0, aParamTypes) }, aParamTypes, 0, 0, 1) };
            }
            return null;
        }
    }
}
