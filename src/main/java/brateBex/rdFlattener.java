/*
 * Flattens nested XML read from a stream into a flat list of row elements, each holding as
 * attributes the values gathered on the way down from a selected node. Flatten parses the input,
 * selects nodes with the top-level XPath expression and, for each selected element, collects its
 * attributes and the text of its text-only children into _dAttrCollection, a map from element name
 * to a map of value name to value. When the element has element children, recursiveFlatten walks
 * down through CurrentNavRef, which reads and writes the shared _currentNav field, adds each
 * level's values to the same map and writes a row at the deepest level. If no row was written
 * below, Flatten writes one itself, then removes the selected element's key before the next
 * selected node. The rows go into one rdData root in a temporary file whose output stream is
 * returned.
 */
package brateBex;

import Microsoft.VisualBasic.CompilerServices.Operators;
import Microsoft.VisualBasic.CompilerServices.ProjectData;

import clr.System.ExceptionStaticWrapper;
import clr.System.StringStaticWrapper;
import clr.compiler.Boxer;
import clr.compiler.GenericHelper;
import clr.compiler.ITypeable;
import clr.compiler.ITypeableImplementable;

import system.Collections.Generic.Dictionary_2;
import system.Collections.Generic.Dictionary_2$Enumerator;
import system.GenericParameterType;
import system.IO.Stream;
import system.ObjectRefWrapper;
import system.Reflection.ParameterInfo;
import system.Runtime.Serialization.FormatterServices;
import system.Type;
import system.Xml.XPath.XPathDocument;
import system.Xml.XPath.XPathExpression;
import system.Xml.XPath.XPathNavigator;
import system.Xml.XPath.XPathNodeIterator;
import system.Xml.XmlDocument;
import system.Xml.XmlElement;

import vmw.rdServer_impl.PrivateTag_LSystem_String$$$;

//------------------------------------------------------------------------------
//----------------------------------------------------------------------------------------- rdFlattener

///<summary>
/// rdFlattener flattens nested xml into a list of elements.
/// Uses an internal navigator to walk the nodes selected by the top level expression.
/// Attributes and text values of the nested elements are written as attributes of one element,
/// named Element_Name when the element name is prepended.
/// _dAttrCollection holds the collected values keyed by element name and is cleaned as the walk moves back up.
///</summary>
public class rdFlattener extends system.Object  implements Cloneable, ITypeableImplementable 
{
    /**
     * Fixed Java serialization version, so instances written through writeObject stay readable
     * while this value is unchanged.
     */
    public static final long serialVersionUID = 13303790L;
    public static final long versionSignature = 1355918497L;
    
    public Type _GetType() throws ClassNotFoundException
    {
        // Returns the shared type metadata only when the runtime class is exactly rdFlattener; a
        // subclass gets null. The Class object is looked up by name once and cached in
        // rdFlattenerClass.
        return ((rdFlattenerClass==null ? (rdFlattenerClass=Class.forName("brateBex.rdFlattener")) : rdFlattenerClass) == this.getClass()) ? __Attrib._INSTANCE : null;
    }
    
    /**
     * Reflection metadata for rdFlattener, filled in through the TypeInfo callbacks: type name,
     * base type, constructor, fields and the two methods handled by createMethodData.
     */
    public static class __Attrib extends clr.compiler.TypeInfo  implements Cloneable 
    {
        public static final __Attrib _INSTANCE = new __Attrib();
        public static final long versionSignature = 1355918497L;
        
        @Override
        public void createTypeData()
        {
            // Registers the full type name and namespace; System.Object is added as the only base
            // type.
            this.addTypeData("brateBex.rdFlattener", "brateBex", 0, null, null, null);
            this.addBaseType("System.Object");
        }
        
        @Override
        public void createConstructorData()
        {
            // Describes a constructor with no named parameters, matching the public no-argument
            // constructor.
            this.addConstructorData(".ctor", 6150, 0, null, null, new ParameterInfo[] {
                null
              }, null);
        }
        
        @Override
        public void createFieldData()
        {
            // Lists the eight instance fields with their .NET type names; the type strings must
            // match the field declarations below, including the nested dictionary type of
            // _dAttrCollection.
            this.addFieldData("_State", "_State", "brateBex.rdState", 4, null);
            this.addFieldData("_xDoc", "_xDoc", "System.Xml.XmlDocument", 4, null);
            this.addFieldData("_sTopLevel", "_sTopLevel", "System.String", 4, null);
            this.addFieldData("_sBottomLevel", "_sBottomLevel", "System.String", 4, null);
            this.addFieldData("_bPrependElementName", "_bPrependElementName", "System.Boolean", 4, null);
            this.addFieldData("_dAttrCollection", "_dAttrCollection", "System.Collections.Generic.Dictionary`2[System.String,System.Collections.Generic.Dictionary`2[System.String,System.String]]", 4, null);
            this.addFieldData("_currentNav", "_currentNav", "System.Xml.XPath.XPathNavigator", 4, null);
            this.addFieldData("_sID", "_sID", "System.String", 4, null);
        }
        
        @Override
        public void createReflectionCache()
        {
            this.InitReflectionCache(6, 0);
        }
        
        @Override
        protected java.lang.String[] GetPrivateMethodsNames()
        {
            // Only RecursiveFlatten is reported as private, and Flatten is the one non-private
            // method.
            java.lang.String[] _methods = new java.lang.String[1];
            _methods[0] = "RecursiveFlatten";
            return _methods;
        }
        
        @Override
        protected java.lang.String[] GetNonPrivateMethodsNames()
        {
            java.lang.String[] _methods = new java.lang.String[1];
            _methods[0] = "Flatten";
            return _methods;
        }
        
        @Override
        protected clr.compiler.MethodData[] createMethodData(java.lang.String methodName)
        {
            
            // Names are matched in lowercase, so a caller must pass the lowercased method name.
            if(methodName.equals("flatten"))
            {
                clr.compiler.MethodData[] _methodData = new clr.compiler.MethodData[1];
                GenericParameterType[] genericTypes = null;
                // The nameless first entry has the return type, Stream, followed by the six
                // declared parameters in order; streamXmlInput and _Debug, the two
                // ObjectRefWrapper arguments, are the ones marked 32768.
                clr.compiler.MethodData metInfo0 = clr.compiler.TypeInfo.CreateMethodData("Flatten", "Flatten", 3, 0, null, null, "", new ParameterInfo[] {
                  this.createParameterInfo(null, "System.IO.Stream", 0, 0, genericTypes),
                  this.createParameterInfo("streamXmlInput", "System.IO.Stream", 1, 32768, genericTypes),
                  this.createParameterInfo("sTopLevel", "System.String", 2, 0, genericTypes),
                  this.createParameterInfo("sBottomLevel", "System.String", 3, 0, genericTypes),
                  this.createParameterInfo("bPrependElementName", "System.Boolean", 4, 0, genericTypes),
                  this.createParameterInfo("sID", "System.String", 5, 0, genericTypes),
                  this.createParameterInfo("_Debug", "brateBex.rdDebug", 6, 32768, genericTypes)
                }, genericTypes, 0, 0, 0);
                _methodData[0] = metInfo0;
                return _methodData;
            }
            if(methodName.equals("recursiveflatten"))
            {
                clr.compiler.MethodData[] _methodData = new clr.compiler.MethodData[1];
                GenericParameterType[] genericTypes = null;
                // RecursiveFlatten returns Boolean and takes the navigator and the writer, both
                // passed as ObjectRefWrapper and marked like Flatten's wrapped arguments.
                clr.compiler.MethodData metInfo0 = clr.compiler.TypeInfo.CreateMethodData("RecursiveFlatten", "RecursiveFlatten", 1, 0, null, null, "", new ParameterInfo[] {
                  this.createParameterInfo(null, "System.Boolean", 0, 0, genericTypes),
                  this.createParameterInfo("xPathNav", "System.Xml.XPath.XPathNavigator", 1, 32768, genericTypes),
                  this.createParameterInfo("xw", "brateBex.rdXmlWriter", 2, 32768, genericTypes)
                }, genericTypes, 0, 0, 1);
                _methodData[0] = metInfo0;
                return _methodData;
            }
            // Any other name yields null rather than an empty array.
            return null;
        }
        
    }
    
    //----------------- Member Vars
    protected rdState _State = null;
    /**
     * Used only as a factory for the row elements; each row is created from it and handed to the
     * writer.
     */
    protected XmlDocument _xDoc = null;
    /**
     * Top-level XPath text from the last Flatten call; null or empty means the default expression
     * '*'.
     */
    protected java.lang.String _sTopLevel = null;
    /**
     * Name of the element below which the walk stops descending; compared case-sensitively with
     * each element name.
     */
    protected java.lang.String _sBottomLevel = null;
    /**
     * When true, each output attribute is named element_valuename, e.g. Order_id; when false only
     * the value name is used, so equal names from different elements collide and the later
     * SetAttribute wins.
     */
    protected boolean _bPrependElementName = false;
    /**
     * Values gathered along the current path: the outer key is an element name, the inner map goes
     * from attribute or child-element name to its text. Flatten and every recursion level share
     * this one map.
     */
    protected system.Collections.Generic.Dictionary_2 _dAttrCollection = null;
    /**
     * Navigator over the currently selected node; the recursion moves it in place through
     * CurrentNavRef, so Flatten sees where it ends up.
     */
    protected XPathNavigator _currentNav = null;
    /**
     * Name given to every output row element.
     */
    protected java.lang.String _sID = null;
    
    
    //----------------- Construct and Intialize
    private static Class rdFlattenerClass;
    
    
    /**
     * Prepending defaults to true and the collection starts empty; Flatten overwrites the four
     * configuration fields on every call before the walk starts.
     */
    public rdFlattener() 
    {
        
        super();
        // Initialize the Class Variables
        this._State = new rdState();
        this._xDoc = new XmlDocument();
        this._sTopLevel = null;
        this._sBottomLevel = null;
        this._bPrependElementName = true;
        // The nested dictionary type is resolved from its .NET name through the reflection
        // metadata.
        this._dAttrCollection = new Dictionary_2(GenericHelper.GetResolvableType("System.Collections.Generic.Dictionary`2[System.String,System.Collections.Generic.Dictionary`2[System.String,System.String]]", __Attrib._INSTANCE, 0));
        this._currentNav = null;
        this._sID = null;
    }
    
    
    
    /**
     * Reads XML from the stream in streamXmlInput and returns the stream of a temporary file
     * holding rdData with one sID-named element per row. sBottomLevel stops the descent at
     * elements with that name, and _Debug receives a start message and an end message that carries
     * the result stream. Concurrent calls on one instance would share _currentNav and
     * _dAttrCollection.
     */
    public final Stream Flatten(system.ObjectRefWrapper streamXmlInput, java.lang.String sTopLevel, java.lang.String sBottomLevel, boolean bPrependElementName, java.lang.String sID, system.ObjectRefWrapper _Debug)
    {
        try
        {
            //The top level expression selects the nodes to flatten, the bottom level name stops the descent.
            Dictionary_2$Enumerator enuAttCollection = new Dictionary_2$Enumerator(GenericHelper.GetResolvableType("System.Collections.Generic.Dictionary`2+Enumerator[System.String,System.Collections.Generic.Dictionary`2[System.String,System.String]]", __Attrib._INSTANCE, 3));
            Dictionary_2$Enumerator enuSubList = new Dictionary_2$Enumerator(GenericHelper.GetResolvableType("System.Collections.Generic.Dictionary`2+Enumerator[System.String,System.String]", __Attrib._INSTANCE, 4));
            // Values handed to the writer and the element calls are boxed in ObjectRefWrapper
            // because those calls take by-reference arguments.
            system.ObjectRefWrapper tempXmlFileName = Boxer.Box(null);
            system.ObjectRefWrapper oRootName = Boxer.Box(null);
            system.ObjectRefWrapper xwRef = Boxer.Box(null);
            system.ObjectRefWrapper oXItem = Boxer.Box(null);
            
            
            // The arguments are copied into fields because recursiveFlatten reads _sBottomLevel,
            // _bPrependElementName and _sID rather than parameters.
            _sTopLevel = sTopLevel;
            _sBottomLevel = sBottomLevel;
            _bPrependElementName = bPrependElementName;
            _sID = sID;
            
            // The whole input is loaded into a read-only XPathDocument before any row is written.
            XPathDocument oInputDoc = new XPathDocument((Stream)streamXmlInput.getValue());
            XPathNavigator oXPNav = oInputDoc.CreateNavigator();
            XPathNodeIterator oCurrentIter;
            
            
            XPathExpression oExprTopLevel;
            // The default '*' evaluated from the root selects only the document element, e.g.
            // Orders for an Orders document.
            oExprTopLevel = XPathExpression.Compile("*");
            // An expression that fails to compile is reported here; one that compiles but selects
            // nothing just yields an empty rdData element.
            if (!(StringStaticWrapper.IsNullOrEmpty(_sTopLevel)))
            {
                try
                {
                    oExprTopLevel = XPathExpression.Compile(_sTopLevel);
                }
                catch (Throwable eEval)
                {
                    // The failure is recorded with ProjectData and replaced by a new exception
                    // whose message prefixes the original message; the original exception is not
                    // attached to it.
                    ProjectData.SetProjectError(eEval);
                    throw ExceptionStaticWrapper.SetThrowed(ExceptionStaticWrapper.ExceptionCtor(StringStaticWrapper.Concat("There was an error evaluating your Top Level XPath Expression: ", ExceptionStaticWrapper.getMessage(eEval))));
                }
            }
            // Relative top-level expressions are evaluated from the document root, so
            // 'Orders/Order' and '/Orders/Order' select the same nodes.
            oXPNav.MoveToRoot();
            
            oCurrentIter = oXPNav.Select(oExprTopLevel);
            ((rdDebug)_Debug.getValue()).AddDebugMessage("", "Flattener Started", "", null, null);
            // The output goes to a new temporary XML file under the data cache location, named
            // with the given prefix.
            tempXmlFileName.setValue(EngineUtilities.TempXmlFileName(_State.DataCacheLocation(null), "B161_"));
            rdXmlWriter xwTemp = new rdXmlWriter(tempXmlFileName, (PrivateTag_LSystem_String$$$) null);
            
            
            try
            {
                
                // All rows are wrapped in one rdData element, which WriteEndElement closes after
                // the loop.
                oRootName.setValue("rdData");
                xwTemp.WriteStartElement(oRootName);
                
                // Each selected node is handled in turn; only element nodes pass the type check
                // below, so attribute or text nodes selected by the expression produce nothing.
                while (oCurrentIter.MoveNext())
                {
                    // Set to true when recursiveFlatten writes at least one row for this node,
                    // which suppresses the fallback row below.
                    boolean bNullValue = false;
                    // Kept in a field rather than a local so recursiveFlatten can move it through
                    // the CurrentNavRef wrapper.
                    _currentNav = (XPathNavigator)oCurrentIter.get_Current();
                    {
                        // node type 1 is an element
                        if (_currentNav.get_NodeType() == 1)
                        {
                            // sKeyItem is the selected element's name, and every text-only child's
                            // value is stored under it.
                            java.lang.String sKeyItem = _currentNav.get_Name();
                            // First pass over the direct children: a child element whose first
                            // node is text becomes a name/value pair, e.g.
                            // <Customer>Ann</Customer> under <Order> gives [Order][Customer] =
                            // Ann.
                            if (_currentNav.MoveToFirstChild())
                            {
                                {
                                    do
                                    {
                                        // Because of &&, MoveToFirstChild runs only for element
                                        // children, and each successful move must be undone before
                                        // MoveToNext continues with the siblings.
                                        if (_currentNav.get_NodeType() == 1 && _currentNav.MoveToFirstChild())
                                        {
                                            if (_currentNav.get_NodeType() == 4)
                                            {
                                                // Back on the child element: its name is the inner
                                                // key, and get_Value returns its whole string value,
                                                // all descendant text concatenated.
                                                _currentNav.MoveToParent();
                                                // The inner map for this element is created on first
                                                // use.
                                                if (!_dAttrCollection.ContainsKey(sKeyItem))
                                                {
                                                    _dAttrCollection.Add$V$Dictionary_2$LSystem_Object$$$TKey$LSystem_Object$$$TValue$$(sKeyItem, new Dictionary_2(GenericHelper.GetResolvableType("System.Collections.Generic.Dictionary`2[System.String,System.String]", __Attrib._INSTANCE, 5)));
                                                }
                                                // A later child with the same name replaces the
                                                // earlier value, so of two <Phone> children only the
                                                // last is kept.
                                                if (((Dictionary_2)GenericHelper.CastClass(_dAttrCollection.get_Item$LSystem_Object$$$TValue$$Dictionary_2$LSystem_Object$$$TKey$$(sKeyItem), GenericHelper.GetResolvableType("System.Collections.Generic.Dictionary`2[System.String,System.String]", __Attrib._INSTANCE, 5))).ContainsKey(_currentNav.get_Name()))
                                                {
                                                    //Replace the existing key
                                                    ((Dictionary_2)GenericHelper.CastClass(_dAttrCollection.get_Item$LSystem_Object$$$TValue$$Dictionary_2$LSystem_Object$$$TKey$$(sKeyItem), GenericHelper.GetResolvableType("System.Collections.Generic.Dictionary`2[System.String,System.String]", __Attrib._INSTANCE, 5))).Remove$Z$Dictionary_2$LSystem_Object$$$TKey$$(_currentNav.get_Name());
                                                }
                                                ((Dictionary_2)GenericHelper.CastClass(_dAttrCollection.get_Item$LSystem_Object$$$TValue$$Dictionary_2$LSystem_Object$$$TKey$$(sKeyItem), GenericHelper.GetResolvableType("System.Collections.Generic.Dictionary`2[System.String,System.String]", __Attrib._INSTANCE, 5))).Add$V$Dictionary_2$LSystem_Object$$$TKey$LSystem_Object$$$TValue$$(_currentNav.get_Name(), _currentNav.get_Value());
                                            }
                                            else
                                            {
                                                // First node is an element or another non-text node:
                                                // return to the child without recording anything.
                                                _currentNav.MoveToParent();
                                            }
                                        }
                                    }
                                    while (_currentNav.MoveToNext());
                                    // MoveToNext leaves the navigator on the last child, so this
                                    // returns it to the selected element.
                                    _currentNav.MoveToParent();
                                }
                            }
                            // sSelectToken equals sKeyItem because the navigator is back on the
                            // same element; it is the key removed at the end of this iteration.
                            java.lang.String sSelectToken = _currentNav.get_Name();
                            // Attributes go into the same inner map as the child values; since
                            // they are added afterwards, an attribute named like a text-only child
                            // overwrites that child's text.
                            if (_currentNav.get_HasAttributes())
                            {
                                _currentNav.MoveToFirstAttribute();
                                do
                                {
                                    // Both names are the same element name, so the attributes
                                    // share the map created for the child values.
                                    if (!_dAttrCollection.ContainsKey(sSelectToken))
                                    {
                                        _dAttrCollection.Add$V$Dictionary_2$LSystem_Object$$$TKey$LSystem_Object$$$TValue$$(sSelectToken, new Dictionary_2(GenericHelper.GetResolvableType("System.Collections.Generic.Dictionary`2[System.String,System.String]", __Attrib._INSTANCE, 5)));
                                    }
                                    if (!((Dictionary_2)GenericHelper.CastClass(_dAttrCollection.get_Item$LSystem_Object$$$TValue$$Dictionary_2$LSystem_Object$$$TKey$$(sSelectToken), GenericHelper.GetResolvableType("System.Collections.Generic.Dictionary`2[System.String,System.String]", __Attrib._INSTANCE, 5))).ContainsKey(_currentNav.get_Name()))
                                    {
                                        ((Dictionary_2)GenericHelper.CastClass(_dAttrCollection.get_Item$LSystem_Object$$$TValue$$Dictionary_2$LSystem_Object$$$TKey$$(sSelectToken), GenericHelper.GetResolvableType("System.Collections.Generic.Dictionary`2[System.String,System.String]", __Attrib._INSTANCE, 5))).Add$V$Dictionary_2$LSystem_Object$$$TKey$LSystem_Object$$$TValue$$(_currentNav.get_Name(), _currentNav.get_Value());
                                    }
                                    else
                                    {
                                        ((Dictionary_2)GenericHelper.CastClass(_dAttrCollection.get_Item$LSystem_Object$$$TValue$$Dictionary_2$LSystem_Object$$$TKey$$(sSelectToken), GenericHelper.GetResolvableType("System.Collections.Generic.Dictionary`2[System.String,System.String]", __Attrib._INSTANCE, 5))).set_Item$V$Dictionary_2$LSystem_Object$$$TKey$LSystem_Object$$$TValue$$(_currentNav.get_Name(), _currentNav.get_Value());
                                    }
                                }
                                while (_currentNav.MoveToNextAttribute());
                                // MoveToParent from an attribute returns to its owning element.
                                _currentNav.MoveToParent();
                                //AllAttributes
                            }
                            //Descend unless this is the bottom level element
                            if (Operators.CompareString(_currentNav.get_Name(), sBottomLevel, false) != 0 && _currentNav.MoveToFirstChild())
                            {
                                // Only the first child's type decides: descent happens when it is
                                // an element, so an element whose first child is text is not
                                // descended from here.
                                if (_currentNav.get_NodeType() == 1)
                                {
                                    _currentNav.MoveToParent();
                                    // The wrapper makes recursiveFlatten read and move _currentNav
                                    // itself; the recursion returns with the navigator back on
                                    // this element.
                                    CurrentNavRef _currentNavRef = CurrentNavRef.Box(this);
                                    xwRef.setValue(xwTemp);
                                    // For <Order id="1"><Customer>Ann</Customer><Line
                                    // sku="A"><Qty>2</Qty></Line></Order> the recursion reaches
                                    // Line, writes one row with Order_id, Order_Customer, Line_sku
                                    // and Line_Qty, and returns true, so no second row is written
                                    // here.
                                    bNullValue = recursiveFlatten(_currentNavRef, xwRef);
                                }
                                else
                                {
                                    // No descent; the values collected so far go into the fallback
                                    // row below.
                                    _currentNav.MoveToParent();
                                }
                            }
                            
                            
                            //Nothing was written by the recursion, so write the collected values here
                            if (bNullValue == false)
                            {
                                // The row is written whenever the map holds any entry, including
                                // entries under element names other than this one.
                                if (_dAttrCollection.get_Count() > 0)
                                {
                                    // Each row is a fresh element named by _sID whose attributes
                                    // are the union of all inner maps, e.g. Order_id="1" and
                                    // Order_Customer="Ann" with prepending on.
                                    oXItem.setValue(_xDoc.CreateElement(_sID));
                                    
                                    try
                                    {
                                        // Both enumerators are disposed in finally blocks, so they
                                        // are released even when SetAttribute throws.
                                        enuAttCollection = _dAttrCollection.GetEnumerator$TL_LSystem_Collections_Generic_Dictionary_2$$_Enumerator$$$LSystem_Object$$$TKey$$LSystem_Object$$$TValue$$T$Dictionary_2$$();
                                        while (enuAttCollection.MoveNext())
                                        {
                                            system.Collections.Generic.KeyValuePair_2 i = (system.Collections.Generic.KeyValuePair_2)enuAttCollection.get_Current$TLSystem_Collections_Generic_KeyValuePair_2$$$LSystem_Object$$$TKey$$LSystem_Object$$$TValue$$T$Enumerator$$();
                                            {
                                                // sTagPrimary is the element name used as the
                                                // attribute prefix.
                                                java.lang.String sTagPrimary = StringStaticWrapper.StringCastClass(i.get_Key());
                                                try
                                                {
                                                    enuSubList = ((Dictionary_2)GenericHelper.CastClass(i.get_Value(), GenericHelper.GetResolvableType("System.Collections.Generic.Dictionary`2[System.String,System.String]", __Attrib._INSTANCE, 5))).GetEnumerator$TL_LSystem_Collections_Generic_Dictionary_2$$_Enumerator$$$LSystem_Object$$$TKey$$LSystem_Object$$$TValue$$T$Dictionary_2$$();
                                                    while (enuSubList.MoveNext())
                                                    {
                                                        system.Collections.Generic.KeyValuePair_2 j = (system.Collections.Generic.KeyValuePair_2)enuSubList.get_Current$TLSystem_Collections_Generic_KeyValuePair_2$$$LSystem_Object$$$TKey$$LSystem_Object$$$TValue$$T$Enumerator$$();
                                                        {
                                                            // With prepending off, [Order][id] and [Line][id]
                                                            // both become attribute id, and the one enumerated
                                                            // later overwrites the other.
                                                            if (_bPrependElementName)
                                                            {
                                                                ((XmlElement)oXItem.getValue()).SetAttribute(StringStaticWrapper.Concat(sTagPrimary, "_", StringStaticWrapper.StringCastClass(j.get_Key())), StringStaticWrapper.StringCastClass(j.get_Value()));
                                                            }
                                                            else
                                                            {
                                                                ((XmlElement)oXItem.getValue()).SetAttribute(StringStaticWrapper.StringCastClass(j.get_Key()), StringStaticWrapper.StringCastClass(j.get_Value()));
                                                            }
                                                        }
                                                    }
                                                }
                                                finally
                                                {
                                                    enuSubList.Dispose();
                                                }
                                            }
                                        }
                                    }
                                    finally
                                    {
                                        enuAttCollection.Dispose();
                                    }
                                    // The row is written inside the open rdData element of the
                                    // temporary file.
                                    xwTemp.WriteXmlElement(oXItem);
                                }
                            }
                            // Removing the selected element's key keeps its values out of the rows
                            // of later selected nodes; keys added under other element names are
                            // not removed here.
                            _dAttrCollection.Remove$Z$Dictionary_2$LSystem_Object$$$TKey$$(sSelectToken);
                        }
                    }
                }
                
                // The root is ended and the writer closed before its output stream is taken as the
                // result.
                xwTemp.WriteEndElement();
                xwTemp.Close();
                Stream oReturn = xwTemp.GetOutputStream();
                ((rdDebug)_Debug.getValue()).AddDebugMessage("", "Flattener Completed", "View Data", oReturn, null);
                return oReturn;
            }
            finally
            {
                // The writer is disposed on both the normal and the exceptional path; the result
                // stream has already been taken on the normal one.
                if (xwTemp != null)
                {
                    xwTemp.Dispose();
                }
            }
        }
        catch (Throwable ex)
        {
            // rethrow passes the original exception on unchanged, checked or not, without Flatten
            // declaring it.
            throw rethrow(ex);
        }
    }
    
    
    //----------------- Methods
    //Collects the values below the navigator's element and writes an element at the deepest level; returns true when something was written
    private boolean recursiveFlatten(system.ObjectRefWrapper xPathNavRef, system.ObjectRefWrapper xwRef)
    {
        // Holds the result of the latest recursive call and becomes true once this level writes a
        // row.
        boolean bReturn = false;
        Dictionary_2$Enumerator enuAttCollection = new Dictionary_2$Enumerator(GenericHelper.GetResolvableType("System.Collections.Generic.Dictionary`2+Enumerator[System.String,System.Collections.Generic.Dictionary`2[System.String,System.String]]", __Attrib._INSTANCE, 3));
        Dictionary_2$Enumerator enuSubList = new Dictionary_2$Enumerator(GenericHelper.GetResolvableType("System.Collections.Generic.Dictionary`2+Enumerator[System.String,System.String]", __Attrib._INSTANCE, 4));
        system.ObjectRefWrapper oXItem = Boxer.Box(null);
        
        // sReset starts as this element's name, the key for its text-only children, and is later
        // reused for each element child.
        java.lang.String sReset = ((XPathNavigator)xPathNavRef.getValue()).get_Name();
        // First pass, as in Flatten: each text-only child is recorded as [this element][child] =
        // text, but here the child's own attributes are also stored under the child's name.
        if (((XPathNavigator)xPathNavRef.getValue()).MoveToFirstChild())
        {
            {
                do
                {
                    // Only element children with at least one child node are inspected; everything
                    // else is passed over.
                    if (((XPathNavigator)xPathNavRef.getValue()).get_NodeType() == 1 && ((XPathNavigator)xPathNavRef.getValue()).MoveToFirstChild())
                    {
                        // node type 4 is a text node
                        if (((XPathNavigator)xPathNavRef.getValue()).get_NodeType() == 4)
                        {
                            ((XPathNavigator)xPathNavRef.getValue()).MoveToParent();
                            
                            // Attributes of a text-only child, e.g. <Qty unit="kg">2</Qty>, give
                            // [Qty][unit] = kg alongside [Line][Qty] = 2, which is recorded below.
                            java.lang.String sDeepSubTagPrimary = ((XPathNavigator)xPathNavRef.getValue()).get_Name();
                            if (((XPathNavigator)xPathNavRef.getValue()).get_HasAttributes())
                            {
                                ((XPathNavigator)xPathNavRef.getValue()).MoveToFirstAttribute();
                                //AllAttributes
                                do
                                {
                                    // The map for the child's name is created on demand, the same
                                    // pattern used for every key in _dAttrCollection.
                                    if (!_dAttrCollection.ContainsKey(sDeepSubTagPrimary))
                                    {
                                        _dAttrCollection.Add$V$Dictionary_2$LSystem_Object$$$TKey$LSystem_Object$$$TValue$$(sDeepSubTagPrimary, new Dictionary_2(GenericHelper.GetResolvableType("System.Collections.Generic.Dictionary`2[System.String,System.String]", __Attrib._INSTANCE, 5)));
                                    }
                                    if (!((Dictionary_2)GenericHelper.CastClass(_dAttrCollection.get_Item$LSystem_Object$$$TValue$$Dictionary_2$LSystem_Object$$$TKey$$(sDeepSubTagPrimary), GenericHelper.GetResolvableType("System.Collections.Generic.Dictionary`2[System.String,System.String]", __Attrib._INSTANCE, 5))).ContainsKey(((XPathNavigator)xPathNavRef.getValue()).get_Name()))
                                    {
                                        ((Dictionary_2)GenericHelper.CastClass(_dAttrCollection.get_Item$LSystem_Object$$$TValue$$Dictionary_2$LSystem_Object$$$TKey$$(sDeepSubTagPrimary), GenericHelper.GetResolvableType("System.Collections.Generic.Dictionary`2[System.String,System.String]", __Attrib._INSTANCE, 5))).Add$V$Dictionary_2$LSystem_Object$$$TKey$LSystem_Object$$$TValue$$(((XPathNavigator)xPathNavRef.getValue()).get_Name(), ((XPathNavigator)xPathNavRef.getValue()).get_Value());
                                    }
                                    else
                                    {
                                        ((Dictionary_2)GenericHelper.CastClass(_dAttrCollection.get_Item$LSystem_Object$$$TValue$$Dictionary_2$LSystem_Object$$$TKey$$(sDeepSubTagPrimary), GenericHelper.GetResolvableType("System.Collections.Generic.Dictionary`2[System.String,System.String]", __Attrib._INSTANCE, 5))).set_Item$V$Dictionary_2$LSystem_Object$$$TKey$LSystem_Object$$$TValue$$(((XPathNavigator)xPathNavRef.getValue()).get_Name(), ((XPathNavigator)xPathNavRef.getValue()).get_Value());
                                    }
                                }
                                while (((XPathNavigator)xPathNavRef.getValue()).MoveToNextAttribute());
                                ((XPathNavigator)xPathNavRef.getValue()).MoveToParent();
                            }
                            // The pair is stored under this element's name, replacing an earlier
                            // value for the same child name.
                            if (!_dAttrCollection.ContainsKey(sReset))
                            {
                                _dAttrCollection.Add$V$Dictionary_2$LSystem_Object$$$TKey$LSystem_Object$$$TValue$$(sReset, new Dictionary_2(GenericHelper.GetResolvableType("System.Collections.Generic.Dictionary`2[System.String,System.String]", __Attrib._INSTANCE, 5)));
                            }
                            if (((Dictionary_2)GenericHelper.CastClass(_dAttrCollection.get_Item$LSystem_Object$$$TValue$$Dictionary_2$LSystem_Object$$$TKey$$(sReset), GenericHelper.GetResolvableType("System.Collections.Generic.Dictionary`2[System.String,System.String]", __Attrib._INSTANCE, 5))).ContainsKey(((XPathNavigator)xPathNavRef.getValue()).get_Name()))
                            {
                                ((Dictionary_2)GenericHelper.CastClass(_dAttrCollection.get_Item$LSystem_Object$$$TValue$$Dictionary_2$LSystem_Object$$$TKey$$(sReset), GenericHelper.GetResolvableType("System.Collections.Generic.Dictionary`2[System.String,System.String]", __Attrib._INSTANCE, 5))).Remove$Z$Dictionary_2$LSystem_Object$$$TKey$$(((XPathNavigator)xPathNavRef.getValue()).get_Name());
                            }
                            ((Dictionary_2)GenericHelper.CastClass(_dAttrCollection.get_Item$LSystem_Object$$$TValue$$Dictionary_2$LSystem_Object$$$TKey$$(sReset), GenericHelper.GetResolvableType("System.Collections.Generic.Dictionary`2[System.String,System.String]", __Attrib._INSTANCE, 5))).Add$V$Dictionary_2$LSystem_Object$$$TKey$LSystem_Object$$$TValue$$(((XPathNavigator)xPathNavRef.getValue()).get_Name(), ((XPathNavigator)xPathNavRef.getValue()).get_Value());
                            
                        }
                        else
                        {
                            ((XPathNavigator)xPathNavRef.getValue()).MoveToParent();
                        }
                    }
                }
                while (((XPathNavigator)xPathNavRef.getValue()).MoveToNext());
                ((XPathNavigator)xPathNavRef.getValue()).MoveToParent();
            }
        }
        
        // Second pass over the children: element children have their attributes collected under
        // their own names and are descended into when their first child is an element and they are
        // not the bottom level.
        if (((XPathNavigator)xPathNavRef.getValue()).MoveToFirstChild())
        {
            do
            {
                // Non-element children such as text are skipped.
                if (((XPathNavigator)xPathNavRef.getValue()).get_NodeType() == 1)
                {
                    // sReset now tracks the current element child, so after the loop it names the
                    // last element child seen.
                    sReset = ((XPathNavigator)xPathNavRef.getValue()).get_Name();
                    // Attributes of an element child go under the child's own name, and equal
                    // names overwrite, as in Flatten.
                    if (((XPathNavigator)xPathNavRef.getValue()).get_HasAttributes())
                    {
                        ((XPathNavigator)xPathNavRef.getValue()).MoveToFirstAttribute();
                        do
                        {
                            if (!_dAttrCollection.ContainsKey(sReset))
                            {
                                _dAttrCollection.Add$V$Dictionary_2$LSystem_Object$$$TKey$LSystem_Object$$$TValue$$(sReset, new Dictionary_2(GenericHelper.GetResolvableType("System.Collections.Generic.Dictionary`2[System.String,System.String]", __Attrib._INSTANCE, 5)));
                            }
                            // An attribute already present under the same key is overwritten, as in
                            // the other attribute loops.
                            if (!((Dictionary_2)GenericHelper.CastClass(_dAttrCollection.get_Item$LSystem_Object$$$TValue$$Dictionary_2$LSystem_Object$$$TKey$$(sReset), GenericHelper.GetResolvableType("System.Collections.Generic.Dictionary`2[System.String,System.String]", __Attrib._INSTANCE, 5))).ContainsKey(((XPathNavigator)xPathNavRef.getValue()).get_Name()))
                            {
                                ((Dictionary_2)GenericHelper.CastClass(_dAttrCollection.get_Item$LSystem_Object$$$TValue$$Dictionary_2$LSystem_Object$$$TKey$$(sReset), GenericHelper.GetResolvableType("System.Collections.Generic.Dictionary`2[System.String,System.String]", __Attrib._INSTANCE, 5))).Add$V$Dictionary_2$LSystem_Object$$$TKey$LSystem_Object$$$TValue$$(((XPathNavigator)xPathNavRef.getValue()).get_Name(), ((XPathNavigator)xPathNavRef.getValue()).get_Value());
                            }
                            else
                            {
                                ((Dictionary_2)GenericHelper.CastClass(_dAttrCollection.get_Item$LSystem_Object$$$TValue$$Dictionary_2$LSystem_Object$$$TKey$$(sReset), GenericHelper.GetResolvableType("System.Collections.Generic.Dictionary`2[System.String,System.String]", __Attrib._INSTANCE, 5))).set_Item$V$Dictionary_2$LSystem_Object$$$TKey$LSystem_Object$$$TValue$$(((XPathNavigator)xPathNavRef.getValue()).get_Name(), ((XPathNavigator)xPathNavRef.getValue()).get_Value());
                            }
                        }
                        while (((XPathNavigator)xPathNavRef.getValue()).MoveToNextAttribute());
                        ((XPathNavigator)xPathNavRef.getValue()).MoveToParent();
                        //AllAttributes
                    }
                    //Descend unless this is the bottom level element
                    if (Operators.CompareString(((XPathNavigator)xPathNavRef.getValue()).get_Name(), _sBottomLevel, false) != 0 && ((XPathNavigator)xPathNavRef.getValue()).MoveToFirstChild())
                    {
                        // Same first-child test as in Flatten; the navigator is moved back before
                        // recursing so the call starts on the child element.
                        if (((XPathNavigator)xPathNavRef.getValue()).get_NodeType() == 1)
                        {
                            ((XPathNavigator)xPathNavRef.getValue()).MoveToParent();
                            // The same wrapper is passed down, so every level moves one shared
                            // navigator, and each call returns with it on the element it started
                            // from.
                            bReturn = recursiveFlatten(xPathNavRef, xwRef);
                        }
                        else
                        {
                            ((XPathNavigator)xPathNavRef.getValue()).MoveToParent();
                        }
                    }
                }
            }
            while (((XPathNavigator)xPathNavRef.getValue()).MoveToNext());
            // The navigator is on the last child. A row is written when the last recursive call
            // reported no write, or when that last child has no children, provided the map is not
            // empty; | evaluates both sides. In the Order/Line example, Line writes the row, so
            // Order sees true and a Line with children, and writes nothing.
            if ((!bReturn | !((XPathNavigator)xPathNavRef.getValue()).get_HasChildren()) && _dAttrCollection.get_Count() > 0)
            {
                // The row carries every entry gathered so far along the path, from the selected
                // element down to this level.
                oXItem.setValue(_xDoc.CreateElement(_sID));
                
                try
                {
                    enuAttCollection = _dAttrCollection.GetEnumerator$TL_LSystem_Collections_Generic_Dictionary_2$$_Enumerator$$$LSystem_Object$$$TKey$$LSystem_Object$$$TValue$$T$Dictionary_2$$();
                    while (enuAttCollection.MoveNext())
                    {
                        system.Collections.Generic.KeyValuePair_2 i = (system.Collections.Generic.KeyValuePair_2)enuAttCollection.get_Current$TLSystem_Collections_Generic_KeyValuePair_2$$$LSystem_Object$$$TKey$$LSystem_Object$$$TValue$$T$Enumerator$$();
                        {
                            java.lang.String sTagPrimaryLast = StringStaticWrapper.StringCastClass(i.get_Key());
                            try
                            {
                                enuSubList = ((Dictionary_2)GenericHelper.CastClass(i.get_Value(), GenericHelper.GetResolvableType("System.Collections.Generic.Dictionary`2[System.String,System.String]", __Attrib._INSTANCE, 5))).GetEnumerator$TL_LSystem_Collections_Generic_Dictionary_2$$_Enumerator$$$LSystem_Object$$$TKey$$LSystem_Object$$$TValue$$T$Dictionary_2$$();
                                while (enuSubList.MoveNext())
                                {
                                    system.Collections.Generic.KeyValuePair_2 j = (system.Collections.Generic.KeyValuePair_2)enuSubList.get_Current$TLSystem_Collections_Generic_KeyValuePair_2$$$LSystem_Object$$$TKey$$LSystem_Object$$$TValue$$T$Enumerator$$();
                                    // Same naming rule as in Flatten: element_name with
                                    // prepending, the bare name otherwise.
                                    if (_bPrependElementName)
                                    {
                                        ((XmlElement)oXItem.getValue()).SetAttribute(StringStaticWrapper.Concat(sTagPrimaryLast, "_", StringStaticWrapper.StringCastClass(j.get_Key())), StringStaticWrapper.StringCastClass(j.get_Value()));
                                    }
                                    else
                                    {
                                        ((XmlElement)oXItem.getValue()).SetAttribute(StringStaticWrapper.StringCastClass(j.get_Key()), StringStaticWrapper.StringCastClass(j.get_Value()));
                                    }
                                }
                            }
                            finally
                            {
                                enuSubList.Dispose();
                            }
                        }
                    }
                }
                finally
                {
                    enuAttCollection.Dispose();
                }
                ((rdXmlWriter)xwRef.getValue()).WriteXmlElement(oXItem);
                // Returning true tells the calling level that a row exists for these values, so it
                // writes none unless its own last child has no children.
                bReturn = true;
            }
            // Only the key named by sReset, the last element child seen, is removed before the
            // navigator goes back to this element.
            _dAttrCollection.Remove$Z$Dictionary_2$LSystem_Object$$$TKey$$(sReset);
            ((XPathNavigator)xPathNavRef.getValue()).MoveToParent();
        }
        // False when the last recursive call wrote nothing and this level wrote no row.
        return bReturn;
    }
    
    
    /**
     * Java serialization hook: fields are written the default way, then the serialization-end
     * event is raised for this object through FormatterServices.
     */
    private void writeObject(java.io.ObjectOutputStream stream) 
    {
        try
        {
            stream.defaultWriteObject();
            FormatterServices.EndSerializationEvent(this, stream, rdFlattenerClass==null ? (rdFlattenerClass=Class.forName("brateBex.rdFlattener")) : rdFlattenerClass);
        }
        catch (Throwable ex)
        {
            throw rethrow(ex);
        }
    }
    

    
    /**
     * Constructor for the type system; the field initializers leave _State, _xDoc and
     * _dAttrCollection null and prepending off, unlike the no-argument constructor.
     */
    public rdFlattener(ITypeable typeInfo) 
    {
        super(typeInfo);
    }
    
    //Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
    {
        // The cast to T is erased, so the original throwable is thrown as is; the RuntimeException
        // return type only lets callers write throw rethrow(ex).
        throw (T) thrown;
    }
    
    
    /**
     * ObjectRefWrapper view of the owning flattener's _currentNav field that holds no copy of the
     * navigator, so Flatten and recursiveFlatten share one navigator.
     */
    public static class CurrentNavRef extends ObjectRefWrapper implements Cloneable
    {
        private rdFlattener flattener;
        
        public CurrentNavRef(rdFlattener flattener) 
        {
            this.flattener = flattener;
        }
        public static CurrentNavRef Box(rdFlattener flattener)
        {
            return new CurrentNavRef(flattener);
        }
        
        @Override
        public Object getValue() 
        {
            // Reads the live field, so a move that recursiveFlatten makes on the navigator is
            // visible to Flatten, and the other way round.
            return flattener._currentNav;
        }
        
        @Override
        public void setValue(Object value) 
        {
            // Assigning replaces the navigator held by the flattener itself.
            flattener._currentNav = (XPathNavigator)value;
        }
    }
}
