// Stand-in for the app's own servers (the hosts of ApiEndpoint, ApiUrl, AccountApi, the message and chat APIs, the rebate mall gateway, the image upload, statistics, APM and push reg-id paths), which cannot be reached from here: one local HTTP server that stores what the app posts and gives it back where the app reads it.
package com.velnenex.standin;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's servers on this machine (127.0.0.1, a free port). Point the app at it with
 * {@link #pointAppHere()} (the system property "framework.local.server" that HostConfig reads:
 * every request then keeps its path and goes to this server), or with
 * HostConfig.setLocalServer(context, server.baseUrl()).
 * <p>
 * Answers of the v2 APIs use the envelope the app's parsers read: {"code":0,"message":"","data":...}.
 * The calendar sync answers the bare array of day records with the header X-XDS-Timestamp; the
 * message APIs (userfriends, userhomepage) answer bare objects, as their readers expect.
 * Sign-in is a plain stand-in: whoever asks is registered (by phone, email, account or platform)
 * and signed in, and gets a token that the app then sends ("Authorization: XDS token", or
 * "Authorization-Virtual: VDS token" for a guest).
 * A POST to any other path is kept (statistics, APM, reg ids, reports) and a GET of that path
 * returns what was posted; a PUT of any other path stores the bytes (uploaded files) and a GET of
 * it returns them.
 */
public class StandInServer {

    public static final String PROPERTY_LOCAL_SERVER = "framework.local.server";
    public static final String PROPERTY_PANEL_FILE = "standin.panel.file";

    private static final int AUTH_ERROR = 11000006;

    private HttpServer server;
    private ExecutorService executor;

    private final Map<Integer, JSONObject> users = new HashMap<>();
    private final Map<String, Integer> accounts = new HashMap<>();
    private final Map<String, Integer> tokens = new HashMap<>();
    private final Map<Integer, TreeMap<String, JSONObject>> records = new HashMap<>();
    private final Map<Integer, Map<String, Long>> recordTimes = new HashMap<>();
    private final Map<Integer, List<JSONObject>> feedback = new HashMap<>();
    private final Map<Integer, TreeMap<Long, JSONObject>> feeds = new HashMap<>();
    private final Map<Integer, TreeMap<Long, JSONObject>> stools = new HashMap<>();
    private final Map<Integer, JSONArray> milestones = new HashMap<>();
    private final Map<Integer, String> passwords = new HashMap<>();
    private final Set<Integer> logOffRequests = new HashSet<>();
    private final Map<Integer, Set<Integer>> follows = new HashMap<>();
    private final Map<Integer, Set<Integer>> blacklists = new HashMap<>();
    private final Map<String, Map<Integer, Double>> rankValues = new HashMap<>();
    private final Map<String, byte[]> blobs = new HashMap<>();
    private final Map<String, String> uploadTargets = new HashMap<>();
    private final Map<String, TreeMap<Integer, byte[]>> uploadParts = new HashMap<>();
    private final Map<String, List<String>> posted = new LinkedHashMap<>();
    private final Map<String, JSONObject> malls = new LinkedHashMap<>();
    private final Map<Integer, List<JSONObject>> messageBoxes = new HashMap<>();
    private final Map<Integer, String> messageBoxNames = new LinkedHashMap<>();
    private final Map<Integer, List<JSONObject>> goods = new HashMap<>();
    private final Map<String, String> phoneCodes = new HashMap<>();
    private final Map<String, String> phoneHolders = new HashMap<>();
    private final Map<String, String> encryptedUnids = new HashMap<>();
    private final Map<String, JSONObject> configs = new LinkedHashMap<>();
    private final Map<Integer, JSONObject> tools = new TreeMap<>();
    private final Map<Integer, Integer> toolNotify = new HashMap<>();
    private long configVersion;
    private int nextUserId = 1000;
    private int nextId = 1;
    private long lastTime;

    public synchronized StandInServer start() throws IOException {
        if (server != null) {
            return this;
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        executor = Executors.newCachedThreadPool();
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
        return this;
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    /** Sends every request of the app (through HostConfig) to this server. */
    public StandInServer pointAppHere() {
        System.setProperty(PROPERTY_LOCAL_SERVER, baseUrl());
        return this;
    }

    /** Lets the app's hosts be its own again. */
    public static void releaseApp() {
        System.clearProperty(PROPERTY_LOCAL_SERVER);
    }

    /** The bodies posted to a path that has no route of its own (statistics, reg ids, ...), and the calendar sync's posts of days and traces. */
    public synchronized List<String> posted(String path) {
        List<String> list = posted.get(path);
        return list == null ? new ArrayList<String>() : new ArrayList<>(list);
    }

    /** The paths that got such posts, in order of the first post. */
    public synchronized Set<String> postedPaths() {
        return new HashSet<>(posted.keySet());
    }

    /** Puts a file on the server (a package the app downloads): a GET of the path returns the bytes. */
    public synchronized void putFile(String path, byte[] bytes) {
        blobs.put(path, bytes);
    }

    /** The bytes stored at a path (uploaded images and files), or null. */
    public synchronized byte[] blob(String path) {
        return blobs.get(path);
    }

    /** The paths where bytes are stored (uploaded images and files). */
    public synchronized Set<String> blobPaths() {
        return new HashSet<>(blobs.keySet());
    }

    /** The day records stored for a user, by date. */
    public synchronized Map<String, JSONObject> records(int userId) {
        TreeMap<String, JSONObject> days = records.get(userId);
        return days == null ? new TreeMap<String, JSONObject>() : new TreeMap<>(days);
    }

    /** The baby's feeds a user uploaded, by begin time. */
    public synchronized Map<Long, JSONObject> feeds(int userId) {
        TreeMap<Long, JSONObject> kept = feeds.get(userId);
        return kept == null ? new TreeMap<Long, JSONObject>() : new TreeMap<>(kept);
    }

    /** The baby's stools a user uploaded, by time (seconds). */
    public synchronized Map<Long, JSONObject> stools(int userId) {
        TreeMap<Long, JSONObject> kept = stools.get(userId);
        return kept == null ? new TreeMap<Long, JSONObject>() : new TreeMap<>(kept);
    }

    /** The feedback a user posted, oldest first. */
    public synchronized List<JSONObject> feedback(int userId) {
        List<JSONObject> list = feedback.get(userId);
        return list == null ? new ArrayList<JSONObject>() : new ArrayList<>(list);
    }

    /** An account registered with the phone and password, as one the user made earlier; its id. */
    public synchronized int register(String phone, String password) throws Exception {
        int userId = signIn("phone:" + phone, new JSONObject().put("phone", phone), false).getInt("user_id");
        passwords.put(userId, password);
        return userId;
    }

    /** Binds a third-party account (platform "wechat", "qq" or "sina") to a user, as the user did earlier. */
    public synchronized void bindPlatform(int userId, String platform, String account) {
        accounts.put("platform:" + platform + ":" + account, userId);
    }

    /** The user a third-party account is bound to, or null. */
    public synchronized Integer platformOwner(String platform, String account) {
        return accounts.get("platform:" + platform + ":" + account);
    }

    /** The password the user registered or last reset, or null. */
    public synchronized String password(int userId) {
        return passwords.get(userId);
    }

    /** Whether the user asked for the account to be deleted (log off). */
    public synchronized boolean logOffRequested(int userId) {
        return logOffRequests.contains(userId);
    }

    /**
     * Puts a shop into the rebate mall's catalogue (its fields as the app reads them: mall_id,
     * mall_name, mall_name_pinyin_first_letter, ks_class_id, jump_url, ...); a shop of the same
     * mall_id is replaced.
     */
    public synchronized void putMall(JSONObject mall) {
        malls.put(mall.optString("mall_id"), mall);
    }

    /**
     * Puts a message (its fields as the rebate message list reads them: messageId, title, content,
     * createTime, ...) into a message box of the rebate server, after the box's earlier ones.
     */
    public synchronized void putMessage(int messageBoxId, JSONObject message) {
        messageBoxes.computeIfAbsent(messageBoxId, id -> new ArrayList<>()).add(message);
    }

    /** Puts a good (its fields as the rebate goods lists read them: product_id, item_title, final_price_text, redirect_route, ...) on a platform of the rebate search (1 Taobao, 2 JD). */
    public synchronized void putGoods(int platform, JSONObject good) {
        goods.computeIfAbsent(platform, id -> new ArrayList<>()).add(good);
    }

    /** Names a message box of the rebate server; the named boxes make its list of boxes. */
    public synchronized void nameMessageBox(int messageBoxId, String name) {
        messageBoxNames.put(messageBoxId, name);
    }

    /**
     * Puts an entry into the config centre under its type (its "list" object, and a "validity"
     * window if any), as the app's config list reads it; the list's version becomes the time of
     * this change.
     */
    public synchronized void putConfig(String type, JSONObject entry) {
        configs.put(type, entry);
        configVersion = now();
    }

    /** Puts a tool (its name, icon and orderby, as the message tool settings read them) among the tools that send messages. */
    public synchronized void putTool(int toolId, JSONObject tool) {
        tools.put(toolId, tool);
    }

    /** The notify setting of a tool (0 the switch of all tools), or null when never set. */
    public synchronized Integer toolNotify(int toolId) {
        return toolNotify.get(toolId);
    }

    /** The profile of a user (settings included), or null. */
    public synchronized JSONObject user(int userId) {
        return users.get(userId);
    }

    // ---- dispatch

    private void handle(HttpExchange exchange) throws IOException {
        try {
            Request request = new Request(exchange);
            Response response;
            synchronized (this) {
                response = route(request);
            }
            send(exchange, response);
        } catch (Exception e) {
            send(exchange, envelope(500, 500, String.valueOf(e), null));
        } finally {
            exchange.close();
        }
    }

    private Response route(Request request) throws Exception {
        String path = request.path;
        String method = request.method;
        switch (path) {
            case "/v2/sms_code":
            case "/v2/sms_code/register":
            case "/v2/verify_code":
                keep(request);
                return ok(new JSONObject().put("time", 60));
            case "/reg": {
                JSONObject account = signIn(accountKey(request.params), request.params, false);
                if (request.params.optString("password").length() > 0) {
                    passwords.put(account.getInt("user_id"), request.params.optString("password"));
                }
                return ok(account);
            }
            case "/retrieve_pass": {
                // by e-mail a reset mail is asked for (kept); by phone the phone's account gets
                // the new password (the SMS code is not checked here)
                if (request.params.optString("phone").length() == 0) {
                    return ok(new JSONObject().put("id", keep(request)));
                }
                Integer userId = accounts.get("phone:" + request.params.optString("phone"));
                if (userId == null) {
                    return envelope(404, 404, "no account with this phone", null);
                }
                passwords.put(userId, request.params.optString("password"));
                return ok(new JSONObject());
            }
            case "/v2/phone": {
                // binds the phone to the signed-in account (the SMS code is not checked here)
                Integer userId = currentUserId(request);
                if (userId == null) {
                    return authError();
                }
                String phone = request.params.optString("phone");
                Integer owner = accounts.get("phone:" + phone);
                if (owner != null && !owner.equals(userId)) {
                    return envelope(400, 400, "this phone is bound to another account", null);
                }
                accounts.put("phone:" + phone, userId);
                users.get(userId).put("phone", phone).put("nation_code", request.params.opt("nation_code"));
                return ok(new JSONObject(users.get(userId).toString()).put("authentication_token", request.token()));
            }
            case "/getUserBindInfo": {
                // the phone bound to the signed-in account, as the account safety page reads it
                JSONObject user = currentUser(request);
                if (user == null) {
                    return authError();
                }
                return ok(new JSONObject().put("phone", user.optString("phone"))
                        .put("nation_code", String.valueOf(user.opt("nation_code") == null ? "86" : user.opt("nation_code"))));
            }
            case "/v2/logoff": {
                Integer userId = currentUserId(request);
                if (userId == null) {
                    return authError();
                }
                logOffRequests.add(userId);
                return ok(new JSONObject());
            }
            case "/query_account":
                return queryAccount(request.params.optString("nickname"));
            case "/v2/userlogin":
                return passwordLogin(request);
            case "/v2/logins":
                if ("PUT".equals(method)) {
                    return unbindPlatform(request);
                }
                return ok(signIn(accountKey(request.params), request.params, false));
            case "/v2/phone_login":
                return ok(signIn(accountKey(request.params), request.params, false));
            case "/v2/virtual_login": {
                // AccountLoginTask reads user_id and authentication_token from the top of the body
                JSONObject guest = signIn("guest:" + UUID.randomUUID(), request.params, true);
                Response response = ok(guest);
                JSONObject body = new JSONObject(new String(response.body, StandardCharsets.UTF_8));
                body.put("user_id", guest.get("user_id")).put("authentication_token", guest.get("authentication_token"));
                return json(200, body.toString());
            }
            case "/v2/virtual_sign":
                return ok(signIn("guest:" + UUID.randomUUID(), request.params, true));
            case "/v2/logout": {
                String token = request.token();
                if (token != null) {
                    tokens.remove(token);
                }
                return ok(new JSONObject());
            }
            case "/me":
            case "/usersettings":
            case "/usersettings/love_switch": {
                JSONObject user = currentUser(request);
                if (user == null) {
                    return authError();
                }
                if (!"GET".equals(method)) {
                    for (Iterator<String> keys = request.params.keys(); keys.hasNext(); ) {
                        String key = keys.next();
                        if (!"user_id".equals(key) && !"authentication_token".equals(key)) {
                            user.put(key, request.params.get(key));
                        }
                    }
                }
                return ok(user);
            }
            case "/feedback":
            case "/feedback/messages":
                return feedback(request);
            case "/my/EncryptUnidString": {
                // the rebate links' encrypted user id: one opaque string per user id, kept
                String unid = request.params.optString("unid");
                if (!encryptedUnids.containsKey(unid)) {
                    encryptedUnids.put(unid, md5(unid.getBytes(StandardCharsets.UTF_8)).substring(0, 12));
                }
                return json(200, new JSONObject().put("rt", 1).put("unidstring", encryptedUnids.get(unid)).toString());
            }
            case "/user/phone/checkBound":
            case "/user/phone/sendCode":
            case "/user/phone/bind":
                return bindPhone(request);
            case "/v2/image":
                if ("POST".equals(method) || "PUT".equals(method)) {
                    String stored = "/v2/image/" + (nextId++);
                    blobs.put(stored, request.body);
                    return ok(new JSONObject().put("url", baseUrl() + stored));
                }
                break;
            case "/v2/oss_token": {
                // the object store's upload grant (OSSManager) for a signed-in user or guest: the
                // store is this server under its host name (a custom domain, so an object's name
                // is its path), and the grant lists the asked-for name when the store holds it
                Integer userId = currentUserId(request);
                if (userId == null) {
                    return authError();
                }
                String name = request.params.optString("name");
                JSONArray existed = new JSONArray();
                if (blobs.containsKey("/" + name)) {
                    existed.put(name);
                }
                String store = "http://localhost:" + port();
                return ok(new JSONObject().put("access_key_id", "STS." + userId).put("access_key_secret", UUID.randomUUID().toString())
                        .put("security_token", UUID.randomUUID().toString()).put("expiration", "2099-01-01T00:00:00Z")
                        .put("endpoint", store).put("bucket", "images").put("domain", store).put("existed_files", existed));
            }
            case "/multipart/start":
            case "/multipart/upload":
            case "/multipart/merge":
                return multipart(request);
            case "/v2/diary_incr":
            case "/v2/diary_incr_post":
                return sync(request);
            case "/v2/diary_panel":
                return panels();
            case "/v2/baby_suckle":
                return feeds(request);
            case "/diary_lunar_calendar":
            case "/gestation_knowledge_home":
                // the holidays and the pregnancy tips: what the editors posted there, read back as the bare array the app parses
                if ("GET".equals(method)) {
                    JSONArray published = new JSONArray();
                    for (String body : posted(path)) {
                        published.put(parse(body));
                    }
                    return json(200, published.toString());
                }
                break;
            case "/v2/baby_milestone": {
                // the baby's milestones: each user's own, as posted (the app posts an array), read back in the envelope
                Integer user = currentUserId(request);
                if (user == null) {
                    return authError();
                }
                JSONArray kept = milestones.computeIfAbsent(user, id -> new JSONArray());
                if ("POST".equals(method)) {
                    keep(request);
                    Object one = parse(new String(request.body, StandardCharsets.UTF_8));
                    JSONArray some = one instanceof JSONArray ? (JSONArray) one : new JSONArray().put(one);
                    for (int i = 0; i < some.length(); i++) {
                        kept.put(some.get(i));
                    }
                }
                return ok(kept);
            }
            case "/v2/baby_shit":
                return stools(request);
            case "/analysis_rank":
                return rank(request);
            case "/userfriends":
                return friends(request);
            case "/mall/privilege/sort":
                return mallSort(request);
            case "/mall/detail": {
                JSONObject mall = malls.get(request.params.optString("mall_id"));
                return mall == null ? envelope(404, 404, "no such mall", null) : gateway(mall);
            }
            case "/message/detail":
                return messageDetail(request);
            case "/message/group":
                return messageGroups();
            case "/search/result":
                return searchResult(request);
            case "/message/notify_setting":
                return toolNotifySetting(request);
            case "/v2/conf_list": {
                // the config centre: every entry put, under the list's version
                JSONObject confList = new JSONObject();
                for (Map.Entry<String, JSONObject> entry : configs.entrySet()) {
                    confList.put(entry.getKey(), entry.getValue());
                }
                return ok(new JSONObject().put("version", String.valueOf(configVersion)).put("confList", confList));
            }
            case "/track":
                // the rebate module's click records come as a GET with the record as query: kept
                return ok(new JSONObject().put("id", keep(request)));
            case "/userhomepage": {
                // the public part of a user's profile, as PersonalSimpleModel reads it
                int id = request.params.optInt("user_id", request.params.optInt("fuid"));
                JSONObject user = users.get(id);
                if (user == null) {
                    return envelope(404, 404, "no such user", null);
                }
                Integer me = currentUserId(request);
                boolean followed = me != null && setOf(follows, me).contains(id);
                return json(200, new JSONObject().put("id", id).put("screen_name", user.optString("screen_name"))
                        .put("avatar", user.optString("avatar")).put("isfollow", followed ? 1 : 0).toString());
            }
            default:
                break;
        }
        if ("PUT".equals(method)) {
            blobs.put(path, request.body);
            Response response = ok(new JSONObject().put("url", baseUrl() + path));
            response.headers.put("ETag", "\"" + md5(request.body) + "\"");
            return response;
        }
        if ("POST".equals(method)) {
            return ok(new JSONObject().put("id", keep(request)));
        }
        if ("GET".equals(method) || "HEAD".equals(method)) {
            byte[] blob = blobs.get(path);
            if (blob != null) {
                Response response = new Response(200, blob, "application/octet-stream");
                response.headers.put("ETag", "\"" + md5(blob) + "\"");
                return response;
            }
            List<String> list = posted.get(path);
            if (list != null) {
                JSONArray array = new JSONArray();
                for (String body : list) {
                    array.put(parse(body));
                }
                return ok(array);
            }
        }
        return envelope(404, 404, "not served here: " + method + " " + path, null);
    }

    // ---- account

    private static String accountKey(JSONObject params) {
        if (params.optString("platform").length() > 0) {
            return "platform:" + params.optString("platform") + ":" + params.optString("account");
        }
        for (String key : new String[]{"phone", "email", "account", "name", "nickname"}) {
            if (params.optString(key).length() > 0) {
                return key + ":" + params.optString(key);
            }
        }
        return "anonymous";
    }

    /** Signs in the account registered under the phone, e-mail or name when the password is its own. */
    private Response passwordLogin(Request request) throws Exception {
        String account = request.params.optString("account");
        for (String kind : new String[]{"phone:", "email:", "account:"}) {
            Integer userId = accounts.get(kind + account);
            if (userId != null && passwords.containsKey(userId)
                    && passwords.get(userId).equals(request.params.optString("password"))) {
                return ok(signIn(kind + account, request.params, false));
            }
        }
        return envelope(400, 400, "账号或密码错误", null);
    }

    /**
     * The sign-in account of the user who has the nickname, as the retrieve page reads it (a bare
     * object): its type (1 QQ, 2 Weibo, 3 e-mail, 4 phone, 5 WeChat; -1 none) and name.
     */
    private Response queryAccount(String nickname) throws Exception {
        List<String> kinds = Arrays.asList("qq", "sina", "email", "phone", "wechat");
        for (Map.Entry<Integer, JSONObject> user : users.entrySet()) {
            if (nickname.length() > 0 && nickname.equals(user.getValue().optString("screen_name"))) {
                JSONObject found = new JSONObject().put("type", -1);
                for (Map.Entry<String, Integer> account : new TreeMap<>(accounts).entrySet()) {
                    String[] key = account.getKey().replaceFirst("^platform:", "").split(":", 2);
                    if (account.getValue().equals(user.getKey()) && kinds.contains(key[0])) {
                        found.put("type", kinds.indexOf(key[0]) + 1).put("name", key[1]);
                        break;
                    }
                }
                return json(200, found.toString());
            }
        }
        return envelope(404, 404, "no account with this nickname", null);
    }

    /** Takes a third-party account off the signed-in account it is bound to. */
    private Response unbindPlatform(Request request) throws Exception {
        Integer userId = currentUserId(request);
        if (userId == null) {
            return authError();
        }
        String key = accountKey(request.params);
        if (!userId.equals(accounts.get(key))) {
            return envelope(400, 400, "this account is not bound", null);
        }
        accounts.remove(key);
        return ok(new JSONObject());
    }

    /** Registers whoever asks (once per account key) and issues a new token. */
    private JSONObject signIn(String key, JSONObject params, boolean guest) throws Exception {
        Integer userId = accounts.get(key);
        JSONObject user;
        if (userId == null) {
            userId = ++nextUserId;
            accounts.put(key, userId);
            user = new JSONObject();
            user.put("user_id", userId);
            user.put("screen_name", params.optString("screen_name",
                    params.optString("phone", params.optString("email", params.optString("account", "user" + userId)))));
            user.put("avatar", "");
            user.put("is_virtual", guest ? 1 : 0);
            for (String field : new String[]{"phone", "email", "nation_code"}) {
                if (params.has(field)) {
                    user.put(field, params.get(field));
                }
            }
            users.put(userId, user);
        }
        user = users.get(userId);
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, userId);
        return new JSONObject(user.toString()).put("authentication_token", token);
    }

    private JSONObject currentUser(Request request) {
        String token = request.token();
        Integer userId = token == null ? null : tokens.get(token);
        return userId == null ? null : users.get(userId);
    }

    private Integer currentUserId(Request request) {
        String token = request.token();
        return token == null ? null : tokens.get(token);
    }

    /** The phone bound to the account of a token (the rebate module's bind-phone steps), or null. */
    public synchronized String boundPhone(String token) {
        for (Map.Entry<String, String> entry : phoneHolders.entrySet()) {
            if (entry.getValue().equals(token)) {
                return entry.getKey();
            }
        }
        return null;
    }

    /** The encrypted id the server gave out for a user id of the rebate links, or null. */
    public synchronized String encryptedUnid(String unid) {
        return encryptedUnids.get(unid);
    }

    /** The last verification code sent to a phone (what its text message would carry), or null. */
    public synchronized String sentCode(String phone) {
        return phoneCodes.get(phone);
    }

    /** The baby's feeds: a posted feed is kept by its begin time (one with opt 2 is dropped); the user's feeds are the answer. */
    private Response feeds(Request request) throws Exception {
        Integer user = currentUserId(request);
        if (user == null) {
            return authError();
        }
        TreeMap<Long, JSONObject> kept = feeds.computeIfAbsent(user, id -> new TreeMap<>());
        if ("POST".equals(request.method)) {
            if (request.params.optInt("opt") == 2) {
                kept.remove(request.params.optLong("beginTime"));
            } else {
                kept.put(request.params.optLong("beginTime"), request.params);
            }
        }
        return ok(new JSONArray(kept.values()));
    }

    /** The baby's stools: a posted array's stools are kept by their time (seconds), a DELETE drops the one of its datetime; the user's stools are the answer (on the first page). */
    private Response stools(Request request) throws Exception {
        Integer user = currentUserId(request);
        if (user == null) {
            return authError();
        }
        TreeMap<Long, JSONObject> kept = stools.computeIfAbsent(user, id -> new TreeMap<>());
        if ("POST".equals(request.method)) {
            JSONArray posted = new JSONArray(new String(request.body, StandardCharsets.UTF_8));
            for (int i = 0; i < posted.length(); i++) {
                kept.put(posted.getJSONObject(i).getLong("datetime"), posted.getJSONObject(i));
            }
        } else if ("DELETE".equals(request.method)) {
            kept.remove(request.params.optLong("datetime"));
        } else if (request.params.optInt("page", 1) > 1) {
            return ok(new JSONArray());
        }
        return ok(new JSONArray(kept.values()));
    }

    // ---- bind phone (rebate module): {"status":200,"data":{"code":..,"msg":..}}

    private Response bindPhone(Request request) throws Exception {
        String phone = request.params.optString("phone");
        String holder = request.token() == null ? "" : request.token();
        int code;
        String msg;
        if (request.path.endsWith("/checkBound")) {
            boolean other = phoneHolders.containsKey(phone) && !phoneHolders.get(phone).equals(holder);
            code = other ? 11001303 : 1;
            msg = other ? "该手机号已绑定其他账号" : "";
        } else if (request.path.endsWith("/sendCode")) {
            phoneCodes.put(phone, String.valueOf(100000 + (nextId++ * 7919) % 900000));
            code = 0;
            msg = "";
        } else if (phoneCodes.containsKey(phone) && phoneCodes.get(phone).equals(request.params.optString("code"))) {
            phoneCodes.remove(phone);
            phoneHolders.put(phone, holder);
            code = 0;
            msg = "";
        } else {
            code = 11001305;
            msg = "验证码错误";
        }
        return json(200, new JSONObject().put("status", 200)
                .put("data", new JSONObject().put("code", code).put("msg", msg)).toString());
    }

    // ---- message tool settings: the notify type of each tool (1 receive, 0 refuse; tool 0 is the
    // switch of them all), kept as posted; a GET answers every tool and every id set. The app
    // sends these calls without its sign-in headers, so one set of settings is kept.

    private Response toolNotifySetting(Request request) throws Exception {
        if ("POST".equals(request.method)) {
            toolNotify.put(request.params.getInt("applet_id"), request.params.getInt("notify_type"));
            return ok(new JSONObject());
        }
        JSONObject answer = new JSONObject();
        Set<Integer> ids = new HashSet<>(tools.keySet());
        ids.addAll(toolNotify.keySet());
        for (Integer id : ids) {
            JSONObject tool = tools.containsKey(id) ? new JSONObject(tools.get(id).toString()) : new JSONObject();
            Integer type = toolNotify.get(id);
            answer.put(String.valueOf(id), tool.put("notify_type", type == null ? 1 : type));
        }
        return ok(answer);
    }

    // ---- feedback

    private Response feedback(Request request) throws Exception {
        Integer userId = currentUserId(request);
        if (userId == null) {
            return authError();
        }
        List<JSONObject> list = feedback.get(userId);
        if (list == null) {
            list = new ArrayList<>();
            feedback.put(userId, list);
        }
        if ("POST".equals(request.method)) {
            JSONObject item = new JSONObject();
            item.put("id", nextId++);
            item.put("content", request.params.optString("content"));
            item.put("images", request.params.optJSONArray("images") == null ? new JSONArray() : request.params.optJSONArray("images"));
            item.put("type", request.params.optInt("type"));
            item.put("sender", 1);
            item.put("time", now());
            list.add(item);
            return ok(item);
        }
        long since = "/feedback/messages".equals(request.path) ? request.params.optLong("time", 0) : 0;
        JSONArray array = new JSONArray();
        for (JSONObject item : list) {
            if (item.optLong("time") > since) {
                array.put(item);
            }
        }
        return ok(new JSONObject().put("list", array));
    }

    // ---- uploads in parts (OblatiaUploadManager): start gives an upload id, the parts are kept
    // by index, merge joins them into one file under the name asked for (as the object store keeps
    // it), which a GET of its url returns

    private Response multipart(Request request) throws Exception {
        if ("/multipart/start".equals(request.path)) {
            String uploadId = String.valueOf(nextId++);
            String name = request.params.optString("name", "file").replaceAll("[^A-Za-z0-9._-]", "_");
            String url = "/" + name;
            uploadTargets.put(uploadId, url);
            uploadParts.put(uploadId, new TreeMap<Integer, byte[]>());
            return ok(new JSONObject().put("url", baseUrl() + url).put("upload_id", uploadId));
        }
        String uploadId = request.params.optString("upload_id");
        TreeMap<Integer, byte[]> parts = uploadParts.get(uploadId);
        if (parts == null) {
            return envelope(404, 404, "no such upload " + uploadId, null);
        }
        if ("/multipart/upload".equals(request.path)) {
            parts.put(request.params.optInt("part_index"), request.body);
            return ok(new JSONObject().put("part_index", request.params.optInt("part_index")));
        }
        ByteArrayOutputStream file = new ByteArrayOutputStream();
        for (byte[] part : parts.values()) {
            file.write(part);
        }
        String url = uploadTargets.remove(uploadId);
        uploadParts.remove(uploadId);
        blobs.put(url, file.toByteArray());
        return ok(new JSONObject().put("url", baseUrl() + url));
    }

    // ---- calendar sync

    /**
     * Fetch: the user's days changed after the given time (the raw query, or "timestamp").
     * Upload: the posted days are stored, and the days changed by others since the time come back.
     */
    private Response sync(Request request) throws Exception {
        Integer userId = currentUserId(request);
        if (userId == null) {
            return authError();
        }
        long since = request.query.matches("\\d+") ? Long.parseLong(request.query) : request.params.optLong("timestamp", 0);
        TreeMap<String, JSONObject> days = records.get(userId);
        Map<String, Long> times = recordTimes.get(userId);
        if (days == null) {
            days = new TreeMap<>();
            times = new HashMap<>();
            records.put(userId, days);
            recordTimes.put(userId, times);
        }
        Set<String> postedDays = new HashSet<>();
        String text = new String(request.body, StandardCharsets.UTF_8).trim();
        List<JSONObject> incoming = new ArrayList<>();
        boolean traces = false;
        if ("/v2/diary_incr_post".equals(request.path) && text.startsWith("[")) {
            JSONArray array = new JSONArray(text);
            for (int i = 0; i < array.length(); i++) {
                JSONObject day = array.optJSONObject(i);
                if (day != null && day.has("pre_value")) {
                    // a field-change trace (date, key, value, pre_value) posted to the same path: kept as posted, not a day
                    keep(request.path, day.toString());
                    traces = true;
                } else if (day != null && day.optString("date").length() > 0) {
                    incoming.add(day);
                    postedDays.add(day.optString("date"));
                }
            }
        }
        if (traces && incoming.isEmpty()) {
            // a post of traces alone is answered as its caller (TraceDataManager) reads it
            return ok(null);
        }
        if (!incoming.isEmpty()) {
            // a post of days is kept as posted too (the traces one by one above), so posts can be counted
            keep(request.path, text);
        }
        JSONArray answer = new JSONArray();
        for (Map.Entry<String, JSONObject> entry : days.entrySet()) {
            Long time = times.get(entry.getKey());
            if (time != null && time > since && !postedDays.contains(entry.getKey())) {
                answer.put(entry.getValue());
            }
        }
        long stamp = now();
        for (JSONObject day : incoming) {
            days.put(day.optString("date"), day);
            times.put(day.optString("date"), stamp);
        }
        Response response = json(200, answer.toString());
        response.headers.put("X-XDS-Timestamp", String.valueOf(stamp));
        return response;
    }

    /** The panel order the app ships (its panel.json asset), with the file's time as timestamp. */
    private Response panels() throws Exception {
        File file = new File(System.getProperty(PROPERTY_PANEL_FILE, "src/main/assets/panel.json"));
        if (!file.isFile()) {
            return envelope(404, 404, "no panel file " + file, null);
        }
        JSONObject order = new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        order.put("timestamp", String.valueOf(file.lastModified() / 1000));
        return ok(order);
    }

    /**
     * Each posted figure is kept as the user's under its hint slot (the parameter's name, a number);
     * the answer, a bare array of {id, desc}, tells for each slot what share of the other users'
     * figures lies below the user's.
     */
    private Response rank(Request request) throws Exception {
        Integer userId = currentUserId(request);
        if (userId == null) {
            return authError();
        }
        keep(request);
        JSONArray hints = new JSONArray();
        for (Iterator<String> keys = request.params.keys(); keys.hasNext(); ) {
            String key = keys.next();
            int id;
            double value;
            try {
                id = Integer.parseInt(key);
                value = Double.parseDouble(request.params.optString(key));
            } catch (NumberFormatException e) {
                continue;
            }
            Map<Integer, Double> values = rankValues.get(key);
            if (values == null) {
                values = new HashMap<>();
                rankValues.put(key, values);
            }
            values.put(userId, value);
            int lower = 0;
            for (double other : values.values()) {
                if (other < value) {
                    lower++;
                }
            }
            int percent = values.size() <= 1 ? 0 : lower * 100 / (values.size() - 1);
            hints.put(new JSONObject().put("id", id).put("desc", "超过了" + percent + "%的用户"));
        }
        return json(200, hints.toString());
    }

    // ---- rebate mall

    /** The shops of one class (sort_id; all shops without it), grouped by their first letter in order. */
    private Response mallSort(Request request) throws Exception {
        String sortId = request.params.optString("sort_id");
        TreeMap<String, JSONArray> groups = new TreeMap<>();
        for (JSONObject mall : malls.values()) {
            if (sortId.length() > 0 && !sortId.equals(mall.optString("ks_class_id"))) {
                continue;
            }
            String letter = mall.optString("mall_name_pinyin_first_letter", "#");
            if (!groups.containsKey(letter)) {
                groups.put(letter, new JSONArray());
            }
            groups.get(letter).put(mall);
        }
        JSONArray dataList = new JSONArray();
        for (Map.Entry<String, JSONArray> group : groups.entrySet()) {
            dataList.put(new JSONObject().put("mall_name_pinyin_first_letter", group.getKey()).put("mall_list", group.getValue()));
        }
        return gateway(new JSONObject().put("dataList", dataList));
    }

    /** One page (page, size) of the messages of a box (message_box_id), with the count of pages. */
    private Response messageDetail(Request request) throws Exception {
        List<JSONObject> box = messageBoxes.getOrDefault(request.params.optInt("message_box_id"), new ArrayList<>());
        int size = Math.max(1, request.params.optInt("size", 10));
        int page = Math.max(1, request.params.optInt("page", 1));
        JSONArray dataList = new JSONArray();
        for (int i = (page - 1) * size; i < Math.min(box.size(), page * size); i++) {
            dataList.put(box.get(i));
        }
        return gateway(new JSONObject().put("dataList", dataList).put("totalPage", (box.size() + size - 1) / size)
                .put("newMesReadTs", request.params.optInt("new_mes_read_ts")));
    }

    /** The goods of a platform whose title holds the keyword (any case), all on page 1. */
    private Response searchResult(Request request) throws Exception {
        String keyword = request.params.optString("keyword").toLowerCase();
        JSONArray dataList = new JSONArray();
        if (request.params.optInt("page", 1) == 1) {
            for (JSONObject good : goods.getOrDefault(request.params.optInt("platform"), new ArrayList<>())) {
                if (good.optString("item_title").toLowerCase().contains(keyword)) {
                    dataList.put(good);
                }
            }
        }
        return gateway(new JSONObject().put("dataList", dataList).put("total", dataList.length()));
    }

    /** The named message boxes, in the order named, each with its latest message (title) and its count of messages as unread. */
    private Response messageGroups() throws Exception {
        JSONArray groups = new JSONArray();
        int unread = 0;
        for (Map.Entry<Integer, String> name : messageBoxNames.entrySet()) {
            List<JSONObject> box = messageBoxes.getOrDefault(name.getKey(), new ArrayList<>());
            unread += box.size();
            groups.put(new JSONObject().put("message_box_id", name.getKey()).put("group_name", name.getValue())
                    .put("last_message", box.isEmpty() ? "" : box.get(box.size() - 1).optString("title"))
                    .put("unread_count", box.size()));
        }
        return gateway(new JSONObject().put("group_info_list", groups).put("have_unread", unread > 0).put("unread_allCount", unread));
    }

    /** The envelope of the rebate mall's gateway (syrora's BaseResponseInfo): {"status":200,"msg":"","data":...}. */
    private static Response gateway(Object data) throws Exception {
        return json(200, new JSONObject().put("status", 200).put("msg", "").put("data", data).toString());
    }

    // ---- message centre and chat

    private Response friends(Request request) throws Exception {
        Integer userId = currentUserId(request);
        if (userId == null) {
            return authError();
        }
        if ("PUT".equals(request.method)) {
            String text = new String(request.body, StandardCharsets.UTF_8).trim();
            int friendId = text.matches("-?\\d+") ? Integer.parseInt(text) : request.params.optInt("fuid");
            Set<Integer> black = setOf(blacklists, userId);
            if ("cancel".equals(request.params.optString("do"))) {
                black.remove(friendId);
            } else {
                black.add(friendId);
            }
            return json(200, new JSONObject().put("fuid", friendId).put("is_blacklist", black.contains(friendId) ? 1 : 0).toString());
        }
        int friendId = request.params.optInt("fuid");
        Set<Integer> followed = setOf(follows, userId);
        if ("POST".equals(request.method)) {
            followed.add(friendId);
        }
        return json(200, new JSONObject().put("fuid", friendId).put("isfollow", followed.contains(friendId) ? 1 : 0).toString());
    }

    private static Set<Integer> setOf(Map<Integer, Set<Integer>> map, Integer userId) {
        Set<Integer> set = map.get(userId);
        if (set == null) {
            set = new HashSet<>();
            map.put(userId, set);
        }
        return set;
    }

    // ---- helpers

    private int keep(Request request) {
        String text = new String(request.body, StandardCharsets.UTF_8);
        return keep(request.path, text.length() > 0 ? text : request.params.toString());
    }

    private int keep(String path, String body) {
        List<String> list = posted.get(path);
        if (list == null) {
            list = new ArrayList<>();
            posted.put(path, list);
        }
        list.add(body);
        return list.size();
    }

    private long now() {
        long time = System.currentTimeMillis();
        lastTime = time <= lastTime ? lastTime + 1 : time;
        return lastTime;
    }

    private static Object parse(String text) {
        try {
            String trimmed = text.trim();
            if (trimmed.startsWith("{")) {
                return new JSONObject(trimmed);
            }
            if (trimmed.startsWith("[")) {
                return new JSONArray(trimmed);
            }
        } catch (Exception ignored) {
        }
        return text;
    }

    private static String md5(byte[] bytes) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }

    private static Response ok(Object data) throws Exception {
        return envelope(200, 0, "", data);
    }

    private static Response authError() throws Exception {
        return envelope(401, AUTH_ERROR, "not signed in", null);
    }

    private static Response envelope(int status, int code, String message, Object data) {
        try {
            JSONObject body = new JSONObject();
            body.put("code", code);
            body.put("message", message == null ? "" : message);
            body.put("data", data == null ? JSONObject.NULL : data);
            return json(status, body.toString());
        } catch (Exception e) {
            return json(status, "{\"code\":" + code + "}");
        }
    }

    private static Response json(int status, String text) {
        return new Response(status, text.getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
    }

    private static void send(HttpExchange exchange, Response response) throws IOException {
        Headers headers = exchange.getResponseHeaders();
        headers.set("Content-Type", response.contentType);
        for (Map.Entry<String, String> header : response.headers.entrySet()) {
            headers.set(header.getKey(), header.getValue());
        }
        boolean head = "HEAD".equals(exchange.getRequestMethod());
        exchange.sendResponseHeaders(response.status, head || response.body.length == 0 ? -1 : response.body.length);
        if (!head && response.body.length > 0) {
            OutputStream out = exchange.getResponseBody();
            out.write(response.body);
            out.close();
        }
    }

    private static final class Response {
        final int status;
        final byte[] body;
        final String contentType;
        final Map<String, String> headers = new HashMap<>();

        Response(int status, byte[] body, String contentType) {
            this.status = status;
            this.body = body;
            this.contentType = contentType;
        }
    }

    /** One request: method, path, the raw query, the body and the parameters of query and body. */
    private static final class Request {
        final String method;
        final String path;
        final String query;
        final byte[] body;
        final JSONObject params = new JSONObject();
        final Headers headers;

        Request(HttpExchange exchange) throws Exception {
            method = exchange.getRequestMethod().toUpperCase();
            path = exchange.getRequestURI().getRawPath();
            String rawQuery = exchange.getRequestURI().getRawQuery();
            query = rawQuery == null ? "" : rawQuery;
            headers = exchange.getRequestHeaders();
            body = readAll(exchange.getRequestBody());
            addForm(query);
            String text = new String(body, StandardCharsets.UTF_8).trim();
            String type = headers.getFirst("Content-Type");
            if (text.startsWith("{")) {
                JSONObject json = new JSONObject(text);
                for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    params.put(key, json.get(key));
                }
            } else if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                addForm(text);
            }
        }

        private void addForm(String form) throws Exception {
            for (String pair : form.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }

        /** The token of "Authorization: XDS t" or "Authorization-Virtual: VDS t". */
        String token() {
            for (String name : new String[]{"Authorization", "Authorization-Virtual"}) {
                String value = headers.getFirst(name);
                if (value != null && value.trim().length() > 0) {
                    String trimmed = value.trim();
                    int space = trimmed.indexOf(' ');
                    String token = space < 0 ? trimmed : trimmed.substring(space + 1).trim();
                    if (token.length() > 0) {
                        return token;
                    }
                }
            }
            return null;
        }

        private static byte[] readAll(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }

    /** Runs the server until the process ends and prints where it listens. */
    public static void main(String[] args) throws Exception {
        StandInServer server = new StandInServer().start();
        System.out.println("stand-in server at " + server.baseUrl() + " (set -D" + PROPERTY_LOCAL_SERVER + "=" + server.baseUrl() + ")");
    }
}
