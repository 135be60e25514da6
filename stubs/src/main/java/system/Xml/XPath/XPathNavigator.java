// Stands in for .NET's System.Xml.XPath.XPathNavigator: a cursor over a DOM tree with .NET's
// XPathNodeType numbers (Root 0, Element 1, Attribute 2, Text 4, ProcessingInstruction 7,
// Comment 8). Namespace declarations are not attributes here, as in .NET.
package system.Xml.XPath;

import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class XPathNavigator extends XPathItem {
    private Node current;

    XPathNavigator(Node node) {
        current = node;
    }

    public int get_NodeType() {
        switch (current.getNodeType()) {
            case Node.DOCUMENT_NODE: return 0;
            case Node.ELEMENT_NODE: return 1;
            case Node.ATTRIBUTE_NODE: return 2;
            case Node.TEXT_NODE:
            case Node.CDATA_SECTION_NODE: return 4;
            case Node.PROCESSING_INSTRUCTION_NODE: return 7;
            case Node.COMMENT_NODE: return 8;
            // Other DOM node kinds, such as a document type, give 9, which .NET's XPathNodeType
            // calls All and never reports for a node.
            default: return 9;
        }
    }

    public String get_Name() {
        switch (current.getNodeType()) {
            case Node.ELEMENT_NODE:
            case Node.ATTRIBUTE_NODE:
            case Node.PROCESSING_INSTRUCTION_NODE: return current.getNodeName();
            default: return "";
        }
    }

    @Override
    public String get_Value() {
        return current.getNodeType() == Node.DOCUMENT_NODE ? ((Document) current).getDocumentElement().getTextContent() : current.getTextContent();
    }

    public boolean get_HasAttributes() {
        // On an attribute this tells whether the owner element has attributes, while .NET gives
        // false for any node that is not an element.
        return attributeAfter(-1) != null;
    }

    public boolean get_HasChildren() {
        return current.getNodeType() != Node.ATTRIBUTE_NODE && current.hasChildNodes();
    }

    public boolean MoveToFirstChild() {
        if (current.getNodeType() == Node.ATTRIBUTE_NODE || current.getFirstChild() == null) return false;
        current = current.getFirstChild();
        return true;
    }

    public boolean MoveToNext() {
        if (current.getNodeType() == Node.ATTRIBUTE_NODE || current.getNextSibling() == null) return false;
        current = current.getNextSibling();
        return true;
    }

    public boolean MoveToParent() {
        Node parent = current.getNodeType() == Node.ATTRIBUTE_NODE ? ((Attr) current).getOwnerElement() : current.getParentNode();
        if (parent == null) return false;
        current = parent;
        return true;
    }

    public void MoveToRoot() {
        while (MoveToParent()) {
        }
    }

    public boolean MoveToFirstAttribute() {
        // On an attribute this moves to the owner's first attribute, where .NET returns false and
        // stays put.
        Node attribute = attributeAfter(-1);
        if (attribute == null) return false;
        current = attribute;
        return true;
    }

    public boolean MoveToNextAttribute() {
        if (current.getNodeType() != Node.ATTRIBUTE_NODE) return false;
        NamedNodeMap attributes = ((Attr) current).getOwnerElement().getAttributes();
        int index = 0;
        while (attributes.item(index) != current) index++;
        Node next = attributeAfter(index);
        if (next == null) return false;
        current = next;
        return true;
    }

    // The first attribute after the given index of the element this navigator is on, skipping
    // namespace declarations.
    private Node attributeAfter(int index) {
        Node element = current.getNodeType() == Node.ATTRIBUTE_NODE ? ((Attr) current).getOwnerElement() : current;
        NamedNodeMap attributes = element.getAttributes();
        if (attributes == null) return null;
        for (int i = index + 1; i < attributes.getLength(); i++) {
            String name = attributes.item(i).getNodeName();
            if (!name.equals("xmlns") && !name.startsWith("xmlns:")) return attributes.item(i);
        }
        return null;
    }

    public XPathNodeIterator Select(XPathExpression expression) {
        try {
            return new XPathNodeIterator((NodeList) expression.compiled.evaluate(current, XPathConstants.NODESET));
        } catch (XPathExpressionException e) {
            throw new system.Exception(e.getMessage(), e);
        }
    }
}
