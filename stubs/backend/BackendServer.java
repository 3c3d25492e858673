package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.apache.commons.codec.digest.DigestUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Replacement for the app's backend server: a small HTTP server on loopback whose data is seeded from
 * stubs/backend/seed.json. It answers only the endpoints that the app's jobs call, each computed from
 * that data and the request, in one envelope: {"code": 1, "msg": "", "data": ...}; code 0 is an error.
 */
public class BackendServer {

    public static final int PORT = 18080;

    interface Route {
        Object answer(Matcher path, Map<String, String> params) throws Exception;
    }

    private final Map<Pattern, Route> routes = new LinkedHashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private JSONObject data;
    private HttpServer server;

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("backend on http://127.0.0.1:" + PORT);
    }

    /**
     * Starts the server once per process and seeds its data afresh on every call. The running
     * server's reseeding is kept in the system properties, so that code loaded by another class
     * loader in the same process (a test sandbox) reaches the same server.
     */
    public static synchronized void start() throws IOException {
        Object reseed = System.getProperties().get("backend.reseed");
        if (reseed == null) {
            final BackendServer instance = new BackendServer();
            instance.addRoutes();
            instance.server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
            instance.server.createContext("/", instance::handle);
            instance.server.start();
            reseed = (Runnable) () -> {
                try {
                    instance.seed();
                } catch (IOException e) {
                    throw new IllegalStateException(e);
                }
            };
            System.getProperties().put("backend.reseed", reseed);
        }
        ((Runnable) reseed).run();
    }

    private synchronized void seed() throws IOException {
        try {
            data = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/backend/seed.json")), StandardCharsets.UTF_8));
        } catch (JSONException e) {
            throw new IOException(e);
        }
        files.clear();
    }

    private void route(String path, Route route) {
        routes.put(Pattern.compile("/api/sheng/" + path), route);
    }

    private void addRoutes() {
        route("show/get/banner/list/jform", (m, p) -> filter(data.getJSONArray("banners"), "type", p.get("type")));
        route("recommend/all/room/tag/jform", (m, p) -> data.getJSONArray("tags"));
        route("recommend/get/recommend/room/jform", (m, p) -> page(roomsWithTag(Integer.parseInt(p.get("roomTagId"))), p));
        route("chat/get/chat/room/many/people/jform", (m, p) -> page(sorted(data.getJSONArray("rooms"), "onlineNum"), p));
        // roomType 0: all official rooms, else those of that type
        route("chat/get/official/room/list/jform", (m, p) -> {
            List<JSONObject> rooms = filter(data.getJSONArray("rooms"), "official", "1");
            rooms.removeIf(room -> !"0".equals(p.get("roomType")) && !p.get("roomType").equals(room.optString("type")));
            return rooms;
        });
        route("login/jform", (m, p) -> {
            if (p.getOrDefault("phone", "").isEmpty() || p.getOrDefault("password", "").isEmpty()) {
                return new Failure("请输入手机号和密码");
            }
            JSONObject user = find(data.getJSONArray("users"), "phone", p.get("phone"));
            if (user == null) {
                return new Failure("该手机号未注册");
            }
            return user.getString("password").equals(p.get("password")) ? userView(user) : new Failure("密码错误");
        });
        // a third-party identity logs in to the user bound to it, or registers a new one
        route("login/third/party/login/jform", (m, p) -> {
            JSONArray users = data.getJSONArray("users");
            for (int i = 0; i < users.length(); i++) {
                JSONObject bound = users.getJSONObject(i).optJSONObject("thirdParty");
                if (bound != null && bound.getString("type").equals(p.get("thirdType")) && bound.getString("openId").equals(p.get("openId"))) {
                    return userView(users.getJSONObject(i));
                }
            }
            long ssId = 1001 + users.length();
            JSONObject user = new JSONObject().put("ssId", ssId).put("phone", "").put("password", "").put("accId", "ss" + ssId)
                    .put("token", "tk" + ssId).put("nickName", p.get("nickName")).put("profilePath", p.get("profilePath"))
                    .put("thirdParty", new JSONObject().put("type", p.get("thirdType")).put("openId", p.get("openId")));
            users.put(user);
            return userView(user);
        });
        route("profit/my/(balance|diamond)/detail/(-?\\d+)/(\\d+)/(\\d+)/jform", (m, p) -> {
            if (find(data.getJSONArray("users"), "ssId", m.group(2)) == null) {
                return new Failure("请先登录");
            }
            JSONArray details = data.getJSONObject(m.group(1) + "Details").optJSONArray(m.group(2));
            return page(filter(details == null ? new JSONArray() : details, "remark", null), Map.of("offset", m.group(3), "size", m.group(4)));
        });
        route("music/recommend/music/list/jform", (m, p) -> page(filter(data.getJSONArray("songs"), "musicName", null), p));
        // a singer's new orders (state 0); accepting (1) or refusing (2) works only on a new order
        route("order/my/accept/orders/(-?\\d+)/(\\d+)/(\\d+)/jform", (m, p) -> {
            List<JSONObject> orders = filter(data.getJSONArray("orders"), "singerSsId", m.group(1));
            orders.removeIf(order -> order.optInt("state") != 0);
            return page(orders, Map.of("offset", m.group(2), "size", m.group(3)));
        });
        route("order/(accept|refuse)/order/(-?\\d+)/jform", (m, p) -> {
            JSONObject order = find(data.getJSONArray("orders"), "orderId", p.get("orderId"));
            if (order == null || !String.valueOf(order.get("singerSsId")).equals(m.group(2)) || order.getInt("state") != 0) {
                return 2L;
            }
            order.put("state", "accept".equals(m.group(1)) ? 1 : 2);
            return 1L;
        });
        route("photo/get/photo/list/(-?\\d+)/(\\d+)/(\\d+)/jform", (m, p) -> {
            JSONArray photos = data.getJSONObject("photos").optJSONArray(m.group(1));
            List<Object> list = new ArrayList<>();
            for (int i = 0; photos != null && i < photos.length(); i++) {
                list.add(photos.get(i));
            }
            int offset = Math.min(Integer.parseInt(m.group(2)), list.size());
            return list.subList(offset, Math.min(offset + Integer.parseInt(m.group(3)), list.size()));
        });
        // 1: done; 2: the login has expired (no such user)
        route("photo/(insert/photo/album|delete/photo)/(-?\\d+)/jform", (m, p) -> {
            if (find(data.getJSONArray("users"), "ssId", m.group(2)) == null) {
                return 2L;
            }
            JSONArray photos = data.getJSONObject("photos").optJSONArray(m.group(2));
            if (photos == null) {
                photos = new JSONArray();
                data.getJSONObject("photos").put(m.group(2), photos);
            }
            JSONArray changed = new JSONArray();
            if (m.group(1).startsWith("insert")) {
                changed.put(p.get("path"));
            }
            for (int i = 0; i < photos.length(); i++) {
                if (!photos.getString(i).equals(p.get("path"))) {
                    changed.put(photos.getString(i));
                }
            }
            data.getJSONObject("photos").put(m.group(2), changed);
            return 1L;
        });
        route("chat/get/expense/total/list/jform", (m, p) -> {
            JSONArray expense = data.getJSONObject("roomExpense").optJSONArray(p.get("crId"));
            return page(sorted(expense == null ? new JSONArray() : expense, "sumPrice"), p);
        });
        // only the room's owner or an admin may mute, and a member is muted once
        route("chat/mute/user/jform", (m, p) -> {
            JSONObject room = find(data.getJSONArray("rooms"), "crId", p.get("crId"));
            if (room == null || !(String.valueOf(room.get("ssId")).equals(p.get("ssId")) || contains(room.getJSONArray("admins"), p.get("ssId")))) {
                return new Failure("没有权限");
            }
            if (contains(room.getJSONArray("muted"), p.get("muteSsId"))) {
                return new Failure("该用户已被禁言");
            }
            room.getJSONArray("muted").put(p.get("muteSsId"));
            return p.get("muteSsId");
        });
        route("chat/get/room/jform", (m, p) -> {
            JSONObject room = roomFor(p.get("crId"), p.get("ssId"));
            return room == null ? new Failure("房间不存在") : room;
        });
        route("chat/get/microphonelist2/(\\w+)/json", (m, p) -> data.getJSONObject("mics").optJSONArray(m.group(1)));
        route("personal/expense/get/personal/expense/total/list/jform", (m, p) -> page(sorted(data.getJSONArray("weekTop"), "sumPrice"), p));
        route("skill/all/skill/types/jform", (m, p) -> data.getJSONArray("skillTypes"));
        // tab 1: hot, most ordered first; tab 2: new, newest first
        route("skill/recommend/skills/(\\d+)/(\\d+)/jform", (m, p) -> page(sorted(data.getJSONArray("skills"),
                "1".equals(p.get("tab")) ? "orderNum" : "createTime"), Map.of("offset", m.group(1), "size", m.group(2))));
    }

    /** What the app gets of a user: no password, the phone number masked. */
    private static JSONObject userView(JSONObject user) throws JSONException {
        JSONObject view = new JSONObject(user.toString());
        view.remove("password");
        String phone = view.optString("phone");
        view.put("viewMobile", phone.length() == 11 ? phone.substring(0, 3) + "****" + phone.substring(7) : phone);
        return view;
    }

    private JSONObject roomFor(String crId, String ssId) throws JSONException {
        JSONObject room = find(data.getJSONArray("rooms"), "crId", crId);
        if (room == null) {
            return null;
        }
        JSONObject info = new JSONObject(room.toString());
        info.put("adminType", contains(room.getJSONArray("admins"), ssId) ? 1 : 0);
        info.put("isKickUser", room.getJSONObject("kicked").optInt(ssId, 0));
        info.put("roomPwd", room.getString("password").isEmpty() ? "" : DigestUtils.md5Hex(room.getString("password")));
        info.remove("password");
        return info;
    }

    private List<JSONObject> roomsWithTag(int tagId) throws JSONException {
        List<JSONObject> list = new ArrayList<>();
        JSONArray rooms = data.getJSONArray("rooms");
        for (int i = 0; i < rooms.length(); i++) {
            JSONObject room = rooms.getJSONObject(i);
            JSONArray tags = room.getJSONArray("tags");
            for (int j = 0; j < tags.length(); j++) {
                if (tags.getInt(j) == tagId) {
                    list.add(room);
                }
            }
        }
        return list;
    }

    static boolean contains(JSONArray array, String value) throws JSONException {
        for (int i = 0; i < array.length(); i++) {
            if (String.valueOf(array.get(i)).equals(value)) {
                return true;
            }
        }
        return false;
    }

    static JSONObject find(JSONArray array, String key, String value) throws JSONException {
        for (int i = 0; i < array.length(); i++) {
            if (String.valueOf(array.getJSONObject(i).opt(key)).equals(value)) {
                return array.getJSONObject(i);
            }
        }
        return null;
    }

    static List<JSONObject> filter(JSONArray array, String key, String value) throws JSONException {
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            if (value == null || String.valueOf(array.getJSONObject(i).opt(key)).equals(value)) {
                list.add(array.getJSONObject(i));
            }
        }
        return list;
    }

    /** Largest first by the given number. */
    static List<JSONObject> sorted(JSONArray array, String key) throws JSONException {
        List<JSONObject> list = filter(array, key, null);
        list.sort(Comparator.comparingLong((JSONObject o) -> o.optLong(key)).reversed());
        return list;
    }

    /** The part of the list from "offset" with at most "size" items. */
    static List<JSONObject> page(List<JSONObject> list, Map<String, String> params) {
        int offset = Integer.parseInt(params.getOrDefault("offset", "0"));
        int size = Integer.parseInt(params.getOrDefault("size", "10"));
        return list.subList(Math.min(offset, list.size()), Math.min(offset + size, list.size()));
    }

    private void handle(HttpExchange exchange) throws IOException {
        byte[] body = exchange.getRequestBody().readAllBytes();
        String path = exchange.getRequestURI().getPath();
        byte[] out;
        String type = "application/json; charset=utf-8";
        int status = 200;
        try {
            if (path.startsWith("/files/")) {
                synchronized (this) {
                    out = files.get(path);
                }
                if (out == null) {
                    status = 404;
                    out = new byte[0];
                }
                type = "application/octet-stream";
            } else if (path.equals("/cos/upload")) {
                // the COS replacement's store: keeps the bytes and answers with their URL
                String name = "/files/" + parse(exchange.getRequestURI().getRawQuery()).get("name");
                synchronized (this) {
                    files.put(name, body);
                }
                out = envelope(1, "", "http://127.0.0.1:" + PORT + name).toString().getBytes(StandardCharsets.UTF_8);
            } else {
                Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
                params.putAll(parse(new String(body, StandardCharsets.UTF_8)));
                out = dispatch(path, params).toString().getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            out = envelope(0, String.valueOf(e.getMessage()), null).toString().getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private synchronized JSONObject dispatch(String path, Map<String, String> params) throws Exception {
        for (Map.Entry<Pattern, Route> entry : routes.entrySet()) {
            Matcher matcher = entry.getKey().matcher(path);
            if (matcher.matches()) {
                Object answer = entry.getValue().answer(matcher, params);
                if (answer instanceof Failure) {
                    return envelope(0, ((Failure) answer).message, null);
                }
                return envelope(1, "", answer instanceof List ? new JSONArray((List<?>) answer) : answer);
            }
        }
        return envelope(0, "unknown endpoint " + path, null);
    }

    /** An answer that is an error with a message. */
    static class Failure {
        final String message;

        Failure(String message) {
            this.message = message;
        }
    }

    private static JSONObject envelope(int code, String msg, Object payload) {
        JSONObject json = new JSONObject();
        try {
            json.put("code", code);
            json.put("msg", msg);
            json.put("data", payload == null ? JSONObject.NULL : payload);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json;
    }

    static Map<String, String> parse(String form) {
        Map<String, String> params = new HashMap<>();
        if (form == null || form.isEmpty()) {
            return params;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return params;
    }
}
