// Stands in for .NET's System.Xml.XmlReader: a forward-only reader over javax.xml.stream, with
// .NET's XmlNodeType numbers and depths (0 for the root element). An empty element is reported as
// an Element followed by its EndElement.
package system.Xml;

import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamConstants;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

import system.IDisposable;
import system.IO.Stream;

public class XmlReader implements IDisposable {
    public static final int NONE = 0, ELEMENT = 1, ATTRIBUTE = 2, TEXT = 3, COMMENT = 8, WHITESPACE = 13, END_ELEMENT = 15;
    private final XMLStreamReader reader;
    private final Stream input;
    private final boolean closeInput;
    private int nodeType = NONE;
    private int depth;
    private int nextDepth;
    private boolean eof;
    private String name = "";
    private String value = "";
    private String[] attributeNames = new String[0];
    private String[] attributeValues = new String[0];
    private int attributeIndex = -1;

    private XmlReader(Stream input, XmlReaderSettings settings) {
        this.input = input;
        this.closeInput = settings.get_CloseInput();
        try {
            XMLInputFactory factory = XMLInputFactory.newInstance();
            // Coalescing merges adjacent text and CDATA into one Text node, so CDATA is never
            // reported as a node type of its own, as .NET does.
            factory.setProperty(XMLInputFactory.IS_COALESCING, true);
            reader = factory.createXMLStreamReader(input.getInputStream());
        } catch (XMLStreamException e) {
            throw new system.Exception(e.getMessage(), e);
        }
    }

    public static XmlReader Create(Stream input, XmlReaderSettings settings) {
        return new XmlReader(input, settings);
    }

    public boolean Read() {
        attributeIndex = -1;
        attributeNames = new String[0];
        attributeValues = new String[0];
        try {
            while (!eof) {
                if (!reader.hasNext()) break;
                switch (reader.next()) {
                    case XMLStreamConstants.START_ELEMENT:
                        nodeType = ELEMENT;
                        depth = nextDepth++;
                        name = qualifiedName(reader.getPrefix(), reader.getLocalName());
                        value = "";
                        // Namespace declarations are not among StAX attributes, so xmlns
                        // attributes, which .NET's reader reports, do not show up here.
                        attributeNames = new String[reader.getAttributeCount()];
                        attributeValues = new String[reader.getAttributeCount()];
                        for (int i = 0; i < attributeNames.length; i++) {
                            attributeNames[i] = qualifiedName(reader.getAttributePrefix(i), reader.getAttributeLocalName(i));
                            attributeValues[i] = reader.getAttributeValue(i);
                        }
                        return true;
                    case XMLStreamConstants.END_ELEMENT:
                        nodeType = END_ELEMENT;
                        depth = --nextDepth;
                        name = qualifiedName(reader.getPrefix(), reader.getLocalName());
                        value = "";
                        return true;
                    case XMLStreamConstants.CHARACTERS:
                    case XMLStreamConstants.CDATA:
                    case XMLStreamConstants.SPACE:
                        value = reader.getText();
                        nodeType = value.isBlank() ? WHITESPACE : TEXT;
                        depth = nextDepth;
                        name = "";
                        return true;
                    case XMLStreamConstants.COMMENT:
                        value = reader.getText();
                        nodeType = COMMENT;
                        depth = nextDepth;
                        name = "";
                        return true;
                    case XMLStreamConstants.END_DOCUMENT:
                        eof = true;
                        break;
                    // Processing instructions are skipped, and the XML declaration never comes
                    // through here, though .NET's reader reports both as nodes.
                    default:
                        break;
                }
            }
        } catch (XMLStreamException e) {
            // Malformed XML throws system.Exception here instead of .NET's XmlException.
            throw new system.Exception(e.getMessage(), e);
        }
        eof = true;
        nodeType = NONE;
        name = "";
        value = "";
        return false;
    }

    private static String qualifiedName(String prefix, String localName) {
        return prefix == null || prefix.isEmpty() ? localName : prefix + ":" + localName;
    }

    public int get_NodeType() {
        return attributeIndex >= 0 ? ATTRIBUTE : nodeType;
    }

    public String get_Name() {
        return attributeIndex >= 0 ? attributeNames[attributeIndex] : name;
    }

    public String get_Value() {
        return attributeIndex >= 0 ? attributeValues[attributeIndex] : value;
    }

    public int get_Depth() {
        return attributeIndex >= 0 ? depth + 1 : depth;
    }

    public boolean get_EOF() {
        return eof;
    }

    public boolean get_HasAttributes() {
        return attributeNames.length > 0;
    }

    /** The named attribute of the current element, or null. */
    public String GetAttribute(String attributeName) {
        for (int i = 0; i < attributeNames.length; i++) {
            if (attributeNames[i].equals(attributeName)) return attributeValues[i];
        }
        return null;
    }

    public boolean MoveToFirstAttribute() {
        if (attributeNames.length == 0) return false;
        attributeIndex = 0;
        return true;
    }

    public boolean MoveToNextAttribute() {
        if (attributeIndex + 1 >= attributeNames.length) return false;
        attributeIndex++;
        return true;
    }

    public boolean MoveToElement() {
        boolean moved = attributeIndex >= 0;
        attributeIndex = -1;
        return moved;
    }

    public void Close() {
        try {
            reader.close();
        } catch (XMLStreamException e) {
            throw new system.Exception(e.getMessage(), e);
        }
        if (closeInput) input.Close();
    }

    public void Dispose() {
        Close();
    }
}
