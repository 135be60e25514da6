/*
 * Checks that rdAnalysisGridShared.SaveShowElementHistoryToSession writes a grid's show and hide
 * history into its definition file. Each test writes the definition to a temporary file, stores
 * its path in the session under rdAgDefFile-ag, sets a current HttpContext whose query carries the
 * history, then inspects the file.
 */
package brateBex;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import system.Web.HttpContext;
import system.Web.HttpRequest;
import system.Web.HttpResponse;
import system.Xml.XmlDocument;
import system.Xml.XmlElement;

class AnalysisGridTest {
    private static final String GRID = "<Report><AnalysisGrid ID=\"ag\"><Rows><Row ID=\"R1\" ShowModes=\"\"/><Row ID=\"R2\" ShowModes=\"None\"/></Rows>"
            + "<ToggleImage ElementID=\"R1\" Value=\"False\"/><ToggleImage ElementID=\"R2\" Value=\"True\"/></AnalysisGrid></Report>";

    @TempDir
    Path dir;

    @AfterEach
    void clearContext() {
        // set_Current is static, so it is reset to null after each test and later tests don't see
        // this request.
        HttpContext.set_Current(null);
    }

    private Path saveWithHistory(String query) throws Exception {
        Path def = dir.resolve("grid.xml");
        Files.writeString(def, GRID);
        HttpContext.set_Current(new HttpContext(new HttpRequest("GET", "http://127.0.0.1/rdPage.aspx" + query, null, null), new HttpResponse()));
        HttpContext.get_Current().get_Session().set_Item("rdAgDefFile-ag", def.toString());
        rdAnalysisGridShared.SaveShowElementHistoryToSession("ag", new rdState(new rdDebug()));
        return def;
    }

    @Test
    void historyIsSavedIntoTheGridsDefinitionFile() throws Exception {
        XmlDocument saved = new XmlDocument();
        // The URL-encoded query is R1=Hide,R2=Show: the hidden row gets ShowModes None and its
        // toggle True, the shown row loses ShowModes and its toggle becomes False.
        saved.Load(saveWithHistory("?rdShowElementHistory=R1%3DHide%2CR2%3DShow").toString());
        assertEquals("None", ((XmlElement) saved.SelectSingleNode("//Row[@ID='R1']")).GetAttribute("ShowModes"));
        assertEquals("", ((XmlElement) saved.SelectSingleNode("//Row[@ID='R2']")).GetAttribute("ShowModes"));
        assertEquals("True", ((XmlElement) saved.SelectSingleNode("//ToggleImage[@ElementID='R1']")).GetAttribute("Value"));
        assertEquals("False", ((XmlElement) saved.SelectSingleNode("//ToggleImage[@ElementID='R2']")).GetAttribute("Value"));
    }

    @Test
    void emptyHistoryLeavesTheFileAsItWas() throws Exception {
        // With no history the file's text must match the original exactly.
        assertEquals(GRID, Files.readString(saveWithHistory("")));
    }
}
