/*
 * Stand-in for the app's web API server, which no registry serves. It listens on loopback only, keeps an in-memory
 * store seeded from one data file (stubs/server/data.json), and computes each reply from the request and the store,
 * in the {success, message, entity} shape the app's entity classes read. Requests that carry token and tokenTime are
 * checked with the same scheme as mireto.rongheng.utils.Constants. Payments always answer unpaid.
 */
package standin.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import mireto.rongheng.utils.Constants;

public class ApiServer {

    /** One uploaded file of a multipart body: its part name, file name and bytes. */
    public static class Upload {
        public final String field;
        public final String fileName;
        public final byte[] bytes;

        Upload(String field, String fileName, byte[] bytes) {
            this.field = field;
            this.fileName = fileName;
            this.bytes = bytes;
        }
    }

    /** One request: its path and its parameters, from the query string, a form body and multipart text parts alike. */
    public static class Request {
        public final String path;
        public final Map<String, String> params = new HashMap<>();
        public final List<Upload> uploads = new ArrayList<>();
        /** The body as it came (a PUT's file). */
        public byte[] body = new byte[0];

        Request(String path) {
            this.path = path;
        }

        public String get(String name) {
            String value = params.get(name);
            return value == null ? "" : value;
        }

        public int getInt(String name, int otherwise) {
            try {
                return Integer.parseInt(get(name).trim());
            } catch (NumberFormatException e) {
                return otherwise;
            }
        }
    }

    public final JsonObject store = new JsonObject();
    public final Map<String, String> smsCodes = new HashMap<>();
    /** The tokens of password resets (sent in place of the request token), with their user's id. */
    public final Map<String, Integer> resetTokens = new HashMap<>();
    /** Files served back as they are (uploads, downloads), by path. */
    public final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, Function<Request, JsonElement>> routes = new HashMap<>();
    private final Random random = new Random();
    private final HttpServer http;
    private SocketServer socket;
    private String roomServer = "";
    private String mediaRoom = "";

    private final String dataFile;

    public ApiServer(String dataFile) throws IOException {
        this.dataFile = dataFile;
        reset();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::handle);
        AccountRoutes.register(this);
        AccountPageRoutes.register(this);
        ExamRoutes.register(this);
        ExamAnswerRoutes.register(this);
        BuyingRoutes.register(this);
        SearchRoutes.register(this);
        ClassroomRoutes.register(this);
        CourseRoutes.register(this);
        ClassRoutes.register(this);
        MePageRoutes.register(this);
        ShopRoutes.register(this);
        LessonRoutes.register(this);
        BaijiaYunRoutes.register(this);
        MyRecordsRoutes.register(this);
    }

    /** Seeds the store again from the data file, dropping what requests wrote. */
    public void reset() throws IOException {
        JsonObject data = new JsonParser().parse(new String(Files.readAllBytes(Paths.get(dataFile)),
                StandardCharsets.UTF_8)).getAsJsonObject();
        synchronized (store) {
            store.entrySet().clear();
            for (Map.Entry<String, JsonElement> entry : data.entrySet()) {
                store.add(entry.getKey(), entry.getValue());
            }
            smsCodes.clear();
            resetTokens.clear();
            files.clear();
        }
    }

    public ApiServer start() {
        http.start();
        return this;
    }

    public void stop() {
        http.stop(0);
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** The socket.io stand-in: getSocketAddrs hands out its address, the class chat sends through it. */
    public void setSocket(SocketServer socket) {
        this.socket = socket;
    }

    public String socketAddress() {
        return socket == null ? "" : socket.url();
    }

    public SocketServer socket() {
        return socket;
    }

    /** The addresses (host:port) the classroom's answers hand out: its room server and its media room. */
    public void setClassroomServers(String roomServer, String mediaRoom) {
        this.roomServer = roomServer;
        this.mediaRoom = mediaRoom;
    }

    public String roomServer() {
        return roomServer;
    }

    public String mediaRoom() {
        return mediaRoom;
    }

    /** One route class answers each path: a second route for the same path is a mistake of the stand-in. */
    public void route(String path, Function<Request, JsonElement> handler) {
        if (routes.put(path, handler) != null) {
            throw new IllegalStateException("two routes for " + path);
        }
    }

    public JsonArray table(String name) {
        if (!store.has(name)) {
            store.add(name, new JsonArray());
        }
        return store.getAsJsonArray(name);
    }

    public JsonObject find(String table, String field, String value) {
        for (JsonElement row : table(table)) {
            JsonObject object = row.getAsJsonObject();
            if (object.has(field) && !object.get(field).isJsonNull() && object.get(field).getAsString().equals(value)) {
                return object;
            }
        }
        return null;
    }

    public int nextId(String table) {
        int max = 0;
        for (JsonElement row : table(table)) {
            JsonObject object = row.getAsJsonObject();
            if (object.has("id")) {
                max = Math.max(max, object.get("id").getAsInt());
            }
        }
        return max + 1;
    }

    public String newCode() {
        return String.valueOf(100000 + random.nextInt(900000));
    }

    public static JsonObject ok(JsonElement entity) {
        JsonObject reply = new JsonObject();
        reply.addProperty("success", true);
        reply.addProperty("message", "success");
        reply.add("entity", entity);
        return reply;
    }

    public static JsonObject fail(String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("success", false);
        reply.addProperty("message", message);
        return reply;
    }

    /** A picture the stand-in drew, as the PNG file it serves. */
    static byte[] png(BufferedImage image) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    private void handle(HttpExchange exchange) throws IOException {
        Request request = new Request(exchange.getRequestURI().getRawPath().replaceAll("/+", "/"));
        parse(exchange.getRequestURI().getRawQuery(), request.params);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        byte[] body = readAll(exchange.getRequestBody());
        request.body = body;
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parse(new String(body, StandardCharsets.UTF_8), request.params);
        } else if (type != null && type.startsWith("multipart/form-data")) {
            parseMultipart(body, type.substring(type.indexOf("boundary=") + 9), request);
        }
        JsonElement reply;
        Function<Request, JsonElement> handler = routes.get(request.path);
        byte[] file;
        synchronized (store) {
            file = files.get(request.path);
        }
        if (handler == null && file != null) {
            exchange.sendResponseHeaders(200, file.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(file);
            }
            return;
        }
        if (handler == null) {
            reply = fail("no such address: " + request.path);
            send(exchange, 404, reply);
            return;
        }
        if (request.params.containsKey("token") && !tokenValid(request.get("token"), request.get("tokenTime"))
                && !resetTokens.containsKey(request.get("token"))) {
            reply = fail("token error");
        } else {
            synchronized (store) {
                reply = handler.apply(request);
            }
        }
        send(exchange, 200, reply);
    }

    /** Constants' scheme: the token of the minute of tokenTime, or of the minute before or after it. */
    private static boolean tokenValid(String token, String time) {
        long minute;
        try {
            minute = Long.parseLong(time) / 60000L;
        } catch (NumberFormatException e) {
            return false;
        }
        for (long m = minute - 1; m <= minute + 1; m++) {
            if (Constants.tokenFor(m).equals(token)) {
                return true;
            }
        }
        return false;
    }

    private static void send(HttpExchange exchange, int status, JsonElement reply) throws IOException {
        byte[] bytes = new Gson().toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** Text parts become parameters; parts with a file name become uploads. */
    private static void parseMultipart(byte[] body, String boundary, Request request) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + Pattern.quote(boundary))) {
            int headEnd = part.indexOf("\r\n\r\n");
            if (headEnd < 0) {
                continue;
            }
            String head = part.substring(0, headEnd);
            String content = part.substring(headEnd + 4, Math.max(headEnd + 4, part.length() - 2));
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            Matcher fileName = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            if (!name.find()) {
                continue;
            }
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (fileName.find()) {
                request.uploads.add(new Upload(name.group(1), fileName.group(1), bytes));
            } else {
                request.params.put(name.group(1), new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    private static void parse(String text, Map<String, String> into) throws IOException {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            into.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }
}
