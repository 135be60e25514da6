// Stands in for .NET's System.Xml.XPath.XPathItem.
package system.Xml.XPath;

public abstract class XPathItem {
    public abstract String get_Value();
}
