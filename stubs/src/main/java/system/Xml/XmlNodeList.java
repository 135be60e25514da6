// Stands in for .NET's System.Xml.XmlNodeList: the nodes an XPath query selected, in document
// order.
package system.Xml;

import org.w3c.dom.NodeList;

import system.Collections.IEnumerator;

public class XmlNodeList {
    private final NodeList nodes;

    XmlNodeList(NodeList nodes) {
        this.nodes = nodes;
    }

    public int get_Count() {
        return nodes.getLength();
    }

    public IEnumerator GetEnumerator() {
        return new IEnumerator() {
            private int index = -1;

            public boolean MoveNext() {
                return ++index < nodes.getLength();
            }

            public Object get_Current() {
                return XmlNode.wrap(nodes.item(index));
            }
        };
    }
}
