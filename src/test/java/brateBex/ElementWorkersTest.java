/*
 * Tests the element workers through their state objects. Each state wraps an element of a loaded
 * report and is passed to a Worker method. The test then checks the state's isFinished, isFailed,
 * sReturn or exception, or the changed document. processElement writes a minimal Settings.xml and
 * sets the app path before each run. It expects the worker to finish whether it fails or not.
 */
package brateBex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import system.Web.HttpRuntime;
import system.Xml.XmlDocument;
import system.Xml.XmlElement;

class ElementWorkersTest {
    @TempDir
    Path dir;

    private ProcessElementWorkerState processElement(String element) throws Exception {
        // A settings file with an empty Connections list, found through the app path set next.
        Files.writeString(dir.resolve("Settings.xml"), "<Setting><Connections/></Setting>");
        HttpRuntime.set_AppDomainAppPath(dir.toString());
        XmlDocument xmlDef = TestXml.load(dir, "<Report>" + element + "</Report>");
        ProcessElementWorkerState state = new ProcessElementWorkerState(new rdDebug(), (XmlElement) xmlDef.SelectSingleNode("/Report/*"), xmlDef);
        Worker.ProcessElement(state);
        assertTrue(state.isFinished);
        return state;
    }

    @Test
    void labelGivesItsHtml() throws Exception {
        ProcessElementWorkerState state = processElement("<Label ID=\"lbl\" Caption=\"a &lt;b&gt;\"/>");
        assertFalse(state.isFailed);
        // The Caption attribute decodes to a <b>, and the expected span escapes it again.
        assertEquals("<span id=\"lbl\">a &lt;b&gt;</span>", state.sReturn);
    }

    @Test
    void discoveryWithoutIdFailsTheWorker() throws Exception {
        ProcessElementWorkerState state = processElement("<Discovery><DataLayer ConnectionID=\"c\"/></Discovery>");
        assertTrue(state.isFailed);
        assertEquals("Discovery elements must have an ID value.", state.exception.getMessage());
    }

    @Test
    void dashboardPanelBecomesOneHtmlLabel() throws Exception {
        XmlDocument xmlDef = TestXml.load(dir, "<Report><Dashboard ID=\"db\"><Panel ID=\"p1\"><Old/></Panel>"
                + "<PanelTemplate Caption=\"Sales &amp; more\"><Label ID=\"lblA\" Caption=\"&lt;b&gt;Hi&lt;/b&gt;\" Format=\"HTML\"/></PanelTemplate></Dashboard></Report>");
        XmlElement panel = (XmlElement) xmlDef.SelectSingleNode("//Panel");
        ProcessDashboardPanelWorkerState state = new ProcessDashboardPanelWorkerState(new rdDebug(), (XmlElement) xmlDef.SelectSingleNode("//Dashboard"),
                panel, (XmlElement) xmlDef.SelectSingleNode("//PanelTemplate"), true, true);
        Worker.ProcessDashboardPanel(state);
        assertTrue(state.isFinished);
        assertFalse(state.isFailed);
        // The panel's old child is gone: exactly one node, the new label, is left.
        assertEquals(1, panel.SelectNodes("node()").get_Count());
        XmlElement label = (XmlElement) panel.SelectSingleNode("Label");
        assertEquals("HTML", label.GetAttribute("Format"));
        // The HTML-format caption is taken as markup, so <b>Hi</b> stays unescaped, while the
        // template's caption Sales & more is escaped again to &amp; inside the caption div.
        assertEquals("<div id=\"p1\" class=\"rdDashboardPanel rdFreeformPanel rdAdjustablePanel\"><div class=\"rdDashboardPanelCaption\">Sales &amp; more</div>"
                + "<span id=\"lblA\"><b>Hi</b></span></div>", label.GetAttribute("Caption"));
    }
}
