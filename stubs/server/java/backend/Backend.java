// Stands in for the app's own backend, which is not to be had: the main REST API (<host>api/v11/<name>),
// the sign-on API (<host>api/v5/<name>), the three web pages (api/about_mobile, api/toc_mobile,
// api/privacy_mobile) and the CDN paths (playlists, segments, images, ads). One loopback HTTP server on the
// JDK's com.sun.net.httpserver. It reads requests and writes answers with the app's own cipher
// (DecryptedValue / LibBase64), keeps users, tokens, OTPs, watch lists, parties and the rest in memory, and
// serves the catalog from the seed file stubs/server/catalog.json (path relative to the project root, or the
// system property backend.seed). Billing answers stay unpaid; only grantSubscription, which tests call, sets
// a subscription. A PopSpot's local server is a second instance on loopback (startPopSpot), serving the
// package files the app reads there (packagefile/home.txt) from the same catalog.
package backend;

import android.content.Context;

import com.seldedor.poptv.POPTVApplication;
import com.seldedor.poptv.network.UserPreferences;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.imageio.ImageIO;

import QuaveNo.PoptvSSOApi;
import poptv.library.custom.drm.DecryptedValue;

public class Backend {

    /** An answer other than 200 with a JSON body: 404 "Unauthenticated." is what the app logs out on. */
    static class Failure extends Exception {
        final int status;
        Failure(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    /** One request as the app wrote it: the endpoint name, its decrypted parameters, the bearer token and any uploads. */
    static class Call {
        String name;
        String bearer = "";
        JSONObject params = new JSONObject();
        Map<String, byte[]> files = new HashMap<>();

        String p(String key) {
            return params.optString(key, "").trim();
        }

        String first(String... keys) {
            for (String key : keys) if (!p(key).isEmpty()) return p(key);
            return "";
        }

        int page() {
            String value = first("cpage", "tpage", "apage", "page");
            try {
                return Math.max(1, Integer.parseInt(value));
            } catch (NumberFormatException e) {
                return 1;
            }
        }
    }

    private static final Pattern PART_NAME = Pattern.compile("name=\"([^\"]*)\"");

    private final HttpServer server;
    private final ExecutorService threads = Executors.newCachedThreadPool();
    private final String url;
    /** The url without its last slash: the CDN's and a PopSpot's address, to which the app appends "/<package>". */
    private final String host;
    private final JSONObject seed;
    private final SecureRandom random = new SecureRandom();
    private final AtomicInteger ids = new AtomicInteger(1000);
    private final List<String> requestKeys = new CopyOnWriteArrayList<>();
    private final Map<String, JSONObject> users = new ConcurrentHashMap<>();
    private final Map<String, String> ssoTokens = new ConcurrentHashMap<>();
    private final Map<String, String> apiTokens = new ConcurrentHashMap<>();
    private final Map<String, String> otps = new ConcurrentHashMap<>();
    private final Map<String, JSONObject> parties = new ConcurrentHashMap<>();
    private final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
    private final Map<String, String> usedVouchers = new ConcurrentHashMap<>();
    private final Map<String, Backend> popSpots = new ConcurrentHashMap<>();
    // the app keeps its local rows encrypted under this key, so it stays the same while the server runs
    private final String responseKey = token();

    private Backend(int port, JSONObject seed) throws IOException {
        this.seed = seed;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(threads);
        host = "http://127.0.0.1:" + server.getAddress().getPort();
        url = host + "/";
    }

    public static Backend start(int port) throws Exception {
        String path = System.getProperty("backend.seed", "stubs/server/catalog.json");
        Backend backend = new Backend(port, new JSONObject(new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8)));
        backend.server.start();
        System.out.println("[backend] listening on " + backend.url);
        return backend;
    }

    public String url() {
        return url;
    }

    public void stop() {
        for (Backend popSpot : popSpots.values()) popSpot.stop();
        server.stop(0);
        threads.shutdown();
    }

    /** Points the app's settings at a backend: the main API and CDN hosts (the CDN's without its last slash, as the app appends "/<package>") in the preferences, the sign-on host in PoptvSSOApi. */
    public static void pointAppAt(Context context, String url) {
        UserPreferences.setAPIURL(context, url);
        UserPreferences.setCloudFrnt(context, url.substring(0, url.length() - 1));
        POPTVApplication.HOST = url;
        POPTVApplication.GET_VIDEO_PARENTURL = url;
        PoptvSSOApi sso = PoptvSSOApi.Companion.getSSOPOPInstance();
        if (sso != null) {
            sso.setHOST(url);
            sso.setCNETRALIZED_API_DOMAIN(url);
        }
    }

    /** For tests only: the one way a subscription is set here (30 days of Premium, kept in the user's transactions). */
    public void grantSubscription(String userId) throws Exception {
        JSONObject user = users.get(userId);
        user.put("subscriptiontype", "Premium");
        user.put("subscriptionexpirydate", date(30L * 86400000L));
        list(user, "transactions").put(new JSONObject().put("type", "Premium").put("price", "").put("currency_name", "")
                .put("new_transaction_date", date(0)).put("expiry_date", user.getString("subscriptionexpirydate")));
    }

    /** For tests: switches on the kiosk of a PopSpot the catalog lists; the PopSpot list then carries its local server's address. */
    public Backend startPopSpot(String ssid) throws Exception {
        Backend local = new Backend(0, seed);
        local.server.start();
        popSpots.put(ssid, local);
        return local;
    }

    /** For tests: the code last issued to a user, as the log shows it. */
    public String otpFor(String userId) {
        return otps.get(userId);
    }

    /** For tests: the id of the account an email or phone number names, as the log shows it. */
    public String userIdOf(String login) {
        for (JSONObject user : users.values()) {
            if (login.equalsIgnoreCase(user.optString("email")) || login.equalsIgnoreCase(user.optString("phone_number"))) return user.optString("user_id");
        }
        return null;
    }

    public static void main(String[] args) throws Exception {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
    }

    // ---- transport ----

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        String type = "application/json";
        byte[] out;
        try {
            String path = exchange.getRequestURI().getPath();
            String query = exchange.getRequestURI().getRawQuery();
            // a name given as a Retrofit @Path arrives encoded, query and all
            int q = path.indexOf('?');
            if (q >= 0) {
                query = (query == null ? "" : query + "&") + path.substring(q + 1);
                path = path.substring(0, q);
            }
            if (path.startsWith("/api/v11/") || path.startsWith("/api/v5/")) {
                Call call = read(exchange, path.substring(path.lastIndexOf('/') + 1), query);
                JSONObject answer;
                // one request at a time over the stored data
                synchronized (this) {
                    answer = path.startsWith("/api/v11/") ? main(call) : sso(call);
                }
                out = answer.toString().getBytes(StandardCharsets.UTF_8);
            } else if (path.startsWith("/api/") && seed.getJSONObject("pages").has(path.substring(5))) {
                type = "text/html; charset=utf-8";
                out = ("<html><body>" + seed.getJSONObject("pages").getString(path.substring(5)) + "</body></html>").getBytes(StandardCharsets.UTF_8);
            } else {
                String[] typed = new String[]{"application/octet-stream"};
                out = cdn(path, typed);
                type = typed[0];
                // a CDN names each file's version, as its ETag
                exchange.getResponseHeaders().set("ETag", "\"" + Integer.toHexString(Arrays.hashCode(out)) + "\"");
            }
        } catch (Failure f) {
            status = f.status;
            out = ("{\"code\":" + f.status + ",\"status\":\"error\",\"message\":" + JSONObject.quote(f.getMessage()) + "}").getBytes(StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            out = "{\"code\":500,\"status\":\"error\",\"message\":\"Server error\"}".getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        if (out.length > 0) exchange.getResponseBody().write(out);
        exchange.close();
    }

    private Call read(HttpExchange exchange, String name, String query) throws Exception {
        Call call = new Call();
        call.name = name;
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        if (auth != null && auth.startsWith("Bearer ")) call.bearer = auth.substring(7).trim();
        if (query != null && !query.isEmpty()) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                // Base64 has no spaces: a '+' left unescaped comes back here as one
                if (key.equals("requestparameter")) merge(call.params, decrypt(value.replace(' ', '+')));
                else call.params.put(key, value);
            }
        }
        byte[] body = exchange.getRequestBody().readAllBytes();
        String contentType = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        if (contentType.startsWith("multipart/form-data")) {
            readMultipart(call, body, contentType.substring(contentType.indexOf("boundary=") + 9));
        } else if (body.length > 0) {
            String text = new String(body, StandardCharsets.UTF_8).trim();
            if (text.startsWith("{")) {
                JSONObject json = new JSONObject(text);
                // a sign-on call goes out in plain JSON until the endpoint info has handed out a key
                if (json.has("requestparameter")) merge(call.params, decrypt(json.getString("requestparameter")));
                else merge(call.params, json);
            }
        }
        return call;
    }

    /** requestparameter = encryptString(key, json): the key is whichever one this server issued that opens it. */
    private JSONObject decrypt(String value) throws Exception {
        if (value.isEmpty()) return new JSONObject();
        for (int i = requestKeys.size() - 1; i >= 0; i--) {
            String plain = DecryptedValue.decryptString(requestKeys.get(i), value);
            if (plain != null && plain.startsWith("{")) return new JSONObject(plain);
        }
        throw new Failure(400, "The request could not be read");
    }

    private static void merge(JSONObject into, JSONObject from) throws Exception {
        for (Iterator<String> keys = from.keys(); keys.hasNext(); ) {
            String key = keys.next();
            into.put(key, from.get(key));
        }
    }

    private void readMultipart(Call call, byte[] body, String boundary) throws Exception {
        // ISO-8859-1 maps bytes to chars one to one, so the part bodies come back byte for byte
        String all = new String(body, StandardCharsets.ISO_8859_1);
        String delimiter = "--" + boundary.replace("\"", "");
        for (String part : all.split(Pattern.quote(delimiter))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0) continue;
            Matcher name = PART_NAME.matcher(part.substring(0, headerEnd));
            if (!name.find()) continue;
            String data = part.substring(headerEnd + 4);
            if (data.endsWith("\r\n")) data = data.substring(0, data.length() - 2);
            if (part.substring(0, headerEnd).contains("filename=")) {
                call.files.put(name.group(1), data.getBytes(StandardCharsets.ISO_8859_1));
            } else {
                call.params.put(name.group(1), new String(data.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    /** The fragments every title's playlist names; the CDN holds these and no others. */
    private static final List<String> FRAGMENTS = List.of("seg_1.ts", "seg_2.ts");

    /** CDN paths: HLS playlists (a premiere's live), key files and the fragments they name made on request, images, what users uploaded, and a PopSpot's home feed file. */
    private byte[] cdn(String path, String[] type) throws Exception {
        if (path.endsWith("/packagefile/home.txt") || path.endsWith("/packagefile/kidshome.txt")) {
            Call call = new Call();
            call.name = "cataloginfo";
            return catalogInfo(call, path.endsWith("/kidshome.txt")).toString().getBytes(StandardCharsets.UTF_8);
        }
        if (uploads.containsKey(path)) {
            type[0] = "image/png";
            return uploads.get(path);
        }
        if (path.endsWith(".m3u8")) {
            type[0] = "application/vnd.apple.mpegurl";
            StringBuilder playlist = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:2\n#EXT-X-MEDIA-SEQUENCE:0\n");
            for (String fragment : FRAGMENTS) playlist.append("#EXTINF:2.0,\n").append(fragment).append('\n');
            // a premiere's stream (live_url) is live: it has no end, so the player can join it at the time since its start
            if (!path.contains("/live/")) playlist.append("#EXT-X-ENDLIST\n");
            return playlist.toString().getBytes(StandardCharsets.UTF_8);
        }
        if (path.endsWith(".key")) {
            // a title's HLS key file (name_of_key): 16 bytes, made from its path
            return MessageDigest.getInstance("MD5").digest(path.getBytes(StandardCharsets.UTF_8));
        }
        if (FRAGMENTS.contains(path.substring(path.lastIndexOf('/') + 1))) {
            // MPEG-TS null packets: sync byte 0x47, PID 0x1FFF, payload only
            type[0] = "video/mp2t";
            // In this stub every fragment of every title, premiere and ad is the same 1504 bytes:
            // eight 188-byte packets with no picture or sound. A real CDN serves fragments that
            // carry the title's encoded video, so here a player can read the stream but has
            // nothing to show.
            byte[] ts = new byte[188 * 8];
            for (int i = 0; i < ts.length; i += 188) {
                ts[i] = 0x47;
                ts[i + 1] = 0x1F;
                ts[i + 2] = (byte) 0xFF;
                ts[i + 3] = 0x10;
            }
            return ts;
        }
        if (path.endsWith(".png") || path.endsWith(".jpg") || path.endsWith(".jpeg")) {
            type[0] = "image/png";
            // In this stub every image, whatever its name or extension, is a 16x9 PNG of one
            // colour, where a real CDN serves the title's own artwork. The hue comes from the low
            // byte of the path's hashCode; for example, a low byte of 0x80 gives a hue of 128/255.
            // A .jpg or .jpeg path also comes back as PNG bytes labelled image/png.
            BufferedImage image = new BufferedImage(16, 9, BufferedImage.TYPE_INT_RGB);
            Color color = new Color(Color.HSBtoRGB((path.hashCode() & 0xFF) / 255f, 0.5f, 0.6f));
            for (int x = 0; x < 16; x++) for (int y = 0; y < 9; y++) image.setRGB(x, y, color.getRGB());
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            return png.toByteArray();
        }
        throw new Failure(404, "Not found");
    }

    // ---- helpers ----

    private String token() {
        byte[] bytes = new byte[24];
        random.nextBytes(bytes);
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) hex.append(String.format("%02x", b));
        return hex.toString();
    }

    private static String date(long fromNowMillis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + fromNowMillis));
    }

    private static JSONObject ok(String message) throws Exception {
        return new JSONObject().put("code", 200).put("status", "ok").put("message", message);
    }

    private static JSONObject error(int code, String message) throws Exception {
        return new JSONObject().put("code", code).put("status", "error").put("message", message);
    }

    /** {"response": encryptString(bearer, fields)}, each field encryptString(second half of bearer less its last character, value). */
    private JSONObject sealed(String bearer, Map<String, String> fields) throws Exception {
        if (bearer.length() < 4) throw new Failure(401, "No device token");
        String fieldKey = bearer.substring(bearer.length() / 2, bearer.length() - 1);
        JSONObject json = new JSONObject().put("status", "ok");
        for (Map.Entry<String, String> field : fields.entrySet()) {
            json.put(field.getKey(), DecryptedValue.encryptString(fieldKey, field.getValue()));
        }
        return new JSONObject().put("response", DecryptedValue.encryptString(bearer, json.toString()));
    }

    private String issueKey() {
        String key = token();
        requestKeys.add(key);
        return key;
    }

    private static String hash(String password, byte[] salt) throws Exception {
        byte[] key = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256")
                .generateSecret(new PBEKeySpec(password.toCharArray(), salt, 10000, 256)).getEncoded();
        StringBuilder hex = new StringBuilder();
        for (byte b : salt) hex.append(String.format("%02x", b));
        hex.append(':');
        for (byte b : key) hex.append(String.format("%02x", b));
        return hex.toString();
    }

    private static boolean checkPassword(JSONObject user, String password) throws Exception {
        String stored = user.getString("password_hash");
        String saltHex = stored.substring(0, stored.indexOf(':'));
        byte[] salt = new byte[saltHex.length() / 2];
        for (int i = 0; i < salt.length; i++) salt[i] = (byte) Integer.parseInt(saltHex.substring(2 * i, 2 * i + 2), 16);
        return MessageDigest.isEqual(stored.getBytes(StandardCharsets.UTF_8), hash(password, salt).getBytes(StandardCharsets.UTF_8));
    }

    private String issueOtp(JSONObject user, String digits) throws Exception {
        int n = digits.matches("[4-8]") ? Integer.parseInt(digits) : 4;
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < n; i++) code.append(random.nextInt(10));
        otps.put(user.getString("user_id"), code.toString());
        // The code is only printed to standard output and handed to tests through otpFor. The
        // app's sign-on service sends codes to the user's email or phone, but this stub sends
        // nothing out of the process, even though its answers say a code was sent.
        System.out.println("[backend] OTP for user " + user.getString("user_id") + " (" + login(user) + "): " + code);
        return code.toString();
    }

    private boolean takeOtp(JSONObject user, String code) throws Exception {
        String userId = user.getString("user_id");
        if (code.isEmpty() || !code.equals(otps.get(userId))) return false;
        otps.remove(userId);
        return true;
    }

    private static String login(JSONObject user) {
        return user.optString("email").isEmpty() ? user.optString("phone_number") : user.optString("email");
    }

    /** The account an email, phone number, user name or user id names. */
    private JSONObject findUser(Call call) {
        String userId = call.p("user_id");
        if (!userId.isEmpty() && users.containsKey(userId)) return users.get(userId);
        for (JSONObject user : users.values()) {
            for (String key : new String[]{"email", "phone_number", "username"}) {
                String given = call.p(key);
                if (!given.isEmpty() && given.equalsIgnoreCase(user.optString(key))) return user;
            }
            String phone = call.p("phone_number_without");
            if (!phone.isEmpty() && user.optString("phone_number").endsWith(phone)) return user;
        }
        return null;
    }

    private JSONObject profile(JSONObject user) throws Exception {
        JSONObject profile = ok("OK");
        for (String key : new String[]{"user_id", "first_name", "last_name", "email", "phone_number", "username", "gender",
                "date_of_birth", "pin", "verified_account", "image", "user_credit", "subscriptiontype",
                "subscriptionexpirydate", "referral_code"}) {
            profile.put(key, user.opt(key) == null ? "" : user.get(key));
        }
        JSONObject config = seed.getJSONObject("config");
        return profile.put("user_type", "normal").put("year_birth", user.optString("date_of_birth"))
                .put("user_region", config.getString("user_region")).put("user_current_region", config.getString("user_region"))
                .put("age_limit_for_pin", config.getString("age_limit_for_pin")).put("delete_downloaded_files", config.getString("delete_downloaded_files"));
    }

    private JSONObject ssoUser(Call call) throws Failure {
        String userId = ssoTokens.get(call.bearer);
        if (userId == null) throw new Failure(404, "Unauthenticated.");
        return users.get(userId);
    }

    private JSONObject apiUser(Call call) {
        String userId = apiTokens.get(call.bearer);
        return userId == null ? null : users.get(userId);
    }

    private JSONObject needUser(Call call) throws Failure {
        JSONObject user = apiUser(call);
        if (user == null) throw new Failure(404, "Unauthenticated.");
        return user;
    }

    private static JSONArray list(JSONObject user, String key) throws Exception {
        if (!user.has(key)) user.put(key, new JSONArray());
        return user.getJSONArray(key);
    }

    private static boolean toggle(JSONArray set, String value, String operation) {
        int at = -1;
        for (int i = 0; i < set.length(); i++) if (set.optString(i).equals(value)) at = i;
        boolean add = operation.equalsIgnoreCase("add") || (!operation.equalsIgnoreCase("remove") && at < 0);
        if (add && at < 0) set.put(value);
        if (!add && at >= 0) set.remove(at);
        return add;
    }

    // ---- catalog ----

    private JSONObject title(String id) throws Exception {
        JSONArray titles = seed.getJSONArray("titles");
        for (int i = 0; i < titles.length(); i++) {
            JSONObject title = titles.getJSONObject(i);
            if (title.getString("id").equals(id)) return title;
            JSONArray seasons = title.optJSONArray("seasons");
            for (int s = 0; seasons != null && s < seasons.length(); s++) {
                if (seasons.getJSONObject(s).getString("id").equals(id)) return title;
                JSONArray episodes = seasons.getJSONObject(s).getJSONArray("episodes");
                for (int e = 0; e < episodes.length(); e++) {
                    if (episodes.getJSONObject(e).getString("id").equals(id)) return title;
                }
            }
        }
        throw new Failure(404, "No such title");
    }

    private boolean kidsTitle(JSONObject title) throws Exception {
        JSONArray categories = seed.getJSONArray("categories");
        for (int i = 0; i < categories.length(); i++) {
            JSONObject category = categories.getJSONObject(i);
            JSONArray ids = category.getJSONArray("titles");
            for (int t = 0; t < ids.length() && category.getString("mode").equals("kids"); t++) {
                if (ids.getString(t).equals(title.getString("id"))) return true;
            }
        }
        return false;
    }

    /** A title in the TitleInfo shape the app's lists and details read. */
    private JSONObject card(JSONObject title, JSONObject user, boolean kids) throws Exception {
        String id = title.getString("id");
        JSONArray seasons = title.optJSONArray("seasons");
        String art = url + "cdn/images/" + id + ".png";
        JSONObject card = new JSONObject()
                .put("id", title.getInt("id")).put("titleID", id).put("catalog_publish_id", id).put("catalog_id", id)
                .put("title", title.getString("title")).put("name", title.getString("title")).put("type", title.getString("type"))
                .put("title_type", title.getString("title_type")).put("year", title.getString("year"))
                .put("age", title.getString("age")).put("rating", title.getString("rating"))
                .put("total_run_time", title.getString("total_run_time")).put("synopsis_for_movie", title.getString("synopsis"))
                .put("images", art).put("posters", art).put("poster_thumb", art).put("carousel_image", art)
                .put("carousel_image_website", art).put("logo", art).put("image", art).put("trailers", title.optString("trailers", ""))
                // a film is its own season, and a series' seasons share its id, as the app keys them
                .put("season_id", id)
                .put("pin_required", title.getString("age").startsWith("R") ? "1" : "0")
                .put("is_orientation", "p").put("owner_id", "1").put("delete_of_content", "").put("preview_duration", title.optString("preview_duration", "0"))
                .put("content_feature_type", "").put("catalog_info", kids ? "kidscatalogdetail" : "catalogdetail")
                .put("director_name", title.getString("director"))
                .put("watchlist", user != null && list(user, "watchlist").toString().contains("\"" + id + "\"") ? "1" : "0")
                .put("content_play_info", playInfo(id));
        if (seasons != null) card.put("seasons", seasonList(title));
        return card;
    }

    /** A series' seasons as the app's lists, details and player read them: each under the series' season_id with its own titleID (the seed's season id; the first season's is the series' own). */
    private static JSONArray seasonList(JSONObject title) throws Exception {
        JSONArray seasons = title.getJSONArray("seasons");
        JSONArray seasonList = new JSONArray();
        for (int s = 0; s < seasons.length(); s++) {
            JSONObject season = seasons.getJSONObject(s);
            seasonList.put(new JSONObject().put("season_id", title.getString("id")).put("titleID", season.getString("id"))
                    .put("seasonTitle", season.getString("label")).put("label", season.getString("label"))
                    .put("episode_order", String.valueOf(s + 1)).put("no_of_episode", String.valueOf(season.getJSONArray("episodes").length())));
        }
        return seasonList;
    }

    /**
     * Where the CDN serves a title's or episode's stream, and its copy to download: <cloud_front_url><package_location>/<parent>/<catalog_id>/index.m3u8,
     * with its key file index.key beside it. Fragments count from 1 and no_of_fragments is one past the last, as the download worker reads them: it
     * fetches fragments first..no_of_fragments-1 and holds a title whole when its folder has no_of_fragments files besides the playlist.
     */
    private static JSONArray playInfo(String catalogId) throws Exception {
        JSONArray info = new JSONArray();
        for (String type : new String[]{"stream", "download"}) {
            info.put(new JSONObject().put("catalog_detail_id", Integer.parseInt(catalogId)).put("catalog_id", catalogId)
                    .put("method", "old").put("name_of_fragment", "index.m3u8," + FRAGMENTS.get(0)).put("name_of_key", "index.key").put("no_of_fragments", FRAGMENTS.size() + 1).put("type", type));
        }
        return info;
    }

    private JSONObject episode(JSONObject title, JSONObject season, JSONObject episode, JSONObject user, boolean kids) throws Exception {
        return card(title, user, kids).put("catalog_publish_id", episode.getString("id")).put("catalog_id", episode.getString("id"))
                .put("titleID", season.getString("id")).put("episode_number", episode.getString("number"))
                .put("episode_name", episode.getString("name")).put("episode_label", "Episode " + episode.getString("number"))
                .put("content_play_info", playInfo(episode.getString("id")));
    }

    private JSONArray cards(JSONArray ids, JSONObject user, boolean kids) throws Exception {
        JSONArray out = new JSONArray();
        for (int i = 0; i < ids.length(); i++) out.put(card(title(ids.getString(i)), user, kids));
        return out;
    }

    private int pageSize() throws Exception {
        return seed.getJSONObject("config").getInt("page_size");
    }

    private static JSONArray slice(JSONArray all, int page, int size) {
        JSONArray out = new JSONArray();
        for (int i = (page - 1) * size; i < Math.min(all.length(), page * size); i++) out.put(all.opt(i));
        return out;
    }

    private String pageUrl(String name, String pageKey, int page, int total, int size) {
        return page * size < total ? url + "api/v11/" + name + "?" + pageKey + "=" + (page + 1) : "";
    }

    /** One page of items: {data, next_page_url, previous_page_url}. */
    private JSONObject paged(JSONArray all, int page, String name, String pageKey) throws Exception {
        int size = pageSize();
        return new JSONObject().put("data", slice(all, page, size)).put("next_page_url", pageUrl(name, pageKey, page, all.length(), size))
                .put("previous_page_url", page > 1 ? url + "api/v11/" + name + "?" + pageKey + "=" + (page - 1) : "");
    }

    private JSONObject category(String id) throws Exception {
        for (String list : new String[]{"categories", "tags"}) {
            JSONArray all = seed.getJSONArray(list);
            for (int i = 0; i < all.length(); i++) if (all.getJSONObject(i).getString("id").equals(id)) return all.getJSONObject(i);
        }
        throw new Failure(404, "No such category");
    }

    /** A section of a feed in the TitleFileList shape: its first page of titles and where the next comes from. */
    private JSONObject section(JSONObject category, int index, String style, String listName, String pageKey, JSONObject user, boolean kids) throws Exception {
        JSONArray items = style.equals("6") ? premieres(user) : style.equals("1") ? actors(category, user, kids) : cards(category.getJSONArray("titles"), user, kids);
        JSONObject titles = paged(items, 1, listName, pageKey);
        return new JSONObject().put("id", category.getString("id")).put("category_id", category.getInt("id"))
                .put("name", category.getString("name")).put("category_name", category.getString("name"))
                .put("category_style", style).put("category_index", index)
                .put("image", url + "cdn/images/c" + category.getString("id") + ".png").put("catalog_detail", titles);
    }

    /** An actor row (style 1): each actor in the TitleInfo shape, carrying the first page of their titles. */
    private JSONArray actors(JSONObject category, JSONObject user, boolean kids) throws Exception {
        JSONArray out = new JSONArray();
        JSONArray ids = category.getJSONArray("actors");
        JSONArray titles = seed.getJSONArray("titles");
        for (int i = 0; i < ids.length(); i++) {
            String name = "";
            JSONArray theirs = new JSONArray();
            for (int t = 0; t < titles.length(); t++) {
                JSONArray cast = titles.getJSONObject(t).getJSONArray("actors");
                for (int a = 0; a < cast.length(); a++) {
                    if (!cast.getJSONObject(a).getString("id").equals(ids.getString(i))) continue;
                    name = cast.getJSONObject(a).getString("name");
                    theirs.put(card(titles.getJSONObject(t), user, kids));
                }
            }
            out.put(new JSONObject().put("id", ids.getInt(i)).put("titleID", ids.getString(i)).put("catalog_publish_id", "actor" + ids.getString(i))
                    .put("name", name).put("title", name).put("type", "actor").put("image", url + "cdn/images/a" + ids.getString(i) + ".png")
                    .put("catalog_detail", paged(theirs, 1, "catalogactorinfo", "apage")));
        }
        return out;
    }

    /** The digital premieres as title cards carrying their live feed, as digitalpremiereinfo and a style-6 home section list them. */
    private JSONArray premieres(JSONObject user) throws Exception {
        JSONArray out = new JSONArray();
        JSONArray premieres = seed.getJSONArray("premieres");
        for (int i = 0; i < premieres.length(); i++) {
            JSONObject live = premieres.getJSONObject(i);
            String art = url + "cdn/images/p" + live.getString("id") + ".png";
            boolean reminded = user != null && list(user, "reminders").toString().contains("\"" + live.getString("id") + "\"");
            JSONObject card = card(title(live.getString("titleID")), user, false);
            // the title's rating, as the premiere's screen and its Rating model read it: age in whole years (0 for none), the logo a CDN path ("" for none)
            String years = card.getString("age").replaceAll("\\D", "");
            JSONObject rating = new JSONObject().put("rating", card.getString("rating")).put("pin_required", card.getString("pin_required"))
                    .put("age", years.isEmpty() ? 0 : Integer.parseInt(years)).put("logo", "");
            JSONObject feeds = new JSONObject().put("id", live.getInt("id")).put("title_name", live.getString("title_name"))
                    .put("start_date", live.getString("start_date")).put("end_date", live.getString("end_date"))
                    .put("title_type", card.getString("title_type")).put("status", "1").put("content_type", "live").put("content_validate", "1").put("owner_id", 1)
                    .put("fb_group", live.getString("fb_group")).put("live_url", "live/" + live.getString("id") + "/index.m3u8")
                    .put("reminder", reminded ? new JSONObject().put("reminder", "1").put("id", live.getInt("id")).put("catalog_live_feed_id", live.getString("id")) : JSONObject.NULL)
                    .put("livefeeddetail", new JSONArray().put(new JSONObject().put("id", live.getInt("id"))
                            .put("catalog_live_feed_id", live.getInt("id")).put("synopsis_for_movie", live.getString("synopsis"))
                            .put("posters", art).put("posters_thumb", art).put("images", art).put("horizontal", art).put("rating", rating)));
            out.put(card.put("live_movie_id", live.getInt("id")).put("livefeeds", feeds));
        }
        return out;
    }

    /** The PopSpots whose kiosk is on: each one's Wi-Fi, terms and its local server's address (as a host: the app appends "/<package>"). */
    private JSONArray popSpotList() throws Exception {
        JSONArray out = new JSONArray();
        JSONArray all = seed.getJSONArray("popspots");
        for (int i = 0; i < all.length(); i++) {
            Backend local = popSpots.get(all.getJSONObject(i).getString("ssid"));
            if (local != null) out.put(new JSONObject(all.getJSONObject(i).toString()).put("server", local.host));
        }
        return out;
    }

    private JSONObject catalogInfo(Call call, boolean kids) throws Exception {
        JSONArray sections = new JSONArray();
        JSONArray categories = seed.getJSONArray("categories");
        for (int i = 0; i < categories.length(); i++) {
            JSONObject category = categories.getJSONObject(i);
            if (category.getString("mode").equals(kids ? "kids" : "entertainment")) {
                sections.put(section(category, i, category.getString("style"), kids ? "kidscatalogtitleinfo" : "catalogtitleinfo", "cpage", apiUser(call), kids));
            }
        }
        return ok("OK").put("package_location", seed.getJSONObject("config").getString("package_location"))
                .put("update_content_date", date(0)).put("server", popSpotList())
                .put("publish_content", paged(sections, call.page(), call.name, "page"));
    }

    private JSONObject detail(Call call, boolean kids) throws Exception {
        JSONObject user = apiUser(call);
        JSONObject title = title(call.first("titleID", "catalog_publish_id", "id"));
        JSONObject detail = card(title, user, kids).put("code", 200).put("status", "ok");
        JSONArray actors = new JSONArray();
        JSONArray cast = title.getJSONArray("actors");
        for (int i = 0; i < cast.length(); i++) {
            actors.put(new JSONObject().put("actor_id", cast.getJSONObject(i).getString("id")).put("actor_name", cast.getJSONObject(i).getString("name")));
        }
        detail.put("actor_info_arr", actors).put("director_info_arr", new JSONArray().put(new JSONObject().put("director_name", title.getString("director"))))
                .put("tags_info_arr", new JSONArray().put(new JSONObject().put("name", title.getString("genre"))));
        JSONArray seasons = title.optJSONArray("seasons");
        if (seasons != null) {
            detail.put("seasons", seasonList(title)).put("episodes", episodes(title, seasons.getJSONObject(0), 1, user, kids));
        }
        return detail;
    }

    private JSONObject episodes(JSONObject title, JSONObject season, int page, JSONObject user, boolean kids) throws Exception {
        JSONArray all = new JSONArray();
        JSONArray episodes = season.getJSONArray("episodes");
        for (int e = 0; e < episodes.length(); e++) all.put(episode(title, season, episodes.getJSONObject(e), user, kids));
        return paged(all, page, kids ? "kidscatalogepisodedetail" : "catalogepisodedetail", "page");
    }

    private JSONArray search(String keyword, JSONObject user, boolean kids) throws Exception {
        JSONArray found = new JSONArray();
        JSONArray titles = seed.getJSONArray("titles");
        String word = keyword.toLowerCase();
        for (int i = 0; i < titles.length(); i++) {
            JSONObject title = titles.getJSONObject(i);
            StringBuilder text = new StringBuilder(title.getString("title") + " " + title.getString("synopsis") + " "
                    + title.getString("genre") + " " + title.getString("director"));
            JSONArray cast = title.getJSONArray("actors");
            for (int a = 0; a < cast.length(); a++) text.append(' ').append(cast.getJSONObject(a).getString("name"));
            if (kidsTitle(title) == kids && text.toString().toLowerCase().contains(word)) found.put(card(title, user, kids));
        }
        return found;
    }

    // ---- main API (api/v11) ----

    private JSONObject main(Call call) throws Exception {
        boolean kids = call.name.startsWith("kids");
        String name = kids ? call.name.substring(4) : call.name;
        JSONObject user;
        switch (name) {
            case "appinfo": {
                Map<String, String> fields = new HashMap<>();
                JSONObject config = seed.getJSONObject("config");
                fields.put("android_current_version", config.getString("android_current_version"));
                fields.put("api_url", url);
                fields.put("cloud_front_url", host);
                fields.put("trial_period", config.getString("trial_period"));
                fields.put("xteakey_request", issueKey());
                fields.put("xteakey_response", responseKey);
                fields.put("app_server_guest_token", token());
                return sealed(call.bearer, fields);
            }
            case "validatecentralizeduser": {
                user = ssoUser(call);
                String requestToken = token();
                apiTokens.put(requestToken, user.getString("user_id"));
                JSONObject config = seed.getJSONObject("config");
                return profile(user).put("request_token", requestToken).put("session", token())
                        .put("episode_number_to_watch", config.getString("episode_number_to_watch"))
                        .put("campaign_enabled", "1").put("kids", "1").put("is_allow_cellular_data", "1")
                        .put("carrier", "").put("regionName", config.getString("user_region"));
            }
            case "resettoken":
                apiTokens.remove(call.bearer);
                return ok("Signed out");
            case "userversionstatus": {
                user = apiUser(call);
                int ongoing = 0;
                for (JSONObject party : parties.values()) {
                    boolean member = user != null && (party.getString("user_id").equals(user.getString("user_id")) || party.getJSONObject("members").has(user.getString("user_id")));
                    if (member && party.getString("watch_party_status").equals("1")) ongoing++;
                }
                return ok("OK").put("is_force_update", "no").put("android_current_version", seed.getJSONObject("config").getString("android_current_version"))
                        .put("user_current_region", seed.getJSONObject("config").getString("user_region")).put("count_watch_party", String.valueOf(ongoing))
                        .put("in_app_rating", "0").put("server", popSpotList());
            }
            case "usersurveyinfo": {
                user = needUser(call);
                JSONObject config = seed.getJSONObject("config");
                return ok("OK").put("age_limit_for_pin", config.getInt("age_limit_for_pin")).put("api_url", url).put("cloud_front_url", host)
                        .put("android_current_version", config.getString("android_current_version")).put("is_force_update", "no")
                        .put("is_subscription_enable", "no").put("epsiode_number_to_watch", config.getInt("episode_number_to_watch"))
                        .put("current_server_date", date(0)).put("package_location", config.getString("package_location"))
                        .put("user_region", config.getString("user_region")).put("user_type", "normal").put("survey", "0")
                        .put("user_credit", user.optString("user_credit", "0"))
                        .put("subscriptiontype", user.optString("subscriptiontype")).put("subscriptionexpirydate", user.optString("subscriptionexpirydate"));
            }
            case "cataloginfo":
                return catalogInfo(call, kids);
            case "carouselcatalog": {
                user = apiUser(call);
                JSONArray categories = seed.getJSONArray("categories");
                JSONArray featured = new JSONArray();
                for (int i = categories.length() - 1; i >= 0; i--) {
                    if (categories.getJSONObject(i).getString("mode").equals(kids ? "kids" : "entertainment")) featured = categories.getJSONObject(i).getJSONArray("titles");
                }
                return ok("OK").put("publish_content", cards(featured, user, kids))
                        .put("mylist", new JSONObject().put("category_index", "0").put("data", user == null ? new JSONArray() : cards(list(user, "watchlist"), user, kids)));
            }
            case "catalogtitleinfo": {
                JSONObject page = paged(cards(category(call.p("category_id")).getJSONArray("titles"), apiUser(call), kids), call.page(), call.name, "cpage");
                return ok("OK").put("data", page.getJSONArray("data")).put("next_page_url", page.getString("next_page_url"))
                        .put("previous_page_url", page.getString("previous_page_url"));
            }
            case "catalogactorinfo": {
                JSONArray found = new JSONArray();
                JSONArray titles = seed.getJSONArray("titles");
                for (int i = 0; i < titles.length(); i++) {
                    JSONArray cast = titles.getJSONObject(i).getJSONArray("actors");
                    for (int a = 0; a < cast.length(); a++) {
                        if (cast.getJSONObject(a).getString("id").equals(call.p("actor_id"))) found.put(card(titles.getJSONObject(i), apiUser(call), kids));
                    }
                }
                return ok("OK").put("catalog_actor_info", paged(found, call.page(), call.name, "apage"));
            }
            case "searchtag": {
                JSONArray sections = new JSONArray();
                JSONArray tags = seed.getJSONArray("tags");
                for (int i = 0; i < tags.length(); i++) {
                    JSONObject tag = tags.getJSONObject(i);
                    if (kidsTitle(title(tag.getJSONArray("titles").getString(0))) == kids) {
                        String list = kids ? "kidssearchtaginfo" : "searchtaginfo";
                        JSONObject section = section(tag, i, "2", list, "tpage", apiUser(call), kids);
                        // the app asks for page 2 whenever page 1 has titles: a tag's list always names it, empty past the last title
                        section.getJSONObject("catalog_detail").put("next_page_url", url + "api/v11/" + list + "?tpage=2");
                        sections.put(section);
                    }
                }
                return ok("OK").put("package_location", seed.getJSONObject("config").getString("package_location"))
                        .put("publish_content", paged(sections, call.page(), call.name, "page"));
            }
            case "searchtaginfo":
                return ok("OK").put("catalog_detail_info", paged(cards(category(call.p("category_id")).getJSONArray("titles"), apiUser(call), kids), call.page(), call.name, "tpage"));
            case "catalogsearch": {
                if (call.p("keyword").isEmpty()) return error(422, "Enter a word to search for");
                JSONObject details = paged(search(call.p("keyword"), apiUser(call), kids), call.page(), call.name, "page");
                return ok("OK").put("details", details).put("next_page_url", details.getString("next_page_url"))
                        .put("previous_page_url", details.getString("previous_page_url"));
            }
            case "catalogdetail":
                return detail(call, kids);
            case "catalogdeeplinking":
                // a push or a link names a title: the app opens the first card it is given
                return ok("OK").put("publish_content", new JSONArray().put(card(title(call.first("catalog_publish_id", "titleID")), apiUser(call), kids)));
            case "catalogepisodedetail": {
                JSONObject title = title(call.first("season_id", "titleID", "catalog_publish_id"));
                JSONArray seasons = title.getJSONArray("seasons");
                JSONObject season = seasons.getJSONObject(0);
                for (int s = 0; s < seasons.length(); s++) if (seasons.getJSONObject(s).getString("id").equals(call.p("titleID"))) season = seasons.getJSONObject(s);
                JSONObject page = episodes(title, season, call.page(), apiUser(call), kids);
                return ok("OK").put("episodes", page).put("data", page.getJSONArray("data")).put("next_page_url", page.getString("next_page_url"));
            }
            case "youmaylike": {
                JSONObject title = title(call.first("titleID", "titleId", "catalog_publish_id"));
                JSONArray like = new JSONArray();
                JSONArray titles = seed.getJSONArray("titles");
                for (int i = 0; i < titles.length(); i++) {
                    JSONObject other = titles.getJSONObject(i);
                    if (other != title && other.getString("genre").equals(title.getString("genre")) && kidsTitle(other) == kids) {
                        like.put(card(other, apiUser(call), kids));
                    }
                }
                return ok("OK").put("data", like);
            }
            case "addcollection": {
                user = needUser(call);
                String id = call.first("catalog_publish_id", "titleID");
                JSONObject answer = ok("OK");
                if (call.p("operation").equals("snyc")) {
                    // the device's whole list of one mode (watchlist_type) replaces that mode's titles here
                    boolean kidsList = call.p("watchlist_type").equals("poptvkids");
                    JSONArray synced = new JSONArray(new JSONObject(call.p("data").isEmpty() ? "{}" : call.p("data")).optString("collections", "[]"));
                    JSONArray watchlist = list(user, "watchlist");
                    for (int i = watchlist.length() - 1; i >= 0; i--) if (kidsTitle(title(watchlist.getString(i))) == kidsList) watchlist.remove(i);
                    for (int i = 0; i < synced.length(); i++) toggle(watchlist, synced.getJSONObject(i).getString("catalog_publish_id"), "add");
                }
                if (!id.isEmpty()) {
                    title(id);
                    boolean added = toggle(list(user, "watchlist"), id, call.p("operation"));
                    answer.put("message", added ? "Added to your list" : "Removed from your list").put("watchlist", added ? "1" : "0");
                }
                return answer.put("mylist", paged(cards(list(user, "watchlist"), user, kids), call.page(), call.name, "page"));
            }
            case "friendactivityrefferal": {
                user = needUser(call);
                int earned = 0;
                for (JSONObject other : users.values()) if (user.getString("referral_code").equals(other.optString("referred_by"))) earned++;
                // the app puts its share link in place of "key" in the message
                return ok("Join me on POPTV with my code " + user.getString("referral_code") + ": [link]").put("key", "[link]")
                        .put("subject", "POP TV").put("referral_code", user.getString("referral_code")).put("referral_earned", String.valueOf(earned));
            }
            case "followingfriend": {
                user = needUser(call);
                boolean following = toggle(list(user, "following"), call.p("follow_id"), call.p("operation"));
                return ok(following ? "Following" : "Unfollowed").put("following", following ? "1" : "0");
            }
            case "digitalpremiereinfo": {
                user = apiUser(call);
                JSONArray all = premieres(user);
                if (call.p("live_movie_id").isEmpty()) return ok("OK").put("digitalpremierinfo", all);
                // one premiere's page: its card, with who is interested and its credits
                for (int i = 0; i < all.length(); i++) {
                    JSONObject premiere = all.getJSONObject(i);
                    if (!premiere.getString("live_movie_id").equals(call.p("live_movie_id"))) continue;
                    JSONObject title = title(premiere.getString("titleID"));
                    StringBuilder cast = new StringBuilder();
                    for (int a = 0; a < title.getJSONArray("actors").length(); a++)
                        cast.append(a > 0 ? ", " : "").append(title.getJSONArray("actors").getJSONObject(a).getString("name"));
                    return ok("OK").put("content", new JSONObject().put("digitalpremierinfo", new JSONArray().put(premiere))
                            .put("count_reminder", interested(call.p("live_movie_id"))).put("director_info", title.getString("director"))
                            .put("actor_info", cast.toString()).put("writer_info", ""));
                }
                return error(404, "This premiere is over");
            }
            case "remindmefordigitalpremiere": {
                user = needUser(call);
                // the app sends the state it wants: reminder=1 sets, reminder=0 clears
                String operation = call.p("reminder").equals("1") ? "add" : call.p("reminder").equals("0") ? "remove" : call.p("operation");
                String id = call.first("catalog_live_feed_id", "live_movie_id", "id");
                boolean set = toggle(list(user, "reminders"), id, operation);
                return ok(set ? "We will remind you" : "Reminder removed").put("remind_set", set ? "1" : "0").put("reminder", set ? "1" : "0")
                        .put("count_reminder", interested(id));
            }
            case "premiumchannel": {
                JSONArray out = new JSONArray();
                JSONArray channels = seed.getJSONArray("channels");
                for (int i = 0; i < channels.length(); i++) {
                    JSONObject channel = channels.getJSONObject(i);
                    out.put(new JSONObject().put("id", channel.getInt("id")).put("channel_name", channel.getString("channel_name"))
                            .put("channel_description", channel.getString("channel_description"))
                            .put("channel_image", url + "cdn/images/ch" + channel.getString("id") + ".png")
                            .put("catalog_detail", paged(cards(channel.getJSONArray("titles"), apiUser(call), false), 1, "premiumchannel", "page")));
                }
                return ok("OK").put("data", out);
            }
            case "createwatchparty": {
                user = needUser(call);
                title(call.p("catalog_publish_id"));
                String id = String.valueOf(ids.incrementAndGet());
                JSONObject party = new JSONObject().put("id", id).put("watch_party_id", id).put("user_id", user.getString("user_id"))
                        .put("catalog_publish_id", call.p("catalog_publish_id")).put("fb_group", call.p("fb_group"))
                        .put("start_time", call.p("start_time")).put("end_time", call.p("end_time"))
                        .put("is_allow_control", call.p("is_allow_control")).put("watch_party_status", "1").put("members", new JSONObject());
                parties.put(id, party);
                return ok("Watch party created").put("watch_party_id", id);
            }
            case "watchpartyinfo":
                return ok("OK").put("data", partyView(party(call), needUser(call)));
            case "acceptwatchparty": {
                user = needUser(call);
                JSONObject party = party(call);
                party.getJSONObject("members").put(user.getString("user_id"), new JSONObject()
                        .put("status", call.p("status").isEmpty() ? "1" : call.p("status")).put("reminder", call.p("reminder")));
                return ok("1".equals(call.p("status")) || call.p("status").isEmpty() ? "You joined the watch party" : "You declined the watch party");
            }
            case "watchpartylist": {
                user = needUser(call);
                JSONArray mine = new JSONArray();
                for (JSONObject party : parties.values()) {
                    boolean member = party.getString("user_id").equals(user.getString("user_id")) || party.getJSONObject("members").has(user.getString("user_id"));
                    if (member && party.getString("watch_party_status").equals("1")) mine.put(partyView(party, user));
                }
                JSONObject page = paged(mine, call.page(), call.name, "page");
                return ok("OK").put("data", page.put("total", String.valueOf(mine.length())));
            }
            case "cancelwatchparty":
            case "cancelwatchpartyduringplay": {
                user = needUser(call);
                JSONObject party = party(call);
                if (party.getString("user_id").equals(user.getString("user_id"))) {
                    party.put("watch_party_status", "0");
                    return ok("Watch party cancelled");
                }
                party.getJSONObject("members").remove(user.getString("user_id"));
                return ok("You left the watch party");
            }
            case "remindwatchparty": {
                user = needUser(call);
                JSONObject member = party(call).getJSONObject("members").optJSONObject(user.getString("user_id"));
                if (member == null) return error(403, "You are not in this watch party");
                member.put("reminder", "1".equals(member.optString("reminder")) ? "0" : "1");
                return ok("OK").put("reminder", member.getString("reminder"));
            }
            case "rejoinwatchparty": {
                user = needUser(call);
                JSONObject party = party(call);
                if (!party.getString("watch_party_status").equals("1")) return error(410, "This watch party has ended");
                return ok("OK").put("data", partyView(party, user));
            }
            case "watchpartyuserlist": {
                needUser(call);
                JSONArray people = new JSONArray();
                JSONObject members = party(call).getJSONObject("members");
                for (Iterator<String> it = members.keys(); it.hasNext(); ) {
                    String memberId = it.next();
                    people.put(new JSONObject().put("user_id", memberId).put("first_name", users.get(memberId).optString("first_name"))
                            .put("image", users.get(memberId).optString("image")).put("status", members.getJSONObject(memberId).getString("status")));
                }
                return ok("OK").put("data", paged(people, call.page(), call.name, "page"));
            }
            case "planswithmethod": {
                JSONArray plans = new JSONArray();
                JSONArray seedPlans = seed.getJSONArray("plans");
                for (int i = 0; i < seedPlans.length(); i++) {
                    JSONObject plan = seedPlans.getJSONObject(i);
                    // a plan is sold through each of the methods the seed names for it
                    JSONArray main = new JSONArray();
                    for (String method : plan.getString("method").split(","))
                        main.put(new JSONObject().put("ID", Integer.parseInt(plan.getString("id"))).put("method", method)
                            .put("type", method).put("subscription_plan", plan.getString("subscription_plan"))
                            .put("country", seed.getJSONObject("config").getString("user_region")).put("status", "1").put("is_consumable", "0"));
                    plans.put(new JSONObject(plan.toString()).put("is_enable", "1").put("is_promo", "0").put("is_recurring_enable", "0")
                            .put("plan_image", url + "cdn/images/plan" + plan.getString("id") + ".png")
                            .put("method", new JSONObject().put("main", main).put("others", new JSONArray())));
                }
                return ok("OK").put("plans", plans).put("pattern_type", "1");
            }
            case "requestpin":
                // the PIN a telco would send to the user's phone, as the log shows it
                issueOtp(needUser(call), "4");
                return ok("A PIN was sent to your mobile number");
            case "telcopayment":
                if (!takeOtp(needUser(call), call.p("pin"))) return error(401, "Wrong PIN");
                // a right PIN is charged by the telco, which is not reachable either
            case "payment":
            case "userupdatesubscription":
            case "braintreepay":
            case "gcash": {
                // no payment service is reachable from here, so nothing is ever paid
                needUser(call);
                return error(402, "The payment was not completed").put("title", "Payment").put("description", "No payment was taken.");
            }
            case "braintreetoken":
                needUser(call);
                // In this stub the client token is 48 random hex characters, not one issued by
                // Braintree. The Braintree SDK cannot start a payment with such a token, unlike
                // with a token from Braintree's own service.
                return ok("OK").put("client_token", token());
            case "usertransaction":
                return ok("OK").put("transaction_info", list(needUser(call), "transactions"));
            case "uservoucherredeem": {
                user = needUser(call);
                String code = call.p("voucher_code").toUpperCase();
                JSONArray vouchers = seed.getJSONArray("vouchers");
                for (int i = 0; i < vouchers.length(); i++) {
                    JSONObject voucher = vouchers.getJSONObject(i);
                    if (!voucher.getString("code").equals(code)) continue;
                    if (usedVouchers.putIfAbsent(code, user.getString("user_id")) != null) return error(409, "This voucher has been used");
                    int credit = user.optInt("user_credit", 0) + voucher.getInt("credit");
                    user.put("user_credit", String.valueOf(credit));
                    list(user, "transactions").put(new JSONObject().put("type", "Voucher " + code).put("price", String.valueOf(voucher.getInt("credit")))
                            .put("currency_name", "credits").put("new_transaction_date", date(0)).put("expiry_date", ""));
                    return ok(voucher.getInt("credit") + " credits added").put("user_credit", String.valueOf(credit));
                }
                return error(404, "No such voucher");
            }
            case "distributorclaim": {
                user = needUser(call);
                JSONObject reward = reward(call.first("reward_id", "distributor_reward_id"));
                int credit = user.optInt("user_credit", 0);
                if (credit < reward.getInt("cost")) return error(402, "Not enough credits");
                user.put("user_credit", String.valueOf(credit - reward.getInt("cost")));
                JSONObject claimed = new JSONObject(reward.toString()).put("reward_status", "claimed");
                claimed.remove("kiosks_verification_code");
                list(user, "rewards").put(claimed);
                return ok("Reward claimed; collect it at " + reward.getString("kiosks_name")).put("user_credit", user.getString("user_credit"));
            }
            case "userrewardcollection": {
                user = needUser(call);
                JSONObject reward = reward(call.p("reward_id"));
                JSONArray mine = list(user, "rewards");
                for (int i = 0; i < mine.length(); i++) {
                    JSONObject claimed = mine.getJSONObject(i);
                    if (!claimed.getString("id").equals(reward.getString("id")) || !claimed.getString("reward_status").equals("claimed")) continue;
                    if (!reward.getString("kiosks_verification_code").equals(call.p("kiosks_verification_code"))) return error(401, "Wrong kiosk code");
                    claimed.put("reward_status", "collected");
                    return ok("Reward collected");
                }
                return error(404, "No claimed reward to collect");
            }
            case "promotionnotification": {
                user = apiUser(call);
                JSONArray notes = new JSONArray();
                JSONArray all = seed.getJSONArray("notifications");
                for (int i = 0; i < all.length(); i++) notes.put(notice(all.getJSONObject(i), user));
                JSONObject page = paged(notes, call.page(), call.name, "page");
                return ok("OK").put("notification", page.getJSONArray("data")).put("next_page_url", page.getString("next_page_url"))
                        .put("previous_page_url", page.getString("previous_page_url"));
            }
            case "promotionnotificationdetail": {
                user = apiUser(call);
                JSONArray all = seed.getJSONArray("notifications");
                for (int i = 0; i < all.length(); i++) {
                    JSONObject note = all.getJSONObject(i);
                    if (!note.getString("id").equals(call.p("promotion_notification_id"))) continue;
                    if (user != null && !list(user, "read").toString().contains("\"" + note.getString("id") + "\"")) list(user, "read").put(note.getString("id"));
                    return ok("OK").put("notification", notice(note, user));
                }
                return error(404, "No such notification");
            }
            case "promotionnotificationcount": {
                user = apiUser(call);
                JSONArray all = seed.getJSONArray("notifications");
                int unread = 0;
                for (int i = 0; i < all.length(); i++) if (notice(all.getJSONObject(i), user).getString("read_status").equals("0")) unread++;
                // the app's badge reads "count" as a flag: "1" while anything is unread
                return ok("OK").put("count", unread > 0 ? "1" : "0");
            }
            case "smartpromotion": {
                JSONArray out = new JSONArray();
                JSONArray promotions = seed.getJSONArray("promotions");
                for (int i = 0; i < promotions.length(); i++) {
                    JSONObject promo = new JSONObject(promotions.getJSONObject(i).toString());
                    out.put(promo.put("promo_url_home", url + "cdn/images/promo" + promo.getString("id") + ".png")
                            .put("promo_url_more", url + "cdn/images/promo" + promo.getString("id") + "m.png"));
                }
                return ok("OK").put("promotion", out);
            }
            case "campaign": {
                user = apiUser(call);
                JSONArray out = new JSONArray();
                JSONArray campaigns = seed.getJSONArray("campaigns");
                for (int i = 0; i < campaigns.length(); i++) {
                    JSONObject campaign = new JSONObject(campaigns.getJSONObject(i).toString());
                    JSONObject joined = null;
                    for (int j = 0; user != null && j < list(user, "campaigns").length(); j++) {
                        if (list(user, "campaigns").getJSONObject(j).getString("campaign_id").equals(campaign.getString("id"))) joined = list(user, "campaigns").getJSONObject(j);
                    }
                    out.put(campaign.put("image", url + "cdn/images/cp" + campaign.getString("id") + ".png").put("image_detail", url + "cdn/images/cp" + campaign.getString("id") + ".png")
                            .put("campaign_status", joined == null ? JSONObject.NULL : joined));
                }
                JSONObject page = paged(out, call.page(), call.name, "page");
                return ok("OK").put("campaign_info", new JSONObject().put("current_page", call.page()).put("data", page.getJSONArray("data")))
                        .put("next_page_url", page.getString("next_page_url")).put("previous_page_url", page.getString("previous_page_url"));
            }
            case "campaignjoin": {
                user = needUser(call);
                JSONObject status = new JSONObject().put("id", String.valueOf(ids.incrementAndGet())).put("campaign_id", call.p("campaign_id"))
                        .put("campaign_type", call.p("campaign_type")).put("fb_url", call.p("fb_url")).put("campaign_joining_time", date(0)).put("uploadfile", "");
                if (call.files.containsKey("uploadfile")) {
                    String path = "/cdn/uploads/campaign" + status.getString("id") + ".png";
                    uploads.put(path, call.files.get("uploadfile"));
                    status.put("uploadfile", url + path.substring(1));
                }
                list(user, "campaigns").put(status);
                return ok("You joined the campaign");
            }
            case "adsserve": {
                JSONArray adds = new JSONArray();
                JSONArray ads = seed.getJSONArray("ads");
                // the app sends the user's subscription type, none for a guest; each ad names the user types it is for
                String userType = call.p("user_type").isEmpty() ? "guest" : call.p("user_type").toLowerCase();
                for (int i = 0; i < ads.length(); i++) {
                    JSONObject ad = new JSONObject(ads.getJSONObject(i).toString());
                    if (!Arrays.asList(ad.getString("users_type").split(",")).contains(userType)) continue;
                    adds.put(ad.put("serverpath", url + "cdn").put("filepath", "/ads/" + ad.getString("id") + "/index.m3u8").put("status", "1")
                            .put("ads_skip", "yes").put("ads_feature", "pre-roll").put("description", ad.getString("name")));
                }
                return new JSONObject().put("code", 200).put("status", "ok").put("adds", adds);
            }
            case "contactus":
                // In this stub the message is only printed: it is neither stored nor forwarded to
                // anyone, yet the answer still thanks the user as if it had been received.
                System.out.println("[backend] message from " + call.first("email", "user_id") + ": " + call.first("message", "description", "subject"));
                return ok("Thank you, we received your message");
            default:
                throw new Failure(404, "No such endpoint: " + call.name);
        }
    }

    private JSONObject party(Call call) throws Exception {
        JSONObject party = parties.get(call.first("watch_party_id", "p_id", "id"));
        if (party == null) throw new Failure(404, "No such watch party");
        return party;
    }

    private JSONObject partyView(JSONObject party, JSONObject user) throws Exception {
        JSONObject host = users.get(party.getString("user_id"));
        boolean isHost = host == user;
        JSONObject member = party.getJSONObject("members").optJSONObject(user.getString("user_id"));
        JSONObject fields = new JSONObject(party.toString());
        fields.remove("members");
        fields.put("user_type", isHost ? "host" : "guest").put("status", member == null ? (isHost ? "1" : "0") : member.getString("status"))
                .put("reminder", member == null ? "0" : member.optString("reminder", "0"))
                .put("watch_title", title(party.getString("catalog_publish_id")).getString("title"))
                .put("catalog_info", card(title(party.getString("catalog_publish_id")), user, false))
                .put("host_user_info", new JSONObject().put("id", host.getString("user_id")).put("first_name", host.optString("first_name")));
        return new JSONObject(fields.toString()).put("watch_party", fields)
                .put("user_info", new JSONObject().put("id", user.getString("user_id")).put("first_name", user.optString("first_name")).put("avatar", user.optString("image")))
                .put("count_watch_party", String.valueOf(party.getJSONObject("members").length() + 1));
    }

    /** How many users have a reminder set for a premiere. */
    private String interested(String premiereId) throws Exception {
        int interested = 0;
        for (JSONObject other : users.values()) if (list(other, "reminders").toString().contains("\"" + premiereId + "\"")) interested++;
        return String.valueOf(interested);
    }

    private JSONObject reward(String id) throws Exception {
        JSONArray rewards = seed.getJSONArray("rewards");
        for (int i = 0; i < rewards.length(); i++) if (rewards.getJSONObject(i).getString("id").equals(id)) return rewards.getJSONObject(i);
        throw new Failure(404, "No such reward");
    }

    private JSONObject notice(JSONObject note, JSONObject user) throws Exception {
        boolean read = user != null && list(user, "read").toString().contains("\"" + note.getString("id") + "\"");
        return new JSONObject(note.toString()).put("image", url + "cdn/images/n" + note.getString("id") + ".png")
                .put("image_detail", url + "cdn/images/n" + note.getString("id") + ".png").put("user_type", "all")
                .put("read_status", read ? "1" : "0").put("type", "movie").put("owner_id", "1");
    }

    // ---- sign-on API (api/v5) ----

    private JSONObject sso(Call call) throws Exception {
        JSONObject user;
        switch (call.name) {
            case "internalapiinfo": {
                JSONObject config = seed.getJSONObject("config");
                Map<String, String> fields = new HashMap<>();
                fields.put("api_url", url);
                fields.put("xteakey_request", issueKey());
                fields.put("guest_token", token());
                fields.put("age_limit_for_pin", config.getString("age_limit_for_pin"));
                fields.put("country_id", config.getString("country_id"));
                fields.put("country_code", config.getString("country_code"));
                fields.put("phone_number_validation", config.getString("phone_number_validation"));
                return sealed(call.bearer, fields);
            }
            case "parametervalidation": {
                if (call.first("email", "phone_number", "username").isEmpty()) return error(422, "Enter an email or a phone number");
                user = findUser(call);
                if (user != null && !user.getString("user_id").equals(ssoTokens.get(call.bearer))) return error(409, "This account is already registered");
                return ok("Available");
            }
            case "userregister": {
                String password = call.p("password");
                if (call.first("email", "phone_number").isEmpty()) return error(422, "Enter an email or a phone number");
                if (password.length() < 6) return error(422, "The password needs at least 6 characters");
                if (findUser(call) != null) return error(409, "This account is already registered");
                byte[] salt = new byte[16];
                random.nextBytes(salt);
                String id = String.valueOf(ids.incrementAndGet());
                user = new JSONObject().put("user_id", id).put("email", call.p("email")).put("phone_number", call.p("phone_number"))
                        .put("username", call.first("username", "email", "phone_number")).put("first_name", call.p("first_name"))
                        .put("last_name", call.p("last_name")).put("gender", call.p("gender")).put("date_of_birth", call.p("date_of_birth"))
                        .put("password_hash", hash(password, salt)).put("verified_account", "0").put("pin", call.p("pin")).put("user_credit", "0")
                        // no paid time: the account's subscription has run out from the moment it is made
                        .put("subscriptiontype", "Free").put("subscriptionexpirydate", date(0)).put("image", "")
                        .put("referral_code", "POP" + id).put("referred_by", call.p("referral_code"));
                users.put(id, user);
                issueOtp(user, call.p("digit"));
                return ok("We sent a verification code").put("user_id", id).put("verified_account", "0").put("date_of_birth", user.getString("date_of_birth"));
            }
            case "otpverification": {
                user = findUser(call);
                if (user == null && ssoTokens.containsKey(call.bearer)) user = ssoUser(call);
                if (user == null) return error(404, "No such account");
                if (!takeOtp(user, call.first("otp", "verification_code"))) return error(401, "The verification code is wrong");
                if (user.has("pending_phone")) {
                    user.put("phone_number", user.remove("pending_phone"));
                }
                user.put("verified_account", "1");
                String token = token();
                ssoTokens.put(token, user.getString("user_id"));
                return profile(user).put("token", token);
            }
            case "resendcode":
            case "voiceresendcode": {
                user = findUser(call);
                if (user == null && ssoTokens.containsKey(call.bearer)) user = ssoUser(call);
                if (user == null) return error(404, "No such account");
                issueOtp(user, call.p("digit"));
                return ok("We sent a new code");
            }
            case "login": {
                user = findUser(call);
                if (call.p("password").isEmpty()) return error(401, "Social sign-in is not available; sign in with your password");
                if (user == null || !checkPassword(user, call.p("password"))) return error(401, "The email, phone number or password is wrong");
                if (!"1".equals(user.getString("verified_account"))) {
                    issueOtp(user, call.p("digit"));
                    return ok("Verify your account first").put("user_id", user.getString("user_id")).put("verified_account", "0")
                            .put("date_of_birth", user.getString("date_of_birth"));
                }
                String token = token();
                ssoTokens.put(token, user.getString("user_id"));
                return profile(user).put("token", token);
            }
            case "loginwithtoken":
                return profile(ssoUser(call)).put("token", call.bearer);
            case "forgotpassword": {
                user = findUser(call);
                if (user == null) return error(404, "No account uses this email or phone number");
                issueOtp(user, call.p("digit"));
                return ok("We sent a code to reset your password").put("user_id", user.getString("user_id"));
            }
            case "resetpassword": {
                user = findUser(call);
                if (user == null) return error(404, "No account uses this email or phone number");
                if (call.p("new_password").length() < 6) return error(422, "The password needs at least 6 characters");
                if (!call.p("new_password").equals(call.first("confirm_password", "new_password"))) return error(422, "The passwords do not match");
                if (!takeOtp(user, call.first("verification_code", "otp"))) return error(401, "The verification code is wrong");
                setPassword(user, call.p("new_password"));
                return ok("Your password was changed; sign in again");
            }
            case "changepassword": {
                user = ssoUser(call);
                if (!checkPassword(user, call.p("old_password"))) return error(401, "The current password is wrong");
                if (call.p("new_password").length() < 6) return error(422, "The password needs at least 6 characters");
                // the app stays signed in with the tokens it has: it reads no new one from this answer
                byte[] salt = new byte[16];
                random.nextBytes(salt);
                user.put("password_hash", hash(call.p("new_password"), salt));
                return ok("Your password was changed");
            }
            case "changephonenumber": {
                user = ssoUser(call);
                String phone = call.first("new_phone_number", "phone_number");
                Call lookup = new Call();
                lookup.params.put("phone_number", phone);
                JSONObject owner = findUser(lookup);
                if (phone.isEmpty() || (owner != null && owner != user)) return error(409, "This phone number cannot be used");
                user.put("pending_phone", phone);
                issueOtp(user, call.p("digit"));
                return ok("We sent a code to the new number");
            }
            case "updatedateofbirth":
                user = ssoUser(call);
                user.put("date_of_birth", call.first("date_of_birth", "year_birth"));
                // the birth-year screen sends the parental PIN it asked for with the date
                if (!call.p("pin").isEmpty()) user.put("pin", call.p("pin"));
                return profile(user);
            case "forgotpin":
                issueOtp(ssoUser(call), "4");
                return ok("We sent a code to reset your PIN");
            case "updatepin":
                user = ssoUser(call);
                if (!call.p("new_pin").matches("\\d{4}")) return error(422, "The PIN has 4 digits");
                if (!takeOtp(user, call.first("otp", "verification_code"))) return error(401, "The verification code is wrong");
                user.put("pin", call.p("new_pin"));
                return profile(user);
            case "changepin":
                user = ssoUser(call);
                if (!user.getString("pin").isEmpty() && !user.getString("pin").equals(call.p("old_pin"))) return error(401, "The current PIN is wrong");
                if (!call.p("new_pin").matches("\\d{4}")) return error(422, "The PIN has 4 digits");
                user.put("pin", call.p("new_pin"));
                return profile(user);
            case "profileinfo":
                return profile(ssoUser(call));
            case "updateprofile":
                user = ssoUser(call);
                for (String key : new String[]{"first_name", "last_name", "gender", "date_of_birth"}) {
                    if (call.params.has(key)) user.put(key, call.p(key));
                }
                return profile(user);
            case "logout": {
                user = ssoUser(call);
                String userId = user.getString("user_id");
                ssoTokens.values().removeIf(userId::equals);
                apiTokens.values().removeIf(userId::equals);
                return ok("Signed out");
            }
            case "profileimage": {
                user = ssoTokens.containsKey(call.bearer) ? ssoUser(call) : users.get(call.p("user_id"));
                if (user == null) throw new Failure(404, "Unauthenticated.");
                byte[] image = call.files.get("profileimage");
                if (image == null || image.length == 0) return error(422, "No picture was sent");
                String path = "/cdn/uploads/profile" + user.getString("user_id") + "-" + ids.incrementAndGet() + ".png";
                uploads.put(path, image);
                user.put("image", url + path.substring(1));
                return ok("Your picture was changed").put("response", user.getString("image"));
            }
            default:
                throw new Failure(404, "No such endpoint: " + call.name);
        }
    }

    private void setPassword(JSONObject user, String password) throws Exception {
        byte[] salt = new byte[16];
        random.nextBytes(salt);
        user.put("password_hash", hash(password, salt));
        String userId = user.getString("user_id");
        ssoTokens.values().removeIf(userId::equals);
        apiTokens.values().removeIf(userId::equals);
    }
}
