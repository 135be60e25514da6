// Stands in for .NET's System.Xml.XPath.XPathDocument: a read-only document, without the text
// nodes that hold only white space, for XPathNavigator.
package system.Xml.XPath;

import org.w3c.dom.Document;

import system.IO.Stream;
import system.Xml.XmlDocument;

public class XPathDocument {
    private final Document document;

    public XPathDocument(Stream stream) {
        document = XmlDocument.parseDom(stream.getInputStream());
    }

    public XPathNavigator CreateNavigator() {
        return new XPathNavigator(document);
    }
}
