/*
 * Tests rdFlattener, which turns nested XML into flat Row elements under rdData. flatten feeds
 * UTF-8 text in as a Stream, with a top-level XPath, a bottom level, the prepend flag and the row
 * name Row. It then reads the result back as a document, and row picks its nth row. The cases
 * expect one row per deepest group, holding the attributes and leaf text of every level above it.
 * The names are prefixed with an element name when prepending and bare otherwise.
 */
package brateBex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import clr.compiler.Boxer;
import system.IO.Stream;
import system.Xml.XmlDocument;
import system.Xml.XmlElement;

class FlattenerTest {
    /**
     * Two customers with one order each; Total is a leaf whose text is 9 or 5 and whose cur
     * attribute is USD or EUR.
     */
    private static final String ORDERS = "<Data>"
            + "<Customer name=\"Ann\"><Order id=\"1\"><Total cur=\"USD\">9</Total></Order></Customer>"
            + "<Customer name=\"Bob\"><Order id=\"2\"><Total cur=\"EUR\">5</Total></Order></Customer>"
            + "</Data>";

    @TempDir
    Path dir;

    private XmlDocument flatten(String xml, String top, String bottom, boolean prepend) throws Exception {
        Stream input = new Stream(xml.getBytes(StandardCharsets.UTF_8));
        Stream out = new rdFlattener().Flatten(Boxer.Box(input), top, bottom, prepend, "Row", Boxer.Box(new rdDebug()));
        return TestXml.read(dir, out);
    }

    private static XmlElement row(XmlDocument out, int n) {
        // XPath positions start at 1, so n is 1 for the first row.
        return (XmlElement) out.SelectSingleNode("/rdData/Row[" + n + "]");
    }

    @Test
    void nestedGroupsBecomeRowsOfElementNamedAttributes() throws Exception {
        // With prepending, an attribute takes its own element's name (name on Customer gives
        // Customer_name, cur on Total gives Total_cur), while a leaf's text takes its parent's
        // (Total under Order gives Order_Total).
        XmlDocument out = flatten(ORDERS, "/Data/Customer", "", true);
        assertEquals(2, out.SelectNodes("/rdData/Row").get_Count());
        assertEquals("Ann", row(out, 1).GetAttribute("Customer_name"));
        assertEquals("1", row(out, 1).GetAttribute("Order_id"));
        assertEquals("9", row(out, 1).GetAttribute("Order_Total"));
        assertEquals("USD", row(out, 1).GetAttribute("Total_cur"));
        assertEquals("Bob", row(out, 2).GetAttribute("Customer_name"));
        assertEquals("5", row(out, 2).GetAttribute("Order_Total"));
        assertEquals("EUR", row(out, 2).GetAttribute("Total_cur"));
    }

    @Test
    void siblingGroupsOfOneNameGiveARowEachWithTheirOwnAttributes() throws Exception {
        // Ann has two orders, so she gives two rows, each repeating her name next to its own id
        // and total; Bob gives the third.
        XmlDocument out = flatten("<Data><Customer name=\"Ann\"><Order id=\"1\"><Total>9</Total></Order><Order id=\"2\"><Total>7</Total></Order></Customer>"
                + "<Customer name=\"Bob\"><Order id=\"3\"><Total>5</Total></Order></Customer></Data>", "/Data/Customer", "", true);
        assertEquals(3, out.SelectNodes("/rdData/Row").get_Count());
        String[][] rows = { { "Ann", "1", "9" }, { "Ann", "2", "7" }, { "Bob", "3", "5" } };
        for (int n = 0; n < rows.length; n++) {
            XmlElement r = row(out, n + 1);
            assertEquals(rows[n][0], r.GetAttribute("Customer_name"));
            assertEquals(rows[n][1], r.GetAttribute("Order_id"));
            assertEquals(rows[n][2], r.GetAttribute("Order_Total"));
        }
    }

    @Test
    void withoutPrependingTheNamesArePlain() throws Exception {
        // The same first row with prepend off: every name is the bare attribute or element name.
        XmlElement first = row(flatten(ORDERS, "/Data/Customer", "", false), 1);
        assertEquals("Ann", first.GetAttribute("name"));
        assertEquals("1", first.GetAttribute("id"));
        assertEquals("9", first.GetAttribute("Total"));
        assertEquals("USD", first.GetAttribute("cur"));
    }

    @Test
    void bottomLevelTopElementKeepsItsLeafChildrensText() throws Exception {
        // The bottom level names the top element itself, so each Item is one row and its leaf
        // children Name and Price become Item_Name and Item_Price.
        XmlDocument out = flatten("<Data><Item code=\"A\"><Name>Apple</Name><Price>3</Price></Item><Item code=\"B\"><Name>Pear</Name><Price>4</Price></Item></Data>", "/Data/Item", "Item", true);
        assertEquals(2, out.SelectNodes("/rdData/Row").get_Count());
        assertEquals("A", row(out, 1).GetAttribute("Item_code"));
        assertEquals("Apple", row(out, 1).GetAttribute("Item_Name"));
        assertEquals("3", row(out, 1).GetAttribute("Item_Price"));
        assertEquals("Pear", row(out, 2).GetAttribute("Item_Name"));
    }

    @Test
    void topLevelXPathThatDoesNotCompileIsReported() {
        // /Data/[ has a step with no node test, so it cannot compile; only the message prefix is
        // checked.
        Exception e = assertThrows(system.Exception.class, () -> flatten(ORDERS, "/Data/[", "", true));
        assertTrue(e.getMessage().startsWith("There was an error evaluating your Top Level XPath Expression: "), e.getMessage());
    }
}
