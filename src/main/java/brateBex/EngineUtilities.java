/*
 * Offers two static helpers around XML files and streams. TempXmlFileName has java.io.File create
 * an empty, uniquely named .xml file in a folder and returns its path. OpenInputXmlStream rewinds
 * a stream taken from a reference wrapper and opens an XmlReader on it. Neither helper keeps
 * state, so calls are independent of each other. The nested __Attrib supplies the runtime's type
 * description, and checked exceptions leave unwrapped through rethrow.
 */
package brateBex;

import clr.compiler.ITypeable;
import clr.compiler.ITypeableImplementable;
import clr.compiler.MethodData;
import clr.compiler.TypeInfo;

import java.io.File;
import java.io.IOException;

import system.GenericParameterType;
import system.IO.Stream;
import system.ObjectRefWrapper;
import system.Reflection.ParameterInfo;
import system.Runtime.Serialization.FormatterServices;
import system.Type;
import system.Xml.XmlReader;
import system.Xml.XmlReaderSettings;

/**
 * File and stream helpers for the data engine's temporary XML files.
 */
public class EngineUtilities extends system.Object implements ITypeableImplementable, Cloneable {
    private static Class thisClass;
    public static final long serialVersionUID = 13303790L;
    public static final long versionSignature = 1355918497l;

    public Type _GetType() throws ClassNotFoundException
    {
        // The inner test yields 1 only when the object's class is exactly EngineUtilities, so an
        // instance of a subclass gets null instead of this class's description.
        return ((((thisClass==null)?(thisClass=Class.forName("brateBex.EngineUtilities")):thisClass) != getClass()) ? 0 : 1) != 0 ? (Type)__Attrib._INSTANCE : null;
    }

    private EngineUtilities() {
        super();
    }

    /** A new, unique .xml file name in sFolder, starting with sPrefix; the file is created empty. */
    public static String TempXmlFileName(String sFolder, String sPrefix) {
        try {
            // createTempFile needs a prefix of at least three characters and an existing folder: a
            // prefix "ab" fails with IllegalArgumentException, and a missing folder fails with
            // IOException. The name is sPrefix, then a random part, then ".xml".
            return File.createTempFile(sPrefix, ".xml", new File(sFolder)).getPath();
        } catch (IOException e) {
            // The IOException reaches the caller as it is, not wrapped, even though the method
            // declares no checked exception.
            throw rethrow(e);
        }
    }

    /**
     * An XmlReader over the stream from its start (the stream is rewound). With bCloseInput,
     * closing the reader closes the stream too.
     */
    public static XmlReader OpenInputXmlStream(ObjectRefWrapper streamXmlInput, boolean bCloseInput) {
        Stream stream = (Stream)streamXmlInput.getValue();
        // Rewinding matters when the stream was just written: without it the reader would start at
        // the end and find no content.
        stream.set_Position(0);
        XmlReaderSettings settings = new XmlReaderSettings();
        // With false the stream stays open after the reader is closed, and the caller keeps
        // ownership of it.
        settings.set_CloseInput(bCloseInput);
        return XmlReader.Create(stream, settings);
    }

    private void writeObject(java.io.ObjectOutputStream out) {
        try {
            out.defaultWriteObject();
            FormatterServices.EndSerializationEvent(this, out, (thisClass==null)?(thisClass=Class.forName("brateBex.EngineUtilities")):thisClass);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    public EngineUtilities(ITypeable typeable) {
        super(typeable);
    }

    /**
     * T is inferred as RuntimeException at each call site, so the compiler accepts throwing any
     * Throwable unchanged. The method never returns; "throw rethrow(x)" only tells the compiler
     * that the path ends.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        throw (T)t;
    }

    public static class __Attrib extends clr.compiler.TypeInfo implements Cloneable {
        public static final __Attrib _INSTANCE = new __Attrib();
        public static final long versionSignature = 1355918497l;

        public void createTypeData() {
            addTypeData("brateBex.EngineUtilities", "brateBex", 1, null, null, null);
            addBaseType("System.Object");
        }

        public void createConstructorData() {
            addConstructorData(".ctor", 6145, 0, null, null, new ParameterInfo[] { null }, null);
        }

        protected String[] GetNonPrivateMethodsNames() {
            return new String[] { "TempXmlFileName", "OpenInputXmlStream" };
        }

        protected MethodData[] createMethodData(String sName) {
            GenericParameterType[] aParamTypes = null;
            // Lookup keys are the lower-cased method names, so "TempXmlFileName" as written would
            // not match, and any other name gives null. The first ParameterInfo, with no name and
            // index 0, describes the return type; the rest describe the parameters in order.
            if (sName.equals("tempxmlfilename")) {
                return new MethodData[] { TypeInfo.CreateMethodData("TempXmlFileName", "TempXmlFileName", 22, 0, null, null, "", new ParameterInfo[] { createParameterInfo(null, "System.String", 0, 0, aParamTypes), createParameterInfo("sFolder", "System.String", 1, 0, aParamTypes), createParameterInfo("sPrefix", "System.String", 2, 0, aParamTypes) }, aParamTypes, 0, 0, 0) };
            } else if (sName.equals("openinputxmlstream")) {
                return new MethodData[] { TypeInfo.CreateMethodData("OpenInputXmlStream", "OpenInputXmlStream", 22, 0, null, null, "", new ParameterInfo[] { createParameterInfo(null, "System.Xml.XmlReader", 0, 0, aParamTypes), createParameterInfo("streamXmlInput", "System.IO.Stream", 1, 32768, aParamTypes), createParameterInfo("bCloseInput", "System.Boolean", 2, 0, aParamTypes) }, aParamTypes, 0, 0, 1) };
            }
            return null;
        }
    }
}
