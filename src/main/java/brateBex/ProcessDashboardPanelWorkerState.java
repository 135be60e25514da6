/*
 * Carries the inputs for one dashboard-panel job as public fields: the dashboard definition
 * element, the panel element, its template and two layout flags, all set once by the main
 * constructor. Because it extends WorkerStateBase, the same object also carries the debug object
 * and the volatile finish and failure fields through which a worker reports back. The nested
 * __Attrib describes the constructor and the five fields to the runtime. _GetType gives that
 * description only to exact instances of this class.
 */
package brateBex;

import clr.compiler.ITypeable;
import clr.compiler.ITypeableImplementable;

import system.GenericParameterType;
import system.Reflection.ParameterInfo;
import system.Runtime.Serialization.FormatterServices;
import system.Type;
import system.Xml.XmlElement;

/**
 * Holds what Worker.ProcessDashboardPanel needs for one panel: the dashboard element, the panel,
 * the panel's template and the two layout flags.
 */
public class ProcessDashboardPanelWorkerState extends WorkerStateBase implements ITypeableImplementable, Cloneable {
    private static Class thisClass;
    /**
     * These fields are not volatile, unlike the base class's flags. A write to them made after the
     * object is shared between threads has no visibility guarantee of its own.
     */
    public XmlElement eleDef;
    public XmlElement elePanel;
    public XmlElement elePanelTemplate;
    public boolean bFreeformLayout;
    public boolean bAdjustable;
    public static final long serialVersionUID = 13303790L;
    public static final long versionSignature = 1355918497l;

    public Type _GetType() throws ClassNotFoundException
    {
        return ((((thisClass==null)?(thisClass=Class.forName("brateBex.ProcessDashboardPanelWorkerState")):thisClass) != getClass()) ? 0 : 1) != 0 ? (Type)__Attrib._INSTANCE : null;
    }

    /// <summary>The constructor for the ProcessDashboardPanelWorkerState object.</summary>
    /// <param name="debug">Pointer to rdDebug object</param>
    /// <param name="eleDef">Dashboard definition element</param>
    /// <param name="elePanel">Panel element to fill</param>
    /// <param name="elePanelTemplate">Panel template element</param>
    /// <param name="bFreeformLayout">True for a freeform dashboard layout</param>
    /// <param name="bAdjustable">True when the panel can be adjusted</param>
    public ProcessDashboardPanelWorkerState(rdDebug debug, XmlElement eleDef, XmlElement elePanel, XmlElement elePanelTemplate, boolean bFreeformLayout, boolean bAdjustable) {
        // The base constructor sets dbug and clears isFailed, isFinished and exception before the
        // fields here are filled.
        super(debug);
        this.eleDef = eleDef;
        this.elePanel = elePanel;
        this.elePanelTemplate = elePanelTemplate;
        this.bFreeformLayout = bFreeformLayout;
        this.bAdjustable = bAdjustable;
    }

    private void writeObject(java.io.ObjectOutputStream out) {
        try {
            out.defaultWriteObject();
            FormatterServices.EndSerializationEvent(this, out, (thisClass==null)?(thisClass=Class.forName("brateBex.ProcessDashboardPanelWorkerState")):thisClass);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Leaves every field here at its default: null elements and false flags.
     */
    public ProcessDashboardPanelWorkerState(ITypeable typeable) {
        super(typeable);
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        throw (T)t;
    }

    public static class __Attrib extends clr.compiler.TypeInfo implements Cloneable {
        public static final __Attrib _INSTANCE = new __Attrib();
        public static final long versionSignature = 1355918497l;

        public void createTypeData() {
            addTypeData("brateBex.ProcessDashboardPanelWorkerState", "brateBex", 1, null, null, null);
            // The base type is recorded as WorkerStateBase, matching the Java superclass.
            addBaseType("brateBex.WorkerStateBase");
        }

        public void createConstructorData() {
            GenericParameterType[] aParamTypes = null;
            // After the leading null, the entries describe the six parameters at positions 1 to 6,
            // in the order of the Java constructor.
            addConstructorData(".ctor", 6150, 0, null, null, new ParameterInfo[] { null, createParameterInfo("dbug", "brateBex.rdDebug", 1, 0, aParamTypes), createParameterInfo("eleDef", "System.Xml.XmlElement", 2, 0, aParamTypes), createParameterInfo("elePanel", "System.Xml.XmlElement", 3, 0, aParamTypes), createParameterInfo("elePanelTemplate", "System.Xml.XmlElement", 4, 0, aParamTypes), createParameterInfo("bFreeformLayout", "System.Boolean", 5, 0, aParamTypes), createParameterInfo("bAdjustable", "System.Boolean", 6, 0, aParamTypes) }, null);
        }

        public void createFieldData() {
            // There is one entry per public field, in declaration order. Fields inherited from
            // WorkerStateBase are described by that class's own __Attrib.
            addFieldData("eleDef", "eleDef", "System.Xml.XmlElement", 6, null);
            addFieldData("elePanel", "elePanel", "System.Xml.XmlElement", 6, null);
            addFieldData("elePanelTemplate", "elePanelTemplate", "System.Xml.XmlElement", 6, null);
            addFieldData("bFreeformLayout", "bFreeformLayout", "System.Boolean", 6, null);
            addFieldData("bAdjustable", "bAdjustable", "System.Boolean", 6, null);
        }
    }
}
