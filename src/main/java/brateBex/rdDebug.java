/*
 * Keeps a per-request log of text entries in a public list that the no-argument constructor starts
 * empty. AddDebugMessage is the only method here that appends to it. It joins its fields into one
 * string and adds it under a lock on the list, so several threads sharing one rdDebug can log at
 * once. subReportGeneralError turns an exception into an "Error" entry through AddDebugMessage and
 * also prints its message to standard error.
 */
package brateBex;

import Microsoft.VisualBasic.CompilerServices.Conversions;

import clr.System.ExceptionStaticWrapper;
import clr.System.StringStaticWrapper;
import clr.compiler.GenericHelper;
import clr.compiler.ITypeable;
import clr.compiler.ITypeableImplementable;
import clr.compiler.MethodData;
import clr.compiler.TypeInfo;

import system.Collections.Generic.List_1;
import system.GenericParameterType;
import system.ObjectRefWrapper;
import system.Reflection.ParameterInfo;
import system.Runtime.Serialization.FormatterServices;
import system.Type;

/**
 * Collects the debug messages of one request in the order they were added. Each entry of
 * _aDebugMessages is "source | message | caption | detail".
 */
public class rdDebug extends system.Object implements ITypeableImplementable, Cloneable {
    private static Class thisClass;
    /**
     * Code that reads this list while other threads may still add to it must synchronize on the
     * same list object, since that is the lock AddDebugMessage takes.
     */
    public List_1 _aDebugMessages;
    public static final long serialVersionUID = 13303790L;
    public static final long versionSignature = 1355918497l;

    public Type _GetType() throws ClassNotFoundException
    {
        return ((((thisClass==null)?(thisClass=Class.forName("brateBex.rdDebug")):thisClass) != getClass()) ? 0 : 1) != 0 ? (Type)__Attrib._INSTANCE : null;
    }

    public rdDebug() {
        super();
        this._aDebugMessages = new List_1(GenericHelper.GetResolvableType("System.Collections.Generic.List`1[System.String]", __Attrib._INSTANCE, 0));
    }

    /**
     * Adds one entry. The detail may be any object (the flattener passes its output stream); its
     * text form is kept. The extra argument is not part of the entry.
     */
    public final void AddDebugMessage(String sSource, String sMessage, String sCaption, Object oDetail, Object oExtra) {
        // Locking the list makes each append atomic across threads. Entries from different threads
        // land in the order the threads acquire the lock.
        synchronized (_aDebugMessages) {
            // For example, ("DataLayer", "Rows", "dlSales", 12, null) becomes "DataLayer | Rows |
            // dlSales | 12". The detail passes through the Visual Basic string conversion, so
            // numbers and other objects appear as their text.
            _aDebugMessages.Add$V$List_1$LSystem_Object$$$T$$(StringStaticWrapper.Concat(new String[] { sSource, " | ", sMessage, " | ", sCaption, " | ", Conversions.ToString(oDetail) }));
        }
    }

    /**
     * Records the error's message as an entry and writes it to standard error. This host shows no
     * error page, so the two flags (show the error, end the response) have nothing more to do.
     */
    public final void subReportGeneralError(ObjectRefWrapper aErrMsg, boolean bShowError, boolean bEndResponse) {
        // The wrapper's value must be a Throwable, otherwise the cast fails before anything is
        // logged.
        String sMessage = ExceptionStaticWrapper.getMessage((Throwable)aErrMsg.getValue());
        // The entry has source "Error", the exception message as its message, an empty caption and
        // no detail.
        AddDebugMessage("Error", sMessage, "", null, null);
        // The message also goes to standard error, so it is visible even if the collected entries
        // are never displayed.
        System.err.println(StringStaticWrapper.Concat("Error: ", sMessage));
    }

    private void writeObject(java.io.ObjectOutputStream out) {
        try {
            out.defaultWriteObject();
            // Writes the fields by default serialization and then raises the runtime's
            // end-of-serialization event. Any failure is rethrown as it is.
            FormatterServices.EndSerializationEvent(this, out, (thisClass==null)?(thisClass=Class.forName("brateBex.rdDebug")):thisClass);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    public rdDebug(ITypeable typeable) {
        super(typeable);
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        throw (T)t;
    }

    public static class __Attrib extends clr.compiler.TypeInfo implements Cloneable {
        public static final __Attrib _INSTANCE = new __Attrib();
        public static final long versionSignature = 1355918497l;

        public void createTypeData() {
            addTypeData("brateBex.rdDebug", "brateBex", 1, null, null, null);
            addBaseType("System.Object");
        }

        public void createConstructorData() {
            addConstructorData(".ctor", 6150, 0, null, null, new ParameterInfo[] { null }, null);
        }

        public void createFieldData() {
            addFieldData("_aDebugMessages", "_aDebugMessages", "System.Collections.Generic.List`1[System.String]", 6, null);
        }

        public void createReflectionCache() {
            InitReflectionCache(1, 0);
        }

        protected String[] GetNonPrivateMethodsNames() {
            return new String[] { "AddDebugMessage", "subReportGeneralError" };
        }

        protected MethodData[] createMethodData(String sName) {
            GenericParameterType[] aParamTypes = null;
            // Matches only the all-lower-case method names, and returns null for any other name.
            if (sName.equals("adddebugmessage")) {
                return new MethodData[] { TypeInfo.CreateMethodData("AddDebugMessage", "AddDebugMessage", 6, 0, null, null, "", new ParameterInfo[] { null, createParameterInfo("sSource", "System.String", 1, 0, aParamTypes), createParameterInfo("sMessage", "System.String", 2, 0, aParamTypes), createParameterInfo("sCaption", "System.String", 3, 0, aParamTypes), createParameterInfo("oDetail", "System.Object", 4, 0, aParamTypes), createParameterInfo("oExtra", "System.Object", 5, 0, aParamTypes) }, aParamTypes, 0, 0, 0) };
            } else if (sName.equals("subreportgeneralerror")) {
                return new MethodData[] { TypeInfo.CreateMethodData("subReportGeneralError", "subReportGeneralError", 6, 0, null, null, "", new ParameterInfo[] { null, createParameterInfo("aErrMsg", "System.Exception", 1, 32768, aParamTypes), createParameterInfo("bShowError", "System.Boolean", 2, 0, aParamTypes), createParameterInfo("bEndResponse", "System.Boolean", 3, 0, aParamTypes) }, aParamTypes, 0, 0, 1) };
            }
            return null;
        }
    }
}
