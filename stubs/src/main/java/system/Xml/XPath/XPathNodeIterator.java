// Stands in for .NET's System.Xml.XPath.XPathNodeIterator over the nodes an XPath selected.
package system.Xml.XPath;

import org.w3c.dom.NodeList;

public class XPathNodeIterator {
    private final NodeList nodes;
    private int index = -1;

    XPathNodeIterator(NodeList nodes) {
        this.nodes = nodes;
    }

    public boolean MoveNext() {
        return ++index < nodes.getLength();
    }

    /** A navigator of its own on the current node. */
    public XPathNavigator get_Current() {
        return new XPathNavigator(nodes.item(index));
    }
}
