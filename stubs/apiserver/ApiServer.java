// Stand-in for the app's HTTP API server: a small server on loopback (JDK com.sun.net.httpserver) that answers
// the endpoints the app calls (<base><version>/<endpoint>, gzip-compressed forms in, flat JSON out), keeping
// accounts, users, devices and records in memory. Point the app at it with HandConfig.baseUrl = baseUrl().
package apiserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.GZIPInputStream;

public final class ApiServer {

    /** One account with what the server keeps for it. */
    private static final class Account {
        final String id;
        String login;
        String password;
        String token;
        String currentDevice;
        final Map<String, JSONObject> users = new LinkedHashMap<>();
        final Map<String, JSONObject> devices = new LinkedHashMap<>();
        final Map<String, List<JSONObject>> records = new HashMap<>();
        final Map<String, String> tabItems = new LinkedHashMap<>();
        final List<String> pushTokens = new ArrayList<>();

        Account(String id) {
            this.id = id;
        }

        List<JSONObject> rows(String type) {
            return records.computeIfAbsent(type, k -> new ArrayList<>());
        }
    }

    private final HttpServer server;
    private final Map<String, Account> accounts = new LinkedHashMap<>();
    private final Map<String, String> verifyCodes = new HashMap<>();
    private final Map<String, String> emailLinks = new HashMap<>();
    private final Map<String, Boolean> verifiedEmails = new HashMap<>();
    private final List<String> feedback = new ArrayList<>();
    private final AtomicInteger ids = new AtomicInteger(1000);
    private final SecureRandom random = new SecureRandom();

    public ApiServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
    }

    public ApiServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    /** The base URL the app prefixes to "<version>/<endpoint>". */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** The verification code last sent to a phone number or e-mail address (what its owner would read). */
    public synchronized String verifyCodeSentTo(String phoneOrEmail) {
        return verifyCodes.get(phoneOrEmail);
    }

    /** The owner of the address opens the link of that e-mail. */
    public synchronized void openEmailLink(String emailId) {
        verifiedEmails.put(emailId, true);
    }

    public synchronized List<String> feedback() {
        return new ArrayList<>(feedback);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String endpoint = path.substring(path.lastIndexOf('/') + 1);
        int status;
        Object body;
        try {
            Map<String, String> form = readForm(exchange);
            String token = exchange.getRequestHeaders().getFirst("authorization");
            synchronized (this) {
                Reply reply = answer(endpoint, form, token);
                status = reply.status;
                body = reply.body;
            }
        } catch (RuntimeException e) {
            status = 400;
            body = error(String.valueOf(e.getMessage()));
        }
        byte[] bytes = JSON.toJSONString(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> readForm(HttpExchange exchange) throws IOException {
        InputStream in = exchange.getRequestBody();
        if ("gzip".equalsIgnoreCase(exchange.getRequestHeaders().getFirst("Content-Encoding"))) {
            in = new GZIPInputStream(in);
        }
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        in.transferTo(buffer);
        Map<String, String> form = new HashMap<>();
        for (String pair : buffer.toString(StandardCharsets.UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    private static final class Reply {
        final int status;
        final Object body;

        Reply(int status, Object body) {
            this.status = status;
            this.body = body;
        }
    }

    private static Reply ok(Object body) {
        return new Reply(200, body);
    }

    private static Reply fail(int status, String message) {
        return new Reply(status, error(message));
    }

    private static JSONObject error(String message) {
        JSONObject json = new JSONObject();
        json.put("error", message);
        return json;
    }

    private static JSONObject obj(Object... keyValues) {
        JSONObject json = new JSONObject(new LinkedHashMap<>());
        for (int i = 0; i < keyValues.length; i += 2) {
            json.put((String) keyValues[i], keyValues[i + 1]);
        }
        return json;
    }

    private String newId() {
        return String.valueOf(ids.incrementAndGet());
    }

    private String newToken() {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
    }

    private Account byLogin(String login) {
        for (Account account : accounts.values()) {
            if (login != null && login.equals(account.login)) {
                return account;
            }
        }
        return null;
    }

    private Reply answer(String endpoint, Map<String, String> form, String token) {
        switch (endpoint) {
            case "current_time":
                return ok(obj("current_time", String.valueOf(System.currentTimeMillis() / 1000)));
            case "if_register":
                return ok(obj("if_register", byLogin(form.get("phone_or_email")) != null));
            case "get_verify_code": {
                String code = String.format(Locale.US, "%06d", random.nextInt(1_000_000));
                verifyCodes.put(form.get("phone_number"), code);
                return ok(obj());
            }
            case "if_verify_code_right":
                return ok(obj("if_verify_code_right", codeMatches(form)));
            case "register_by_phone":
                if (!codeMatches(form)) {
                    return fail(400, "wrong verify code");
                }
                return register(form.get("phone_number"), form.get("password"));
            case "register_by_email":
                return register(form.get("email"), form.get("password"));
            case "login": {
                Account account = byLogin(form.get("phone_or_email"));
                if (account == null) {
                    return fail(400, "account does not exist");
                }
                if (!account.password.equals(form.get("password"))) {
                    return fail(400, "wrong password");
                }
                account.token = newToken();
                return ok(loginReply(account));
            }
            case "reset_password": {
                Account account = byLogin(form.get("phone_number"));
                if (account == null || !codeMatches(form)) {
                    return fail(400, "wrong verify code");
                }
                account.password = form.get("password");
                return ok(obj());
            }
            case "get_email_link": {
                String emailId = newId();
                emailLinks.put(emailId, form.get("email"));
                return ok(obj("success", true, "email_id", emailId));
            }
            case "if_email_verify": {
                String emailId = form.get("email_id");
                Account account = byLogin(emailLinks.get(emailId));
                return ok(obj("success", true, "if_email_verify", verifiedEmails.containsKey(emailId),
                        "account_id", account == null ? "" : account.id));
            }
            case "if_bind":
                // No social sign-in service stands behind this server: nothing is ever bound.
                return ok(obj("if_bind", false, "social_key", ""));
            case "get_device_type_list":
                return ok(obj("data_list", deviceTypes()));
            default:
                break;
        }
        Account account = accounts.get(form.get("account_id"));
        if (account == null) {
            return fail(450, "log in again");
        }
        if ("renew_token".equals(endpoint)) {
            if (account.token == null || !renewKey(account).equals(form.get("renew_key"))) {
                return fail(450, "log in again");
            }
            account.token = newToken();
            return ok(obj("token", account.token));
        }
        if (account.token == null || !account.token.equals(token)) {
            return fail(451, "renew the token");
        }
        return answer(endpoint, form, account);
    }

    private Reply answer(String endpoint, Map<String, String> form, Account account) {
        switch (endpoint) {
            case "auto_login":
                return ok(loginReply(account));
            case "logout":
                account.token = null;
                return ok(obj());
            case "destroy_account":
                accounts.remove(account.id);
                return ok(obj());
            case "update_password":
                if (!account.password.equals(form.get("old_password"))) {
                    return fail(400, "wrong password");
                }
                account.password = form.get("password");
                return ok(obj());
            case "update_phone_number":
                if (!account.password.equals(form.get("password")) || !codeMatches(form)) {
                    return fail(400, "wrong verify code");
                }
                account.login = form.get("phone_number");
                return ok(obj());
            case "add_app_user": {
                JSONObject user = newUser(account, false);
                copyFields(form, user);
                return ok(obj("user_id", user.getString("user_id")));
            }
            case "update_app_user_info":
            case "update_background_img": {
                JSONObject user = user(account, form.get("user_id"));
                copyFields(form, user);
                return ok(obj());
            }
            case "delete_app_user":
                account.users.remove(form.get("user_id"));
                return ok(obj());
            case "get_app_user_info":
                return ok(obj("data_list", new JSONArray(new ArrayList<>(account.users.values()))));
            case "my_tab_data": {
                JSONObject user = user(account, form.get("user_id"));
                return ok(obj("background_img_url", user.getString("background_img_url"),
                        "header_img_url", user.getString("header_img_url"), "name", user.getString("name")));
            }
            case "get_app_user_goal":
                return ok(goal(account, user(account, form.get("user_id"))));
            case "update_app_user_goal": {
                JSONObject user = user(account, form.get("user_id"));
                JSONObject goal = user.getJSONObject("goal");
                for (Map.Entry<String, String> field : form.entrySet()) {
                    if (field.getKey().endsWith("_goal") || field.getKey().endsWith("_goal_weight")) {
                        goal.put(field.getKey(), field.getValue());
                    }
                }
                return ok(obj());
            }
            case "get_existed_device_list":
                return ok(existedDevices(account));
            case "update_current_device":
                account.currentDevice = form.get("device_id");
                return ok(obj());
            case "delete_device":
                account.devices.remove(form.get("device_id"));
                return ok(obj());
            case "update_scale_zone":
            case "update_bpm_zone":
                for (JSONObject device : account.devices.values()) {
                    if (device.getString("mac") != null && device.getString("mac").equals(form.get("mac"))) {
                        device.put("zone", form.get("zone"));
                    }
                }
                return ok(obj());
            case "get_ota_info":
                // No firmware is hosted here, so no device has an update.
                return ok(obj("if_update", "0"));
            case "update_version":
                return ok(obj("update_flag", "0"));
            case "get_advert_info":
                return ok(obj("if_show", "0"));
            case "update_push_token":
                account.pushTokens.add(form.get("token"));
                return ok(obj());
            case "delete_push_token":
                account.pushTokens.remove(form.get("token"));
                return ok(obj());
            case "change_main_tab_item":
                account.tabItems.put(form.get("item_name"), form.get("if_show"));
                return ok(obj());
            case "feed_back":
                feedback.add(form.get("contact") + ": " + form.get("content"));
                return ok(obj());
            case "print_log":
                account.rows("log").add(obj("content", form.get("content")));
                return ok(obj());
            case "get_notification":
            case "get_message_list":
            case "get_badges":
            case "badge_types":
            case "get_unassigned_weight_data":
                // Nothing here sends notifications, messages or badges, and no Wi-Fi scale reports weights.
                return ok(obj("data_list", new JSONArray()));
            case "update_motion": {
                JSONObject motion = new JSONObject(new LinkedHashMap<>());
                copyFields(form, motion);
                motion.put("motion_id", newId());
                motion.put("day_time", day(motion.getString("start_time")));
                account.rows("motion").add(motion);
                return ok(obj("motion_id", motion.getString("motion_id")));
            }
            case "get_motion_list":
                return ok(obj("data_list", byDay(account.rows("motion"))));
            case "get_motion_info":
                return ok(find(account.rows("motion"), "motion_id", form.get("motion_id")));
            case "delete_motion":
                return ok(remove(account.rows("motion"), "motion_id", form.get("motion_id")));
            case "delete_weight_data":
                return ok(remove(account.rows("weight"), "scale_data_id", form.get("scale_data_id")));
            case "delete_bpm_data":
                return ok(remove(account.rows("bpm"), "bpm_data_id", form.get("bpm_data_id")));
            case "delete_drink_data":
                return ok(remove(account.rows("drink"), "drink_data_id", form.get("drink_data_id")));
            case "main_tab_data":
                return ok(mainTab(account, form.get("day_time")));
            default:
                break;
        }
        if (endpoint.startsWith("add_device_of_")) {
            return ok(obj("device_id", addDevice(account, endpoint.substring("add_device_of_".length()), form)));
        }
        if (endpoint.startsWith("update_") && endpoint.endsWith("_info")) {
            JSONObject device = account.devices.get(form.get("device_id"));
            if (device == null) {
                return fail(400, "no such device");
            }
            copyFields(form, device);
            return ok(obj());
        }
        if (endpoint.startsWith("update_") && endpoint.endsWith("_data")) {
            return ok(obj("count", upload(account, endpoint.substring(7, endpoint.length() - 5),
                    form.get("data_list"))));
        }
        if (endpoint.startsWith("get_")) {
            return query(account, endpoint.substring(4), form);
        }
        return fail(404, "unknown endpoint " + endpoint);
    }

    private boolean codeMatches(Map<String, String> form) {
        String sent = verifyCodes.get(form.get("phone_number"));
        return sent != null && sent.equals(form.get("verify_code"));
    }

    private Reply register(String login, String password) {
        if (login == null || login.isEmpty() || password == null || password.isEmpty()) {
            return fail(400, "missing account or password");
        }
        if (byLogin(login) != null) {
            return fail(400, "account exists");
        }
        Account account = new Account(newId());
        account.login = login;
        account.password = password;
        account.token = newToken();
        accounts.put(account.id, account);
        JSONObject user = newUser(account, true);
        user.put(login.contains("@") ? "email" : "phone_number", login);
        return ok(obj("token", account.token, "account_id", account.id, "data_list", List.of(user)));
    }

    /** renew_key = Base64(md5 hex of account id + token), as the app's TokenManager makes it. */
    private static String renewKey(Account account) {
        try {
            byte[] md5 = MessageDigest.getInstance("MD5")
                    .digest((account.id + account.token).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : md5) {
                hex.append(String.format(Locale.US, "%02x", b));
            }
            return Base64.getEncoder().encodeToString(hex.toString().getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private JSONObject loginReply(Account account) {
        return obj("token", account.token, "account_id", account.id, "device_info", existedDevices(account),
                "user_info", new JSONArray(new ArrayList<>(account.users.values())));
    }

    private JSONObject newUser(Account account, boolean accountUser) {
        JSONObject user = obj("account_id", account.id, "user_id", newId(), "is_account_user", accountUser ? "1" : "0",
                "name", "", "gender", "", "birthday", "", "height", "", "weight", "", "athlete", "0",
                "header_img_url", "", "background_img_url", "", "goal", new JSONObject());
        account.users.put(user.getString("user_id"), user);
        return user;
    }

    private static JSONObject user(Account account, String userId) {
        JSONObject user = userId == null ? null : account.users.get(userId);
        if (user == null) {
            for (JSONObject candidate : account.users.values()) {
                if ("1".equals(candidate.getString("is_account_user"))) {
                    return candidate;
                }
            }
            throw new IllegalArgumentException("no such user");
        }
        return user;
    }

    private static void copyFields(Map<String, String> form, JSONObject target) {
        for (Map.Entry<String, String> field : form.entrySet()) {
            String key = field.getKey();
            if (!key.equals("account_id") && !key.equals("language") && !key.equals("platform")) {
                target.put(key, field.getValue());
            }
        }
    }

    private JSONObject goal(Account account, JSONObject user) {
        JSONObject goal = new JSONObject(new LinkedHashMap<>(user.getJSONObject("goal")));
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        goal.put("step_number", String.valueOf((long) sum(window(account.rows("step"), today), "step_number")));
        goal.put("sleep_duration", String.valueOf((long) sum(window(account.rows("sleep"), today), "sleep_duration")));
        List<JSONObject> weights = account.rows("weight");
        goal.put("weight", weights.isEmpty() ? user.getString("weight") : last(weights).getString("weight"));
        return goal;
    }

    private String addDevice(Account account, String kind, Map<String, String> form) {
        JSONObject device = new JSONObject(new LinkedHashMap<>());
        copyFields(form, device);
        String deviceId = newId();
        device.put("device_id", deviceId);
        device.put("device_type", kind);
        account.devices.put(deviceId, device);
        account.currentDevice = deviceId;
        return deviceId;
    }

    /** Devices grouped under "<kind>_<type name>" (watch_life2, scale_minimi_plus, ...), phones under "phone". */
    private static JSONObject existedDevices(Account account) {
        JSONObject reply = new JSONObject(new LinkedHashMap<>());
        JSONObject current = new JSONObject();
        for (JSONObject device : account.devices.values()) {
            String kind = device.getString("device_type");
            String typeName = device.getString("type_name");
            String key = "phone".equals(kind) || typeName == null ? kind
                    : kind + "_" + typeName.trim().toLowerCase(Locale.US).replace(' ', '_');
            JSONArray list = reply.getJSONArray(key);
            if (list == null) {
                list = new JSONArray();
                reply.put(key, list);
            }
            list.add(device);
            if (device.getString("device_id").equals(account.currentDevice) || !current.containsKey(kind)) {
                current.put(kind, device.getString("device_id"));
            }
        }
        reply.put("current_device", current);
        return reply;
    }

    private static JSONArray deviceTypes() {
        JSONArray types = new JSONArray();
        String[][] known = {{"watch", "Life"}, {"watch", "Life2"}, {"watch", "Mate"}, {"watch", "Mate2"},
                {"watch", "City"}, {"watch", "City2"}, {"scale", "Minimi"}, {"scale", "Minimi Plus"},
                {"scale", "Vita"}, {"scale", "Sensori"}, {"scale", "Sensori Plus"}, {"scale", "Kili"},
                {"bottle", "Liz"}, {"bottle", "Liz Plus"}, {"bpm", "Zero"}, {"intimate_device", "Glow"}};
        for (String[] type : known) {
            types.add(obj("device_type", type[0], "type_name", type[1], "name", type[1], "description", "",
                    "img_url", ""));
        }
        return types;
    }

    /** data_list: [{"device_id", "data_list": "<JSON text of rows>"}], the rows encoded twice. */
    private int upload(Account account, String type, String dataList) {
        int count = 0;
        for (Object block : JSON.parseArray(dataList == null ? "[]" : dataList)) {
            JSONObject group = (JSONObject) block;
            Object rows = group.get("data_list");
            JSONArray parsed = rows instanceof String ? JSON.parseArray((String) rows) : (JSONArray) rows;
            for (Object row : parsed) {
                JSONObject record = new JSONObject(new LinkedHashMap<>((JSONObject) row));
                record.put("device_id", group.getString("device_id"));
                record.put(type + "_data_id", newId());
                account.rows(type).add(record);
                count++;
            }
        }
        return count;
    }

    /**
     * get_{type}_data_by_{day,week,month,year,all}, get_heart_rate_by_*, get_*_data_list, get_uv_by_all:
     * the rows in the asked window, with the sum and the average of each numeric field.
     */
    private Reply query(Account account, String what, Map<String, String> form) {
        String type = what.replaceAll("(_detail)?(_data)?(_by_(day|week|month|year|all)|_list)$", "");
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject row : account.rows(type)) {
            String deviceId = form.get("device_id");
            if (deviceId == null || deviceId.isEmpty() || deviceId.equals(row.getString("device_id"))) {
                rows.add(row);
            }
        }
        if (form.containsKey("day_time")) {
            rows = window(rows, form.get("day_time"));
        } else if (form.containsKey("month_time")) {
            rows = window(rows, form.get("month_time"));
        } else if (form.containsKey("year_time")) {
            rows = window(rows, form.get("year_time"));
        } else if (form.containsKey("start_time") && form.containsKey("end_time")) {
            rows = between(rows, form.get("start_time"), form.get("end_time"));
        }
        JSONObject reply = new JSONObject(new LinkedHashMap<>());
        if (!rows.isEmpty()) {
            for (String field : rows.get(0).keySet()) {
                if (numeric(rows.get(0).get(field)) && !field.endsWith("_id") && !field.endsWith("time")) {
                    double total = sum(rows, field);
                    reply.put(field + "_total", format(total));
                    reply.put(field + "_average", format(total / rows.size()));
                }
            }
        }
        reply.put("data_list", new JSONArray(new ArrayList<>(rows)));
        return ok(reply);
    }

    private static boolean numeric(Object value) {
        if (value instanceof Number) {
            return true;
        }
        try {
            Double.parseDouble(String.valueOf(value));
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    private static String format(double value) {
        return value == Math.rint(value) ? String.valueOf((long) value) : String.format(Locale.US, "%.1f", value);
    }

    private static double sum(List<JSONObject> rows, String field) {
        double total = 0;
        for (JSONObject row : rows) {
            if (numeric(row.get(field))) {
                total += Double.parseDouble(String.valueOf(row.get(field)));
            }
        }
        return total;
    }

    /** A row's time as "yyyy-MM-dd HH:mm:ss": epoch seconds or milliseconds, or text that starts with a date. */
    private static String time(JSONObject row) {
        for (String key : new String[] {"start_time", "measure_time", "time", "day_time"}) {
            String value = row.getString(key);
            if (value != null && !value.isEmpty()) {
                if (value.matches("\\d{9,13}")) {
                    long millis = Long.parseLong(value) * (value.length() > 11 ? 1 : 1000);
                    return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(millis));
                }
                return value;
            }
        }
        return "";
    }

    private static String day(String value) {
        JSONObject row = obj("time", value == null ? "" : value);
        String time = time(row);
        return time.length() >= 10 ? time.substring(0, 10) : time;
    }

    /** Rows whose time starts with the prefix: a day "yyyy-MM-dd", a month "yyyy-MM" or a year "yyyy". */
    private static List<JSONObject> window(List<JSONObject> rows, String prefix) {
        List<JSONObject> inside = new ArrayList<>();
        for (JSONObject row : rows) {
            if (time(row).startsWith(prefix)) {
                inside.add(row);
            }
        }
        return inside;
    }

    /** Rows from the start day to the end day, both included. */
    private static List<JSONObject> between(List<JSONObject> rows, String start, String end) {
        List<JSONObject> inside = new ArrayList<>();
        for (JSONObject row : rows) {
            String day = day(time(row));
            if (day.compareTo(day(start)) >= 0 && day.compareTo(day(end)) <= 0) {
                inside.add(row);
            }
        }
        return inside;
    }

    private static JSONArray byDay(List<JSONObject> rows) {
        Map<String, JSONArray> days = new LinkedHashMap<>();
        for (JSONObject row : rows) {
            days.computeIfAbsent(row.getString("day_time"), k -> new JSONArray()).add(row);
        }
        JSONArray list = new JSONArray();
        for (Map.Entry<String, JSONArray> day : days.entrySet()) {
            list.add(obj("day_time", day.getKey(), "data_list", day.getValue()));
        }
        return list;
    }

    private static JSONObject find(List<JSONObject> rows, String key, String id) {
        for (JSONObject row : rows) {
            if (row.getString(key) != null && row.getString(key).equals(id)) {
                return row;
            }
        }
        throw new IllegalArgumentException("no such record");
    }

    private static JSONObject remove(List<JSONObject> rows, String key, String id) {
        for (Iterator<JSONObject> it = rows.iterator(); it.hasNext(); ) {
            if (id != null && id.equals(it.next().getString(key))) {
                it.remove();
                return obj();
            }
        }
        throw new IllegalArgumentException("no such record");
    }

    private static JSONObject last(List<JSONObject> rows) {
        return rows.get(rows.size() - 1);
    }

    /** The home tab: the day's step totals, the last sleep, weight, blood pressure and UV, and the shown items. */
    private JSONObject mainTab(Account account, String dayTime) {
        JSONObject reply = new JSONObject(new LinkedHashMap<>());
        List<JSONObject> steps = window(account.rows("step"), dayTime == null ? "" : dayTime);
        JSONObject goal = goal(account, user(account, null));
        reply.put("watch_data", obj("step_number", format(sum(steps, "step_number")),
                "step_goal", goal.getString("step_goal"), "calorie", format(sum(steps, "calorie")),
                "distance", format(sum(steps, "distance"))));
        for (String[] latest : new String[][] {{"sleep", "sleep_data"}, {"weight", "scale_data"},
                {"uv", "uv_data"}, {"heart_rate", "heart_rate"}}) {
            List<JSONObject> rows = account.rows(latest[0]);
            if (!rows.isEmpty()) {
                reply.put(latest[1], last(rows));
            }
        }
        reply.put("bpm_data", new JSONArray(new ArrayList<>(account.rows("bpm"))));
        JSONArray items = new JSONArray();
        for (Map.Entry<String, String> item : account.tabItems.entrySet()) {
            items.add(obj("item_name", item.getKey(), "if_show", item.getValue()));
        }
        reply.put("item_list", items);
        return reply;
    }
}
