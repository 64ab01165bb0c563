// Stand-in for the app's server (the host that APIClient.BASE_URL, Img_Path, Captcha_Path and
// Audio_Path name): a small HTTP server on this machine, built on the JDK's HttpServer and Gson.
// It answers every Mobile_api/ endpoint the app calls in the JSON shapes its callers read, keeps
// users, access tokens, OTPs and results in memory, reads its content from one data file
// (stubs/server/data.json, or the path in the system property easyenglish.server.data) and
// serves the article images, captcha and listening audio under asset/docs/ from the files beside
// that data file. It also serves the headline feed Activity_NEWS reads, at /v2/top-headlines
// (give the app -Deasyenglish.news=http://127.0.0.1:<port>/v2/top-headlines), from the data
// file's "news" items, whose urlToImage and url are paths on this server.
// An OTP that would go out by SMS is written to standard output instead.
// Run: server.StubServer [port] [maintenance] (the switch also follows -Deasyenglish.maintenance=true
// and setMaintenance; setFailing makes the named endpoints answer 500 with no JSON, as a failing
// server does), then start the app with
// -Deasyenglish.server=http://127.0.0.1:<port>/ ; tests call StubServer.start(0).
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.Reader;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class StubServer {

    private static final String API = "/Mobile_api/";
    private static final String NEWS = "/v2/top-headlines";
    // Endpoints that answer only with a valid access token.
    private static final Set<String> WITH_TOKEN = Set.of("get_user_profile", "update_profile", "update_profile_info",
            "user_password_check", "update_new_password", "logout_app", "delete_user_account", "list_distdata_stateid",
            "fetch_lesson_list", "fetch_quiz_list", "fetch_conv_data", "list_allconv_compstatus", "spellathon_qna_bylesson",
            "spellathon_qna_bylevel", "list_grammar", "list_grammar_questions", "list_active_articles",
            "article_detail_byarticle_id", "list_active_listening", "listening_data_byid", "test_result",
            "spellathon_result", "fetch_testdata_rank");
    private static final String[] ASSETS = {"/asset/docs/articles/", "/asset/docs/captcha/", "/asset/docs/listening_audio/"};

    private final HttpServer http;
    private final Path dir;
    private final JsonObject data;
    private final SecureRandom random = new SecureRandom();
    // user id -> profile fields (name, email, mobile_no, password, ...)
    private final Map<String, Map<String, String>> users = new LinkedHashMap<>();
    // access token -> user id
    private final Map<String, String> tokens = new HashMap<>();
    // mobile number -> OTP sent and not yet used
    private final Map<String, String> otps = new HashMap<>();
    // user id -> "category_id/lesson_id" -> best points of test_result
    private final Map<String, Map<String, Integer>> results = new HashMap<>();
    // user id -> points summed over spellathon_result
    private final Map<String, Integer> spellathon = new HashMap<>();
    private boolean maintenance = Boolean.getBoolean("easyenglish.maintenance");
    // Endpoints that answer with a server error until setFailing names others.
    private final Set<String> failing = new HashSet<>();
    private int nextUserId = 1;

    private StubServer(int port) throws IOException {
        Path file = Paths.get(System.getProperty("easyenglish.server.data", "stubs/server/data.json")).toAbsolutePath().normalize();
        dir = file.getParent();
        try (Reader reader = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
            data = new Gson().fromJson(reader, JsonObject.class);
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
    }

    /** Starts a server on 127.0.0.1 (port 0 picks a free one). */
    public static StubServer start(int port) throws IOException {
        StubServer server = new StubServer(port);
        server.http.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        if (args.length > 1 && args[1].equals("maintenance")) {
            server.setMaintenance(true);
        }
        System.out.println("Stub server at " + server.url() + " (start the app with -Deasyenglish.server=" + server.url() + ")");
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The host root to give the app as easyenglish.server. */
    public String url() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    public synchronized void setMaintenance(boolean on) {
        maintenance = on;
    }

    /** From now on these endpoints (none: all work again) answer 500 with a plain-text body. */
    public synchronized void setFailing(String... endpoints) {
        failing.clear();
        failing.addAll(Set.of(endpoints));
    }

    /** The OTP last sent to this number and not yet used, or null. */
    public synchronized String lastOtp(String mobile) {
        return otps.get(mobile);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            for (String asset : ASSETS) {
                if (path.startsWith(asset)) {
                    Path file = dir.resolve(path.substring(asset.length())).normalize();
                    String type = path.endsWith(".png") ? "image/png" : path.endsWith(".wav") ? "audio/wav" : null;
                    if (type != null && dir.equals(file.getParent()) && Files.isRegularFile(file)) {
                        send(exchange, 200, type, Files.readAllBytes(file));
                    } else {
                        send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
                    }
                    return;
                }
            }
            if (path.startsWith(API) && failing.contains(path.substring(API.length()))) {
                send(exchange, 500, "text/plain", "Server error".getBytes(StandardCharsets.UTF_8));
                return;
            }
            JsonObject answer = path.startsWith(API) ? answer(path.substring(API.length()), form(exchange))
                    : path.equals(NEWS) ? news() : null;
            send(exchange, answer == null ? 404 : 200, "application/json",
                    (answer == null ? fail("Not found") : answer).toString().getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    private JsonObject answer(String name, Map<String, String> f) {
        switch (name) {
            case "login_data":
                return register(f);
            case "send_otp":
            case "generate_send_otp":
            case "forgot_pass_otp":
                return sendOtp(name, f.get("mobile"), f.get("otp"));
            case "validate_otp":
                return validateOtp(f.get("MobileNo"), f.get("OTP_valid"));
            case "user_login":
                return signIn(f.get("mobile"), f.get("password"));
            case "app_maintenance_status":
                // Screens before sign-in send an empty token and still get the switch.
                if (!f.getOrDefault("accesstoken", "").isEmpty() && !tokens.containsKey(f.get("accesstoken"))) {
                    return fail("Invalid Token");
                }
                return with(ok("Success"), "results", list(object("app_maintence", maintenance ? "1" : "0")));
            case "master_state":
                return with(ok("Success"), "results", data.getAsJsonArray("states"));
            case "get_state_language":
                JsonArray languages = new JsonArray();
                for (JsonElement e : data.getAsJsonArray("languages")) {
                    JsonObject language = e.getAsJsonObject();
                    if (language.getAsJsonArray("state_ids").contains(new JsonPrimitive(f.getOrDefault("state_id", "")))) {
                        languages.add(object("language_id", text(language, "language_id"), "language", text(language, "language")));
                    }
                }
                return with(ok("Success"), "results", languages);
            case "master_data":
                JsonArray districts = new JsonArray();
                for (JsonElement e : data.getAsJsonArray("districts")) {
                    districts.add(object("id", text(e.getAsJsonObject(), "dist_id"), "name", text(e.getAsJsonObject(), "dist_name")));
                }
                return with(with(with(ok("Success"), "master_state", data.getAsJsonArray("states")),
                        "master_dist", districts), "master_edu", data.getAsJsonArray("qualifications"));
            case "get_genderlist":
                return with(ok("Success"), "results", data.getAsJsonArray("genders"));
            case "list_ulbdata_distid":
                return with(ok("Success"), "results", where("bodies", "dist_id", f.get("dist_id")));
            case "list_schooldata_ulbid":
                return with(ok("Success"), "results", where("schools", "ulb_id", f.get("ulb_id")));
            default:
                break;
        }

        if (!WITH_TOKEN.contains(name)) {
            return null;
        }
        String userId = tokens.get(f.get("accesstoken"));
        if (userId == null) {
            return fail(tokenMessage(name));
        }
        Map<String, String> user = users.get(userId);
        Map<String, Integer> done = results.computeIfAbsent(userId, k -> new HashMap<>());
        switch (name) {
            case "get_user_profile":
                return with(ok("Success"), "results", profile(user));
            case "update_profile":
            case "update_profile_info":
                f.remove("accesstoken");
                user.putAll(f);
                user.put("is_profile_added", "1");
                return ok("Profile updated successfully");
            case "user_password_check":
                return user.get("password").equals(f.get("old_password")) ? ok("Old password matched") : fail("Old password is incorrect");
            case "update_new_password":
                user.put("password", f.getOrDefault("new_password", ""));
                return ok("Password updated successfully");
            case "logout_app":
                tokens.remove(f.get("accesstoken"));
                return ok("Logout successfully");
            case "delete_user_account":
                users.remove(userId);
                tokens.values().removeIf(userId::equals);
                results.remove(userId);
                spellathon.remove(userId);
                return ok("Account deleted successfully");
            case "list_distdata_stateid":
                return with(ok("Success"), "results", where("districts", "state_id", f.get("state_id")));
            case "fetch_lesson_list":
                JsonArray lessons = new JsonArray();
                for (JsonElement e : where("lessons", "phase_id", f.get("phase_id"))) {
                    JsonObject lesson = e.getAsJsonObject().deepCopy();
                    String quiz = done.containsKey("1/" + text(lesson, "lesson_id")) ? "1" : "0";
                    lesson.addProperty("lesson_status", quiz);
                    lesson.addProperty("quiz_completion", quiz);
                    lesson.addProperty("spell_completion", done.containsKey("2/" + text(lesson, "lesson_id")) ? "1" : "0");
                    lessons.add(lesson);
                }
                return with(with(ok("Success"), "results", lessons), "highest_completed_lesson",
                        list(object("userid", userId, "completed_lesson", String.valueOf(highest(done, "1")))));
            case "fetch_quiz_list":
                return with(ok("Success"), "results", where("quiz", "lesson_id", f.get("lesson_id")));
            case "fetch_conv_data":
                return with(ok("Success"), "results", where("conversation_lines", "lesson_id", f.get("lesson_id")));
            case "list_allconv_compstatus":
                return with(ok("Success"), "results", marked("conversations", "lesson_id", "conv_comp_status", done, "6"));
            case "spellathon_qna_bylesson":
                return with(ok("Success"), "results", where("spellathon", "lesson_id", f.get("lesson_id")));
            case "spellathon_qna_bylevel":
                return with(ok("Success"), "results", where("spellathon", "level_id", f.get("level_id")));
            case "list_grammar":
                return with(ok("Success"), "results", data.getAsJsonArray("grammar_topics"));
            case "list_grammar_questions":
                JsonArray questions = new JsonArray();
                for (JsonElement e : where("grammar_questions", "topic_id", f.get("topic_id"))) {
                    if (text(e.getAsJsonObject(), "level_id").equals(f.get("level_id"))) {
                        questions.add(e);
                    }
                }
                return with(ok("Success"), "results", questions);
            case "list_active_articles":
                return with(ok("Success"), "results", marked("articles", "article_id", "article_completion_status", done, "3"));
            case "article_detail_byarticle_id":
                return with(with(ok("Success"), "article_details", where("articles", "article_id", f.get("article_id"))),
                        "article_qna", where("article_questions", "article_id", f.get("article_id")));
            case "list_active_listening":
                return with(ok("Success"), "results", marked("listening", "listening_id", "listening_completion_status", done, "4"));
            case "listening_data_byid":
                return with(with(ok("Success"), "listening_details", where("listening", "listening_id", f.get("lesson_id"))),
                        "q_set", where("listening_questions", "article_id", f.get("lesson_id")));
            case "test_result":
                done.merge(f.get("category_id") + "/" + f.get("lesson_id"), number(f.get("points_earned")), Math::max);
                return ok("Success");
            case "spellathon_result":
                spellathon.merge(userId, number(f.get("points_earned")), Integer::sum);
                return ok("Success");
            case "fetch_testdata_rank":
                return rank(userId, done);
            default:
                return null;
        }
    }

    /** The headline feed: its items, with the image and link paths made into this server's URLs. */
    private JsonObject news() {
        // No query parameter is read, so no API key is needed and every item comes in one answer,
        // with totalResults equal to their count; the public headline service this imitates
        // requires a key and pages its results, so its totalResults can exceed the articles sent.
        JsonArray articles = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("news")) {
            JsonObject item = e.getAsJsonObject().deepCopy();
            item.addProperty("urlToImage", url() + text(item, "urlToImage"));
            item.addProperty("url", url() + text(item, "url"));
            articles.add(item);
        }
        JsonObject feed = new JsonObject();
        feed.addProperty("status", "ok");
        feed.addProperty("totalResults", articles.size());
        feed.add("articles", articles);
        return feed;
    }

    /** The refusal text each caller looks for when the token is missing or unknown. */
    private static String tokenMessage(String name) {
        switch (name) {
            case "fetch_lesson_list":
                return "accesstoken";
            case "logout_app":
                return "Login Session Expired";
            default:
                return "Invalid Token";
        }
    }

    private JsonObject register(Map<String, String> f) {
        if (userByMobile(f.get("mobile")) != null) {
            return fail("Mobile number already registered");
        }
        Map<String, String> user = new LinkedHashMap<>();
        for (String key : new String[]{"name", "email", "password", "profile_pic_url", "language_id", "state_id", "reg_type"}) {
            user.put(key, f.getOrDefault(key, ""));
        }
        user.put("mobile_no", f.getOrDefault("mobile", ""));
        user.put("active_status", "1");
        user.put("is_profile_added", "0");
        users.put(String.valueOf(nextUserId++), user);
        return ok("Registered successfully");
    }

    /** Sends the code the app made (field "otp") or, when it sends none, one made here. */
    private JsonObject sendOtp(String name, String mobile, String otp) {
        String userId = userByMobile(mobile);
        if (userId == null && !name.equals("send_otp")) {
            return fail("Mobile number not registered, Kindly sign up.");
        }
        String code = otp != null ? otp : String.valueOf(100000 + random.nextInt(900000));
        otps.put(mobile, code);
        System.out.println("[StubServer] SMS to " + mobile + ": your OTP is " + code);
        JsonObject answer = ok("OTP sent to " + mobile);
        if (name.equals("forgot_pass_otp")) {
            answer.addProperty("accesstoken", issueToken(userId));
        }
        return answer;
    }

    private JsonObject validateOtp(String mobile, String code) {
        if (code == null || !code.equals(otps.get(mobile))) {
            return fail("Invalid OTP");
        }
        String userId = userByMobile(mobile);
        if (userId == null) {
            return fail("Mobile number not registered, Kindly sign up.");
        }
        otps.remove(mobile);
        JsonObject answer = with(ok("Success"), "results", profile(users.get(userId)));
        answer.addProperty("accesstoken", issueToken(userId));
        return answer;
    }

    private JsonObject signIn(String mobile, String password) {
        String userId = userByMobile(mobile);
        if (userId == null || !users.get(userId).get("password").equals(password)) {
            return fail("Invalid mobile number or password");
        }
        JsonObject user = profile(users.get(userId));
        user.addProperty("accesstoken", issueToken(userId));
        return with(ok("Login successfully"), "results", user);
    }

    private JsonObject rank(String userId, Map<String, Integer> done) {
        int points = points(userId);
        int above = 0;
        for (String other : users.keySet()) {
            if (points(other) > points) {
                above++;
            }
        }
        long lessons = done.keySet().stream().filter(k -> k.startsWith("1/")).count();
        JsonObject answer = with(ok("Success"), "results", object("user_id", userId, "total_points", String.valueOf(points),
                "total_lessons", String.valueOf(lessons), "rank", String.valueOf(above + 1),
                "total_user", String.valueOf(users.size()), "highest_lesson", String.valueOf(highest(done, "1"))));
        answer.add("quiz_result", skill(done, 0, "1"));
        answer.add("spell_result", skill(done, spellathon.getOrDefault(userId, 0), "2"));
        answer.add("read_result", skill(done, 0, "3"));
        answer.add("listen_result", skill(done, 0, "4"));
        answer.add("speaking_result", skill(done, 0, "6"));
        return answer;
    }

    /** Lessons done and points earned in the given categories of test_result, plus extra points. */
    private static JsonObject skill(Map<String, Integer> done, int extra, String category) {
        int count = 0;
        for (Map.Entry<String, Integer> e : done.entrySet()) {
            if (e.getKey().startsWith(category + "/")) {
                count++;
                extra += e.getValue();
            }
        }
        // A skill not started yet has nothing to count or sum: the server sends JSON nulls for it.
        return count == 0 && extra == 0 ? object("total_lesson_completed", null, "total_points", null)
                : object("total_lesson_completed", String.valueOf(count), "total_points", String.valueOf(extra));
    }

    private int points(String userId) {
        int sum = spellathon.getOrDefault(userId, 0);
        for (int p : results.getOrDefault(userId, new HashMap<>()).values()) {
            sum += p;
        }
        return sum;
    }

    private static int highest(Map<String, Integer> done, String category) {
        int highest = 0;
        for (String key : done.keySet()) {
            if (key.startsWith(category + "/")) {
                highest = Math.max(highest, number(key.substring(category.length() + 1)));
            }
        }
        return highest;
    }

    private String issueToken(String userId) {
        String token = new BigInteger(128, random).toString(16);
        tokens.put(token, userId);
        return token;
    }

    private String userByMobile(String mobile) {
        for (Map.Entry<String, Map<String, String>> e : users.entrySet()) {
            if (e.getValue().get("mobile_no").equals(mobile)) {
                return e.getKey();
            }
        }
        return null;
    }

    private JsonObject profile(Map<String, String> user) {
        JsonObject profile = new JsonObject();
        for (Map.Entry<String, String> e : user.entrySet()) {
            if (!e.getKey().equals("password")) {
                profile.addProperty(e.getKey(), e.getValue());
            }
        }
        String stateName = "";
        for (JsonElement e : where("states", "id", user.get("state_id"))) {
            stateName = text(e.getAsJsonObject(), "name");
        }
        profile.addProperty("state_name", stateName);
        return profile;
    }

    /** Copies of the items of a data list, each with a completion flag from the user's results. */
    private JsonArray marked(String list, String idKey, String flagKey, Map<String, Integer> done, String category) {
        JsonArray marked = new JsonArray();
        for (JsonElement e : data.getAsJsonArray(list)) {
            JsonObject item = e.getAsJsonObject().deepCopy();
            item.addProperty(flagKey, done.containsKey(category + "/" + text(item, idKey)) ? "1" : "0");
            marked.add(item);
        }
        return marked;
    }

    private JsonArray where(String list, String key, String value) {
        JsonArray found = new JsonArray();
        for (JsonElement e : data.getAsJsonArray(list)) {
            if (text(e.getAsJsonObject(), key).equals(value)) {
                found.add(e);
            }
        }
        return found;
    }

    private static String text(JsonObject o, String key) {
        return o.get(key).getAsString();
    }

    private static int number(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static JsonObject ok(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status", true);
        o.addProperty("message", message);
        return o;
    }

    private static JsonObject fail(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status", false);
        o.addProperty("message", message);
        return o;
    }

    private static JsonObject with(JsonObject o, String key, JsonElement value) {
        o.add(key, value);
        return o;
    }

    private static JsonObject object(String... pairs) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            o.addProperty(pairs[i], pairs[i + 1]);
        }
        return o;
    }

    private static JsonArray list(JsonElement item) {
        JsonArray a = new JsonArray();
        a.add(item);
        return a;
    }

    /** The fields of a form body and of the query string; a repeated field keeps its first value. */
    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> f = new HashMap<>();
        for (String pair : ((query == null ? "" : query) + "&" + body).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                f.putIfAbsent(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return f;
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        exchange.getResponseBody().write(body);
    }
}
