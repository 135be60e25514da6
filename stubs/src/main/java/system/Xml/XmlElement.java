// Stands in for .NET's System.Xml.XmlElement over an org.w3c.dom.Element.
package system.Xml;

import org.w3c.dom.Element;

public class XmlElement extends XmlNode {
    XmlElement(Element element) {
        super(element);
    }

    /** The attribute's value, "" when the element has no such attribute. */
    public String GetAttribute(String name) {
        return ((Element) node).getAttribute(name);
    }

    public void SetAttribute(String name, String value) {
        ((Element) node).setAttribute(name, value);
    }
}
