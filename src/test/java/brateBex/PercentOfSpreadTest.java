/*
 * Tests rdPercentOfSpread, a filter that writes each row's place between the smallest and largest
 * DataColumn value into an attribute named by its ID. filter builds one from a PercentOfSpread
 * element. run wraps Row elements in rdData, streams them through ProcessDataStream and reads the
 * result back. The last test drives ProcessDataElement and UpdateSchema directly.
 */
package brateBex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.nio.charset.StandardCharsets;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import clr.compiler.Boxer;
import system.IO.Stream;
import system.Xml.XmlDocument;
import system.Xml.XmlElement;

class PercentOfSpreadTest {
    @TempDir
    Path dir;

    private rdPercentOfSpread filter(String dataColumn) throws Exception {
        XmlElement ele = TestXml.load(dir, "<PercentOfSpread ID=\"Pct\" DataColumn=\"" + dataColumn + "\"/>").get_DocumentElement();
        return new rdPercentOfSpread(Boxer.Box(ele), Boxer.Box(new rdDebug()));
    }

    private XmlDocument run(rdPercentOfSpread filter, String rows) throws Exception {
        Stream input = new Stream(("<rdData>" + rows + "</rdData>").getBytes(StandardCharsets.UTF_8));
        return TestXml.read(dir, filter.ProcessDataStream(Boxer.Box(input)));
    }

    @Test
    void writesEachRowsPlaceWithinTheSpread() throws Exception {
        // Min 10 and max 40 give a spread of 30, so a is (10-10)/30 = 0, b is (40-10)/30 = 1 and c
        // is (20-10)/30 = 0.3333333333333333.
        XmlDocument out = run(filter("Amount"), "<Row Name=\"a\" Amount=\"10\"/><Row Name=\"b\" Amount=\"40\"/><Row Name=\"c\" Amount=\"20\"/>");
        assertEquals("0", ((XmlElement) out.SelectSingleNode("/rdData/Row[@Name='a']")).GetAttribute("Pct"));
        assertEquals("1", ((XmlElement) out.SelectSingleNode("/rdData/Row[@Name='b']")).GetAttribute("Pct"));
        assertEquals("0.3333333333333333", ((XmlElement) out.SelectSingleNode("/rdData/Row[@Name='c']")).GetAttribute("Pct"));
        // The source column is kept unchanged.
        assertEquals("10", ((XmlElement) out.SelectSingleNode("/rdData/Row[@Name='a']")).GetAttribute("Amount"));
    }

    @Test
    void rowWithoutANumberGetsABlankPercentage() throws Exception {
        // The blank Amount is left out of the range and gets an empty Pct, so min 10 and max 40
        // come from a and c alone.
        XmlDocument out = run(filter("Amount"), "<Row Name=\"a\" Amount=\"40\"/><Row Name=\"b\" Amount=\"\"/><Row Name=\"c\" Amount=\"10\"/>");
        assertEquals("1", ((XmlElement) out.SelectSingleNode("/rdData/Row[@Name='a']")).GetAttribute("Pct"));
        assertEquals("", ((XmlElement) out.SelectSingleNode("/rdData/Row[@Name='b']")).GetAttribute("Pct"));
        assertEquals("0", ((XmlElement) out.SelectSingleNode("/rdData/Row[@Name='c']")).GetAttribute("Pct"));
    }

    @Test
    void equalValuesAllSitInTheMiddle() throws Exception {
        // Equal values make the spread zero; both rows are expected at 0.5.
        XmlDocument out = run(filter("Amount"), "<Row Amount=\"7\"/><Row Amount=\"7\"/>");
        assertEquals(2, out.SelectNodes("/rdData/Row[@Pct='0.5']").get_Count());
    }

    @Test
    void blankDataColumnIsRefused() {
        // The check is in the constructor, so filter itself throws.
        Exception e = assertThrows(system.Exception.class, () -> filter(""));
        assertEquals("The PercentOfSpread DataColumn attribute cannot be blank.", e.getMessage());
    }

    @Test
    void schemaOnlyRowGetsSampleValueAndSchemaGetsNumericField() throws Exception {
        rdPercentOfSpread filter = filter("Amount");
        XmlElement row = TestXml.load(dir, "<Row Amount=\"3\"/>").get_DocumentElement();
        // Without the schema-only flag, a lone row gets no Pct value here.
        filter.ProcessDataElement(Boxer.Box(row));
        assertEquals("", row.GetAttribute("Pct"));
        filter._bSchemaOnly = true;
        filter.ProcessDataElement(Boxer.Box(row));
        // In schema-only mode the row gets the sample 1.1 instead of a computed value.
        assertEquals("1.1", row.GetAttribute("Pct"));

        rdSchema schema = new rdSchema();
        // The schema's entry for element Row is expected to gain a Pct field of type Numeric, size
        // 18,4.
        filter.UpdateSchema("Row", Boxer.Box(schema));
        XmlElement field = (XmlElement) schema.xmlSchema.SelectSingleNode("/rdSchema/Element[@Name='Row']/Field[@Name='Pct']");
        assertEquals("Numeric", field.GetAttribute("DataType"));
        assertEquals("18,4", field.GetAttribute("Size"));
    }
}
