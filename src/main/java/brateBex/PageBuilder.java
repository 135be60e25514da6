/*
 * Turns a report definition into one HTML page. The constructor loads the definition into xmlDef.
 * sBuildPage walks the root's child elements in order and passes each, boxed in an
 * ObjectRefWrapper, to sProcessDefinitionElement. That method may move the wrapper to another
 * element, and the walk resumes after wherever it points. Discovery elements go to Discovery
 * together with this builder, its rdState, the settings and dbug. sbHead is read only after the
 * body loop, so content appended during processing still lands in the head.
 */
package brateBex;

import Microsoft.VisualBasic.CompilerServices.Operators;

import clr.System.StringStaticWrapper;
import clr.compiler.Boxer;
import clr.compiler.ITypeable;
import clr.compiler.ITypeableImplementable;
import clr.compiler.MethodData;
import clr.compiler.TypeInfo;

import system.GenericParameterType;
import system.ObjectRefWrapper;
import system.Reflection.ParameterInfo;
import system.Runtime.Serialization.FormatterServices;
import system.Text.StringBuilder;
import system.Type;
import system.Web.HttpUtility;
import system.Xml.XmlDocument;
import system.Xml.XmlElement;

/**
 * Builds a report page from its definition, Reports/<report>.xml in the application's folder:
 * each element of the definition gives its HTML, and elements may add scripts to the head.
 */
public class PageBuilder extends system.Object implements ITypeableImplementable, Cloneable {
    private static Class thisClass;
    /**
     * Stays null when the constructor got no report name, and it must be set before sBuildPage
     * runs.
     */
    public XmlDocument xmlDef;
    /**
     * Public so that code holding this builder can append to it; its text is emitted verbatim
     * between <head> and </head>.
     */
    public StringBuilder sbHead;
    private rdDebug dbug;
    private rdState st;
    public static final long serialVersionUID = 13303790L;
    public static final long versionSignature = 1355918497l;

    public Type _GetType() throws ClassNotFoundException
    {
        return ((((thisClass==null)?(thisClass=Class.forName("brateBex.PageBuilder")):thisClass) != getClass()) ? 0 : 1) != 0 ? (Type)__Attrib._INSTANCE : null;
    }

    /// <summary>The constructor for the PageBuilder object.</summary>
    /// <param name="dbug">Pointer to rdDebug object</param>
    /// <param name="sReport">The report to load; null leaves xmlDef for the caller to set</param>
    public PageBuilder(rdDebug dbug, String sReport) {
        super();
        this.dbug = dbug;
        // Each builder has one rdState, which is also passed to every Discovery this builder
        // creates.
        this.st = new rdState(dbug);
        this.sbHead = new StringBuilder();
        this.xmlDef = null;
        if (sReport != null) {
            xmlDef = new XmlDocument();
            // Example: sReport "Sales" loads <physical path>/Reports/Sales.xml, with the parts
            // joined by java.io.File.
            xmlDef.Load(new java.io.File(new java.io.File(rdState.sGetPhysicalPath(), "Reports"), StringStaticWrapper.Concat(sReport, ".xml")).getPath());
        }
    }

    /**
     * Returns one definition element's HTML. A Discovery is processed and eleDef is moved to the
     * Label it inserted, whose HTML is returned; a Label gives its Caption in a span; any other
     * element gives "" and a debug entry.
     */
    public final String sProcessDefinitionElement(ObjectRefWrapper eleDef) {
        XmlElement ele = (XmlElement)eleDef.getValue();
        // The third argument false asks for a binary, case-sensitive comparison, so "discovery"
        // falls through to the debug entry.
        if (Operators.CompareString(ele.get_Name(), "Discovery", false) == 0) {
            new Discovery(this, st.xmlGetSettings(), st, dbug).Process_Discovery(eleDef);
            // The wrapper moves to the Discovery element's next sibling node, which must be an
            // element; that is where the processed Label is expected. Because the caller reads the
            // wrapper back, sBuildPage then continues after that element and does not revisit the
            // Discovery.
            eleDef.setValue((XmlElement)ele.get_NextSibling());
            return sProcessDefinitionElement(eleDef);
        }
        if (Operators.CompareString(ele.get_Name(), "Label", false) == 0) {
            String sCaption = ele.GetAttribute("Caption");
            // Any Format other than exactly "HTML", including a missing one, gets its Caption
            // encoded, so "a<b" becomes "a&lt;b". With Format="HTML" the markup passes through as
            // written. The ID is inserted without encoding.
            if (Operators.CompareString(ele.GetAttribute("Format"), "HTML", false) != 0) {
                sCaption = HttpUtility.HtmlEncode(sCaption);
            }
            return StringStaticWrapper.Format("<span id=\"{0}\">{1}</span>", ele.GetAttribute("ID"), sCaption);
        }
        // Unknown elements add nothing to the page, but their name is recorded.
        dbug.AddDebugMessage("PageBuilder", "Element not processed", ele.get_Name(), null, null);
        return "";
    }

    /** The whole page: the head's scripts, then each element of the definition's root in order. */
    public final String sBuildPage() {
        java.lang.StringBuilder sbBody = new java.lang.StringBuilder();
        // "*" selects the first child element, so leading text or comments are skipped, and an
        // empty root gives an empty body.
        XmlElement ele = (XmlElement)xmlDef.get_DocumentElement().SelectSingleNode("*");
        while (ele != null) {
            // Boxing lets sProcessDefinitionElement replace the element, and the next step starts
            // from whatever the wrapper holds afterwards.
            ObjectRefWrapper eleRef = Boxer.Box(ele);
            sbBody.append(sProcessDefinitionElement(eleRef));
            // following-sibling::*[1] is the next element sibling, skipping text and comment
            // nodes.
            ele = (XmlElement)((XmlElement)eleRef.getValue()).SelectSingleNode("following-sibling::*[1]");
        }
        // The string is built after the loop, so head content added while the elements were
        // processed is included.
        return StringStaticWrapper.Concat(new String[] { "<html><head>", sbHead.ToString(), "</head><body>", sbBody.toString(), "</body></html>" });
    }

    private void writeObject(java.io.ObjectOutputStream out) {
        try {
            out.defaultWriteObject();
            FormatterServices.EndSerializationEvent(this, out, (thisClass==null)?(thisClass=Class.forName("brateBex.PageBuilder")):thisClass);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    public PageBuilder(ITypeable typeable) {
        super(typeable);
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        throw (T)t;
    }

    public static class __Attrib extends clr.compiler.TypeInfo implements Cloneable {
        public static final __Attrib _INSTANCE = new __Attrib();
        public static final long versionSignature = 1355918497l;

        public void createTypeData() {
            addTypeData("brateBex.PageBuilder", "brateBex", 1, null, null, null);
            addBaseType("System.Object");
        }

        public void createConstructorData() {
            GenericParameterType[] aParamTypes = null;
            addConstructorData(".ctor", 6150, 0, null, null, new ParameterInfo[] { null, createParameterInfo("dbug", "brateBex.rdDebug", 1, 0, aParamTypes), createParameterInfo("sReport", "System.String", 2, 0, aParamTypes) }, null);
        }

        public void createFieldData() {
            addFieldData("xmlDef", "xmlDef", "System.Xml.XmlDocument", 6, null);
            addFieldData("sbHead", "sbHead", "System.Text.StringBuilder", 6, null);
            addFieldData("dbug", "dbug", "brateBex.rdDebug", 1, null);
            addFieldData("st", "st", "brateBex.rdState", 1, null);
        }

        protected String[] GetNonPrivateMethodsNames() {
            return new String[] { "sProcessDefinitionElement", "sBuildPage" };
        }

        protected MethodData[] createMethodData(String sName) {
            GenericParameterType[] aParamTypes = null;
            if (sName.equals("sprocessdefinitionelement")) {
                return new MethodData[] { TypeInfo.CreateMethodData("sProcessDefinitionElement", "sProcessDefinitionElement", 6, 0, null, null, "", new ParameterInfo[] { createParameterInfo(null, "System.String", 0, 0, aParamTypes), createParameterInfo("eleDef", "System.Xml.XmlElement", 1, 32768, aParamTypes) }, aParamTypes, 0, 0, 0) };
            } else if (sName.equals("sbuildpage")) {
                return new MethodData[] { TypeInfo.CreateMethodData("sBuildPage", "sBuildPage", 6, 0, null, null, "", new ParameterInfo[] { createParameterInfo(null, "System.String", 0, 0, aParamTypes) }, aParamTypes, 0, 0, 1) };
            }
            return null;
        }
    }
}
