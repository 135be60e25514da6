/*
 * Adds to each data row an attribute, named by the filter's _sID, that gives where the row's
 * DataColumn value falls between the column's smallest and largest values, as a fraction from 0 to
 * 1. ProcessDataStream reads the input XML stream twice. The first pass finds the minimum and
 * maximum. The second copies the document to a temporary file, rewrites each row with the new
 * attribute, and returns the written stream. The constructor fixes the encoded column name that
 * both passes read. UpdateSchema declares the added field as numeric, and ProcessDataElement
 * handles schema-only requests.
 */
package brateBex;

import Microsoft.VisualBasic.CompilerServices.Conversions;
import Microsoft.VisualBasic.CompilerServices.ProjectData;

import clr.System.ExceptionStaticWrapper;
import clr.System.StringStaticWrapper;
import clr.compiler.Boxer;
import clr.compiler.ITypeable;
import clr.compiler.ITypeableImplementable;
import clr.compiler.MethodData;
import clr.compiler.OverflowArithmetics;
import clr.compiler.TypeInfo;

import java.io.ObjectOutputStream;

import system.GenericParameterType;
import system.IO.Stream;
import system.ObjectRefWrapper;
import system.Reflection.ParameterInfo;
import system.Runtime.Serialization.FormatterServices;
import system.Type;
import system.Xml.XmlDocument;
import system.Xml.XmlElement;
import system.Xml.XmlReader;

import vmw.rdServer_impl.PrivateTag_LSystem_String$$$;

public class rdPercentOfSpread extends rdFilterBase implements ITypeableImplementable, Cloneable {
   private static Class thisClass;
   /**
    * Encoded name of the column both passes read; it keeps its null default when the object is
    * built through the ITypeable constructor.
    */
   protected String _sDataCol;
   public static final long serialVersionUID = 13303790L;
   public static final long versionSignature = 1355918497L;

   /**
    * Returns the shared __Attrib type data only when the runtime class is exactly
    * rdPercentOfSpread, so an instance of a subclass gets null.
    */
   public Type _GetType() throws ClassNotFoundException {
      return ((thisClass == null ? (thisClass = Class.forName("brateBex.rdPercentOfSpread")) : thisClass) != this.getClass() ? 0 : 1) != 0 ? __Attrib._INSTANCE : null;
   }

   public rdPercentOfSpread(ObjectRefWrapper eleFilter, ObjectRefWrapper dbug) {
      super(eleFilter, (rdDebug)dbug.getValue());
      // dataColumn is a by-reference box because EncodeDataColumnName takes an ObjectRefWrapper.
      // The raw attribute value goes in, and the encoded name is the method's result.
      ObjectRefWrapper dataColumn = Boxer.Box(null);
      this._sDataCol = null;
      try {
         this._bIsTableLevelFilter = true;
         dataColumn.setValue(this._State.sGetAttribute((XmlElement)eleFilter.getValue(), "DataColumn", ""));
         this._sDataCol = rdUtility.EncodeDataColumnName(dataColumn);
         // A DataColumn that is missing (read with "" as default) or blank after encoding stops
         // construction. The exception message names the filter element, as in "The <element name>
         // DataColumn attribute cannot be blank."
         if (StringStaticWrapper.get_Length(this._sDataCol) == 0) {
            throw ExceptionStaticWrapper.SetThrowed(ExceptionStaticWrapper.ExceptionCtor(StringStaticWrapper.Concat("The ", ((XmlElement)eleFilter.getValue()).get_Name(), " DataColumn attribute cannot be blank.")));
         }
      } catch (Throwable e) {
         throw rethrow(e);
      }
   }

   public void ProcessDataElement(ObjectRefWrapper eleData) {
      // In schema-only mode the data element gets the fixed text "1.1" under _sID instead of going
      // through the base class.
      if (this._bSchemaOnly) {
         ((XmlElement)eleData.getValue()).SetAttribute(this._sID, "1.1");
      } else {
         super.ProcessDataElement(eleData);
      }
   }

   public Stream ProcessDataStream(ObjectRefWrapper streamXmlInput) {
      double percent = 0.0D;
      ObjectRefWrapper outputFile = Boxer.Box(null);
      ObjectRefWrapper elementName = Boxer.Box(null);
      ObjectRefWrapper readerRef = Boxer.Box(null);
      ObjectRefWrapper rowElement = Boxer.Box(null);
      XmlDocument document = new XmlDocument();
      // Starting from the infinities lets the first convertible value become both the maximum and
      // the minimum. If no value converts, the spread ends as negative infinity rather than zero.
      double maxValue = Double.NEGATIVE_INFINITY;
      double minValue = Double.POSITIVE_INFINITY;
      // First pass: find the range of the data column
      XmlReader reader = EngineUtilities.OpenInputXmlStream(streamXmlInput, false);

      try {
         do {
            if (reader.get_NodeType() == XmlReader.ELEMENT && reader.get_Depth() == 1 && reader.get_HasAttributes()) {
               try {
                  maxValue = system.Math.Max(Conversions.ToDouble(reader.GetAttribute(this._sDataCol)), maxValue);
                  minValue = system.Math.Min(Conversions.ToDouble(reader.GetAttribute(this._sDataCol)), minValue);
               } catch (Throwable e) {
                  ProjectData.SetProjectError(e);
                  ProjectData.ClearProjectError();
               }
            }
         } while(reader.Read());

         reader.Close();
      } finally {
         if (reader != null) {
            reader.Dispose();
         }

      }

      // Example: row values 10, 30 and 20 give minValue 10, maxValue 30 and spread 20. The row
      // with 20 then gets (20 - 10) / 20 = 0.5, and the rows with 10 and 30 get 0 and 1.
      double spread = maxValue - minValue;
      // The output goes to a temporary XML file named with the "47_" prefix in the state's data
      // cache location.
      outputFile.setValue(EngineUtilities.TempXmlFileName(this._State.DataCacheLocation(null), "47_"));
      // Second pass: write each row with its position within the range
      XmlReader rowReader = EngineUtilities.OpenInputXmlStream(streamXmlInput, true);

      Stream stream;
      try {
         rdXmlWriter writer = new rdXmlWriter(outputFile, (PrivateTag_LSystem_String$$$)null);

         try {
            // The reader must move forward in the branches or the loop would revisit the same
            // node. ReadNode advances past the whole row it consumes, and the root, end-tag and
            // fallback branches call Read.
            while(!rowReader.get_EOF()) {
               // The depth-0 element is the root: only its start tag and attributes are written
               // here, and its end tag comes later from the END_ELEMENT branch.
               if (rowReader.get_NodeType() == XmlReader.ELEMENT && rowReader.get_Depth() == 0) {
                  elementName.setValue(rowReader.get_Name());
                  writer.WriteStartElement(elementName);
                  readerRef.setValue(rowReader);
                  writer.WriteAttributes$V$rdXmlWriter$LSystem_Xml_XmlReader$$Z$(readerRef, true);
                  rowReader.Read();
               } else if (rowReader.get_NodeType() == XmlReader.ELEMENT && rowReader.get_Depth() == 1) {
                  rowElement.setValue((XmlElement)document.ReadNode(rowReader));
                  // When every counted value is equal the spread is zero, and every row gets 0.5
                  // instead of a division by zero.
                  if (spread == 0.0D) {
                     percent = 0.5D;
                  } else {
                     try {
                        // A value that fails to convert leaves percent as NaN from the catch, and
                        // that is then written as an empty attribute.
                        percent = (Conversions.ToDouble(((XmlElement)rowElement.getValue()).GetAttribute(this._sDataCol)) - minValue) / spread;
                     } catch (Throwable e) {
                        ProjectData.SetProjectError(e);
                        percent = Double.NaN;
                        ProjectData.ClearProjectError();
                     }
                  }

                  // A row without a number in the data column gets a blank percentage
                  ((XmlElement)rowElement.getValue()).SetAttribute(this._sID, Double.isNaN(percent) ? "" : Conversions.ToString(percent));
                  // Each rewritten row adds one to _nRowCount, which is reported after the loop as
                  // Rows Affected.
                  this._nRowCount = OverflowArithmetics.add(this._nRowCount, 1);
                  writer.WriteXmlElement(rowElement);
               } else if (rowReader.get_NodeType() == XmlReader.ELEMENT) {
                  // Elements at depths other than 0 or 1 are copied unchanged through the writer's
                  // WriteNode.
                  readerRef.setValue(rowReader);
                  writer.WriteNode$V$rdXmlWriter$LSystem_Xml_XmlReader$$Z$(readerRef, true);
               } else if (rowReader.get_NodeType() == XmlReader.END_ELEMENT) {
                  // End tags that reach this branch close elements opened by WriteStartElement,
                  // which in practice means the root.
                  writer.WriteEndElement();
                  rowReader.Read();
               } else {
                  rowReader.Read();
               }
            }

            writer.Close();
            // The "{0:#,##0}" format groups thousands and shows no decimals, so 12345 rows appear
            // as "12,345" under a culture that groups with commas.
            this._Debug.AddDebugMessage("", "Rows Affected", StringStaticWrapper.Format("{0:#,##0}", Boxer.Box(this._nRowCount)), null, null);
            // The stream returned to the caller is taken from the writer after Close. The writer
            // and the row reader are still disposed in their finally blocks if anything throws.
            stream = writer.GetOutputStream();
         } finally {
            if (writer != null) {
               writer.Dispose();
            }

         }

         rowReader.Close();
      } finally {
         if (rowReader != null) {
            rowReader.Dispose();
         }

      }

      return stream;
   }

   /**
    * With a schema present, the added attribute is declared numeric with the size "18,4"; a null
    * schema is left alone.
    */
   public void UpdateSchema(String sElementName, ObjectRefWrapper oSchema) {
      if (oSchema.getValue() != null) {
         ((rdSchema)oSchema.getValue()).AddFieldNumeric(sElementName, this._sID, "18,4");
      }

   }

   /**
    * Java serialization hook that writes the default fields and then reports the end of
    * serialization to FormatterServices for this class.
    */
   private void writeObject(ObjectOutputStream stream) {
      try {
         stream.defaultWriteObject();
         FormatterServices.EndSerializationEvent(this, stream, thisClass == null ? (thisClass = Class.forName("brateBex.rdPercentOfSpread")) : thisClass);
      } catch (Throwable e) {
         throw rethrow(e);
      }
   }

   /**
    * Passes the typeable to rdFilterBase and reads no DataColumn, so _sDataCol keeps its null
    * default.
    */
   public rdPercentOfSpread(ITypeable typeable) {
      super(typeable);
   }

   // Rethrows any throwable without having to declare it
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T)thrown;
   }

   /**
    * Type description returned by _GetType. It names the class, its namespace and the rdFilterBase
    * base type, and lists the constructor taking eleFilter and dbug, the _sDataCol field and the
    * three public methods.
    */
   public static class __Attrib extends TypeInfo implements Cloneable {
      public static final rdPercentOfSpread.__Attrib _INSTANCE = new rdPercentOfSpread.__Attrib();
      public static final long versionSignature = 1355918497L;

      public void createTypeData() {
         this.addTypeData("brateBex.rdPercentOfSpread", "brateBex", 0, null, null, null);
         this.addBaseType("brateBex.rdFilterBase");
      }

      public void createConstructorData() {
         GenericParameterType[] types = null;
         this.addConstructorData(".ctor", 6150, 0, null, null, new ParameterInfo[]{null, this.createParameterInfo("eleFilter", "System.Xml.XmlElement", 1, 32768, types), this.createParameterInfo("dbug", "brateBex.rdDebug", 2, 32768, types)}, null);
      }

      public void createFieldData() {
         this.addFieldData("_sDataCol", "_sDataCol", "System.String", 4, null);
      }

      protected String[] GetNonPrivateMethodsNames() {
         return new String[]{"ProcessDataElement", "ProcessDataStream", "UpdateSchema"};
      }

      /**
       * Matching is on lower-case names, so "processdatastream" returns ProcessDataStream's data,
       * while any other spelling or name returns null.
       */
      protected MethodData[] createMethodData(String methodName) {
         if (methodName.equals("processdataelement")) {
            GenericParameterType[] types = null;
            return new MethodData[]{TypeInfo.CreateMethodData("ProcessDataElement", "ProcessDataElement", 582, 0, null, null, "", new ParameterInfo[]{null, this.createParameterInfo("eleData", "System.Xml.XmlElement", 1, 32768, types)}, types, 0, 0, 0)};
         } else if (methodName.equals("processdatastream")) {
            GenericParameterType[] types = null;
            return new MethodData[]{TypeInfo.CreateMethodData("ProcessDataStream", "ProcessDataStream", 582, 0, null, null, "", new ParameterInfo[]{this.createParameterInfo(null, "System.IO.Stream", 0, 0, types), this.createParameterInfo("streamXmlInput", "System.IO.Stream", 1, 32768, types)}, types, 0, 0, 1)};
         } else if (methodName.equals("updateschema")) {
            GenericParameterType[] types = null;
            return new MethodData[]{TypeInfo.CreateMethodData("UpdateSchema", "UpdateSchema", 582, 0, null, null, "", new ParameterInfo[]{null, this.createParameterInfo("sElementName", "System.String", 1, 0, types), this.createParameterInfo("oSchema", "brateBex.rdSchema", 2, 32768, types)}, types, 0, 0, 2)};
         } else {
            return null;
         }
      }
   }
}
