// Stands in for the web server (IIS with ASP.NET) that runs the converted pages; it is not the real
// server. It serves one application folder at the site root: an existing .aspx file runs the page
// class named by its Inherits="..." attribute, any other path is sent as the file's bytes.
package host;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import system.Web.HttpContext;
import system.Web.HttpRequest;
import system.Web.HttpResponse;
import system.Web.HttpRuntime;
import system.Web.SessionState.HttpSessionState;

public class WebHost {
    private static final String SESSION_COOKIE = "ASP.NET_SessionId";
    private static final Pattern INHERITS = Pattern.compile("Inherits\\s*=\\s*\"([^\"]+)\"", Pattern.CASE_INSENSITIVE);

    private final HttpServer server;
    private final ExecutorService executor;
    private final Path folder;
    private final ConcurrentHashMap<String, HttpSessionState> sessions = new ConcurrentHashMap<>();

    private WebHost(int port, String folder) throws IOException {
        this.folder = Paths.get(folder).toAbsolutePath().normalize();
        this.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        this.executor = Executors.newFixedThreadPool(8);
        server.setExecutor(executor);
        server.createContext("/", this::handle);
    }

    /** Starts serving the folder; port 0 picks a free port. */
    public static WebHost start(int port, String folder) {
        try {
            WebHost host = new WebHost(port, folder);
            HttpRuntime.set_AppDomainAppPath(host.folder.toString());
            HttpRuntime.set_AppDomainAppVirtualPath("/");
            host.server.start();
            return host;
        } catch (IOException e) {
            throw new system.Exception(e.getMessage(), e);
        }
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** Arguments: port, application folder. */
    public static void main(String[] args) {
        if (args.length != 2) {
            System.err.println("Usage: WebHost <port> <application folder>");
            System.exit(2);
        }
        WebHost host = start(Integer.parseInt(args[0]), args[1]);
        System.out.println("Serving " + host.folder + " at http://127.0.0.1:" + host.getPort() + "/");
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            Path file = resolve(folder, exchange.getRequestURI().getPath());
            // A folder path such as / gives 404 here, where IIS serves its default document, such
            // as Default.aspx.
            if (file == null || !Files.isRegularFile(file)) {
                send(exchange, 404, "text/plain; charset=utf-8", "Not found".getBytes(StandardCharsets.UTF_8));
            } else if (file.getFileName().toString().toLowerCase(Locale.ROOT).endsWith(".aspx")) {
                runPage(exchange, file);
            } else {
                send(exchange, 200, contentType(file.getFileName().toString()), Files.readAllBytes(file));
            }
        } finally {
            exchange.close();
        }
    }

    private void runPage(HttpExchange exchange, Path file) throws IOException {
        HttpSessionState session = session(exchange);
        String host = exchange.getRequestHeaders().getFirst("Host");
        if (host == null) host = "127.0.0.1:" + getPort();
        String url = "http://" + host + exchange.getRequestURI().getRawPath()
                + (exchange.getRequestURI().getRawQuery() == null ? "" : "?" + exchange.getRequestURI().getRawQuery());
        byte[] body = exchange.getRequestBody().readAllBytes();
        String output;
        try {
            HttpRequest request = new HttpRequest(exchange.getRequestMethod(), url, exchange.getRequestHeaders().getFirst("Content-Type"), body);
            HttpResponse response = new HttpResponse();
            Matcher inherits = INHERITS.matcher(Files.readString(file, StandardCharsets.UTF_8));
            if (!inherits.find()) throw new system.Exception("The page " + file.getFileName() + " names no Inherits class.");
            Object page = Class.forName(inherits.group(1)).getConstructor().newInstance();
            HttpContext.set_Current(new HttpContext(request, response, session));
            try {
                // Only Page_Load runs, and only the text the page writes to its response is sent,
                // where ASP.NET runs the whole page life cycle and renders the .aspx markup too.
                page.getClass().getMethod("Page_Load").invoke(page);
            } finally {
                HttpContext.set_Current(null);
            }
            output = response.getOutputText();
        } catch (Throwable e) {
            Throwable error = e instanceof InvocationTargetException && e.getCause() != null ? e.getCause() : e;
            error.printStackTrace();
            String message = error.getMessage() != null ? error.getMessage() : error.toString();
            // A failing page gets its message as plain text here, where ASP.NET sends an HTML
            // error page.
            send(exchange, 500, "text/plain; charset=utf-8", message.getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(exchange, 200, "text/html; charset=utf-8", output.getBytes(StandardCharsets.UTF_8));
    }

    /** The client's session by its cookie; a new one, with Set-Cookie, when it has none or an unknown one. */
    private HttpSessionState session(HttpExchange exchange) {
        for (String header : exchange.getRequestHeaders().getOrDefault("Cookie", java.util.List.of())) {
            for (String cookie : header.split(";")) {
                String[] pair = cookie.trim().split("=", 2);
                if (pair.length == 2 && pair[0].equals(SESSION_COOKIE)) {
                    HttpSessionState session = sessions.get(pair[1]);
                    if (session != null) return session;
                }
            }
        }
        String id = UUID.randomUUID().toString().replace("-", "");
        HttpSessionState session = new HttpSessionState();
        // Sessions are kept until the host stops, where ASP.NET ends a session after an idle
        // timeout of twenty minutes by default.
        sessions.put(id, session);
        exchange.getResponseHeaders().add("Set-Cookie", SESSION_COOKIE + "=" + id + "; path=/; HttpOnly");
        return session;
    }

    /** The file under the folder for a URL path, null when the path leaves the folder. */
    static Path resolve(Path folder, String urlPath) {
        if (urlPath == null) return null;
        String relative = urlPath.startsWith("/") ? urlPath.substring(1) : urlPath;
        try {
            Path file = folder.resolve(relative).normalize();
            return file.startsWith(folder) ? file : null;
        } catch (java.nio.file.InvalidPathException e) {
            return null;
        }
    }

    static String contentType(String fileName) {
        String name = fileName.toLowerCase(Locale.ROOT);
        if (name.endsWith(".html")) return "text/html; charset=utf-8";
        if (name.endsWith(".js")) return "application/javascript";
        if (name.endsWith(".css")) return "text/css";
        if (name.endsWith(".json")) return "application/json";
        if (name.endsWith(".xml")) return "application/xml";
        // Unknown extensions are sent as application/octet-stream here, where IIS answers 404.3
        // for a file type with no MIME mapping.
        return "application/octet-stream";
    }

    static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        if ("HEAD".equalsIgnoreCase(exchange.getRequestMethod()) || body.length == 0) {
            exchange.sendResponseHeaders(status, -1);
            return;
        }
        exchange.sendResponseHeaders(status, body.length);
        exchange.getResponseBody().write(body);
    }
}
