/*
 * Stand-in for the app's backend and for the outside image-search engines it calls, which cannot be
 * had here: one small server on the JDK's HTTP server. It answers every request the app makes from
 * its own data (stubs/server/data: an image catalogue, its galleries and the configs it serves) and
 * keeps accounts, reset requests, feedback and reports in a state folder. Image bytes are JPEGs
 * drawn from the catalogue; RSS feeds are made from it too. Given the app's signing key, it checks
 * the signature of the app's own requests.
 *
 * Run from the project's root: java stubs/server/StubServer.java [port] [state folder] [signing key]
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.function.Predicate;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

public class StubServer {
    static class Image {
        int id, width, height, hot;
        String title, group;
        List<String> tags, topics;
        Color colour;
    }

    static class Group {
        String id, category, title, tags;
        List<Image> images = new ArrayList<>();
    }

    private final HttpServer http;
    private final String host;
    private final Path data;
    private final Path state;
    private final String signKey;
    private final List<Image> images = new ArrayList<>();
    private final Map<String, Group> groups = new LinkedHashMap<>();
    // email -> email, pwd_md5, nickname, uuid, token, credits, vip
    private final Map<String, String[]> users = new LinkedHashMap<>();

    public StubServer(int port, Path data, Path state, String signKey) throws IOException {
        this.data = data;
        this.state = state;
        this.signKey = signKey;
        Files.createDirectories(state);
        for (String[] row : readTable(data.resolve("groups.tsv"))) {
            Group group = new Group();
            group.id = row[0];
            group.category = row[1];
            group.title = row[2];
            group.tags = row[3];
            groups.put(group.id, group);
        }
        Map<String, String> hot = new HashMap<>();
        for (String[] row : readTable(state.resolve("hot.tsv"))) {
            hot.put(row[0], row[1]);
        }
        for (String[] row : readTable(data.resolve("catalogue.tsv"))) {
            Image image = new Image();
            image.id = Integer.parseInt(row[0]);
            image.title = row[1];
            image.tags = List.of(row[2].split(","));
            image.topics = row[3].isEmpty() ? List.of() : List.of(row[3].split(","));
            image.group = row[4];
            image.width = Integer.parseInt(row[5]);
            image.height = Integer.parseInt(row[6]);
            image.colour = new Color(Integer.parseInt(row[7], 16));
            image.hot = Integer.parseInt(hot.getOrDefault(row[0], "0"));
            images.add(image);
            groups.get(image.group).images.add(image);
        }
        for (String[] row : readTable(state.resolve("users.tsv"))) {
            users.put(row[0], row);
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        host = "http://127.0.0.1:" + http.getAddress().getPort();
        http.setExecutor(Executors.newCachedThreadPool());
        http.createContext("/", this::handle);
        http.start();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Path state = args.length > 1 ? Paths.get(args[1]) : Paths.get(System.getProperty("java.io.tmpdir"), "picsearch-stub-server");
        StubServer server = new StubServer(port, Paths.get("stubs", "server", "data"), state, args.length > 2 ? args[2] : null);
        System.out.println("Stub server at " + server.host + "/, state in " + state.toAbsolutePath());
    }

    public String host() {
        return host + "/";
    }

    public void stop() {
        http.stop(0);
    }

    // ---- requests ----

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getRawPath().substring(1);
            Map<String, String> params = parseParams(exchange.getRequestURI().getRawQuery());
            params.putAll(parseParams(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            if (path.matches("(img|mid|thumb)/\\d+\\.jpg")) {
                Image image = findImage(Integer.parseInt(path.replaceAll("\\D", "")));
                if (image == null) {
                    send(exchange, 404, "text/plain", "no such image".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(exchange, 200, "image/jpeg", jpeg(image, path.startsWith("img") ? 1 : path.startsWith("mid") ? 2 : 4));
                }
            } else if (path.matches("rss/[a-z]+\\.xml")) {
                send(exchange, 200, "application/rss+xml; charset=utf-8", rss(path.substring(4, path.length() - 4)).getBytes(StandardCharsets.UTF_8));
            } else {
                String json = answer(path, params);
                if (json == null) {
                    send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(exchange, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private String answer(String path, Map<String, String> params) throws IOException {
        boolean engine = path.startsWith("engine/") || (path.equals("search/tag") && params.containsKey("tag1"));
        if (!engine && signKey != null && !signed(params)) {
            return status(-2, "Bad signature");
        }
        switch (path) {
            case "search/tag":
                return engine ? tagEngine(params) : picSearch(params, image -> image.tags.contains(params.get("tag")));
            case "search/topic":
                return picSearch(params, image -> image.topics.contains(params.get("topic_id")));
            case "search/group":
                return groupSearch(params);
            case "engine/keyword":
                return keywordEngine(params);
            case "engine/word":
                return wordEngine(params);
            case "report/image":
                return reportImage(params.get("url"));
            case "report/keyword":
                append("keywords.tsv", params.get("keyword"));
                return status(0, "ok");
            case "feedback":
                if (params.getOrDefault("content", "").isEmpty()) {
                    return status(1, "Feedback is empty");
                }
                append("feedback.tsv", params.get("mail") + "\t" + params.get("mobile") + "\t" + params.get("content").replace('\n', ' '));
                return status(0, "Thank you");
            case "user/register":
                return register(params.get("email"), params.get("pwd_md5"), params.get("nickname"));
            case "user/login":
                return login(params.get("email"), params.get("pwd_md5"));
            case "user/my_info":
                return myInfo(params.get("uuid"), params.get("token"));
            case "user/nickname":
                return changeNickname(params.get("uuid"), params.get("token"), params.get("nickname"));
            case "user/change_password":
                return changePassword(params.get("email"), params.get("pwd_md5"), params.get("new_pwd_md5"));
            case "user/reset_password":
                return resetPassword(params.get("email"));
        }
        Map<String, String> configs = Map.of("config/navigation", "navigation.json", "config/topics", "topics.json",
                "config/groups", "groups.json", "config/ads", "ads.json", "config/app_center", "app_center.json",
                "config/feeds", "feeds.json", "config/update", "update.json");
        String file = configs.get(path);
        return file == null ? null : Files.readString(data.resolve(file)).replace("{host}", host);
    }

    // The app signs its own requests: hmac-md5 over key=value of every parameter but the
    // signature, sorted by key, in lowercase hex.
    private boolean signed(Map<String, String> params) {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            if (!entry.getKey().equals("signature")) {
                text.append(entry.getKey()).append('=').append(entry.getValue());
            }
        }
        try {
            Mac mac = Mac.getInstance("HmacMD5");
            mac.init(new SecretKeySpec(signKey.getBytes(StandardCharsets.UTF_8), "HmacMD5"));
            return hex(mac.doFinal(text.toString().getBytes(StandardCharsets.UTF_8))).equals(params.get("signature"));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- searches: every list is paged by item offset pn and size rn ----

    private List<Image> find(Predicate<Image> match) {
        List<Image> found = new ArrayList<>();
        for (Image image : images) {
            if (match.test(image)) {
                found.add(image);
            }
        }
        return found;
    }

    private List<Image> page(Predicate<Image> match, Map<String, String> params) {
        return page(find(match), params);
    }

    private static <T> List<T> page(List<T> all, Map<String, String> params) {
        int pn = Integer.parseInt(params.getOrDefault("pn", "0"));
        int rn = Integer.parseInt(params.getOrDefault("rn", "30"));
        return all.subList(Math.min(pn, all.size()), Math.min(pn + rn, all.size()));
    }

    private String url(String kind, Image image) {
        return host + "/" + kind + "/" + image.id + ".jpg";
    }

    // The app's own search by tag, and its topic search
    private String picSearch(Map<String, String> params, Predicate<Image> match) {
        List<Object> items = new ArrayList<>();
        for (Image image : page(match, params)) {
            items.add(new Raw(object("width", image.width, "height", image.height, "hot", image.hot, "tags", String.join(",", image.tags),
                    "url", url("img", image), "thumb_url", url("thumb", image), "from_url", host + "/page/" + image.id)));
        }
        return object("pn", Integer.parseInt(params.getOrDefault("pn", "0")), "rn", Integer.parseInt(params.getOrDefault("rn", "30")), "data", items);
    }

    // Keyword engine: a word of the title
    private String keywordEngine(Map<String, String> params) {
        String query = params.getOrDefault("query", "").toLowerCase(Locale.ROOT);
        List<Object> items = new ArrayList<>();
        for (Image image : page(image -> List.of(image.title.toLowerCase(Locale.ROOT).split(" ")).contains(query), params)) {
            items.add(new Raw(object("width", image.width, "height", image.height, "thumbnailUrl", url("thumb", image), "objUrl", url("img", image))));
        }
        return object("data", new Raw(object("picList", items)));
    }

    // Word engine: any part of the title or the tags; the image address is obfuscated as the
    // engine does it
    private String wordEngine(Map<String, String> params) {
        String word = params.getOrDefault("word", "").toLowerCase(Locale.ROOT);
        List<Object> items = new ArrayList<>();
        for (Image image : page(image -> !word.isEmpty() && (image.title + " " + image.tags).toLowerCase(Locale.ROOT).contains(word), params)) {
            items.add(new Raw(object("width", image.width, "height", image.height, "objURL", obfuscate(url("img", image)),
                    "middleURL", url("mid", image), "thumbURL", url("thumb", image))));
        }
        return object("data", items);
    }

    static String obfuscate(String url) {
        String plain = "abcdefghijklmnopqrstuvw0123456789";
        String coded = "wkv1ju2it3hs4g5rq6fp7eoa8dn9cm0bl";
        StringBuilder out = new StringBuilder();
        for (char c : url.toCharArray()) {
            int i = plain.indexOf(c);
            out.append(c == ':' ? "_z2C$q" : c == '.' ? "_z&e3B" : c == '/' ? "AzdH3F" : i >= 0 ? String.valueOf(coded.charAt(i)) : String.valueOf(c));
        }
        return out.toString();
    }

    // Tag engine: images with both tags; a page past the end says TotalNumber 0
    private String tagEngine(Map<String, String> params) {
        List<Image> all = find(image -> image.tags.contains(params.get("tag1")) && image.tags.contains(params.get("tag2")));
        List<Object> items = new ArrayList<>();
        for (Image image : page(all, params)) {
            items.add(new Raw(object("thumbnail_url", url("thumb", image), "thumb_width", image.width / 4, "thumb_height", image.height / 4,
                    "image_width", image.width, "image_height", image.height, "DownUrl", url("img", image))));
        }
        return object("data", new Raw(object("StartNumber", Integer.parseInt(params.getOrDefault("pn", "0")), "ReturnNumber", items.size(),
                "TotalNumber", items.isEmpty() ? 0 : all.size(), "data", items)));
    }

    private String groupSearch(Map<String, String> params) {
        String tag = params.getOrDefault("tag", "").toLowerCase(Locale.ROOT);
        String title = params.getOrDefault("title", "").toLowerCase(Locale.ROOT);
        List<Group> found = new ArrayList<>();
        for (Group group : groups.values()) {
            if (group.category.equals(params.get("category")) && group.tags.toLowerCase(Locale.ROOT).contains(tag)
                    && group.title.toLowerCase(Locale.ROOT).contains(title)) {
                found.add(group);
            }
        }
        List<Object> items = new ArrayList<>();
        for (Group group : page(found, params)) {
            List<String> urls = new ArrayList<>();
            int hot = 0;
            for (Image image : group.images) {
                urls.add(url("img", image));
                hot += image.hot;
            }
            items.add(new Raw(object("id", new ArrayList<>(groups.keySet()).indexOf(group.id) + 1, "group_id", group.id, "title", group.title,
                    "count", group.images.size(), "hot", hot, "tags", group.tags, "cover_url", url("thumb", group.images.get(0)), "data", urls)));
        }
        return object("code", 0, "info", "ok", "data", items);
    }

    private synchronized String reportImage(String url) throws IOException {
        for (Image image : images) {
            if (url("img", image).equals(url) || url("thumb", image).equals(url)) {
                image.hot++;
                StringBuilder table = new StringBuilder();
                for (Image each : images) {
                    if (each.hot > 0) {
                        table.append(each.id).append('\t').append(each.hot).append('\n');
                    }
                }
                Files.writeString(state.resolve("hot.tsv"), table.toString());
                return status(0, "ok");
            }
        }
        return status(1, "Unknown image");
    }

    // ---- accounts ----

    private synchronized String register(String email, String pwdMd5, String nickname) throws IOException {
        if (email == null || pwdMd5 == null || nickname == null || nickname.isEmpty()) {
            return status(1, "Email, password and nickname are all needed");
        }
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return status(1, "The email is not valid");
        }
        if (users.containsKey(email)) {
            return status(2, "This email is already registered");
        }
        users.put(email, new String[]{email, pwdMd5, nickname, UUID.randomUUID().toString(), "", "0", "0"});
        saveUsers();
        return status(0, "Registered, you can log in now");
    }

    private synchronized String login(String email, String pwdMd5) throws IOException {
        String[] user = email == null ? null : users.get(email);
        if (user == null || !user[1].equals(pwdMd5)) {
            return status(3, "Wrong email or password");
        }
        user[4] = UUID.randomUUID().toString().replace("-", "");
        user[5] = String.valueOf(Integer.parseInt(user[5]) + 1);
        saveUsers();
        return object("code", 0, "info", "Welcome, " + user[2], "token", user[4], "uuid", user[3], "nickname", user[2],
                "avatar_url", host + "/thumb/1.jpg", "credits", Integer.parseInt(user[5]), "vip", Integer.parseInt(user[6]));
    }

    private String[] session(String uuid, String token) {
        for (String[] user : users.values()) {
            if (user[3].equals(uuid) && !user[4].isEmpty() && user[4].equals(token)) {
                return user;
            }
        }
        return null;
    }

    private synchronized String myInfo(String uuid, String token) {
        String[] user = session(uuid, token);
        if (user == null) {
            return status(4, "Please log in again");
        }
        return object("code", 0, "info", "ok", "uuid", user[3], "nickname", user[2], "avatar_url", host + "/thumb/1.jpg",
                "vip", Integer.parseInt(user[6]), "credits", Integer.parseInt(user[5]));
    }

    private synchronized String changeNickname(String uuid, String token, String nickname) throws IOException {
        String[] user = session(uuid, token);
        if (user == null) {
            return status(4, "Please log in again");
        }
        if (nickname == null || nickname.isEmpty()) {
            return status(1, "The nickname is empty");
        }
        user[2] = nickname;
        saveUsers();
        return status(0, "Nickname changed");
    }

    private synchronized String changePassword(String email, String pwdMd5, String newPwdMd5) throws IOException {
        String[] user = email == null ? null : users.get(email);
        if (user == null || !user[1].equals(pwdMd5)) {
            return status(3, "The current password is wrong");
        }
        if (newPwdMd5 == null || newPwdMd5.isEmpty()) {
            return status(1, "The new password is empty");
        }
        user[1] = newPwdMd5;
        saveUsers();
        return status(0, "Password changed");
    }

    private synchronized String resetPassword(String email) throws IOException {
        if (email == null || !users.containsKey(email)) {
            return status(5, "No account uses this email");
        }
        append("resets.tsv", email + "\t" + System.currentTimeMillis() + "\t" + UUID.randomUUID());
        return status(0, "A reset link was sent to " + email);
    }

    private void saveUsers() throws IOException {
        StringBuilder table = new StringBuilder();
        for (String[] user : users.values()) {
            table.append(String.join("\t", user)).append('\n');
        }
        Files.writeString(state.resolve("users.tsv"), table.toString());
    }

    // ---- images and feeds ----

    private final Map<String, byte[]> jpegs = new HashMap<>();

    private Image findImage(int id) {
        return id >= 1 && id <= images.size() ? images.get(id - 1) : null;
    }

    // The catalogue image at its size divided by scale, in its colour with a lighter band
    private synchronized byte[] jpeg(Image image, int scale) throws IOException {
        String key = image.id + "/" + scale;
        if (!jpegs.containsKey(key)) {
            int width = Math.max(1, image.width / scale);
            int height = Math.max(1, image.height / scale);
            BufferedImage picture = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
            for (int y = 0; y < height; y++) {
                Color colour = y > height / 3 && y < height * 2 / 3 ? image.colour.brighter() : image.colour;
                for (int x = 0; x < width; x++) {
                    picture.setRGB(x, y, colour.getRGB());
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(picture, "jpg", out);
            jpegs.put(key, out.toByteArray());
        }
        return jpegs.get(key);
    }

    // An RSS 2.0 feed of the catalogue images with a tag, newest first
    private String rss(String tag) {
        SimpleDateFormat rfc822 = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss Z", Locale.US);
        rfc822.setTimeZone(TimeZone.getTimeZone("UTC"));
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n")
                .append("<rss version=\"2.0\" xmlns:content=\"http://purl.org/rss/1.0/modules/content/\" xmlns:dc=\"http://purl.org/dc/elements/1.1/\">\n")
                .append("<channel><title>").append(capitalize(tag)).append(" pictures</title><link>").append(host).append("/</link>")
                .append("<description>Catalogue images tagged ").append(tag).append("</description>\n");
        List<Image> tagged = new ArrayList<>();
        for (Image image : images) {
            if (image.tags.contains(tag)) {
                tagged.add(0, image);
            }
        }
        if (!tagged.isEmpty()) {
            xml.append("<image><url>").append(url("thumb", tagged.get(tagged.size() - 1))).append("</url><title>").append(capitalize(tag))
                    .append("</title><link>").append(host).append("/</link></image>\n");
        }
        for (Image image : tagged) {
            String html = "<p>" + image.title + ", " + String.join(", ", image.tags) + ".</p><img src=\"" + url("img", image) + "\"/>"
                    + "<img src=\"" + url("mid", image) + "\"/>";
            xml.append("<item><title>").append(image.title).append("</title><link>").append(host).append("/page/").append(image.id)
                    .append("</link><guid>").append(host).append("/page/").append(image.id).append("</guid><pubDate>")
                    .append(rfc822.format(new Date(1700000000000L + image.id * 3600000L))).append("</pubDate><dc:creator>Catalogue</dc:creator>")
                    .append("<description><![CDATA[").append(html).append("]]></description>")
                    .append("<content:encoded><![CDATA[").append(html).append("]]></content:encoded></item>\n");
        }
        return xml.append("</channel></rss>\n").toString();
    }

    // ---- plumbing ----

    private static String capitalize(String word) {
        return Character.toUpperCase(word.charAt(0)) + word.substring(1);
    }

    private static Map<String, String> parseParams(String encoded) {
        Map<String, String> params = new HashMap<>();
        if (encoded != null && !encoded.isEmpty()) {
            for (String pair : encoded.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return params;
    }

    private static List<String[]> readTable(Path file) throws IOException {
        List<String[]> rows = new ArrayList<>();
        if (Files.exists(file)) {
            for (String line : Files.readAllLines(file)) {
                if (!line.isEmpty() && !line.startsWith("#")) {
                    rows.add(line.split("\t", -1));
                }
            }
        }
        return rows;
    }

    private synchronized void append(String file, String line) throws IOException {
        Files.writeString(state.resolve(file), line + "\n", StandardOpenOption.CREATE, StandardOpenOption.APPEND);
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    static String hex(byte[] bytes) {
        StringBuilder out = new StringBuilder();
        for (byte b : bytes) {
            out.append(String.format("%02x", b));
        }
        return out.toString();
    }


    // ---- JSON writing ----

    static final class Raw {
        final String json;

        Raw(String json) {
            this.json = json;
        }
    }

    static String status(int code, String info) {
        return object("code", code, "info", info);
    }

    static String object(Object... pairs) {
        StringBuilder out = new StringBuilder("{");
        for (int i = 0; i < pairs.length; i += 2) {
            out.append(i == 0 ? "" : ",").append(value(pairs[i])).append(':').append(value(pairs[i + 1]));
        }
        return out.append('}').toString();
    }

    @SuppressWarnings("unchecked")
    private static String value(Object value) {
        if (value instanceof Raw) {
            return ((Raw) value).json;
        }
        if (value instanceof Number) {
            return value.toString();
        }
        if (value instanceof List) {
            StringBuilder out = new StringBuilder("[");
            for (Object item : (List<Object>) value) {
                out.append(out.length() > 1 ? "," : "").append(value(item));
            }
            return out.append(']').toString();
        }
        StringBuilder out = new StringBuilder("\"");
        for (char c : String.valueOf(value).toCharArray()) {
            out.append(c == '"' || c == '\\' ? "\\" + c : c < 0x20 ? String.format("\\u%04x", (int) c) : String.valueOf(c));
        }
        return out.append('"').toString();
    }
}
