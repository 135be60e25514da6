// Stands in for .NET's System.Xml.XPath.XPathExpression: an XPath compiled by javax.xml.xpath.
package system.Xml.XPath;

import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

/**
 * An invalid expression throws system.Exception here, where .NET throws XPathException.
 */
public class XPathExpression {
    final javax.xml.xpath.XPathExpression compiled;

    private XPathExpression(javax.xml.xpath.XPathExpression compiled) {
        this.compiled = compiled;
    }

    public static XPathExpression Compile(String xpath) {
        try {
            return new XPathExpression(XPathFactory.newInstance().newXPath().compile(xpath));
        } catch (XPathExpressionException e) {
            throw new system.Exception("'" + xpath + "' has an invalid token or is not a valid XPath expression.", e);
        }
    }
}
