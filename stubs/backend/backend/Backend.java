/*
 * Stand-in for the app's backend: the server behind every https://…/wsApi/… URL in the app's code.
 * This is a stand-in, not the real server: a small HTTP server (JDK com.sun.net.httpserver) with real logic on
 * in-memory data seeded from stubs/backend/data/*.json.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Backend {
    public interface Handler { Object handle(Req req) throws Exception; }

    public static final class Req {
        public final Map<String, String> params = new LinkedHashMap<>();
        public final Map<String, List<byte[]>> files = new LinkedHashMap<>();
        public String get(String name) { return params.get(name); }
    }

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final Pattern NAME = Pattern.compile(";\\s*name=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile(";\\s*filename=\"([^\"]*)\"");

    public final JsonArray users, hospitals, sections, patients;
    public final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    final SecureRandom random = new SecureRandom();
    private final Map<String, Handler> routes = new ConcurrentHashMap<>();
    private final Map<String, byte[]> savedFiles = new ConcurrentHashMap<>();
    private final AtomicLong ids = new AtomicLong(10000);
    private final HttpServer server;
    private final ExecutorService executor = Executors.newFixedThreadPool(8);

    private Backend(int port) throws IOException {
        users = seed("users");
        hospitals = seed("hospitals");
        sections = seed("sections");
        patients = seed("patients");
        Account.register(this);
        Home.register(this);
        Consultations.register(this);
        Reviews.register(this);
        Monitoring.register(this);
        // Plain HTTP on the loopback address only, while the app's URLs name an https server, so
        // the app has to be pointed at url() to reach this one.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
        server.setExecutor(executor);
        server.start();
    }

    public static Backend start(int port) throws IOException { return new Backend(port); }

    public static void main(String[] a) throws Exception {
        Backend b = start(a.length > 0 ? Integer.parseInt(a[0]) : 8080);
        System.out.println("Backend on " + b.url());
        Thread.currentThread().join();
    }

    public int port() { return server.getAddress().getPort(); }
    public String url() { return "http://127.0.0.1:" + port(); }
    public void stop() { server.stop(0); executor.shutdownNow(); }
    public Handler route(String path, Handler h) { return routes.put(path, h); }

    public JsonArray seed(String name) {
        try {
            return JsonParser.parseString(Files.readString(Path.of("stubs/backend/data", name + ".json"))).getAsJsonArray();
        } catch (IOException e) {
            throw new IllegalStateException("seed " + name, e);
        }
    }

    public JsonObject find(JsonArray list, String key, String value) {
        for (JsonElement e : list) {
            JsonElement v = e.getAsJsonObject().get(key);
            if (v != null && v.isJsonPrimitive() && v.getAsString().equals(value)) return e.getAsJsonObject();
        }
        return null;
    }

    public String saveFile(byte[] data, String name) {
        String key = nextId() + "-" + name.replaceAll("[^A-Za-z0-9._-]", "_");
        savedFiles.put(key, data);
        return url() + "/files/" + key;
    }

    public static Map<String, Object> ok(Object resultMap) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", "1");
        m.put("message", "成功");
        m.put("resultMap", resultMap);
        return m;
    }

    public static Map<String, Object> fail(String message) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", "0");
        m.put("message", message);
        return m;
    }

    public String nextId() { return String.valueOf(ids.incrementAndGet()); }

    /** Records an SMS code for the phone as a phone would receive it. */
    String sendSms(String phone) {
        // No SMS is sent here: the code is only kept in smsCodes and printed to standard output,
        // and a test or a person reads it there in place of a phone.
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        System.out.println("SMS " + phone + " " + code);
        return code;
    }

    private void serve(HttpExchange ex) throws IOException {
        try (ex) {
            String path = ex.getRequestURI().getPath().replaceAll("/{2,}", "/");
            if (path.startsWith("/files/") && savedFiles.containsKey(path.substring(7))) {
                byte[] data = savedFiles.get(path.substring(7));
                String type = URLConnection.guessContentTypeFromName(path);
                ex.getResponseHeaders().set("Content-Type", type != null ? type : "application/octet-stream");
                send(ex, 200, data);
                return;
            }
            Handler h = path.startsWith("/wsApi/") ? routes.get(path.substring(7)) : null;
            if (h == null) {
                send(ex, 404, ("not found: " + path).getBytes(StandardCharsets.UTF_8));
                return;
            }
            Req req = new Req();
            parseForm(ex.getRequestURI().getRawQuery(), req.params);
            byte[] body = ex.getRequestBody().readAllBytes();
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/form-data")) { // as a form endpoint, other multipart types are not read
                parseMultipart(body, type, req);
            } else if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parseForm(new String(body, StandardCharsets.UTF_8), req.params);
            }
            Object result;
            try {
                synchronized (this) { result = h.handle(req); }
            } catch (Exception e) {
                e.printStackTrace();
                send(ex, 500, String.valueOf(e.getMessage()).getBytes(StandardCharsets.UTF_8));
                return;
            }
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            send(ex, 200, GSON.toJson(result).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int code, byte[] data) throws IOException {
        ex.sendResponseHeaders(code, data.length == 0 ? -1 : data.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(data); }
    }

    private static void parseForm(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i), v = i < 0 ? "" : pair.substring(i + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    /** Splits a multipart body (form-data parts): text parts go to params, parts with a filename to files. */
    private static void parseMultipart(byte[] body, String type, Req req) {
        String boundary = type.substring(type.indexOf("boundary=") + 9).split(";")[0].trim().replace("\"", "");
        byte[] delim = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] data = new byte[body.length + 2];
        data[0] = '\r';
        data[1] = '\n';
        System.arraycopy(body, 0, data, 2, body.length);
        int pos = indexOf(data, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < data.length && data[start] == '-' && data[start + 1] == '-') break;
            start += 2; // CRLF after the boundary
            int next = indexOf(data, delim, start);
            if (next < 0) break;
            int headerEnd = indexOf(data, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            String headers = new String(data, start, headerEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(data, headerEnd + 4, next);
            String disposition = "";
            for (String line : headers.split("\r\n")) {
                if (line.toLowerCase().startsWith("content-disposition:")) disposition = line;
            }
            Matcher name = NAME.matcher(disposition);
            if (name.find()) {
                if (FILENAME.matcher(disposition).find()) {
                    req.files.computeIfAbsent(name.group(1), k -> new ArrayList<>()).add(content);
                } else {
                    req.params.put(name.group(1), new String(content, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static int indexOf(byte[] data, byte[] what, int from) {
        outer:
        for (int i = from; i <= data.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) if (data[i + j] != what[j]) continue outer;
            return i;
        }
        return -1;
    }
}
