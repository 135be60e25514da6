/*
 * Turns a dashboard panel element into rendered HTML. Each element child of the panel template is
 * cloned under the panel and run through the PageBuilder. The collected HTML is wrapped in a
 * captioned div, and the panel's contents are then replaced by a single Label with Format="HTML"
 * that carries that markup, so later processing sees one label instead of the template elements.
 * The PageBuilder, rdState and rdDebug come from the caller and are shared with it. rdState
 * supplies the caption with a default, and rdDebug gets one entry per panel.
 */
package brateBex;

import clr.System.StringStaticWrapper;
import clr.compiler.Boxer;
import clr.compiler.ITypeable;
import clr.compiler.ITypeableImplementable;
import clr.compiler.MethodData;
import clr.compiler.TypeInfo;

import system.Collections.IEnumerator;
import system.GenericParameterType;
import system.Reflection.ParameterInfo;
import system.Runtime.Serialization.FormatterServices;
import system.Type;
import system.Web.HttpUtility;
import system.Xml.XmlElement;
import system.Xml.XmlNode;

/**
 * Fills dashboard panels from their templates.
 */
public class rdDashboard extends system.Object implements ITypeableImplementable, Cloneable {
    private static Class thisClass;
    private PageBuilder pb;
    private rdState st;
    private rdDebug dbug;
    public static final long serialVersionUID = 13303790L;
    public static final long versionSignature = 1355918497l;

    public Type _GetType() throws ClassNotFoundException
    {
        // Returns the __Attrib descriptor only for an object whose runtime class is exactly
        // rdDashboard, and null otherwise. The Class lookup is cached in thisClass.
        return ((((thisClass==null)?(thisClass=Class.forName("brateBex.rdDashboard")):thisClass) != getClass()) ? 0 : 1) != 0 ? (Type)__Attrib._INSTANCE : null;
    }

    public rdDashboard(PageBuilder pb, rdState st, rdDebug dbug) {
        super();
        this.pb = pb;
        this.st = st;
        this.dbug = dbug;
    }

    /**
     * Copies the template's elements into the panel and has the PageBuilder process each copy; then
     * the panel's children are replaced by one HTML Label holding the panel's div (classes for the
     * layout flags), the template's caption and the content's HTML. The panel is filled the same
     * way whether or not it runs on a worker thread, so bMultiThreaded changes nothing here.
     */
    public final void ProcessDashboardPanel(XmlElement eleDashboard, XmlElement elePanel, XmlElement elePanelTemplate, boolean bFreeformLayout, boolean bAdjustable, boolean bMultiThreaded) {
        StringBuilder sbContent = new StringBuilder();
        // Only element children ("*") are selected, so text and comments in the template are not
        // copied.
        IEnumerator aTemplateElements = elePanelTemplate.SelectNodes("*").GetEnumerator();
        while (aTemplateElements.MoveNext()) {
            // The clone is deep and is appended before it is processed, so the PageBuilder works
            // on a node that already sits in the panel's document, not on the template itself.
            XmlNode eleCopy = elePanel.AppendChild(((XmlNode)aTemplateElements.get_Current()).CloneNode(true));
            sbContent.append(pb.sProcessDefinitionElement(Boxer.Box(eleCopy)));
        }
        // Builds the class list by concatenation. With freeform and adjustable both true it gives
        // "rdDashboardPanel rdFreeformPanel rdAdjustablePanel"; with both false it gives just
        // "rdDashboardPanel".
        String sClass = StringStaticWrapper.Concat("rdDashboardPanel", bFreeformLayout ? " rdFreeformPanel" : "", bAdjustable ? " rdAdjustablePanel" : "");
        // The caption is HTML-encoded, while the processed content goes in as the markup it
        // already is. A missing Caption attribute yields an empty caption div.
        String sHtml = StringStaticWrapper.Format("<div id=\"{0}\" class=\"{1}\"><div class=\"rdDashboardPanelCaption\">{2}</div>{3}</div>", elePanel.GetAttribute("ID"), sClass, HttpUtility.HtmlEncode(st.sGetAttribute(elePanelTemplate, "Caption", "")), sbContent.toString());
        // This pass runs only after the HTML string is complete, and "node()" matches text nodes
        // as well as elements, so the panel is emptied of the copies appended above and of
        // anything it held before.
        IEnumerator aChildren = elePanel.SelectNodes("node()").GetEnumerator();
        while (aChildren.MoveNext()) {
            elePanel.RemoveChild((XmlNode)aChildren.get_Current());
        }
        // The Label is created by the panel's own owner document so that it can be appended to the
        // panel.
        XmlElement eleLabel = elePanel.get_OwnerDocument().CreateElement("Label");
        eleLabel.SetAttribute("Format", "HTML");
        eleLabel.SetAttribute("Caption", sHtml);
        elePanel.AppendChild(eleLabel);
        // Logs one entry with source "Dashboard", message "Panel", the panel ID as caption and no
        // detail.
        dbug.AddDebugMessage("Dashboard", "Panel", elePanel.GetAttribute("ID"), null, null);
    }

    private void writeObject(java.io.ObjectOutputStream out) {
        try {
            // Writes the fields by default serialization first, then raises the runtime's
            // end-of-serialization event. Failures propagate unchanged through rethrow.
            out.defaultWriteObject();
            FormatterServices.EndSerializationEvent(this, out, (thisClass==null)?(thisClass=Class.forName("brateBex.rdDashboard")):thisClass);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    public rdDashboard(ITypeable typeable) {
        super(typeable);
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        throw (T)t;
    }

    public static class __Attrib extends clr.compiler.TypeInfo implements Cloneable {
        public static final __Attrib _INSTANCE = new __Attrib();
        public static final long versionSignature = 1355918497l;

        public void createTypeData() {
            addTypeData("brateBex.rdDashboard", "brateBex", 1, null, null, null);
            addBaseType("System.Object");
        }

        public void createConstructorData() {
            GenericParameterType[] aParamTypes = null;
            addConstructorData(".ctor", 6150, 0, null, null, new ParameterInfo[] { null, createParameterInfo("pb", "brateBex.PageBuilder", 1, 0, aParamTypes), createParameterInfo("st", "brateBex.rdState", 2, 0, aParamTypes), createParameterInfo("dbug", "brateBex.rdDebug", 3, 0, aParamTypes) }, null);
        }

        public void createFieldData() {
            addFieldData("pb", "pb", "brateBex.PageBuilder", 1, null);
            addFieldData("st", "st", "brateBex.rdState", 1, null);
            addFieldData("dbug", "dbug", "brateBex.rdDebug", 1, null);
        }

        protected String[] GetNonPrivateMethodsNames() {
            return new String[] { "ProcessDashboardPanel" };
        }

        protected MethodData[] createMethodData(String sName) {
            GenericParameterType[] aParamTypes = null;
            // The lookup key is the all-lower-case method name, and any other name yields null.
            // Parameter slot 0 is null because the method returns nothing.
            if (sName.equals("processdashboardpanel")) {
                return new MethodData[] { TypeInfo.CreateMethodData("ProcessDashboardPanel", "ProcessDashboardPanel", 6, 0, null, null, "", new ParameterInfo[] { null, createParameterInfo("eleDashboard", "System.Xml.XmlElement", 1, 0, aParamTypes), createParameterInfo("elePanel", "System.Xml.XmlElement", 2, 0, aParamTypes), createParameterInfo("elePanelTemplate", "System.Xml.XmlElement", 3, 0, aParamTypes), createParameterInfo("bFreeformLayout", "System.Boolean", 4, 0, aParamTypes), createParameterInfo("bAdjustable", "System.Boolean", 5, 0, aParamTypes), createParameterInfo("bMultiThreaded", "System.Boolean", 6, 0, aParamTypes) }, aParamTypes, 0, 0, 0) };
            }
            return null;
        }
    }
}
