/*
 * Base class for the worker state objects. It holds the debug object and three volatile fields
 * that report a job's outcome. The main constructor starts them as not failed, not finished and
 * without an exception, and the subclasses add their own inputs and results. The nested __Attrib
 * describes the constructor and the four public fields to the runtime.
 */
package brateBex;

import clr.compiler.ITypeable;
import clr.compiler.ITypeableImplementable;

import system.GenericParameterType;
import system.Reflection.ParameterInfo;
import system.Runtime.Serialization.FormatterServices;
import system.Type;

/**
 * What every worker state shares: the debug object the worker reports to, and the outcome that the
 * owner reads once isFinished is set. The flags are volatile because the worker sets them on its
 * own thread.
 */
public class WorkerStateBase extends system.Object implements ITypeableImplementable, Cloneable {
    private static Class thisClass;
    public rdDebug dbug;
    /**
     * Each field is volatile on its own. For an owner that polls isFinished to see a matching
     * isFailed and exception, the worker must write those two first and isFinished last.
     */
    public volatile boolean isFailed;
    public volatile boolean isFinished;
    public volatile Throwable exception;
    public static final long serialVersionUID = 13303790L;
    public static final long versionSignature = 1355918497l;

    public Type _GetType() throws ClassNotFoundException
    {
        return ((((thisClass==null)?(thisClass=Class.forName("brateBex.WorkerStateBase")):thisClass) != getClass()) ? 0 : 1) != 0 ? (Type)__Attrib._INSTANCE : null;
    }

    /// <summary>The constructor for the WorkerStateBase object.</summary>
    /// <param name="debug">Pointer to rdDebug object</param>
    public WorkerStateBase(rdDebug debug) {
        super();
        this.dbug = debug;
        this.isFailed = false;
        this.isFinished = false;
        this.exception = null;
    }

    private void writeObject(java.io.ObjectOutputStream out) {
        try {
            out.defaultWriteObject();
            FormatterServices.EndSerializationEvent(this, out, (thisClass==null)?(thisClass=Class.forName("brateBex.WorkerStateBase")):thisClass);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * The ITypeable constructor sets nothing here. dbug and exception stay null and both flags
     * stay false, which are the same values the main constructor writes for the outcome fields.
     */
    public WorkerStateBase(ITypeable typeable) {
        super(typeable);
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        throw (T)t;
    }

    public static class __Attrib extends clr.compiler.TypeInfo implements Cloneable {
        public static final __Attrib _INSTANCE = new __Attrib();
        public static final long versionSignature = 1355918497l;

        public void createTypeData() {
            addTypeData("brateBex.WorkerStateBase", "brateBex", 1, null, null, null);
            addBaseType("System.Object");
        }

        public void createConstructorData() {
            GenericParameterType[] aParamTypes = null;
            addConstructorData(".ctor", 6150, 0, null, null, new ParameterInfo[] { null, createParameterInfo("dbug", "brateBex.rdDebug", 1, 0, aParamTypes) }, null);
        }

        public void createFieldData() {
            // There is one entry per public field, and the two flags are described as
            // System.Boolean.
            addFieldData("dbug", "dbug", "brateBex.rdDebug", 6, null);
            addFieldData("isFailed", "isFailed", "System.Boolean", 6, null);
            addFieldData("isFinished", "isFinished", "System.Boolean", 6, null);
            addFieldData("exception", "exception", "System.Exception", 6, null);
        }
    }
}
