/*
 * Applies a client's record of shown and hidden grid rows to an analysis grid definition kept in
 * the session. SaveShowElementHistoryToSession reads the rdShowElementHistory request variable
 * through rdState and splits it into ID=mode pairs. For each pair it loads the definition from the
 * session entry keyed by the grid ID, sets ShowModes on matching Row elements and Value on
 * ToggleImage elements that name them, and saves the definition back under the same key.
 * sXPathLiteral quotes every value spliced into those XPath queries, and __Attrib supplies the
 * type's metadata.
 */
package brateBex;

import Microsoft.VisualBasic.CompilerServices.Conversions;
import Microsoft.VisualBasic.CompilerServices.NewLateBinding;
import Microsoft.VisualBasic.CompilerServices.Operators;
import Microsoft.VisualBasic.Information;
import Microsoft.VisualBasic.Interaction;

import clr.System.StringStaticWrapper;
import clr.compiler.ITypeable;
import clr.compiler.ITypeableImplementable;
import clr.compiler.MethodData;
import clr.compiler.OverflowArithmetics;
import clr.compiler.TypeInfo;

import java.io.ObjectOutputStream;

import system.Collections.IEnumerator;
import system.IDisposable;
import system.Reflection.ParameterInfo;
import system.Runtime.CompilerServices.RuntimeHelpers;
import system.Runtime.Serialization.FormatterServices;
import system.Type;
import system.Web.HttpContext;
import system.Web.SessionState.HttpSessionState;
import system.Xml.XmlDocument;
import system.Xml.XmlElement;
import system.Xml.XmlNode;
import system.Xml.XmlNodeList;

@SuppressWarnings("all")
public class rdAnalysisGridShared extends system.Object implements ITypeableImplementable, Cloneable
{
  private static Class clazz;
  
  public static final long serialVersionUID = 13303790L;
  
  public static final long versionSignature = 1355918497L;
  
  public Type _GetType() throws ClassNotFoundException
  {
    // Caches the Class in clazz and returns the shared metadata only for exactly this class, null
    // for subclasses.
    return ((clazz != null ? clazz : (clazz = Class.forName("brateBex.rdAnalysisGridShared"))) != (getClass()) ? false : true) ? __Attrib._INSTANCE : null;
  }
  
  public rdAnalysisGridShared()
  {
    return;
  }
  
  // Quotes a value as an XPath string literal so it cannot alter the expression.
  private static String sXPathLiteral(String sValue)
  {
    // Picks single quotes when the value has no apostrophe, e.g. abc becomes 'abc'.
    if (sValue.indexOf('\'') < 0)
    {
      return "'" + sValue + "'";
    }
    // A value with an apostrophe but no double quote, such as O'Neil, becomes "O'Neil".
    if (sValue.indexOf('"') < 0)
    {
      return "\"" + sValue + "\"";
    }
    // With both quote kinds, each apostrophe splits the literal, so a'b"c becomes
    // concat('a',"'",'b"c').
    return "concat('" + sValue.replace("'", "',\"'\",'") + "')";
  }
  
  public static void SaveShowElementHistoryToSession(String sAgID, rdState st)
  {
    XmlElement oRow = null;
    XmlNode oDef = null;
    IEnumerator oRows = null;
    IEnumerator oToggleImages = null;
    XmlNodeList aRows = null;
    XmlNodeList aToggleImages = null;
    String sShowElementHistory = st.sGetRequestVar("rdShowElementHistory", 0);
    // An empty history string leaves the session untouched.
    if (!((StringStaticWrapper.get_Length(sShowElementHistory) == 0)))
    {
      // Entries look like "ElementID=Show" separated by commas.
      String[] aPairs = StringStaticWrapper.Split(sShowElementHistory, new char[] { ',' });
      for (int nPair = 0; nPair < aPairs.length; nPair = OverflowArithmetics.add(nPair, 1))
      {
        String sPair = aPairs[nPair];
        if (!(StringStaticWrapper.get_Length(sPair) == 0))
        {
          String[] aPair = StringStaticWrapper.Split(sPair, new char[] { '=' });
          // A new document is loaded for each pair, so earlier pairs' changes carry over only
          // because each pass saves back to the session entry.
          oDef = new XmlDocument();
          // The session holds the definition file the grid was built from.
          HttpSessionState session = HttpContext.get_Current().get_Session();
          String sDefKey = StringStaticWrapper.Concat("rdAgDefFile-", sAgID);
          Object[] oArg = new Object[] { RuntimeHelpers.GetObjectValue(session.get_Item(sDefKey)) };
          boolean[] bCopyBack = new boolean[] { true };
          // Load is called late-bound with the session value as its argument; when copy-back is
          // requested, a value the call writes into oArg is stored back into the session.
          NewLateBinding.LateCall(oDef, null, "Load", oArg, null, null, bCopyBack, true);
          if (bCopyBack[0])
          {
            session.set_Item(sDefKey, RuntimeHelpers.GetObjectValue(oArg[0]));
          }
          // Matches Row elements at any depth below a child of the root whose ID equals the pair's
          // ID exactly.
          aRows = oDef.SelectNodes(StringStaticWrapper.Concat("//*/Row[@ID=", sXPathLiteral(aPair[0]), "]"));
          try
          {
            oRows = aRows.GetEnumerator();
            while (oRows.MoveNext())
            {
              oRow = (XmlElement)oRows.get_Current();
              if (!(Information.IsNothing(oRow)))
              {
                // The mode comparison is binary and exact: only "Show" clears ShowModes, and any
                // other value, including "show", sets it to "None".
                oRow.SetAttribute("ShowModes", Conversions.ToString(Interaction.IIf(Operators.CompareString(aPair[1], "Show", false) == 0, "", "None")));
                // contains is a substring test, so a ToggleImage whose ElementID lists several
                // IDs, or a longer ID that includes this one, also matches.
                aToggleImages = oDef.SelectNodes(StringStaticWrapper.Concat("//ToggleImage[contains(@ElementID,", sXPathLiteral(oRow.GetAttribute("ID")), ")]"));
                try
                {
                  oToggleImages = aToggleImages.GetEnumerator();
                  while (oToggleImages.MoveNext())
                  {
                    ((XmlElement)oToggleImages.get_Current()).SetAttribute("Value", Conversions.ToString(Operators.CompareString(oRow.GetAttribute("ShowModes"), "None", false) == 0));
                  }
                }
                finally
                {
                  // The enumerator is disposed only when it implements IDisposable.
                  if ((!(oToggleImages instanceof IDisposable) ? null : (IDisposable)oToggleImages) != null)
                  {
                    (!(oToggleImages instanceof IDisposable) ? null : (IDisposable)oToggleImages).Dispose();
                  }
                }
              }
            }
          }
          finally
          {
            if ((!(oRows instanceof IDisposable) ? null : (IDisposable)oRows) != null)
            {
              (!(oRows instanceof IDisposable) ? null : (IDisposable)oRows).Dispose();
            }
          }
          // The session and key are fetched again so Save goes to the same entry Load read, with
          // the same copy-back into the session.
          session = HttpContext.get_Current().get_Session();
          sDefKey = StringStaticWrapper.Concat("rdAgDefFile-", sAgID);
          oArg = new Object[] { RuntimeHelpers.GetObjectValue(session.get_Item(sDefKey)) };
          bCopyBack = new boolean[] { true };
          NewLateBinding.LateCall(oDef, null, "Save", oArg, null, null, bCopyBack, true);
          if (bCopyBack[0])
          {
            session.set_Item(sDefKey, RuntimeHelpers.GetObjectValue(oArg[0]));
          }
        }
      }
    }
  }
  
  public static class __Attrib extends TypeInfo implements Cloneable
  {
    public static final __Attrib _INSTANCE = new __Attrib();
    
    public static final long versionSignature = 1355918497L;
    
    public void createTypeData()
    {
      // Registers the type under its full name with System.Object as its base.
      addTypeData("brateBex.rdAnalysisGridShared", "brateBex", 1, null, null, null);
      addBaseType("System.Object");
    }
    
    public void createConstructorData()
    {
      ParameterInfo[] parameters = {null};
      addConstructorData(".ctor", 6150, 0, null, null, parameters, null);
    }
    
    protected String[] GetNonPrivateMethodsNames()
    {
      String[] methods = 
        {
          "SaveShowElementHistoryToSession"
        };
      return methods;
    }
    
    protected MethodData[] createMethodData(String name)
    {
      MethodData[] methods;
      // Matching is against the lower-cased name; any other name returns null.
      if ((name.equals("saveshowelementhistorytosession")))
      {
        methods = new MethodData[1];
        methods[0] =
          CreateMethodData("SaveShowElementHistoryToSession",
            "SaveShowElementHistoryToSession",
            19,
            0,
            null,
            null,
            "",
            new ParameterInfo[]
              {
                null,
                createParameterInfo("sAgID", "System.String", 1, 0, null),
                createParameterInfo("st", "brateBex.rdState", 2, 0, null)
              },
            null,
            0,
            0,
            0);
      }
      else
      {
        return null;
      }
      
      return methods;
    }
  }
  
  public rdAnalysisGridShared(ITypeable typeable)
  {
    super(typeable);
  }
  
  private void writeObject(ObjectOutputStream stream)
  {
    try
    {
      stream.defaultWriteObject();
      FormatterServices.EndSerializationEvent(this, stream, (clazz != null ? clazz : (clazz = Class.forName("brateBex.rdAnalysisGridShared"))));
    }
    catch (Throwable exception)
    {
      // Passes any serialization failure on unchanged through rethrow.
      throw rethrow(exception);
    }
  }
  
  private static <T extends Throwable> RuntimeException rethrow(Throwable exception) throws T
  {
    // The unchecked cast to T is erased, so the original exception propagates without being
    // wrapped.
    throw (T)exception;
  }
}
