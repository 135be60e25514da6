/*
 * Writes XML to a file as a stream of text rather than building a document. A stack of open
 * element names and a flag for a start tag still missing its '>' let attributes be added after
 * WriteStartElement and let an element with no content end as "/>". Every piece of output goes
 * through write, which closes a pending start tag before any content. Callers start elements, copy
 * attributes or nodes, end elements, then Close or Dispose, which ends what is still open and
 * flushes the file so GetOutputStream can read it.
 */
package brateBex;

import clr.compiler.ITypeable;
import clr.compiler.ITypeableImplementable;
import clr.compiler.MethodData;
import clr.compiler.TypeInfo;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;

import system.GenericParameterType;
import system.IDisposable;
import system.IO.Stream;
import system.ObjectRefWrapper;
import system.Reflection.ParameterInfo;
import system.Runtime.Serialization.FormatterServices;
import system.Type;
import system.Xml.XmlDocument;
import system.Xml.XmlElement;
import system.Xml.XmlReader;

import vmw.rdServer_impl.PrivateTag_LSystem_String$$$;

/**
 * Writes the data engine's XML to a file: elements opened and closed one by one, whole elements,
 * and attributes or nodes copied from an XmlReader. Once closed, GetOutputStream reads the file
 * back from its start.
 */
public class rdXmlWriter extends system.Object implements ITypeableImplementable, Cloneable, IDisposable {
    private static Class thisClass;
    /**
     * Kept after Close so GetOutputStream can reopen the file.
     */
    private String sFileName;
    /**
     * Set to null by Close, which makes further Close or Dispose calls do nothing.
     */
    private Writer writer;
    /**
     * Used as a stack: push and pop act on the head, so pop returns the innermost open element.
     */
    private ArrayDeque<String> aOpenElements;
    /**
     * True between WriteStartElement and the next write that is not part of the start tag; while
     * true the output ends in "<Name" plus any attributes.
     */
    private boolean bStartTagOpen;
    public static final long serialVersionUID = 13303790L;
    public static final long versionSignature = 1355918497l;

    public Type _GetType() throws ClassNotFoundException
    {
        return ((((thisClass==null)?(thisClass=Class.forName("brateBex.rdXmlWriter")):thisClass) != getClass()) ? 0 : 1) != 0 ? (Type)__Attrib._INSTANCE : null;
    }

    /** Starts a UTF-8 XML file with the given name. */
    public rdXmlWriter(ObjectRefWrapper sFileName, PrivateTag_LSystem_String$$$ tag) {
        super();
        this.sFileName = (String)sFileName.getValue();
        this.aOpenElements = new ArrayDeque<String>();
        this.bStartTagOpen = false;
        try {
            // FileOutputStream creates the file or truncates an existing one; the BufferedWriter
            // holds text in memory until it fills or Close runs.
            this.writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(this.sFileName), StandardCharsets.UTF_8));
            // The declaration is written before any element, with no line break after it.
            this.writer.write("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
        } catch (IOException e) {
            throw rethrow(e);
        }
    }

    public final void WriteStartElement(ObjectRefWrapper sName) {
        // A pending parent start tag is closed first: after WriteStartElement("Row"),
        // WriteStartElement("Col") writes "><Col". The name is written as given, without escaping.
        write(false, "<" + (String)sName.getValue());
        aOpenElements.push((String)sName.getValue());
        bStartTagOpen = true;
    }

    /** Copies the attributes of the reader's current element onto the element being started. */
    public final void WriteAttributes$V$rdXmlWriter$LSystem_Xml_XmlReader$$Z$(ObjectRefWrapper reader, boolean bDefattr) {
        XmlReader xr = (XmlReader)reader.getValue();
        // Passing true to write keeps the start tag open, so this only belongs right after
        // WriteStartElement; if the element has no attributes nothing is written.
        if (xr.MoveToFirstAttribute()) {
            do {
                // Each attribute becomes a space, its name, and its value in double quotes after
                // passing through escape.
                write(true, " " + xr.get_Name() + "=\"" + escape(xr.get_Value()) + "\"");
            } while (xr.MoveToNextAttribute());
            // Returns the reader from its last attribute to the element itself, where the caller
            // left it.
            xr.MoveToElement();
        }
    }

    public final void WriteEndElement() {
        // With no element open, pop throws NoSuchElementException.
        String sName = aOpenElements.pop();
        // An element with no content since its start tag ends as <Row a="1"/>; otherwise the
        // closing tag </Row> is written.
        if (bStartTagOpen) {
            write(true, "/>");
            bStartTagOpen = false;
        } else {
            write(false, "</" + sName + ">");
        }
    }

    public final void WriteXmlElement(ObjectRefWrapper eleData) {
        // The element's outer XML is written verbatim, after closing any pending start tag.
        write(false, ((XmlElement)eleData.getValue()).get_OuterXml());
    }

    /** Copies the reader's current node with its subtree, and moves the reader past it. */
    public final void WriteNode$V$rdXmlWriter$LSystem_Xml_XmlReader$$Z$(ObjectRefWrapper reader, boolean bDefattr) {
        // The node read from the reader is not added to the new document; only its outer XML is
        // written.
        write(false, new XmlDocument().ReadNode((XmlReader)reader.getValue()).get_OuterXml());
    }

    // Writes text; unless bInStartTag is set, an open start tag is closed first.
    private void write(boolean bInStartTag, String sText) {
        try {
            if (bStartTagOpen && !bInStartTag) {
                writer.write(">");
                bStartTagOpen = false;
            }
            writer.write(sText);
        } catch (IOException e) {
            throw rethrow(e);
        }
    }

    private static String escape(String sValue) {
        // & is replaced first so the entities added afterwards are not escaped again: a<b & "c"
        // becomes a&lt;b &amp; &quot;c&quot;. Line breaks and tabs become character references
        // because an XML parser would turn them into spaces inside an attribute value.
        return sValue.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("\n", "&#xA;").replace("\r", "&#xD;").replace("\t", "&#x9;");
    }

    /** Ends the elements still open and closes the file. */
    public final void Close() {
        if (writer == null) {
            return;
        }
        // Ends elements innermost first, each through WriteEndElement, so a still-open empty start
        // tag becomes "/>".
        while (!aOpenElements.isEmpty()) {
            WriteEndElement();
        }
        try {
            writer.close();
        } catch (IOException e) {
            throw rethrow(e);
        }
        writer = null;
    }

    /** A stream over the written file, from its start. */
    public final Stream GetOutputStream() {
        // Reads the file from disk, so text still buffered before Close is not in it.
        return new Stream(new File(sFileName));
    }

    public final void Dispose() {
        // Dispose is Close: it ends open elements and closes the file.
        Close();
    }

    private void writeObject(java.io.ObjectOutputStream out) {
        try {
            out.defaultWriteObject();
            FormatterServices.EndSerializationEvent(this, out, (thisClass==null)?(thisClass=Class.forName("brateBex.rdXmlWriter")):thisClass);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    public rdXmlWriter(ITypeable typeable) {
        super(typeable);
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        throw (T)t;
    }

    public static class __Attrib extends clr.compiler.TypeInfo implements Cloneable {
        public static final __Attrib _INSTANCE = new __Attrib();
        public static final long versionSignature = 1355918497l;

        public void createTypeData() {
            addTypeData("brateBex.rdXmlWriter", "brateBex", 1, null, null, null);
            addBaseType("System.Object");
        }

        public void createConstructorData() {
            GenericParameterType[] aParamTypes = null;
            addConstructorData(".ctor", 6150, 0, null, null, new ParameterInfo[] { null, createParameterInfo("sFileName", "System.String", 1, 32768, aParamTypes) }, null);
        }

        public void createFieldData() {
            addFieldData("sFileName", "sFileName", "System.String", 1, null);
            addFieldData("writer", "writer", "System.IO.TextWriter", 1, null);
        }

        protected String[] GetNonPrivateMethodsNames() {
            return new String[] { "WriteStartElement", "WriteAttributes", "WriteEndElement", "WriteXmlElement", "WriteNode", "Close", "GetOutputStream", "Dispose" };
        }

        /**
         * WriteAttributes and WriteNode map to the Java methods with the longer names; the last
         * argument is the method's position in GetNonPrivateMethodsNames.
         */
        protected MethodData[] createMethodData(String sName) {
            GenericParameterType[] aParamTypes = null;
            if (sName.equals("writestartelement")) {
                return new MethodData[] { TypeInfo.CreateMethodData("WriteStartElement", "WriteStartElement", 6, 0, null, null, "", new ParameterInfo[] { null, createParameterInfo("sName", "System.String", 1, 32768, aParamTypes) }, aParamTypes, 0, 0, 0) };
            } else if (sName.equals("writeattributes")) {
                return new MethodData[] { TypeInfo.CreateMethodData("WriteAttributes", "WriteAttributes$V$rdXmlWriter$LSystem_Xml_XmlReader$$Z$", 6, 0, null, null, "", new ParameterInfo[] { null, createParameterInfo("reader", "System.Xml.XmlReader", 1, 32768, aParamTypes), createParameterInfo("bDefattr", "System.Boolean", 2, 0, aParamTypes) }, aParamTypes, 0, 0, 1) };
            } else if (sName.equals("writeendelement")) {
                return new MethodData[] { TypeInfo.CreateMethodData("WriteEndElement", "WriteEndElement", 6, 0, null, null, "", new ParameterInfo[] { null }, aParamTypes, 0, 0, 2) };
            } else if (sName.equals("writexmlelement")) {
                return new MethodData[] { TypeInfo.CreateMethodData("WriteXmlElement", "WriteXmlElement", 6, 0, null, null, "", new ParameterInfo[] { null, createParameterInfo("eleData", "System.Xml.XmlElement", 1, 32768, aParamTypes) }, aParamTypes, 0, 0, 3) };
            } else if (sName.equals("writenode")) {
                return new MethodData[] { TypeInfo.CreateMethodData("WriteNode", "WriteNode$V$rdXmlWriter$LSystem_Xml_XmlReader$$Z$", 6, 0, null, null, "", new ParameterInfo[] { null, createParameterInfo("reader", "System.Xml.XmlReader", 1, 32768, aParamTypes), createParameterInfo("bDefattr", "System.Boolean", 2, 0, aParamTypes) }, aParamTypes, 0, 0, 4) };
            } else if (sName.equals("close")) {
                return new MethodData[] { TypeInfo.CreateMethodData("Close", "Close", 6, 0, null, null, "", new ParameterInfo[] { null }, aParamTypes, 0, 0, 5) };
            } else if (sName.equals("getoutputstream")) {
                return new MethodData[] { TypeInfo.CreateMethodData("GetOutputStream", "GetOutputStream", 6, 0, null, null, "", new ParameterInfo[] { createParameterInfo(null, "System.IO.Stream", 0, 0, aParamTypes) }, aParamTypes, 0, 0, 6) };
            } else if (sName.equals("dispose")) {
                return new MethodData[] { TypeInfo.CreateMethodData("Dispose", "Dispose", 6, 0, null, null, "", new ParameterInfo[] { null }, aParamTypes, 0, 0, 7) };
            }
            return null;
        }
    }
}
