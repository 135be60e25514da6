// Stands in for the NGP data server; it is not the real server. It stores posted dataviews in
// memory and sends the files of one folder, also to clients that use it as their HTTP proxy.
package host;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class NgpServer {
    private static final String DATAVIEWS_PATH = "/logiapi/dataservice/dataviews";
    private static final ObjectMapper MAPPER = new ObjectMapper();

    private final HttpServer server;
    private final ExecutorService executor;
    private final Path folder;
    private final ConcurrentHashMap<String, String> dataviews = new ConcurrentHashMap<>();

    private NgpServer(int port, String folder) throws IOException {
        this.folder = Paths.get(folder).toAbsolutePath().normalize();
        this.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        this.executor = Executors.newFixedThreadPool(8);
        server.setExecutor(executor);
        // A request sent to a proxy names an absolute URI; its path still selects this context.
        server.createContext("/", this::handle);
    }

    /** Starts the server; port 0 picks a free port. */
    public static NgpServer start(int port, String folder) {
        try {
            NgpServer ngp = new NgpServer(port, folder);
            ngp.server.start();
            return ngp;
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

    /** The stored JSON text of a dataview, null when there is none by that name. */
    public String getDataview(String name) {
        return name == null ? null : dataviews.get(name);
    }

    /** Arguments: port, folder of files to send. */
    public static void main(String[] args) {
        if (args.length != 2) {
            System.err.println("Usage: NgpServer <port> <folder>");
            System.exit(2);
        }
        NgpServer ngp = start(Integer.parseInt(args[0]), args[1]);
        System.out.println("NGP stand-in serving " + ngp.folder + " at http://127.0.0.1:" + ngp.getPort() + "/");
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String method = exchange.getRequestMethod();
            if ("POST".equalsIgnoreCase(method) && (DATAVIEWS_PATH.equals(path) || (DATAVIEWS_PATH + "/").equals(path))) {
                storeDataview(exchange);
            } else if ("GET".equalsIgnoreCase(method)) {
                Path file = WebHost.resolve(folder, path);
                if (file == null || !Files.isRegularFile(file)) {
                    send(exchange, 404, "Not found.");
                } else {
                    WebHost.send(exchange, 200, WebHost.contentType(file.getFileName().toString()), Files.readAllBytes(file));
                }
            } else {
                exchange.getResponseHeaders().set("Allow", "GET, POST");
                send(exchange, 405, "Method " + method + " is not allowed.");
            }
        } finally {
            exchange.close();
        }
    }

    private void storeDataview(HttpExchange exchange) throws IOException {
        String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        JsonNode dataview;
        try {
            dataview = MAPPER.readTree(text);
        } catch (JsonProcessingException e) {
            send(exchange, 400, "The body is not valid JSON: " + e.getOriginalMessage());
            return;
        }
        if (dataview == null || !dataview.isObject()) {
            send(exchange, 400, "The body must be a JSON object.");
            return;
        }
        JsonNode name = dataview.get("name");
        if (name == null || !name.isTextual() || name.asText().isEmpty()) {
            send(exchange, 400, "The dataview needs a non-empty text \"name\".");
            return;
        }
        JsonNode starts = dataview.get("starts");
        if (starts == null || !starts.isArray() || starts.size() == 0) {
            send(exchange, 400, "The dataview needs a non-empty array \"starts\".");
            return;
        }
        if (dataviews.putIfAbsent(name.asText(), text) != null) {
            send(exchange, 409, "Dataview " + name.asText() + " already exists.");
            return;
        }
        JsonNode query = starts.get(0).get("query");
        System.out.println("Stored dataview " + name.asText() + ": " + (query == null ? "" : query.isTextual() ? query.asText() : query.toString()));
        sendJson(exchange, 201, MAPPER.createObjectNode().put("name", name.asText()));
    }

    /** Sends {"message": ...}. */
    private static void send(HttpExchange exchange, int status, String message) throws IOException {
        sendJson(exchange, status, MAPPER.createObjectNode().put("message", message));
    }

    private static void sendJson(HttpExchange exchange, int status, JsonNode body) throws IOException {
        WebHost.send(exchange, status, "application/json", MAPPER.writeValueAsBytes(body));
    }
}
