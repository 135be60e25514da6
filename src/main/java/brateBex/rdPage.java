/*
 * Serves a report page. On load it reads the rdReport request variable through a new rdState, has
 * a PageBuilder build the whole page for that report, and writes the resulting string to the
 * current HTTP response. The rdDebug created in the no-argument constructor is passed to both, so
 * their messages share one log.
 */
package brateBex;

import clr.compiler.ITypeable;
import clr.compiler.ITypeableImplementable;
import clr.compiler.MethodData;
import clr.compiler.TypeInfo;

import system.Reflection.ParameterInfo;
import system.Runtime.Serialization.FormatterServices;
import system.Type;
import system.Web.HttpContext;
import system.Web.UI.Page;

/**
 * The report page (rdPage.aspx): builds the report that the rdReport request variable names.
 */
public class rdPage extends Page implements ITypeableImplementable, Cloneable {
    private static Class thisClass;
    private rdDebug dbug;
    public static final long serialVersionUID = 13303790L;
    public static final long versionSignature = 1355918497L;

    public Type _GetType() throws ClassNotFoundException {
        // Returns the __Attrib descriptor only for an object whose runtime class is exactly
        // rdPage.
        return ((thisClass == null ? (thisClass = Class.forName("brateBex.rdPage")) : thisClass) != this.getClass() ? 0 : 1) != 0 ? __Attrib._INSTANCE : null;
    }

    public rdPage() {
        this.dbug = new rdDebug();
    }

    public final void Page_Load() {
        String sReport = new rdState(dbug).sGetRequestVar("rdReport", 0);
        // The response is taken from HttpContext's current context, so this must run during a
        // request. The whole page is written in a single Write call.
        HttpContext.get_Current().get_Response().Write(new PageBuilder(dbug, sReport).sBuildPage());
    }

    private void writeObject(java.io.ObjectOutputStream stream) {
        try {
            stream.defaultWriteObject();
            FormatterServices.EndSerializationEvent(this, stream, thisClass == null ? (thisClass = Class.forName("brateBex.rdPage")) : thisClass);
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * This constructor creates no rdDebug, so dbug stays null. It also uses Page's no-argument
     * constructor instead of passing the typeable on.
     */
    public rdPage(ITypeable typeable) {
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T)thrown;
    }

    public static class __Attrib extends TypeInfo implements Cloneable {
        public static final __Attrib _INSTANCE = new __Attrib();
        public static final long versionSignature = 1355918497L;

        public void createTypeData() {
            this.addTypeData("brateBex.rdPage", "brateBex", 1, null, null, null);
            this.addBaseType("System.Web.UI.Page");
        }

        public void createConstructorData() {
            this.addConstructorData(".ctor", 6150, 0, null, null, new ParameterInfo[]{null}, null);
        }

        public void createFieldData() {
            this.addFieldData("dbug", "dbug", "brateBex.rdDebug", 1, null);
        }

        protected String[] GetNonPrivateMethodsNames() {
            return new String[]{"Page_Load"};
        }

        protected MethodData[] createMethodData(String methodName) {
            // Compares against the lower-case name "page_load"; any other name gives null.
            if (methodName.equals("page_load")) {
                return new MethodData[]{TypeInfo.CreateMethodData("Page_Load", "Page_Load", 6, 0, null, null, "", new ParameterInfo[]{null}, null, 0, 0, 0)};
            } else {
                return null;
            }
        }
    }
}
