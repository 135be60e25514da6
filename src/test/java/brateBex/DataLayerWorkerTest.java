/*
 * Runs Worker.ProcessDataLayer against an in-memory H2 database holding a three-row SALES table.
 * Settings.xml in a temporary application folder names the H2 connection, and each run builds a
 * DataLayerWorkerState from a report definition, processes it on a separate thread and waits for
 * it before reading the state. The tests check the rows and derived values written to the state's
 * XML stream, and that failures are recorded on the state.
 */
package brateBex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import system.Web.HttpRuntime;
import system.Xml.XmlDocument;
import system.Xml.XmlElement;

class DataLayerWorkerTest {
    private static final String URL = "jdbc:h2:mem:sales";
    /**
     * An H2 in-memory database is dropped when its last connection closes, so this connection
     * keeps SALES alive for every test.
     */
    static Connection keepAlive;

    @TempDir
    Path app;

    @BeforeAll
    static void createTable() throws Exception {
        keepAlive = DriverManager.getConnection(URL, "sa", "");
        try (Statement st = keepAlive.createStatement()) {
            st.execute("CREATE TABLE SALES (REGION VARCHAR(20), AMOUNT INT)");
            st.execute("INSERT INTO SALES VALUES ('East', 10), ('West', 30), ('North', 20)");
        }
    }

    @AfterAll
    static void dropTable() throws Exception {
        keepAlive.close();
    }

    @BeforeEach
    void writeSettings() throws Exception {
        // Connection ID H2 is the one the data layers name in ConnectionID; the app path set next
        // is the folder where rdState.xmlGetSettings looks for this file.
        Files.writeString(app.resolve("Settings.xml"), "<Setting><Connections><Connection ID=\"H2\" JdbcDriver=\"org.h2.Driver\" JdbcUrl=\"" + URL + "\" Username=\"sa\" Password=\"\"/></Connections></Setting>");
        HttpRuntime.set_AppDomainAppPath(app.toString());
    }

    private DataLayerWorkerState run(String dataLayer) throws Exception {
        XmlDocument xmlDef = TestXml.load(app, "<Report>" + dataLayer + "</Report>");
        DataLayerWorkerState state = new DataLayerWorkerState(new rdDebug(), (XmlElement) xmlDef.SelectSingleNode("//DataLayer"), xmlDef);
        Thread worker = new Thread(() -> Worker.ProcessDataLayer(state));
        worker.start();
        // join waits for the worker, so isFinished and the other fields are read after it has run.
        worker.join();
        assertTrue(state.isFinished);
        return state;
    }

    @Test
    void dataLayerRowsGetTheirColumnsAndPercent() throws Exception {
        DataLayerWorkerState state = run("<DataLayer ID=\"dlSales\" ConnectionID=\"H2\" Source=\"SELECT REGION, AMOUNT AS &quot;Unit Amount&quot; FROM SALES ORDER BY REGION\">"
                + "<PercentOfSpread ID=\"Pct\" DataColumn=\"Unit Amount\"/></DataLayer>");
        assertFalse(state.isFailed);
        assertEquals("dlSales", state.dataLayerInfo.sDataLayerID);
        assertEquals(3, state.dataLayerInfo.nRowCount);
        XmlDocument rows = TestXml.read(app, state.streamXmlData);
        assertEquals(3, rows.SelectNodes("/rdData/Row").get_Count());
        XmlElement north = (XmlElement) rows.SelectSingleNode("/rdData/Row[@REGION='North']");
        // The space in the column alias is escaped as in EncodeDataColumnName.
        assertEquals("20", north.GetAttribute("Unit_x0020_Amount"));
        // AMOUNT values are 10, 30 and 20, so the spread is 10 to 30 and North's 20 gives
        // (20-10)/(30-10) = 0.5, while West's 30 gives 1.
        assertEquals("0.5", north.GetAttribute("Pct"));
        assertEquals("1", ((XmlElement) rows.SelectSingleNode("/rdData/Row[@REGION='West']")).GetAttribute("Pct"));
    }

    @Test
    void failuresAreRecordedOnTheState() throws Exception {
        DataLayerWorkerState badQuery = run("<DataLayer ID=\"dl\" ConnectionID=\"H2\" Source=\"SELECT * FROM MISSING\"/>");
        assertTrue(badQuery.isFailed);
        // The message is passed as the failure text so a mismatch shows the actual error.
        assertTrue(badQuery.exception.getMessage().contains("MISSING"), badQuery.exception.getMessage());

        DataLayerWorkerState badConnection = run("<DataLayer ID=\"dl\" ConnectionID=\"Nope\" Source=\"SELECT 1\"/>");
        assertTrue(badConnection.isFailed);
        assertEquals("The specified connection could not be found: Nope", badConnection.exception.getMessage());
    }
}
