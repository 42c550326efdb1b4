/*
 * Stand-in of the training company's REST server, which can't be had here: an okhttp3 MockWebServer
 * whose Dispatcher answers every call of RetrofitApiInterface from in-memory state (users, sessions,
 * blocked devices, photos) and from the content of stubs/server/training-data.json. Files (pictures,
 * photos, the rules page and the new build) are served under storage/.
 */
package trainingserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

public class TrainingServer extends Dispatcher {

    /** The calls that answer a section's items; each is the name of its list in the data file. */
    private static final Set<String> LISTS = new HashSet<>(Arrays.asList("trainings", "shop_products", "free_files",
            "stories", "ads", "sliders", "banners", "special_offers", "teachers", "categories", "blogs", "hashtags"));

    public static class User {
        public String api_token, uuid, mobile, reagent_code, push_token, device_id;
        public String name = "", family = "", birthday = "", img = "";
        public int user_id, gender, file_id;
        public boolean blocked;
    }

    public final Map<String, User> users = new LinkedHashMap<>();
    public final Set<String> blockedDevices = new HashSet<>();
    public final Map<String, byte[]> files = new HashMap<>();
    /** While set, every call answers 503, as the real server does while it is being maintained. */
    public boolean maintenance;
    private final JsonObject data;
    public final MockWebServer mockWebServer = new MockWebServer();
    private int nextFileId = 1000;

    public TrainingServer(Path dataFile) throws IOException {
        data = new JsonParser().parse(new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement user : data.getAsJsonArray("users")) {
            User u = new Gson().fromJson(user, User.class);
            users.put(u.uuid, u);
        }
        for (Map.Entry<String, JsonElement> picture : data.getAsJsonObject("pictures").entrySet()) {
            files.put("pictures/" + picture.getKey(), Base64.getDecoder().decode(picture.getValue().getAsString()));
        }
        files.put("rules.html", data.get("rules").getAsString().getBytes(StandardCharsets.UTF_8));
        Path build = Paths.get(data.getAsJsonObject("version").get("build").getAsString());
        if (Files.exists(build)) {
            files.put("training.apk", Files.readAllBytes(build));
        }
        mockWebServer.setDispatcher(this);
    }

    public TrainingServer() throws IOException {
        this(Paths.get("stubs/server/training-data.json"));
    }

    /** Starts listening on this machine and answers the base URL that the app's server_url takes. */
    public String start() throws IOException {
        mockWebServer.start();
        return url("");
    }

    public String url(String path) {
        return mockWebServer.url("/" + path).toString();
    }

    public void stop() throws IOException {
        mockWebServer.shutdown();
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        String path = request.getPath().substring(1).split("\\?")[0];
        if (maintenance) {
            return new MockResponse().setResponseCode(503);
        }
        if (path.startsWith("storage/")) {
            byte[] file = files.get(path.substring("storage/".length()));
            return file == null ? new MockResponse().setResponseCode(404) : new MockResponse().setBody(new Buffer().write(file));
        }
        Map<String, String> form = new HashMap<>();
        Map<String, byte[]> uploads = new HashMap<>();
        readBody(request, form, uploads);
        if (LISTS.contains(path)) {
            return list(data.getAsJsonArray(path), form, 0);
        }
        if (path.equals("user/logout")) {
            User user = user(form);
            if (user != null) {
                user.api_token = null;
            }
            return answer(201, status(true, "خارج شدید"));
        }
        if (path.equals("home") && blockedDevices.contains(form.get("device_id"))) {
            return answer(409, status(false, "این دستگاه مسدود است"));
        }
        User user = user(form);
        if (user == null || user.blocked) {
            return answer(401, status(false, "Unauthorized"));
        }
        switch (path) {
            case "home":
                return home(user, form);
            case "training/list":
                return list(data.getAsJsonArray("trainings"), form, Integer.parseInt(form.get("category_id")));
            case "user/push_token":
                user.push_token = form.get("push_token");
                return answer(200, status(true, null));
            case "user/update":
            case "user/edit":
                return update(user, form);
            case "user/show":
                return answer(200, profile(user));
            case "user/delete_image":
                if (user.file_id == 0 || user.file_id != Integer.parseInt(form.get("file_id"))) {
                    return answer(200, status(false, "تصویری با این شناسه نیست"));
                }
                files.remove(user.img);
                user.img = "";
                user.file_id = 0;
                return answer(200, status(true, "تصویر حذف شد"));
            case "user/upload_image":
                byte[] photo = uploads.get("file");
                if (photo == null) {
                    return answer(400, status(false, "فایلی ارسال نشد"));
                }
                files.remove(user.img);
                user.file_id = nextFileId++;
                user.img = "photos/" + user.file_id + ".png";
                files.put(user.img, photo);
                Map<String, Object> uploaded = status(true, null);
                uploaded.put("img", user.img);
                uploaded.put("file_id", user.file_id);
                return answer(200, uploaded);
            default:
                return answer(404, status(false, "Not found"));
        }
    }

    private User user(Map<String, String> form) {
        User user = users.get(form.get("uuid"));
        return user != null && user.api_token != null && user.api_token.equals(form.get("api_token")) ? user : null;
    }

    private MockResponse home(User user, Map<String, String> form) {
        user.device_id = form.get("device_id");
        if (form.get("firebase_token") != null) {
            user.push_token = form.get("firebase_token");
        }
        JsonObject version = data.getAsJsonObject("version");
        Map<String, Object> home = new LinkedHashMap<>();
        home.put("file_url", url("storage/"));
        home.put("rule_url", url("storage/rules.html"));
        home.put("version_text", version.get("text").getAsString());
        home.put("percent_active", data.get("percent_active").getAsBoolean());
        if (newer(version.get("latest").getAsString(), form.getOrDefault("version", "0"))) {
            home.put("link_app", url("storage/training.apk"));
            home.put("version_app", version.get("latest").getAsString());
            home.put("type", version.get("force").getAsBoolean() ? "force" : "normal");
        }
        return answer(200, home);
    }

    static boolean newer(String latest, String sent) {
        String[] a = latest.split("\\."), b = sent.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? Integer.parseInt(a[i]) : 0, y = i < b.length ? Integer.parseInt(b[i]) : 0;
            if (x != y) {
                return x > y;
            }
        }
        return false;
    }

    /** One page of the items from the sent offset; a category other than 0 and a search text filter them. */
    private MockResponse list(JsonArray items, Map<String, String> form, int category) {
        String search = form.getOrDefault("search", "");
        JsonArray page = new JsonArray();
        int offset = Integer.parseInt(form.getOrDefault("offset", "0"));
        int size = data.get("page_size").getAsInt();
        int matched = 0;
        for (JsonElement item : items) {
            JsonObject o = item.getAsJsonObject();
            boolean inCategory = category == 0 || o.has("category_id") && o.get("category_id").getAsInt() == category;
            if (inCategory && o.get("title").getAsString().contains(search) && matched++ >= offset && page.size() < size) {
                page.add(o);
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("data", page);
        return answer(200, answer);
    }

    /** Registration (update) and edit: a reagent code must name another user; a name is required. */
    private MockResponse update(User user, Map<String, String> form) {
        String reagent = form.getOrDefault("reagent_code", "");
        if (!reagent.isEmpty() && !reagent.equals("0") && users.values().stream()
                .noneMatch(other -> other != user && reagent.equals(other.reagent_code))) {
            return answer(203, status(false, "کد معرف معتبر نیست"));
        }
        if (form.getOrDefault("name", "").trim().isEmpty()) {
            return answer(200, status(false, "نام را وارد کنید"));
        }
        user.name = form.get("name");
        user.family = form.getOrDefault("family", "");
        user.birthday = form.getOrDefault("birthday", user.birthday);
        user.gender = Integer.parseInt(form.getOrDefault("gender", "0"));
        return answer(200, status(true, "اطلاعات ثبت شد"));
    }

    private static Map<String, Object> profile(User user) {
        Map<String, Object> profile = status(true, null);
        profile.put("name", user.name);
        profile.put("family", user.family);
        profile.put("birthday", user.birthday);
        profile.put("gender", user.gender);
        profile.put("img", user.img);
        profile.put("file_id", user.file_id);
        return profile;
    }

    private static Map<String, Object> status(boolean status, String message) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("status", status);
        answer.put("message", message);
        return answer;
    }

    private static MockResponse answer(int code, Object body) {
        return new MockResponse().setResponseCode(code).setHeader("Content-Type", "application/json").setBody(new Gson().toJson(body));
    }

    /** Reads a url-encoded form, or a multipart one whose text parts go to form and file parts to uploads. */
    private static void readBody(RecordedRequest request, Map<String, String> form, Map<String, byte[]> uploads) {
        String type = request.getHeader("Content-Type");
        byte[] body = request.getBody().clone().readByteArray();
        if (type == null) {
            return;
        }
        if (type.startsWith("application/x-www-form-urlencoded")) {
            for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
                String[] kv = pair.split("=", 2);
                if (kv.length == 2) {
                    form.put(decode(kv[0]), decode(kv[1]));
                }
            }
        } else if (type.startsWith("multipart/")) {
            byte[] boundary = ("--" + type.substring(type.indexOf("boundary=") + 9)).getBytes(StandardCharsets.UTF_8);
            int start = indexOf(body, boundary, 0);
            while (start >= 0) {
                int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.UTF_8), start);
                int next = indexOf(body, boundary, start + boundary.length);
                if (headersEnd < 0 || next < 0) {
                    break;
                }
                String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
                byte[] content = Arrays.copyOfRange(body, headersEnd + 4, next - 2);
                String name = headers.replaceAll("(?s).*?name=\"([^\"]*)\".*", "$1");
                if (headers.contains("filename=")) {
                    uploads.put(name, content);
                } else {
                    form.put(name, new String(content, StandardCharsets.UTF_8).replace("\"", ""));
                }
                start = next;
            }
        }
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static String decode(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
