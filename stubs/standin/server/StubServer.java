/*
 * Answers every request on one loopback HttpServer from settings.json, using daemon threads.
 * handle picks a reply by path, after params has merged the query with any urlencoded form fields.
 * send replies with length -1 when the body is empty. Tokens issued by token() go into a shared
 * set, and colourize accepts only those tokens.
 */
package standin.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;
import java.util.stream.Stream;
import java.util.zip.Adler32;

import javax.imageio.ImageIO;

/**
 * Stand-in for the outside servers the app talks to, which can't be reached here. It answers on
 * 127.0.0.1 what the app asks of them, from stubs/standin/server/settings.json:
 * the app's own server (api/queryConfigByKey, api/getPolicyInfo), the ICP lookup (api/icp),
 * Baidu's OAuth token and image-colourize API (it tints the image it is sent: colourizing is an
 * AI service), the policy pages (m/NAME) and the image hosts (any other address outside api/: one of the images in
 * the wallpaper folder beside this file, picked by the address).
 * The app sends its requests here when the system property cucumber.server names this server.
 */
public class StubServer {

    private static final Path DIR = Paths.get("stubs", "standin", "server");

    private final HttpServer server;
    private final JsonObject settings;
    private final Set<String> tokens = ConcurrentHashMap.newKeySet();
    private final SecureRandom random = new SecureRandom();
    private final AtomicLong logId = new AtomicLong(System.currentTimeMillis());

    private StubServer(HttpServer server, JsonObject settings) {
        this.server = server;
        this.settings = settings;
    }

    public static StubServer start(int port) throws IOException {
        JsonObject settings;
        try (Reader reader = Files.newBufferedReader(DIR.resolve("settings.json"), StandardCharsets.UTF_8)) {
            settings = new Gson().fromJson(reader, JsonObject.class);
        }
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        StubServer stub = new StubServer(http, settings);
        http.createContext("/", stub::handle);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "stub-server");
            thread.setDaemon(true);
            return thread;
        }));
        http.start();
        return stub;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        StubServer stub = start(args.length > 0 ? Integer.parseInt(args[0]) : 8642);
        System.out.println(stub.url());
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> params = params(exchange);
            if (path.equals("/api/queryConfigByKey")) {
                JsonElement config = settings.getAsJsonObject("configs").get(params.get("key"));
                sendJson(exchange, config != null ? config : notFound());
            } else if (path.equals("/api/getPolicyInfo")) {
                sendJson(exchange, policy(params.get("umengid")));
            } else if (path.equals("/api/icp")) {
                sendJson(exchange, icp(params.get("name")));
            } else if (path.equals("/oauth/2.0/token")) {
                sendJson(exchange, token());
            } else if (path.equals("/rest/2.0/image-process/v1/colourize")) {
                sendJson(exchange, colourize(params.get("access_token"), params.get("image")));
            } else if (path.startsWith("/m/")) {
                // the policy pages (m/NAME) are the app's own
                Path file = Paths.get("src", "main", "assets").resolve(Paths.get(path.substring("/m/".length())).getFileName());
                if (Files.isRegularFile(file)) {
                    exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
                    send(exchange, 200, Files.readAllBytes(file));
                } else {
                    send(exchange, 404, new byte[0]);
                }
            } else if (!path.startsWith("/api/")) {
                // the image hosts: any other address gets one of the wallpaper images, picked by
                // the Adler-32 of its path and query
                sendImage(exchange, exchange.getRequestURI().toString());
            } else {
                send(exchange, 404, new byte[0]);
            }
        } finally {
            exchange.close();
        }
    }

    private static void sendImage(HttpExchange exchange, String address) throws IOException {
        Path[] images;
        try (Stream<Path> files = Files.list(DIR.resolve("wallpaper"))) {
            images = files.sorted().toArray(Path[]::new);
        }
        Adler32 checksum = new Adler32();
        checksum.update(address.getBytes(StandardCharsets.UTF_8));
        exchange.getResponseHeaders().set("Content-Type", "image/jpeg");
        send(exchange, 200, Files.readAllBytes(images[(int) (checksum.getValue() % images.length)]));
    }

    private static JsonObject notFound() {
        JsonObject result = new JsonObject();
        result.addProperty("code", 404);
        return result;
    }

    private JsonObject policy(String umengid) {
        JsonElement page = settings.getAsJsonObject("policies").get(umengid);
        if (page == null) {
            return notFound();
        }
        JsonObject obj = new JsonObject();
        obj.add("pageUrl", page);
        JsonObject result = new JsonObject();
        result.addProperty("code", 200);
        result.add("obj", obj);
        return result;
    }

    /** data.list is the matching record as JSON-array text; an unknown name gives data null. */
    private JsonObject icp(String name) {
        JsonObject result = new JsonObject();
        result.addProperty("code", 200);
        result.add("data", null);
        for (JsonElement record : settings.getAsJsonArray("icp")) {
            if (record.getAsJsonObject().get("serviceLicence").getAsString().equals(name)) {
                JsonArray list = new JsonArray();
                list.add(record);
                JsonObject data = new JsonObject();
                data.addProperty("list", list.toString());
                result.add("data", data);
            }
        }
        return result;
    }

    /**
     * Ignores grant_type, client_id and client_secret, and never expires a token whatever
     * expires_in says, whereas Baidu's OAuth endpoint checks the credentials and its tokens lapse.
     */
    private JsonObject token() {
        byte[] bytes = new byte[24];
        random.nextBytes(bytes);
        String token = "24." + Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
        tokens.add(token);
        JsonObject result = new JsonObject();
        result.addProperty("access_token", token);
        result.addProperty("expires_in", 2592000);
        return result;
    }

    /** Tints every pixel towards sepia and sends the image back as base64 PNG. */
    private JsonObject colourize(String token, String image) throws IOException {
        JsonObject result = new JsonObject();
        if (token == null || !tokens.contains(token)) {
            result.addProperty("error_code", 110);
            result.addProperty("error_msg", "Access token invalid or no longer valid");
            return result;
        }
        BufferedImage source = null;
        try {
            if (image != null) {
                source = ImageIO.read(new ByteArrayInputStream(Base64.getMimeDecoder().decode(image)));
            }
        } catch (IllegalArgumentException e) {
            // not base64: same answer as an undecodable image
        }
        if (source == null) {
            result.addProperty("error_code", 216201);
            result.addProperty("error_msg", "image format error");
            return result;
        }
        BufferedImage tinted = new BufferedImage(source.getWidth(), source.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < source.getHeight(); y++) {
            for (int x = 0; x < source.getWidth(); x++) {
                int rgb = source.getRGB(x, y);
                int r = (rgb >> 16) & 0xff, g = (rgb >> 8) & 0xff, b = rgb & 0xff;
                int tr = Math.min(255, (int) (0.393 * r + 0.769 * g + 0.189 * b));
                int tg = Math.min(255, (int) (0.349 * r + 0.686 * g + 0.168 * b));
                int tb = Math.min(255, (int) (0.272 * r + 0.534 * g + 0.131 * b));
                tinted.setRGB(x, y, (tr << 16) | (tg << 8) | tb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(tinted, "png", out);
        result.addProperty("log_id", logId.incrementAndGet());
        result.addProperty("image", Base64.getEncoder().encodeToString(out.toByteArray()));
        return result;
    }

    /** Query parameters and, for a form body, its fields. */
    private static Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        parse(exchange.getRequestURI().getRawQuery(), params);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), params);
        }
        return params;
    }

    private static void parse(String text, Map<String, String> params) {
        if (text == null) {
            return;
        }
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private static void sendJson(HttpExchange exchange, JsonElement json) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        send(exchange, 200, json.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int code, byte[] body) throws IOException {
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
