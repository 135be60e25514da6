/*
 * Runs single units of page-building work from untyped state objects and records each outcome back
 * onto that state. ProcessDataLayer, ProcessDashboardPanel and ProcessElement each bump the shared
 * static workItemCount first. Each then casts its argument to its own worker-state type, does its
 * work (a stamped data layer query, one dashboard panel, or one definition element) and stores the
 * result on the state. Any Throwable is caught, reported through the state's dbug object and
 * stored with isFailed, and isFinished is set in a finally block. The nested Ref classes expose
 * the static counter and a state's eleDef as by-reference values, and __Attrib supplies the type's
 * metadata.
 */
package brateBex;

import Microsoft.VisualBasic.CompilerServices.ProjectData;
import Microsoft.VisualBasic.Information;

import clr.System.ObjectStaticWrapper;
import clr.System.StringStaticWrapper;
import clr.compiler.Boxer;
import clr.compiler.ITypeable;
import clr.compiler.ITypeableImplementable;
import clr.compiler.MethodData;
import clr.compiler.TypeInfo;

import java.io.ObjectOutputStream;

import system.Guid;
import system.ObjectRefWrapper;
import system.Reflection.ParameterInfo;
import system.Runtime.Serialization.FormatterServices;
import system.Threading.Interlocked;
import system.Type;
import system.Xml.XmlElement;

@SuppressWarnings("all")
public class Worker extends system.Object implements ITypeableImplementable, Cloneable
{
  // By-reference view of workItemCount for Interlocked.Increment.
  public static class WorkItemCountRef extends system.ClrInt32 implements Cloneable
  {
    /**
     * Reads the static counter directly, so every instance of this wrapper shares the same value.
     */
    public int getValue()
    {
      return workItemCount;
    }
    
    /**
     * Writes straight into the static field, which lets a by-reference update reach workItemCount.
     */
    public void setValue(int value)
    {
      workItemCount = value;
    }
    
    public static WorkItemCountRef Box()
    {
      return new WorkItemCountRef();
    }
  }
  
  // By-reference view of the worker state's eleDef.
  public static class ElementRef extends system.ObjectRefWrapper implements Cloneable
  {
    /**
     * Reads eleDef from the state given at construction, so the callee sees that state's current
     * element.
     */
    public Object getValue()
    {
      return state.eleDef;
    }
    
    /**
     * Lets a by-reference callee replace the state's element; a value that is not an XmlElement
     * fails the cast with ClassCastException.
     */
    public void setValue(Object value)
    {
      state.eleDef = (XmlElement)value;
    }
    
    public static ElementRef Box(ProcessElementWorkerState state)
    {
      return new ElementRef(state);
    }
    
    private ProcessElementWorkerState state;
    
    public ElementRef(ProcessElementWorkerState state)
    {
      this.state = state;
    }
  }
  
  private static Class clazz;
  
  public static final long serialVersionUID = 13303790L;
  
  public static final long versionSignature = 1355918497L;
  
  public Type _GetType() throws ClassNotFoundException
  {
    // Caches the Class in clazz on first use, then returns the shared metadata only when the
    // runtime class is exactly Worker, so subclasses get null.
    return ((clazz != null ? clazz : (clazz = Class.forName("brateBex.Worker"))) != (getClass()) ? false : true) ? __Attrib._INSTANCE : null;
  }
  
  /**
   * The no-argument constructor is private, so instances come only through the ITypeable
   * constructor.
   */
  private Worker()
  {
    return;
  }
  
  public static void ProcessDataLayer(Object workerState)
  {
    ObjectRefWrapper eleParent = Boxer.Box(null);
    ObjectRefWrapper stRef = Boxer.Box(null);
    ObjectRefWrapper sXPath = Boxer.Box(null);
    ObjectRefWrapper aErrMsg = Boxer.Box(null);
    // Passes the static counter through WorkItemCountRef, whose getter and setter read and write
    // workItemCount, so Interlocked.Increment can update it as a by-reference value.
    Interlocked.Increment(WorkItemCountRef.Box());
    DataLayerWorkerState workState = (DataLayerWorkerState)workerState;
    try
    {
      // Tag the element so the data layer query selects exactly this node.
      String multiThreadingStamp = ObjectStaticWrapper.toString(Guid.NewGuid());
      workState.eleDef.SetAttribute("MultiThreadingStamp", multiThreadingStamp);
      // rdDb is built with an empty state reference.
      stRef.setValue(null);
      rdDb thisDb = new rdDb(stRef, workState.dbug);
      eleParent.setValue(workState.xmlDef.get_DocumentElement());
      // With a stamp of, say, "abc", this builds .//DataLayer[@MultiThreadingStamp='abc'],
      // searched from the document element.
      sXPath.setValue(StringStaticWrapper.Format(".//DataLayer[@MultiThreadingStamp=\'{0}\']", multiThreadingStamp));
      workState.streamXmlData = thisDb.xmlGetData(eleParent, sXPath, false);
      // Only the first data layer detail is kept, and only when the list exists and is non-empty;
      // otherwise dataLayerInfo is left as it was.
      if ((!(Information.IsNothing(thisDb._aDataLayerDetails)) && (thisDb._aDataLayerDetails.get_Count() > 0)))
      {
        workState.dataLayerInfo = (cDataLayerInfo)thisDb._aDataLayerDetails.get_Item$LSystem_Object$$$T$$List_1$I$(0);
      }
    }
    catch (Throwable exception1)
    {
      ProjectData.SetProjectError(exception1);
      // The exception is stored in the by-reference holder because subReportGeneralError takes it
      // in that form.
      aErrMsg.setValue(exception1);
      workState.isFailed = true;
      workState.exception = (Throwable)aErrMsg.getValue();
      workState.dbug.subReportGeneralError(aErrMsg, false, false);
      ProjectData.ClearProjectError();
    }
    finally
    {
      // Runs on both success and failure, so isFinished always ends true; isFailed and exception
      // tell the two outcomes apart.
      workState.isFinished = true;
    }
  }
  
  public static void ProcessDashboardPanel(Object workerState)
  {
    ObjectRefWrapper aErrMsg = Boxer.Box(null);
    Interlocked.Increment(WorkItemCountRef.Box());
    ProcessDashboardPanelWorkerState workState = (ProcessDashboardPanelWorkerState)workerState;
    try
    {
      PageBuilder pageBuilder = new PageBuilder(workState.dbug, null);
      // The builder works on the document that owns the panel's definition element, not on a
      // separate copy.
      pageBuilder.xmlDef = workState.eleDef.get_OwnerDocument();
      // A fresh rdState is created for each panel.
      rdState dashboardState = new rdState(workState.dbug);
      rdDashboard dashboard = new rdDashboard(pageBuilder, dashboardState, workState.dbug);
      dashboard.ProcessDashboardPanel(workState.eleDef, workState.elePanel, workState.elePanelTemplate, workState.bFreeformLayout, workState.bAdjustable, true);
    }
    catch (Throwable exception1)
    {
      ProjectData.SetProjectError(exception1);
      aErrMsg.setValue(exception1);
      workState.isFailed = true;
      workState.exception = (Throwable)aErrMsg.getValue();
      workState.dbug.subReportGeneralError(aErrMsg, false, false);
      ProjectData.ClearProjectError();
    }
    finally
    {
      workState.isFinished = true;
    }
  }
  
  public static void ProcessElement(Object workerState)
  {
    ObjectRefWrapper aErrMsg = Boxer.Box(null);
    Interlocked.Increment(WorkItemCountRef.Box());
    ProcessElementWorkerState workState = (ProcessElementWorkerState)workerState;
    try
    {
      PageBuilder pageBuilder = new PageBuilder(workState.dbug, null);
      pageBuilder.xmlDef = workState.xmlDef;
      // ElementRef hands over workState.eleDef by reference, so if the call replaces the element
      // the new one lands back on the state.
      workState.sReturn = pageBuilder.sProcessDefinitionElement(ElementRef.Box(workState));
    }
    catch (Throwable exception1)
    {
      ProjectData.SetProjectError(exception1);
      aErrMsg.setValue(exception1);
      workState.isFailed = true;
      workState.exception = (Throwable)aErrMsg.getValue();
      workState.dbug.subReportGeneralError(aErrMsg, false, false);
      ProjectData.ClearProjectError();
    }
    finally
    {
      workState.isFinished = true;
    }
  }
  
  public static void ProcessPDF(Object workerState)
  {
  }
  
  private static int workItemCount;
  
  private void writeObject(ObjectOutputStream stream)
  {
    try
    {
      stream.defaultWriteObject();
      // After the default field write, the end-of-serialization event is raised with this class,
      // resolved and cached in clazz as in _GetType.
      FormatterServices.EndSerializationEvent(this, stream, (clazz != null ? clazz : (clazz = Class.forName("brateBex.Worker"))));
    }
    catch (Throwable exception)
    {
      // rethrow lets checked exceptions leave writeObject unchanged without a throws clause.
      throw rethrow(exception);
    }
  }
  
  public static class __Attrib extends TypeInfo implements Cloneable
  {
    /**
     * One shared metadata instance is returned by _GetType.
     */
    public static final __Attrib _INSTANCE = new __Attrib();
    
    public static final long versionSignature = 1355918497L;
    
    public void createTypeData()
    {
      addTypeData("brateBex.Worker", "brateBex", 1048577, null, null, null);
      addBaseType("System.Object");
    }
    
    public void createConstructorData()
    {
      ParameterInfo[] parameters = {null};
      addConstructorData(".ctor", 6145, 0, null, null, parameters, null);
    }
    
    public void createFieldData()
    {
      // Describes only workItemCount; the Ref classes and clazz are not listed.
      addFieldData("workItemCount", "workItemCount", "System.Int32", 17, null);
    }
    
    protected String[] GetNonPrivateMethodsNames()
    {
      // The order here matches the last index argument passed in createMethodData, 0 to 3.
      String[] methods = 
        {
          "ProcessDataLayer",
          "ProcessDashboardPanel",
          "ProcessElement",
          "ProcessPDF"
        };
      return methods;
    }
    
    protected MethodData[] createMethodData(String name)
    {
      MethodData[] methods;
      // Names are matched in lower case, so a caller must pass the lowered name; any unknown name
      // returns null.
      if ((name.equals("processdatalayer")))
      {
        methods = new MethodData[1];
        methods[0] =
          CreateMethodData("ProcessDataLayer",
            "ProcessDataLayer",
            22,
            0,
            null,
            null,
            "",
            new ParameterInfo[]
              {
                null,
                createParameterInfo("workerState", "System.Object", 1, 0, null)
              },
            null,
            0,
            0,
            0);
      }
      else if ((name.equals("processdashboardpanel")))
      {
        methods = new MethodData[1];
        methods[0] =
          CreateMethodData("ProcessDashboardPanel",
            "ProcessDashboardPanel",
            22,
            0,
            null,
            null,
            "",
            new ParameterInfo[]
              {
                null,
                createParameterInfo("workerState", "System.Object", 1, 0, null)
              },
            null,
            0,
            0,
            1);
      }
      else if ((name.equals("processelement")))
      {
        methods = new MethodData[1];
        methods[0] =
          CreateMethodData("ProcessElement",
            "ProcessElement",
            22,
            0,
            null,
            null,
            "",
            new ParameterInfo[]
              {
                null,
                createParameterInfo("workerState", "System.Object", 1, 0, null)
              },
            null,
            0,
            0,
            2);
      }
      else if ((name.equals("processpdf")))
      {
        methods = new MethodData[1];
        methods[0] =
          CreateMethodData("ProcessPDF",
            "ProcessPDF",
            22,
            0,
            null,
            null,
            "",
            new ParameterInfo[]
              {
                null,
                createParameterInfo("workerState", "System.Object", 1, 0, null)
              },
            null,
            0,
            0,
            3);
      }
      else
      {
        return null;
      }
      
      return methods;
    }
  }
  
  public Worker(ITypeable typeable)
  {
    super(typeable);
  }
  
  private static <T extends Throwable> RuntimeException rethrow(Throwable exception) throws T
  {
    // The cast to T is unchecked and erased, so the original exception is thrown as is; the
    // RuntimeException return type lets callers write throw rethrow(e) so the compiler sees the
    // path end.
    throw (T)exception;
  }
  
  static
  {
    // The counter starts at zero when the class is loaded and is only increased by the entry
    // points.
    workItemCount = 0;
  }
}
