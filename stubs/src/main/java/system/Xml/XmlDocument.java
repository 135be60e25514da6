// Stands in for .NET's System.Xml.XmlDocument over an org.w3c.dom.Document. As in .NET, text
// nodes of white space only are not kept when a document is loaded.
package system.Xml;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

public class XmlDocument extends XmlNode {
    public XmlDocument() {
        this(newDocument());
    }

    XmlDocument(Document document) {
        super(document);
    }

    private static Document newDocument() {
        try {
            return DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
        } catch (ParserConfigurationException e) {
            throw new system.Exception(e.getMessage(), e);
        }
    }

    /** Parses XML into a DOM document without the text nodes that hold only white space. */
    public static Document parseDom(InputStream input) {
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            Document document = factory.newDocumentBuilder().parse(input);
            dropWhitespace(document);
            return document;
        } catch (ParserConfigurationException | SAXException | IOException e) {
            throw new system.Exception(e.getMessage(), e);
        }
    }

    private static void dropWhitespace(Node parent) {
        Node child = parent.getFirstChild();
        while (child != null) {
            Node next = child.getNextSibling();
            if (child.getNodeType() == Node.TEXT_NODE && child.getNodeValue().isBlank()) {
                parent.removeChild(child);
            } else {
                dropWhitespace(child);
            }
            child = next;
        }
    }

    public void Load(String filename) {
        Document document = (Document) node;
        try (InputStream input = new java.io.FileInputStream(filename)) {
            Document loaded = parseDom(input);
            while (document.getFirstChild() != null) document.removeChild(document.getFirstChild());
            // Only the loaded root element is kept, so comments and processing instructions
            // outside it are lost, unlike .NET, which keeps them.
            document.appendChild(document.adoptNode(loaded.getDocumentElement()));
        } catch (IOException e) {
            throw new system.Exception("Could not find file '" + new File(filename).getAbsolutePath() + "'.", e);
        }
    }

    public void Save(String filename) {
        write(new StreamResult(new File(filename)), false, true);
    }

    public XmlElement get_DocumentElement() {
        return (XmlElement) wrap(((Document) node).getDocumentElement());
    }

    public XmlElement CreateElement(String name) {
        return (XmlElement) wrap(((Document) node).createElement(name));
    }

    /** Reads the reader's current element with its subtree and leaves the reader after it. */
    public XmlNode ReadNode(XmlReader reader) {
        // An attribute or comment under the reader throws here, while .NET's ReadNode builds an
        // XmlAttribute or XmlComment from it.
        if (reader.get_NodeType() == XmlReader.TEXT) {
            XmlNode text = wrap(((Document) node).createTextNode(reader.get_Value()));
            reader.Read();
            return text;
        }
        if (reader.get_NodeType() != XmlReader.ELEMENT) {
            throw new system.Exception("The reader is not on an element.");
        }
        Element element = ((Document) node).createElement(reader.get_Name());
        if (reader.MoveToFirstAttribute()) {
            do {
                element.setAttribute(reader.get_Name(), reader.get_Value());
            } while (reader.MoveToNextAttribute());
            reader.MoveToElement();
        }
        int depth = reader.get_Depth();
        reader.Read();
        while (!reader.get_EOF() && !(reader.get_NodeType() == XmlReader.END_ELEMENT && reader.get_Depth() == depth)) {
            // Comments inside the element are skipped, whereas .NET's ReadNode copies them into
            // the subtree.
            if (reader.get_NodeType() == XmlReader.ELEMENT || reader.get_NodeType() == XmlReader.TEXT) {
                element.appendChild(ReadNode(reader).node);
            } else {
                reader.Read();
            }
        }
        reader.Read();
        return wrap(element);
    }
}
