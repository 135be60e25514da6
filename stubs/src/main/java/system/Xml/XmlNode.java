// Stands in for .NET's System.Xml.XmlNode over an org.w3c.dom.Node; each DOM node keeps one
// wrapper, and XPath queries run through javax.xml.xpath.
package system.Xml;

import java.io.StringWriter;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class XmlNode {
    private static final String WRAPPER = "system.Xml.XmlNode";
    protected final Node node;

    protected XmlNode(Node node) {
        this.node = node;
        node.setUserData(WRAPPER, this, null);
    }

    /** The wrapper of a DOM node: an XmlElement, an XmlDocument or a plain XmlNode. */
    public static XmlNode wrap(Node node) {
        if (node == null) return null;
        Object wrapper = node.getUserData(WRAPPER);
        if (wrapper != null) return (XmlNode) wrapper;
        // Attributes, text and other node kinds get a plain XmlNode rather than a .NET subclass
        // such as XmlAttribute or XmlText.
        if (node instanceof Element) return new XmlElement((Element) node);
        if (node instanceof Document) return new XmlDocument((Document) node);
        return new XmlNode(node);
    }

    public XmlNode SelectSingleNode(String xpath) {
        NodeList nodes = select(xpath);
        return nodes.getLength() == 0 ? null : wrap(nodes.item(0));
    }

    public XmlNodeList SelectNodes(String xpath) {
        return new XmlNodeList(select(xpath));
    }

    private NodeList select(String xpath) {
        try {
            return (NodeList) XPathFactory.newInstance().newXPath().evaluate(xpath, node, XPathConstants.NODESET);
        } catch (XPathExpressionException e) {
            // A bad expression throws system.Exception here, where .NET throws XPathException.
            throw new system.Exception("'" + xpath + "' has an invalid token or is not a valid XPath expression.", e);
        }
    }

    public String get_Name() {
        return node.getNodeName();
    }

    public XmlNode get_ParentNode() {
        return wrap(node.getParentNode());
    }

    public XmlDocument get_OwnerDocument() {
        return (XmlDocument) wrap(node.getOwnerDocument());
    }

    public XmlNode get_NextSibling() {
        return wrap(node.getNextSibling());
    }

    public XmlNode AppendChild(XmlNode newChild) {
        node.appendChild(newChild.node);
        return newChild;
    }

    public XmlNode RemoveChild(XmlNode oldChild) {
        node.removeChild(oldChild.node);
        return oldChild;
    }

    public XmlNode InsertAfter(XmlNode newChild, XmlNode refChild) {
        node.insertBefore(newChild.node, refChild == null ? node.getFirstChild() : refChild.node.getNextSibling());
        return newChild;
    }

    public XmlNode CloneNode(boolean deep) {
        return wrap(node.cloneNode(deep));
    }

    public String get_OuterXml() {
        StringWriter text = new StringWriter();
        write(new StreamResult(text), true, false);
        return text.toString();
    }

    void write(StreamResult result, boolean omitDeclaration, boolean indent) {
        try {
            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, omitDeclaration ? "yes" : "no");
            transformer.setOutputProperty(OutputKeys.INDENT, indent ? "yes" : "no");
            transformer.transform(new DOMSource(node), result);
        } catch (TransformerException e) {
            throw new system.Exception(e.getMessage(), e);
        }
    }
}
