// Stand-in for the app's server: the remote-config node (Realtime Database REST form), the
// template lists, search, sounds, uploads and the media files, over HTTP on 127.0.0.1. Answers
// come from stubs/server/data.json; the media are made at start into a temp folder (see Media).
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

public class StubServer {
    private static final int PAGE_SIZE = 6;

    private final HttpServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Path rootDir;
    private final Map<String, Object> data;

    private StubServer(HttpServer server, Path rootDir, Map<String, Object> data) {
        this.server = server;
        this.rootDir = rootDir;
        this.data = data;
    }

    /** Makes the media, then serves on 127.0.0.1:port (0 takes a free port). */
    @SuppressWarnings("unchecked")
    public static StubServer start(int port) throws IOException {
        Path dataFile = Paths.get(System.getProperty("stubserver.data", "stubs/server/data.json"));
        Map<String, Object> data = (Map<String, Object>) Json.parse(Files.readString(dataFile));
        Path rootDir = Files.createTempDirectory("stubserver");
        try {
            Media.generate(data, rootDir.resolve("files"), rootDir.resolve("work"));
            Files.createDirectories(rootDir.resolve("uploads"));
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            StubServer stub = new StubServer(server, rootDir, data);
            server.createContext("/", stub::handle);
            server.setExecutor(stub.executor);
            server.start();
            return stub;
        } catch (IOException | RuntimeException e) {
            delete(rootDir);
            throw e;
        } catch (InterruptedException e) {
            delete(rootDir);
            Thread.currentThread().interrupt();
            throw new IOException(e);
        }
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    /** The folder served under /files/. */
    public Path getFilesDir() {
        return rootDir.resolve("files");
    }

    /** Where POST /upload stores the uploaded videos. */
    public Path getUploadDir() {
        return rootDir.resolve("uploads");
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
        delete(rootDir);
    }

    /** Port from args[0] (8080 if none); prints the base URL and serves until killed. */
    public static void main(String[] args) throws IOException {
        StubServer stub = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        Runtime.getRuntime().addShutdownHook(new Thread(stub::stop));
        System.out.println(stub.getBaseUrl());
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
            if (path.startsWith("/files/")) {
                sendFile(exchange, path.substring("/files/".length()));
            } else if (path.equals("/upload") && exchange.getRequestMethod().equals("POST")) {
                upload(exchange);
            } else if (path.equals("/.json")) {
                // Every method and every query parameter gets the same read here, unlike the
                // Realtime Database REST API, where PUT, PATCH, POST and DELETE on a .json path
                // write to the node, and parameters such as shallow, orderBy or print change the
                // answer.
                sendJson(exchange, 200, Json.object("photovideomaker", config()));
            } else if (path.equals("/photovideomaker.json")) {
                sendJson(exchange, 200, config());
            } else if (path.equals("/home") || path.equals("/videos")) {
                List<Object> page = new ArrayList<>();
                List<String> shown = Arrays.asList(query.getOrDefault("ids", "").split(","));
                for (Map<String, Object> video : videos(query.getOrDefault("cat_id", ""), query.get("sort_by"))) {
                    if (page.size() < PAGE_SIZE && !shown.contains(video.get("id"))) {
                        page.add(videoJson(video));
                    }
                }
                sendJson(exchange, 200, Json.object("success", true,
                        "data", Json.object("categories", data.get("categories"), "videos", page)));
            } else if (path.equals("/search")) {
                String text = query.getOrDefault("query", "").toLowerCase();
                int first = (Integer.parseInt(query.getOrDefault("page", "1")) - 1) * PAGE_SIZE;
                List<Object> found = new ArrayList<>();
                for (Map<String, Object> video : videos("", null)) {
                    if (((String) video.get("title")).toLowerCase().contains(text)) {
                        found.add(videoJson(video));
                    }
                }
                List<Object> page = first >= 0 && first < found.size()
                        ? found.subList(first, Math.min(first + PAGE_SIZE, found.size())) : List.of();
                sendJson(exchange, 200, Json.object("success", true, "data", page));
            } else if (path.equals("/sounds")) {
                sendJson(exchange, 200, Json.object("sounds", sounds(query.get("token"))));
            } else if (path.endsWith(".json")) {
                // The REST form reads a missing node as null.
                sendJson(exchange, 200, null);
            } else {
                sendJson(exchange, 404, Json.object("success", false, "message", "Not found"));
            }
        } catch (Exception e) {
            sendJson(exchange, 500, Json.object("success", false, "message", String.valueOf(e)));
        } finally {
            exchange.close();
        }
    }

    /** The remote-config node: base_url and base_url_two point back here. */
    @SuppressWarnings("unchecked")
    private Map<String, Object> config() {
        Map<String, Object> node = Json.object("base_url", getBaseUrl(), "base_url_two", getBaseUrl());
        node.putAll((Map<String, Object>) data.get("config"));
        return node;
    }

    /** The videos of one category (all for ""), newest first when sortBy is "latest". */
    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> videos(String catId, String sortBy) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Object o : (List<Object>) data.get("videos")) {
            Map<String, Object> video = (Map<String, Object>) o;
            if (catId.isEmpty() || catId.equals(video.get("cat_id"))) {
                list.add(video);
            }
        }
        if ("latest".equals(sortBy)) {
            Collections.reverse(list);
        }
        return list;
    }

    private Map<String, Object> videoJson(Map<String, Object> video) {
        String slug = Media.slug(video);
        String thumb = getBaseUrl() + "files/thumbs/" + slug + ".png";
        return Json.object("id", video.get("id"), "title", video.get("title"), "name", video.get("title"),
                "url", thumb, "thumbnail", thumb,
                "video", getBaseUrl() + "files/videos/" + slug + ".mp4",
                "zip", getBaseUrl() + "files/templates/" + slug + ".zip",
                "width", video.get("width"), "height", video.get("height"));
    }

    /** The sound categories with their songs, or none for a wrong token. */
    @SuppressWarnings("unchecked")
    private List<Object> sounds(String token) {
        List<Object> categories = new ArrayList<>();
        if (!((Map<String, Object>) data.get("config")).get("song_token").equals(token)) {
            return categories;
        }
        for (Object c : (List<Object>) data.get("sounds")) {
            Map<String, Object> category = (Map<String, Object>) c;
            List<Object> songs = new ArrayList<>();
            for (Object s : (List<Object>) category.get("sounds")) {
                Map<String, Object> song = (Map<String, Object>) s;
                songs.add(Json.object("name", song.get("name"), "fileName", song.get("fileName"),
                        "url", getBaseUrl() + "files/sounds/" + song.get("fileName") + ".mp3"));
            }
            categories.add(Json.object("name", category.get("name"), "sounds", songs));
        }
        return categories;
    }

    /** Serves a file under getFilesDir(); a "bytes=N-" Range gets the rest from N. */
    private void sendFile(HttpExchange exchange, String name) throws IOException {
        Path file = getFilesDir().resolve(name).normalize();
        if (!file.startsWith(getFilesDir()) || !Files.isRegularFile(file)) {
            sendJson(exchange, 404, Json.object("success", false, "message", "Not found"));
            return;
        }
        long length = Files.size(file);
        long from = 0;
        String range = exchange.getRequestHeaders().getFirst("Range");
        if (range != null && range.matches("bytes=\\d+-")) {
            from = Math.min(Long.parseLong(range.substring(6, range.length() - 1)), length);
            exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (length - 1) + "/" + length);
        }
        exchange.getResponseHeaders().set("Content-Type", contentType(name));
        // A length of 0 would mean chunked, so an empty body is sent as -1.
        exchange.sendResponseHeaders(range != null && from > 0 ? 206 : 200, length - from == 0 ? -1 : length - from);
        try (InputStream in = Files.newInputStream(file); OutputStream out = exchange.getResponseBody()) {
            in.skip(from);
            in.transferTo(out);
        }
    }

    private static String contentType(String name) {
        if (name.endsWith(".png")) {
            return "image/png";
        } else if (name.endsWith(".mp4")) {
            return "video/mp4";
        } else if (name.endsWith(".mp3")) {
            return "audio/mpeg";
        } else if (name.endsWith(".zip")) {
            return "application/zip";
        } else if (name.endsWith(".json")) {
            return "application/json";
        }
        return "application/octet-stream";
    }

    /** Stores the multipart part named "video" under its file name (or a made-up one). */
    private void upload(HttpExchange exchange) throws IOException {
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        Matcher boundaryMatch = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
        byte[] body = exchange.getRequestBody().readAllBytes();
        if (boundaryMatch.find()) {
            byte[] dashes = ("--" + boundaryMatch.group(1)).getBytes(StandardCharsets.ISO_8859_1);
            byte[] delimiter = ("\r\n--" + boundaryMatch.group(1)).getBytes(StandardCharsets.ISO_8859_1);
            // at: the start of a boundary line; its part's headers follow the line's CRLF.
            int at = indexOf(body, dashes, 0);
            while (at >= 0) {
                int headersStart = at + dashes.length + 2;
                int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
                int next = headersEnd < 0 ? -1 : indexOf(body, delimiter, headersEnd + 4);
                if (next < 0) {
                    break;
                }
                String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8);
                Matcher name = Pattern.compile("(?i)\\bname=\"([^\"]*)\"").matcher(headers);
                if (name.find() && name.group(1).equals("video")) {
                    Matcher fileName = Pattern.compile("(?i)filename=\"([^\"]*)\"").matcher(headers);
                    String saved = fileName.find() && !fileName.group(1).isEmpty()
                            ? Paths.get(fileName.group(1)).getFileName().toString()
                            : "upload_" + System.currentTimeMillis() + ".mp4";
                    Files.write(getUploadDir().resolve(saved), Arrays.copyOfRange(body, headersEnd + 4, next));
                    sendJson(exchange, 200, Json.object("success", true, "message", "Uploaded"));
                    return;
                }
                at = next + 2;
            }
        }
        sendJson(exchange, 400, Json.object("success", false, "message", "No video part"));
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        for (int i = from; i <= data.length - pattern.length; i++) {
            int j = 0;
            while (j < pattern.length && data[i + j] == pattern[j]) {
                j++;
            }
            if (j == pattern.length) {
                return i;
            }
        }
        return -1;
    }

    private static Map<String, String> query(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                query.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        return query;
    }

    private static void sendJson(HttpExchange exchange, int status, Object answer) throws IOException {
        byte[] bytes = Json.write(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void delete(Path dir) {
        try (Stream<Path> files = Files.walk(dir)) {
            files.sorted(Comparator.reverseOrder()).forEach(file -> file.toFile().delete());
        } catch (IOException e) {
            // Left behind in the temp folder.
        }
    }
}
