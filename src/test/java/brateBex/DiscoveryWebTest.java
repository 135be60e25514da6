/*
 * Runs the web application end to end: an NgpServer started on the stubs/ngp folder and a WebHost
 * serving a temp copy of src/main/webapp, both on ports the system picks. start() copies the app
 * and rewrites its Settings.xml so the NGP address uses the NgpServer's port. It also adds four
 * extra connections and writes three one-Discovery reports that use them. It starts the WebHost
 * last, so the host finds every file in place. The tests send real HTTP requests to rdPage.aspx
 * and to the rdNGPproxy.aspx page, then check the status, the page or error text, or the dataview
 * the NgpServer stored. All state is static, so every test runs against the same two servers and
 * the same stored dataviews.
 */
package brateBex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import clr.compiler.Boxer;
import host.NgpServer;
import host.WebHost;
import system.Web.HttpContext;
import system.Xml.XmlElement;

/** The web application as its README starts it: WebHost and NgpServer on loopback, the proxy settings pointing the NGP app server's address at NgpServer. */
class DiscoveryWebTest {
    /**
     * One copy of the web application for the whole class; being static, JUnit creates it once
     * before start() and removes it after stop().
     */
    @TempDir
    static Path app;
    static NgpServer ngp;
    static WebHost web;

    @BeforeAll
    static void start() throws Exception {
        // Port 0 lets the system pick a free port, which every later URL and setting reads back
        // through getPort().
        ngp = NgpServer.start(0, "stubs/ngp");
        // A loopback port is opened and closed at once, so it was free a moment ago and nothing
        // listens on it; the Down connection points there so that its requests fail to connect.
        int closedPort;
        try (ServerSocket free = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            closedPort = free.getLocalPort();
        }
        // These properties are JVM-wide, stay set for every test, and are cleared in stop().
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(ngp.getPort()));
        // Files.walk visits each folder before its contents, so createDirectories runs before any
        // copy into it; the relative path goes through toString so that it resolves on the temp
        // folder's file system.
        Path webapp = Paths.get("src/main/webapp");
        try (Stream<Path> files = Files.walk(webapp)) {
            for (Path file : (Iterable<Path>) files::iterator) {
                Path target = app.resolve(webapp.relativize(file).toString());
                if (Files.isDirectory(file)) Files.createDirectories(target);
                else Files.copy(file, target);
            }
        }
        // The copied Settings.xml is rewritten in place. Quote's values hold a backslash, and
        // through &quot; a double quote, so its Password decodes to a, a quote, b. Plain is a Jdbc
        // connection, Path's NgpUrl adds /other, and Down's NgpUrl is the closed port.
        Path settings = app.resolve("Settings.xml");
        Files.writeString(settings, Files.readString(settings)
                .replace("http://127.0.0.1:3001", "http://127.0.0.1:" + ngp.getPort())
                .replace("</Connections>", "<Connection ID=\"Quote\" Type=\"NgpJdbc\" NgpUrl=\"http://127.0.0.1:" + ngp.getPort()
                        + "\" JdbcUrl=\"jdbc:h2:mem:srv\\inst\" Username=\"dom\\sa\" Password=\"a&quot;b\" /><Connection ID=\"Plain\" Type=\"Jdbc\" />"
                        + "<Connection ID=\"Path\" Type=\"NgpJdbc\" NgpUrl=\"http://127.0.0.1:" + ngp.getPort() + "/other\" JdbcUrl=\"jdbc:h2:mem:p\" />"
                        + "<Connection ID=\"Down\" Type=\"NgpJdbc\" NgpUrl=\"http://127.0.0.1:" + closedPort + "\" JdbcUrl=\"jdbc:h2:mem:d\" /></Connections>"));
        // Each report holds one Discovery whose DataLayer uses the connection of the same name.
        Files.writeString(app.resolve("Reports/Quote.xml"), "<Report><Discovery ID=\"q\"><DataLayer ConnectionID=\"Quote\" Source=\"SELECT 1\" /></Discovery></Report>");
        Files.writeString(app.resolve("Reports/Path.xml"), "<Report><Discovery ID=\"p\"><DataLayer ConnectionID=\"Path\" Source=\"SELECT 1\" /></Discovery></Report>");
        Files.writeString(app.resolve("Reports/Down.xml"), "<Report><Discovery ID=\"d\"><DataLayer ConnectionID=\"Down\" Source=\"SELECT 1\" /></Discovery></Report>");
        web = WebHost.start(0, app.toString());
    }

    @AfterAll
    static void stop() {
        // The proxy properties are cleared only after both servers stop, so later code in the same
        // JVM sees no proxy set.
        web.stop();
        ngp.stop();
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    private static HttpResponse<String> get(String pathAndQuery) throws Exception {
        // A new client per call; pathAndQuery is appended to the WebHost's base address as given,
        // so callers pass it already percent-encoded.
        return HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create("http://127.0.0.1:" + web.getPort() + pathAndQuery)).build(), HttpResponse.BodyHandlers.ofString());
    }

    private static String dataviewOf(String page) {
        // The pattern fixes the config and id of the Example report's dscOrders table and captures
        // only its lowercase hex dataview id; the page is the failure message, so a miss shows
        // what came back.
        Matcher m = Pattern.compile("<logi-analysis-table dataview=\"([0-9a-f]+)\" config=\"configdscOrders\" id=\"atdscOrders\">").matcher(page);
        assertTrue(m.find(), page);
        return m.group(1);
    }

    @Test
    void reportPageCreatesTheDataviewAndWritesItsScripts() throws Exception {
        // Region=O%27N%C3%ABil decodes to O'Nëil: %27 is the apostrophe and %C3%AB is ë in UTF-8.
        HttpResponse<String> page = get("/rdPage.aspx?rdReport=Example&Region=O%27N%C3%ABil");
        assertEquals(200, page.statusCode(), page.body());
        String proxy = "http://127.0.0.1:" + web.getPort() + "/rdTemplate/rdDiscovery/rdNGPproxy.aspx";
        assertTrue(page.body().contains("<logi-visual-builder config=\"configdscOrders\" id=\"vbdscOrders\" listen-to=\"atdscOrders\"></logi-visual-builder>"));
        assertTrue(page.body().contains("<script>var configdscOrders = {\"prefLib\":\"logicharts\",\"style\":{\"height\":\"400\",\"width\":\"600\"}};</script>"));
        // apiAppPath carries the app server path percent-encoded with lowercase hex, so
        // %2fapp%2fapp.js names /app/app.js.
        assertTrue(page.body().contains("data-main=\"" + proxy + "?apiAppPath=%2fapp%2fapp.js\""));
        assertTrue(page.body().contains("src=\"" + proxy + "?apiAppPath=%2fbower_components%2frequirejs%2frequire.js\""));
        assertTrue(page.body().contains("<span id=\"lblTitle\">Orders of one region</span>"));

        // The id taken from the page must name a dataview the NgpServer holds.
        String stored = ngp.getDataview(dataviewOf(page.body()));
        assertNotNull(stored);
        assertTrue(stored.contains("\"url\":\"jdbc:h2:mem:orders\""), stored);
        assertTrue(stored.contains("\"user\":\"sa\"") && stored.contains("\"password\":\"secret\""), stored);
        // The apostrophe from the query string is expected doubled inside the SQL literal, so
        // O'Nëil becomes 'O''Nëil'.
        assertTrue(stored.contains("\"query\":\"SELECT REGION, AMOUNT FROM ORDERS WHERE REGION = 'O''Nëil'\""), stored);
        assertTrue(stored.contains("\"columns\":[{\"name\":\"REGION\"},{\"name\":\"AMOUNT\"}]"), stored);
    }

    @Test
    void sameReportTwiceSucceedsOverTheConflict() throws Exception {
        // Both requests send the same definition; the second must still succeed and give the same
        // dataview id as the first.
        HttpResponse<String> first = get("/rdPage.aspx?rdReport=Example&Region=East");
        HttpResponse<String> second = get("/rdPage.aspx?rdReport=Example&Region=East");
        assertEquals(200, second.statusCode(), second.body());
        assertEquals(dataviewOf(first.body()), dataviewOf(second.body()));
    }

    @Test
    void ngpErrorMessageBecomesTheError() throws Exception {
        // Path's NgpUrl ends in /other; the NgpServer's refusal of a POST there is expected back
        // as a 500 whose body is that message behind the prefix shown.
        HttpResponse<String> page = get("/rdPage.aspx?rdReport=Path");
        assertEquals(500, page.statusCode());
        assertEquals("NGP Server Error: Method POST is not allowed.", page.body());
    }

    @Test
    void credentialsWithBackslashesAndQuotesReachTheDataviewIntact() throws Exception {
        HttpResponse<String> page = get("/rdPage.aspx?rdReport=Quote");
        assertEquals(200, page.statusCode(), page.body());
        // The Quote report's table has its own config and id, so only the dataview attribute is
        // matched.
        Matcher m = Pattern.compile("dataview=\"([0-9a-f]+)\"").matcher(page.body());
        assertTrue(m.find(), page.body());
        String stored = ngp.getDataview(m.group(1));
        // Each Java \\\\ is the two-character JSON escape for one backslash and \\\" the escape
        // for a quote, so the stored values decode back to srv\inst, dom\sa and a"b as
        // Settings.xml gave them.
        assertTrue(stored.contains("\"url\":\"jdbc:h2:mem:srv\\\\inst\"") && stored.contains("\"user\":\"dom\\\\sa\"") && stored.contains("\"password\":\"a\\\"b\""), stored);
    }

    @Test
    void unreachableNgpServerFailsWithTheProxysRequestError() throws Exception {
        // Nothing listens on Down's port, so a connect failure is expected; only the start of the
        // message is checked.
        HttpResponse<String> page = get("/rdPage.aspx?rdReport=Down");
        assertEquals(500, page.statusCode());
        assertTrue(page.body().startsWith("Requesting to NGP Server Error: Unable to connect to the remote server "), page.body());
    }

    @Test
    void proxyPageFetchesTheAppServersFiles() throws Exception {
        // A GET with apiAppPath must return the NgpServer's file from stubs/ngp unchanged, and for
        // a path it lacks, its JSON not-found body.
        HttpResponse<String> file = get("/rdTemplate/rdDiscovery/rdNGPproxy.aspx?apiAppPath=%2fapp%2fapp.js");
        assertEquals(Files.readString(Paths.get("stubs/ngp/app/app.js")), file.body());
        assertEquals("{\"message\":\"Not found.\"}", get("/rdTemplate/rdDiscovery/rdNGPproxy.aspx?apiAppPath=%2fmissing.js").body());
    }

    @Test
    void proxyPageSendsABodyOnlyToAConnectionsNgpUrl() throws Exception {
        String proxy = "http://127.0.0.1:" + web.getPort() + "/rdTemplate/rdDiscovery/rdNGPproxy.aspx";
        // The body is the JSON, then rdNgpUrl, then the target URL; here the target is the
        // WebHost's own report file, which lies under no NgpJdbc connection's NgpUrl, so a 500
        // refusal is expected.
        HttpResponse<String> other = post(proxy, "{}rdNgpUrlhttp://127.0.0.1:" + web.getPort() + "/Reports/Example.xml");
        assertEquals(500, other.statusCode());
        assertEquals("NGP Server Error: The URL is not on the NgpUrl of an NgpJdbc connection.", other.body());
        // With apiAppPath the POST is expected to reach the app server path, and the NgpServer's
        // JSON refusal of POST to come back as the body.
        assertEquals("{\"message\":\"Method POST is not allowed.\"}", post(proxy + "?apiAppPath=%2fapp%2fapp.js", "{}").body());
    }

    private static HttpResponse<String> post(String url, String body) throws Exception {
        // Sends the body as JSON; url is used whole, unlike get, which adds the WebHost base
        // address.
        return HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(url)).header("Content-Type", "application/json").POST(HttpRequest.BodyPublishers.ofString(body)).build(), HttpResponse.BodyHandlers.ofString());
    }

    @Test
    void discoveryRefusesIncompleteDefinitions() throws Exception {
        // Discovery is built directly here, outside any request, so a current context for a GET of
        // rdPage.aspx on the WebHost is set first and cleared at the end.
        HttpContext.set_Current(new HttpContext(new system.Web.HttpRequest("GET", "http://127.0.0.1:" + web.getPort() + "/rdPage.aspx", null, null), new system.Web.HttpResponse()));
        rdDebug dbug = new rdDebug();
        rdState st = new rdState(dbug);
        // Each pair is a definition and its exact expected message; each case gets one step
        // further than the one before it, from the missing ID to the connection's wrong type.
        String[][] cases = {
            { "<Discovery/>", "Discovery elements must have an ID value." },
            { "<Discovery ID=\"d\"/>", "The Discovery element must have an NGP DataLayer." },
            { "<Discovery ID=\"d\"><DataLayer/></Discovery>", "DataLayer must have a ConnectionID." },
            { "<Discovery ID=\"d\"><DataLayer ConnectionID=\"Nope\"/></Discovery>", "The specified connection could not be found: Nope" },
            { "<Discovery ID=\"d\"><DataLayer ConnectionID=\"Plain\"/></Discovery>", "The specified connection must be a NgpJdbc connection." },
        };
        for (String[] c : cases) {
            XmlElement ele = TestXml.load(app, c[0]).get_DocumentElement();
            // A new Discovery per case, with settings from st.xmlGetSettings(); the last two
            // messages expect those settings to have no Nope connection and a Plain one of type
            // Jdbc.
            Discovery discovery = new Discovery(new PageBuilder(dbug, null), st.xmlGetSettings(), st, dbug);
            Exception e = assertThrows(system.Exception.class, () -> discovery.Process_Discovery(Boxer.Box(ele)));
            assertEquals(c[1], e.getMessage());
        }
        HttpContext.set_Current(null);
    }
}
