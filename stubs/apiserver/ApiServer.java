// Stand-in for the app's HTTP API server: a small server on loopback (JDK com.sun.net.httpserver) that answers
// the endpoints the app calls (<base><version>/<endpoint>, gzip-compressed forms in, flat JSON out) in the shapes
// the app's parsers read, keeping accounts, users, devices and records in memory and computing every reply from
// them. A request belongs to the account its `authorization` token was given to. Point the app at it with
// HandConfig.baseUrl = baseUrl().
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
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;

public final class ApiServer {

    /** Weeks (or readings) in one page of a paged list. */
    private static final int PAGE = 10;
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss", Locale.US);
    /** Goals of a user who has set none: the app's own defaults. */
    private static final Map<String, String> DEFAULT_GOALS =
            Map.of("step_goal", "10000", "sleep_goal", "08:00", "drink_goal", "2000");
    /** The id field of each record kind that the app deletes or assigns by. */
    private static final Map<String, String> ID_KEYS = Map.of("weight", "scale_data_id", "drink", "drink_data_id",
            "bpm", "bpm_data_id", "motion", "motion_id", "unassigned", "wifi_scale_data_id");
    private static final Pattern PERIOD = Pattern.compile("get_(step|sleep|bpm)_data_by_(week|month|year)");

    /** One account with what the server keeps for it. */
    private static final class Account {
        final String id;
        String login;
        String password;
        String token;
        final Map<String, JSONObject> users = new LinkedHashMap<>();
        final Map<String, JSONObject> goals = new HashMap<>();
        final Map<String, JSONObject> devices = new LinkedHashMap<>();
        /** The current device of each kind (watch, scale, bottle, bpm). */
        final Map<String, String> current = new LinkedHashMap<>();
        final Map<String, List<JSONObject>> records = new HashMap<>();
        final Map<String, String> tabItems = new LinkedHashMap<>();
        final List<String> pushTokens = new ArrayList<>();

        Account(String id) {
            this.id = id;
        }

        List<JSONObject> rows(String kind) {
            return records.computeIfAbsent(kind, k -> new ArrayList<>());
        }
    }

    /** A bucket of a week, month or year query: its item key and label and its days [from, to). */
    private static final class Span {
        final String key;
        final String label;
        final LocalDate from;
        final LocalDate to;

        Span(String key, String label, LocalDate from, LocalDate to) {
            this.key = key;
            this.label = label;
            this.from = from;
            this.to = to;
        }
    }

    private final HttpServer server;
    private final Map<String, Account> accounts = new LinkedHashMap<>();
    private final Map<String, String> verifyCodes = new HashMap<>();
    private final Map<String, Map<String, String>> emailLinks = new HashMap<>();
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

    /** The owner of the address opens the link of that e-mail: a new password or a new e-mail address takes effect. */
    public synchronized void openEmailLink(String emailId) {
        Map<String, String> link = emailLinks.get(emailId);
        verifiedEmails.put(emailId, true);
        if ("reset_password".equals(link.get("email_link_type"))) {
            byLogin(link.get("email")).password = link.get("password");
        } else if ("reset_email".equals(link.get("email_link_type"))) {
            Account account = accounts.get(link.get("account_id"));
            account.login = link.get("email");
            user(account, null).put("email", link.get("email"));
        }
    }

    /** The id of the last e-mail link sent to an address (what its owner would open). */
    public synchronized String emailLinkSentTo(String email) {
        String last = null;
        for (Map.Entry<String, Map<String, String>> link : emailLinks.entrySet()) {
            if (email.equals(link.getValue().get("email"))
                    && (last == null || Integer.parseInt(link.getKey()) > Integer.parseInt(last))) {
                last = link.getKey();
            }
        }
        return last;
    }

    public synchronized List<String> feedback() {
        return new ArrayList<>(feedback);
    }

    /** The records of a kind (weight, unassigned, bpm, drink, step, sleep, uv, motion, ...) that the accounts hold. */
    public synchronized List<JSONObject> records(String kind) {
        List<JSONObject> all = new ArrayList<>();
        for (Account account : accounts.values()) {
            all.addAll(account.rows(kind));
        }
        return all;
    }

    /** A Wi-Fi scale reports a weighing to the server itself; it waits unassigned in the account that holds the scale. */
    public synchronized String wifiScaleWeighs(String mac, String weight, String measureTime) {
        return store(holder(mac), "unassigned", obj("mac", mac, "weight", weight, "measure_time", measureTime),
                device(holder(mac), mac).getString("device_id"));
    }

    /** A blood-pressure monitor reports a measurement of its user "a" or "b" to the server itself. */
    public synchronized String bpmMeasures(String mac, String aOrB, String high, String low, String pulse, String time) {
        return store(holder(mac), "bpm", obj("a_or_b", aOrB, "high_pressure", high, "low_pressure", low,
                "pulse", pulse, "measure_time", time), device(holder(mac), mac).getString("device_id"));
    }

    /** A copy of what the server keeps for the account of that login: its users, goals and devices by id, push tokens. */
    public synchronized JSONObject holds(String login) {
        Account account = byLogin(login);
        return JSON.parseObject(JSON.toJSONString(obj("users", account.users, "goals", account.goals,
                "devices", account.devices, "push_tokens", account.pushTokens)));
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

    /** The account holding the device with this MAC (or serial number). */
    private Account holder(String mac) {
        for (Account account : accounts.values()) {
            if (device(account, mac) != null) {
                return account;
            }
        }
        throw new IllegalArgumentException("no account holds " + mac);
    }

    private static JSONObject device(Account account, String mac) {
        for (JSONObject device : account.devices.values()) {
            if (mac != null && mac.equalsIgnoreCase(device.getString("mac"))) {
                return device;
            }
        }
        return null;
    }

    private Reply answer(String endpoint, Map<String, String> form, String token) {
        switch (endpoint) {
            case "current_time":
                // The server's clock as a GMT date and time, which TimeCheckPresenter compares with the phone's.
                return ok(obj("current_time", TIME.format(LocalDateTime.now(ZoneOffset.UTC))));
            case "if_register":
                return ok(obj("if_register", byLogin(form.get("phone_or_email")) != null));
            case "get_verify_code": {
                String code = String.format(Locale.US, "%06d", random.nextInt(1_000_000));
                // Only kept for verifyCodeSentTo to read back. No message is sent to the phone
                // here, unlike the real service, which delivers the code to the number.
                verifyCodes.put(form.get("phone_number"), code);
                return ok(obj());
            }
            case "if_verify_code_right":
                return ok(obj("if_verify_code_right", codeMatches(form)));
            case "register_by_phone":
                if (!codeMatches(form)) {
                    return fail(400, "wrong verify code");
                }
                return register(form.get("phone_number"), form);
            case "register_by_email":
                return register(form.get("email"), form);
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
            case "get_email_link":
                return emailLink(form);
            case "if_email_verify": {
                String emailId = form.get("email_id");
                Map<String, String> link = emailLinks.get(emailId);
                if (link == null) {
                    return fail(400, "no such e-mail link");
                }
                Account account = link.containsKey("account_id") ? accounts.get(link.get("account_id"))
                        : byLogin(link.get("email"));
                return ok(obj("if_email_verify", String.valueOf(verifiedEmails.containsKey(emailId)),
                        "account_id", account == null ? "" : account.id));
            }
            case "if_bind":
                // No social sign-in service stands behind this server: nothing is ever bound.
                return ok(obj("if_bind", "false", "social_key", ""));
            case "renew_token": {
                Account account = accounts.get(form.get("account_id"));
                if (account == null || account.token == null || !renewKey(account).equals(form.get("renew_key"))) {
                    return fail(450, "log in again");
                }
                account.token = newToken();
                return ok(obj("token", account.token));
            }
            default:
                break;
        }
        for (Account account : accounts.values()) {
            if (account.token != null && account.token.equals(token)) {
                return answer(endpoint, form, account);
            }
        }
        return accounts.containsKey(form.get("account_id")) ? fail(451, "renew the token") : fail(450, "log in again");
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
                user(account, null).put("phone_number", account.login);
                return ok(obj());
            case "get_all_data":
                // The account's data goes out by e-mail to its owner: only the password is checked here.
                return account.password.equals(form.get("password")) ? ok(obj()) : fail(400, "wrong password");
            case "add_app_user": {
                JSONObject user = newUser(account, false);
                copyFields(form, user);
                return ok(obj("user_id", user.getString("user_id")));
            }
            case "update_app_user_info":
            case "update_background_img":
                copyFields(form, user(account, form.get("user_id")));
                return ok(obj());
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
                JSONObject goal = account.goals.computeIfAbsent(user.getString("user_id"), k -> new JSONObject());
                for (Map.Entry<String, String> field : form.entrySet()) {
                    if (field.getKey().endsWith("_goal") || field.getKey().endsWith("_goal_weight")) {
                        goal.put(field.getKey(), field.getValue());
                    }
                }
                return ok(obj());
            }
            case "get_aws_info":
                // Where uploaded files go: the bucket this server is set up with, a folder per file type.
                return ok(obj("base_url", "https://app-uploads.s3.amazonaws.com/", "bucket_name", "app-uploads",
                        "bucket_region", "us-east-1", "rel_path", form.get("file_type") + "/"));
            case "get_existed_device_list":
                return ok(existedDevices(account));
            case "update_current_device":
                account.current.put(form.get("device_type"), form.get("device_id"));
                return ok(obj());
            case "delete_device":
                account.devices.remove(form.get("device_id"));
                account.current.values().remove(form.get("device_id"));
                return ok(obj());
            case "update_scale_zone":
            case "update_bpm_zone":
                device(account, form.get("mac")).put("zone", form.get("zone"));
                return ok(obj());
            case "update_bpm_user_info": {
                JSONObject user = account.devices.get(form.get("device_id")).getJSONObject("user_info")
                        .getJSONObject(form.get("a_or_b"));
                for (String key : new String[] {"name", "phone_number", "header_img_url"}) {
                    user.put(key, form.get(key));
                }
                return ok(obj());
            }
            case "get_ota_info":
                // No firmware is hosted here, so no device has an update.
                return ok(obj("if_update", "false"));
            case "get_wechart_qrcode_link":
                return ok(obj("mac", form.get("mac"), "qrcode_link",
                        baseUrl() + "wechat/bind?account_id=" + account.id + "&mac=" + form.get("mac")));
            case "get_faq_url":
                // No FAQ page is hosted here: the app shows its bundled one.
                return fail(404, "no FAQ page is hosted here");
            case "update_push_token":
                account.pushTokens.add(form.get("token"));
                return ok(obj());
            case "delete_push_token":
                account.pushTokens.remove(form.get("token"));
                return ok(obj());
            case "get_notification":
            case "get_badges":
                // Nothing here sends notifications or defines badges.
                return ok(obj("data_list", new JSONArray()));
            case "read_notification":
            case "delete_notification":
                return fail(400, "no such notification");
            case "change_main_tab_item":
                account.tabItems.put(form.get("item_name"), form.get("if_show"));
                return ok(obj());
            case "feed_back":
                feedback.add(form.get("contact") + ": " + form.get("content"));
                return ok(obj());
            case "print_log":
                account.rows("log").add(obj("content", form.get("content")));
                return ok(obj());
            case "main_tab_data":
                return ok(mainTab(account, form));
            case "update_motion": {
                JSONObject motion = new JSONObject();
                copyFields(form, motion);
                return ok(obj("motion_id", store(account, "motion", motion, null)));
            }
            case "update_hiit":
            case "update_uv":
                for (Object row : JSON.parseArray(form.get(endpoint.equals("update_uv") ? "uv_data_list" : "hiit_list"))) {
                    store(account, endpoint.equals("update_uv") ? "uv" : "motion", (JSONObject) row, form.get("device_id"));
                }
                return ok(obj());
            case "edit_sleep_data": {
                // The edited nights replace what the watch uploaded for those days.
                for (Object day : JSON.parseArray(form.get("day_time_list"))) {
                    LocalDate night = LocalDate.parse(((JSONObject) day).getString("day_time"));
                    account.rows("sleep").removeIf(row -> form.get("device_id").equals(row.getString("device_id"))
                            && dayOf("sleep", row).equals(night));
                }
                for (Object row : JSON.parseArray(form.get("sleep_data_list"))) {
                    store(account, "sleep", (JSONObject) row, form.get("device_id"));
                }
                return ok(obj());
            }
            case "get_unassigned_weight_data":
                return ok(obj("data_list", new JSONArray(new ArrayList<>(account.rows("unassigned")))));
            case "assign_weight_data": {
                JSONObject reading = take(account.rows("unassigned"), "wifi_scale_data_id", form.get("wifi_scale_datum_id"));
                if ("1".equals(form.get("if_own"))) {
                    // A weight-only reading: its body values are "0", as a weighing without impedance has them.
                    store(account, "weight", obj("user_id", form.get("user_id"), "measure_time",
                            reading.getString("measure_time"), "weight", reading.getString("weight"), "body_age", "0",
                            "bmi", "0", "bmr", "0", "fat", "0", "visceral_fat", "0", "muscle", "0", "water", "0",
                            "bone", "0"), reading.getString("device_id"));
                }
                return ok(obj());
            }
            case "delete_weight_data":
            case "delete_bpm_data":
            case "delete_drink_data":
            case "delete_motion": {
                String kind = endpoint.replaceAll("^delete_|_data$", "");
                take(account.rows(kind), ID_KEYS.get(kind), form.get(ID_KEYS.get(kind)));
                return ok(obj());
            }
            case "get_motion_list": {
                JSONArray days = new JSONArray();
                List<JSONObject> rows = rows(account, "motion", form);
                for (Map.Entry<LocalDate, List<JSONObject>> day : byDay("motion", rows, true).entrySet()) {
                    JSONArray motions = new JSONArray();
                    for (JSONObject motion : day.getValue()) {
                        JSONObject item = new JSONObject(new LinkedHashMap<>(motion));
                        item.remove("location_list");
                        motions.add(item);
                    }
                    days.add(obj("day_time", day.getKey().toString(), "data_list", motions));
                }
                return ok(obj("data_list", days));
            }
            case "get_motion_info":
                return ok(motionInfo(find(account.rows("motion"), "motion_id", form.get("motion_id"))));
            case "get_step_data_by_day":
                return ok(stepDay(account, form));
            case "get_step_detail_data_by_day":
                return ok(obj("data_list", rowsOfDay(account, "step", form)));
            case "get_sleep_data_by_day": {
                JSONObject reply = sleepTotals(account, rowsOfDay(account, "sleep", form));
                reply.put("data_list", picks(rowsOfDay(account, "sleep", form), "start_time", "end_time", "sleep_status"));
                return ok(reply);
            }
            case "get_bpm_data_by_day": {
                // No day is asked: the readings of the latest day with any.
                List<JSONObject> rows = rows(account, "bpm", form);
                LocalDate last = rows.isEmpty() ? LocalDate.now() : dayOf("bpm", rows.get(rows.size() - 1));
                return ok(bpmUsers(within("bpm", rows, last, last.plusDays(1)),
                        mine -> picks(mine, "high_pressure", "low_pressure", "pulse", "measure_time")));
            }
            case "get_uv_data_list": {
                // Oldest first; page 0 holds the latest readings.
                List<JSONObject> rows = rows(account, "uv", form);
                int to = Math.max(0, rows.size() - PAGE * Integer.parseInt(form.getOrDefault("page_number", "0")));
                rows = rows.subList(Math.max(0, to - PAGE), to);
                return ok(obj("data_list", picks(rows, "uv", "measure_time", "device_id")));
            }
            case "get_step_data_by_all":
            case "get_sleep_data_by_all": {
                String kind = endpoint.substring(4, endpoint.indexOf("_data"));
                Function<List<JSONObject>, JSONObject> summary = kind.equals("step") ? ApiServer::stepAllItem : ApiServer::sleepItem;
                return ok(obj("data_list", weeks("day", daily(kind, rows(account, kind, form), summary), form)));
            }
            case "get_weight_data_by_all":
                return ok(obj("data_list", weeks("weight", rows(account, "weight", form), form)));
            case "get_drink_data_by_all":
                return ok(obj("data_list", weeks("drink", picks(rows(account, "drink", form),
                        "device_id", "drink_data_id", "drink_type", "quantity", "time"), form)));
            case "get_uv_by_all":
                return ok(obj("data_list", weeks("uv", picks(rows(account, "uv", form), "measure_time", "uv"), form)));
            case "get_bpm_data_by_all": {
                List<JSONObject> rows = picks(rows(account, "bpm", form),
                        "a_or_b", "high_pressure", "low_pressure", "pulse", "measure_time", "bpm_data_id");
                return ok(obj("a", weeks("bpm", mine(rows, "a"), form), "b", weeks("bpm", mine(rows, "b"), form)));
            }
            default:
                break;
        }
        if (endpoint.startsWith("add_device_of_")) {
            return ok(obj("device_id", addDevice(account, endpoint.substring("add_device_of_".length()), form)));
        }
        if (endpoint.startsWith("update_") && endpoint.endsWith("_info")) {
            copyFields(form, account.devices.get(form.get("device_id")));
            return ok(obj());
        }
        if (endpoint.startsWith("update_") && endpoint.endsWith("_data")) {
            // data_list: [{"device_id", "data_list": "<JSON text of rows>"}], the rows encoded twice.
            for (Object block : JSON.parseArray(form.get("data_list"))) {
                JSONObject group = (JSONObject) block;
                for (Object row : JSON.parseArray(group.getString("data_list"))) {
                    String kind = endpoint.substring(7, endpoint.length() - 5);
                    store(account, kind, (JSONObject) row, group.getString("device_id"));
                }
            }
            return ok(obj());
        }
        Matcher period = PERIOD.matcher(endpoint);
        if (period.matches()) {
            return ok(period(account, period.group(1), form));
        }
        return fail(404, "unknown endpoint " + endpoint);
    }

    private boolean codeMatches(Map<String, String> form) {
        String sent = verifyCodes.get(form.get("phone_number"));
        return sent != null && sent.equals(form.get("verify_code"));
    }

    /** A new account whose own user holds the login and the country the registering phone names. */
    private Reply register(String login, Map<String, String> form) {
        String password = form.get("password");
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
        user.put("country", form.getOrDefault("country", ""));
        return ok(obj("token", account.token, "account_id", account.id, "data_list", List.of(user)));
    }

    /** reset_password (email, new password) or reset_email (new email, account_id, password), done once the link is opened. */
    private Reply emailLink(Map<String, String> form) {
        String type = form.get("email_link_type");
        Account account = "reset_email".equals(type) ? accounts.get(form.get("account_id")) : byLogin(form.get("email"));
        if (account == null) {
            return fail(400, "account does not exist");
        }
        if ("reset_email".equals(type) && byLogin(form.get("email")) != null) {
            return fail(400, "account exists");
        }
        if ("reset_email".equals(type) && !account.password.equals(form.get("password"))) {
            return fail(400, "wrong password");
        }
        String emailId = newId();
        // No e-mail is sent here. The link waits in emailLinks until openEmailLink is called,
        // whereas the real service mails it to the address.
        emailLinks.put(emailId, new HashMap<>(form));
        return ok(obj("email_id", emailId));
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

    /** is_account_user and athlete in the app's vocabulary: "true" or "false". */
    private JSONObject newUser(Account account, boolean accountUser) {
        JSONObject user = obj("account_id", account.id, "user_id", newId(), "is_account_user", String.valueOf(accountUser),
                "name", "", "gender", "", "birthday", "", "height", "", "weight", "", "athlete", "false",
                "header_img_url", "", "background_img_url", "");
        account.users.put(user.getString("user_id"), user);
        return user;
    }

    /** The user of that id, or the account's own user when none is named. */
    private static JSONObject user(Account account, String userId) {
        JSONObject user = userId == null || userId.isEmpty() ? null : account.users.get(userId);
        if (user == null) {
            for (JSONObject candidate : account.users.values()) {
                if ("true".equals(candidate.getString("is_account_user"))) {
                    return candidate;
                }
            }
            throw new IllegalArgumentException("no such user");
        }
        return user;
    }

    /** The form's fields onto the target; athlete comes as "1"/"0" and is kept as "true"/"false". */
    private static void copyFields(Map<String, String> form, JSONObject target) {
        for (Map.Entry<String, String> field : form.entrySet()) {
            String key = field.getKey();
            if (!key.equals("account_id") && !key.equals("language") && !key.equals("platform")) {
                target.put(key, key.equals("athlete") ? String.valueOf("1".equals(field.getValue())) : field.getValue());
            }
        }
    }

    private static JSONObject goals(Account account, JSONObject user) {
        JSONObject goal = new JSONObject(new LinkedHashMap<>(DEFAULT_GOALS));
        goal.putAll(account.goals.getOrDefault(user.getString("user_id"), new JSONObject()));
        return goal;
    }

    /** The user's goals with today's steps, last night's sleep and the latest weight. */
    private static JSONObject goal(Account account, JSONObject user) {
        JSONObject goal = goals(account, user);
        LocalDate today = LocalDate.now();
        double[] steps = steps(within("step", account.rows("step"), today, today.plusDays(1)));
        goal.put("step_number", format(steps[0] + steps[1]));
        goal.put("sleep_duration", hm(sleep(within("sleep", account.rows("sleep"), today, today.plusDays(1)))[0]));
        List<JSONObject> weights = mine(account.rows("weight"), user.getString("user_id"));
        goal.put("weight", weights.isEmpty() ? user.getString("weight") : last(weights).getString("weight"));
        return goal;
    }

    /** A new device of the kind; a phone already held under the same identify keeps its device. */
    private String addDevice(Account account, String kind, Map<String, String> form) {
        for (JSONObject held : account.devices.values()) {
            if ("phone".equals(kind) && kind.equals(held.getString("device_type"))
                    && Objects.equals(held.getString("identify"), form.get("identify"))) {
                return held.getString("device_id");
            }
        }
        JSONObject device = new JSONObject(new LinkedHashMap<>());
        copyFields(form, device);
        String deviceId = newId();
        device.put("device_id", deviceId);
        device.put("device_type", kind);
        if ("bpm".equals(kind)) {
            device.put("user_info", obj("a", bpmUser("a"), "b", bpmUser("b")));
        } else if ("phone".equals(kind)) {
            device.put("setup_time", TIME.format(LocalDateTime.now()));
        }
        account.devices.put(deviceId, device);
        account.current.put(kind, deviceId);
        return deviceId;
    }

    private static JSONObject bpmUser(String aOrB) {
        return obj("a_or_b", aOrB, "name", "", "phone_number", "", "header_img_url", "");
    }

    /** Devices grouped under "<kind>_<market type>" (watch_city, scale_minimi_plus, bpm_zero, ...), phones under "phone". */
    private static JSONObject existedDevices(Account account) {
        JSONObject reply = new JSONObject(new LinkedHashMap<>());
        for (JSONObject device : account.devices.values()) {
            String kind = device.getString("device_type");
            String key = "phone".equals(kind) ? kind : kind + "_" + device.getString("market_type");
            ((JSONArray) reply.computeIfAbsent(key, k -> new JSONArray())).add(device);
        }
        reply.put("current_device", new JSONObject(new LinkedHashMap<>(account.current)));
        return reply;
    }

    /**
     * Stores a record of a kind (a weighing without a user is the account user's), replacing one of the same time,
     * device and user; returns its new id.
     */
    private String store(Account account, String kind, JSONObject row, String deviceId) {
        JSONObject record = new JSONObject(new LinkedHashMap<>(row));
        record.remove("id");
        record.remove("account_id");
        if (deviceId != null) {
            record.put("device_id", deviceId);
        }
        if ("weight".equals(kind) && (record.getString("user_id") == null || record.getString("user_id").isEmpty())) {
            record.put("user_id", user(account, null).getString("user_id"));
        }
        String id = newId();
        if (ID_KEYS.containsKey(kind)) {
            record.put(ID_KEYS.get(kind), id);
        }
        account.rows(kind).removeIf(old -> timeText(old).equals(timeText(record))
                && Objects.equals(old.get("device_id"), record.get("device_id"))
                && Objects.equals(old.get("user_id"), record.get("user_id"))
                && Objects.equals(old.get("a_or_b"), record.get("a_or_b")));
        account.rows(kind).add(record);
        return id;
    }

    /** The account's records of a kind, oldest first, of the device and user the form names (if any). */
    private static List<JSONObject> rows(Account account, String kind, Map<String, String> form) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject row : account.rows(kind)) {
            if (matches(form, row, "device_id") && matches(form, row, "user_id")) {
                rows.add(row);
            }
        }
        rows.sort(Comparator.comparing(ApiServer::timeText));
        return rows;
    }

    private static boolean matches(Map<String, String> form, JSONObject row, String key) {
        String wanted = form.get(key);
        return wanted == null || wanted.isEmpty() || row.getString(key) == null || wanted.equals(row.getString(key));
    }

    private static List<JSONObject> rowsOfDay(Account account, String kind, Map<String, String> form) {
        LocalDate day = LocalDate.parse(form.get("day_time"));
        return within(kind, rows(account, kind, form), day, day.plusDays(1));
    }

    /** A record's time: "yyyy-MM-dd HH:mm:ss", or a day "yyyy-MM-dd" for a daily summary. */
    private static String timeText(JSONObject row) {
        for (String key : new String[] {"start_time", "measure_time", "time", "day_time"}) {
            if (row.getString(key) != null) {
                return row.getString(key);
            }
        }
        return "";
    }

    /** The day a record counts for: a night runs from 18:00 to 18:00 and counts for the day it ends on. */
    private static LocalDate dayOf(String kind, JSONObject row) {
        String time = timeText(row);
        return "sleep".equals(kind) ? LocalDateTime.parse(time, TIME).plusHours(6).toLocalDate()
                : LocalDate.parse(time.substring(0, 10));
    }

    /** The rows whose day lies in [from, to). */
    private static List<JSONObject> within(String kind, List<JSONObject> rows, LocalDate from, LocalDate to) {
        List<JSONObject> inside = new ArrayList<>();
        for (JSONObject row : rows) {
            LocalDate day = dayOf(kind, row);
            if (!day.isBefore(from) && day.isBefore(to)) {
                inside.add(row);
            }
        }
        return inside;
    }

    private static Map<LocalDate, List<JSONObject>> byDay(String kind, List<JSONObject> rows, boolean newestFirst) {
        Map<LocalDate, List<JSONObject>> days =
                new TreeMap<>(newestFirst ? Comparator.<LocalDate>reverseOrder() : Comparator.<LocalDate>naturalOrder());
        for (JSONObject row : rows) {
            days.computeIfAbsent(dayOf(kind, row), k -> new ArrayList<>()).add(row);
        }
        return days;
    }

    /** One summary a day of the rows, each with its day_time. */
    private static List<JSONObject> daily(String kind, List<JSONObject> rows,
                                          Function<List<JSONObject>, JSONObject> summary) {
        List<JSONObject> days = new ArrayList<>();
        for (Map.Entry<LocalDate, List<JSONObject>> day : byDay(kind, rows, false).entrySet()) {
            JSONObject item = obj("day_time", day.getKey().toString());
            item.putAll(summary.apply(day.getValue()));
            days.add(item);
        }
        return days;
    }

    /**
     * The rows in Monday-to-Sunday weeks, newest first, each {start_time, end_time, data_list} with its rows newest
     * first; only the asked page of weeks when the form names one.
     */
    private static JSONArray weeks(String kind, List<JSONObject> rows, Map<String, String> form) {
        Map<LocalDate, JSONArray> weeks = new TreeMap<>(Comparator.reverseOrder());
        for (int i = rows.size() - 1; i >= 0; i--) {
            LocalDate day = dayOf(kind, rows.get(i));
            weeks.computeIfAbsent(day.minusDays(day.getDayOfWeek().getValue() - 1), k -> new JSONArray()).add(rows.get(i));
        }
        List<Object> list = new ArrayList<>();
        for (Map.Entry<LocalDate, JSONArray> week : weeks.entrySet()) {
            list.add(obj("start_time", week.getKey().toString(), "end_time", week.getKey().plusDays(6).toString(),
                    "data_list", week.getValue()));
        }
        String page = form.get("page_number");
        if (page != null && !page.isEmpty()) {
            int from = Math.min(list.size(), PAGE * Integer.parseInt(page));
            list = list.subList(from, Math.min(list.size(), from + PAGE));
        }
        return new JSONArray(new ArrayList<>(list));
    }

    /** The buckets of a week (its days), a month (its weeks, or days for blood pressure) or a year (its months). */
    private static List<Span> spans(Map<String, String> form, boolean monthByDay) {
        List<Span> spans = new ArrayList<>();
        if (form.containsKey("year_time")) {
            for (int month = 1; month <= 12; month++) {
                LocalDate from = LocalDate.of(Integer.parseInt(form.get("year_time")), month, 1);
                spans.add(new Span("month_time", from.toString().substring(0, 7), from, from.plusMonths(1)));
            }
            return spans;
        }
        boolean month = form.containsKey("month_time");
        LocalDate first = LocalDate.parse(month ? form.get("month_time") + "-01" : form.get("start_time"));
        LocalDate end = month ? first.plusMonths(1) : LocalDate.parse(form.get("end_time")).plusDays(1);
        int step = month && !monthByDay ? 7 : 1;
        for (LocalDate from = first; from.isBefore(end); from = from.plusDays(step)) {
            LocalDate to = from.plusDays(step).isAfter(end) ? end : from.plusDays(step);
            spans.add(new Span(step == 7 ? "week_time" : "day_time", from.toString(), from, to));
        }
        return spans;
    }

    private static JSONArray spanItems(String kind, List<Span> spans, List<JSONObject> rows,
                                       Function<List<JSONObject>, JSONObject> item) {
        JSONArray items = new JSONArray();
        for (Span span : spans) {
            JSONObject summary = obj(span.key, span.label);
            summary.putAll(item.apply(within(kind, rows, span.from, span.to)));
            items.add(summary);
        }
        return items;
    }

    /** get_{step,sleep,bpm}_data_by_{week,month,year}: the period's totals and one item per bucket. */
    private static JSONObject period(Account account, String kind, Map<String, String> form) {
        List<Span> spans = spans(form, "bpm".equals(kind));
        LocalDate from = spans.get(0).from;
        LocalDate to = spans.get(spans.size() - 1).to;
        List<JSONObject> rows = within(kind, rows(account, kind, form), from, to);
        if ("bpm".equals(kind)) {
            return bpmUsers(rows, mine -> spanItems(kind, spans, mine, ApiServer::bpmAverages));
        }
        JSONObject reply = "step".equals(kind) ? stepTotals(account, steps(rows), ChronoUnit.DAYS.between(from, to))
                : sleepTotals(account, rows);
        Function<List<JSONObject>, JSONObject> item = "step".equals(kind) ? ApiServer::stepItem : ApiServer::sleepItem;
        reply.put("data_list", spanItems(kind, spans, rows, item));
        return reply;
    }

    /** Walk steps, run steps, calorie, walk distance and run distance of the rows (any status but "walk" is running). */
    private static double[] steps(List<JSONObject> rows) {
        double[] sums = new double[5];
        for (JSONObject row : rows) {
            int run = "walk".equals(row.getString("step_status")) ? 0 : 1;
            sums[run] += number(row, "step_number");
            sums[2] += number(row, "calorie");
            sums[3 + run] += number(row, "distance");
        }
        return sums;
    }

    private static JSONObject stepTotals(Account account, double[] steps, long days) {
        String goal = goals(account, user(account, null)).getString("step_goal");
        double share = (steps[0] + steps[1]) / (Double.parseDouble(goal) * days);
        return obj("step_goal", goal, "step_goal_finish_percent", ratio(share),
                "step_number_total", format(steps[0] + steps[1]), "calorie_total", format(steps[2]),
                "distance_total", format(steps[3] + steps[4]), "distance_walk_total", format(steps[3]),
                "distance_run_total", format(steps[4]));
    }

    private static JSONObject stepItem(List<JSONObject> rows) {
        double[] steps = steps(rows);
        return obj("step_number_walk", format(steps[0]), "step_number_run", format(steps[1]), "calorie", format(steps[2]));
    }

    private static JSONObject stepAllItem(List<JSONObject> rows) {
        double[] steps = steps(rows);
        return obj("step_number", format(steps[0] + steps[1]), "step_walk", format(steps[0]), "step_run", format(steps[1]),
                "distance", format(steps[3] + steps[4]), "calorie", format(steps[2]));
    }

    /** A day's totals and its 48 half-hour slots. */
    private static JSONObject stepDay(Account account, Map<String, String> form) {
        List<JSONObject> rows = rowsOfDay(account, "step", form);
        JSONObject reply = stepTotals(account, steps(rows), 1);
        JSONArray slots = new JSONArray();
        LocalDateTime start = LocalDate.parse(form.get("day_time")).atStartOfDay();
        for (int i = 0; i < 48; i++) {
            String from = TIME.format(start.plusMinutes(30L * i));
            String to = TIME.format(start.plusMinutes(30L * (i + 1)));
            List<JSONObject> inside = new ArrayList<>();
            for (JSONObject row : rows) {
                if (timeText(row).compareTo(from) >= 0 && timeText(row).compareTo(to) < 0) {
                    inside.add(row);
                }
            }
            JSONObject slot = obj("index", String.valueOf(i), "start_time", from, "end_time", to);
            slot.putAll(stepItem(inside));
            slots.add(slot);
        }
        reply.put("data_list", slots);
        return reply;
    }

    /** Minutes asleep, awake, in light and in deep sleep, and the number of wakings, of the rows. */
    private static long[] sleep(List<JSONObject> rows) {
        long[] sums = new long[5];
        for (JSONObject row : rows) {
            long minutes = Duration.between(LocalDateTime.parse(row.getString("start_time"), TIME),
                    LocalDateTime.parse(row.getString("end_time"), TIME)).toMinutes();
            String status = row.getString("sleep_status");
            int kind = "light_sleep".equals(status) ? 2 : "deep_sleep".equals(status) ? 3 : 1;
            sums[kind] += minutes;
            sums[0] += kind == 1 ? 0 : minutes;
            sums[4] += kind == 1 ? 1 : 0;
        }
        return sums;
    }

    /** The sums of the rows' nights, averaged over the nights. */
    private static long[] nightly(List<JSONObject> rows) {
        long nights = Math.max(1, byDay("sleep", rows, false).size());
        long[] sums = sleep(rows);
        for (int i = 0; i < sums.length; i++) {
            sums[i] /= nights;
        }
        return sums;
    }

    /** Durations as "HH:mm" a night, the wakings, the goal and the share of it slept, for a day or period. */
    private static JSONObject sleepTotals(Account account, List<JSONObject> rows) {
        long[] sleep = nightly(rows);
        String goal = goals(account, user(account, null)).getString("sleep_goal");
        String[] hm = goal.split(":");
        double goalMinutes = 60 * Double.parseDouble(hm[0]) + (hm.length > 1 ? Double.parseDouble(hm[1]) : 0);
        JSONObject reply = obj("wake_number", String.valueOf(sleep[4]), "total_duration", hm(sleep[0] + sleep[1]),
                "sleep_goal", goal, "sleep_goal_finish_percent", ratio(sleep[0] / goalMinutes));
        reply.putAll(sleepItem(rows));
        return reply;
    }

    private static JSONObject sleepItem(List<JSONObject> rows) {
        long[] sleep = nightly(rows);
        return obj("sleep_duration", hm(sleep[0]), "wake_duration", hm(sleep[1]),
                "light_sleep_duration", hm(sleep[2]), "deep_sleep_duration", hm(sleep[3]));
    }

    private static String hm(long minutes) {
        return String.format(Locale.US, "%02d:%02d", minutes / 60, minutes % 60);
    }

    /** Per user "a" and "b": the averages of their readings and the items built from them. */
    private static JSONObject bpmUsers(List<JSONObject> rows, Function<List<JSONObject>, Object> items) {
        JSONObject reply = obj();
        for (String user : new String[] {"a", "b"}) {
            List<JSONObject> mine = mine(rows, user);
            JSONObject bean = new JSONObject(new LinkedHashMap<>());
            for (Map.Entry<String, Object> average : bpmAverages(mine).entrySet()) {
                bean.put(average.getKey() + "_average", average.getValue());
            }
            bean.put("data_list", items.apply(mine));
            reply.put(user, bean);
        }
        return reply;
    }

    private static JSONObject bpmAverages(List<JSONObject> rows) {
        JSONObject averages = obj();
        for (String key : new String[] {"high_pressure", "low_pressure", "pulse"}) {
            double total = 0;
            for (JSONObject row : rows) {
                total += number(row, key);
            }
            averages.put(key, format(rows.isEmpty() ? 0 : total / rows.size()));
        }
        return averages;
    }

    /** A blood-pressure user's readings ("a" or "b"), or a family user's weights. */
    private static List<JSONObject> mine(List<JSONObject> rows, String user) {
        List<JSONObject> mine = new ArrayList<>();
        for (JSONObject row : rows) {
            if (user.equals(row.getString("a_or_b")) || user.equals(row.getString("user_id"))) {
                mine.add(row);
            }
        }
        return mine;
    }

    private static JSONObject motionInfo(JSONObject motion) {
        JSONObject info = new JSONObject(new LinkedHashMap<>(motion));
        Map<String, JSONArray> sections = new LinkedHashMap<>();
        String track = motion.getString("location_list");
        for (Object point : JSON.parseArray(track == null ? "[]" : track)) {
            sections.computeIfAbsent(((JSONObject) point).getString("section"), k -> new JSONArray())
                    .add(picks(List.of((JSONObject) point), "latitude", "longitude", "time").get(0));
        }
        JSONArray locations = new JSONArray();
        for (Map.Entry<String, JSONArray> section : sections.entrySet()) {
            locations.add(obj("section", section.getKey(), "data_list", section.getValue()));
        }
        info.put("location_list", locations);
        // The trace screens take day_time as the moment the motion started.
        info.put("day_time", motion.getString("start_time"));
        return info;
    }

    /** The home tab of a day: the steps, the night, the latest weighing, UV and training, each monitor's users. */
    private static JSONObject mainTab(Account account, Map<String, String> form) {
        JSONObject reply = new JSONObject(new LinkedHashMap<>());
        Map<String, String> watch = Map.of("device_id", form.getOrDefault("watch_id", ""), "day_time", form.get("day_time"));
        JSONObject goal = goals(account, user(account, null));
        JSONObject steps = stepTotals(account, steps(rowsOfDay(account, "step", watch)), 1);
        reply.put("watch_data", obj("step_number", steps.get("step_number_total"), "step_goal", goal.get("step_goal"),
                "calorie", steps.get("calorie_total"), "distance_total", steps.get("distance_total"),
                "distance_walk_total", steps.get("distance_walk_total"),
                "distance_run_total", steps.get("distance_run_total")));
        List<JSONObject> night = rowsOfDay(account, "sleep", watch);
        if (!night.isEmpty()) {
            reply.put("sleep_data", obj("sleep_start_time", night.get(0).getString("start_time"),
                    "sleep_end_time", last(night).getString("end_time"), "sleep_duration", hm(sleep(night)[0]),
                    "sleep_goal", goal.get("sleep_goal")));
        }
        List<JSONObject> weights = mine(rows(account, "weight", Map.of()), user(account, null).getString("user_id"));
        if (!weights.isEmpty()) {
            JSONObject scale = new JSONObject(new LinkedHashMap<>(last(weights)));
            scale.put("weight_goal", goal.get("weight_goal"));
            scale.put("weight_goal_weight", goal.get("weight_goal_weight"));
            scale.put("difference", format(number(last(weights), "weight")
                    - number(weights.get(Math.max(0, weights.size() - 2)), "weight")));
            reply.put("scale_data", scale);
        }
        List<JSONObject> uv = rows(account, "uv", watch);
        if (!uv.isEmpty()) {
            reply.put("uv_data", picks(List.of(last(uv)), "uv", "measure_time").get(0));
        }
        JSONObject train = obj();
        for (JSONObject motion : rows(account, "motion", Map.of())) {
            boolean trace = String.valueOf(motion.getString("mode")).matches("cycle|run|walk");
            train.put(trace ? "motion" : "hiit", motion);
            train.put("last_time", motion.getString("start_time"));
        }
        reply.put("train_data", train);
        JSONArray monitors = new JSONArray();
        for (JSONObject device : account.devices.values()) {
            if ("bpm".equals(device.getString("device_type"))) {
                JSONObject monitor = obj("bpm_id", device.getString("device_id"));
                for (String user : new String[] {"a", "b"}) {
                    JSONObject latest = new JSONObject(new LinkedHashMap<>(device.getJSONObject("user_info").getJSONObject(user)));
                    Map<String, String> ofMonitor = Map.of("device_id", device.getString("device_id"));
                    List<JSONObject> readings = mine(rows(account, "bpm", ofMonitor), user);
                    if (!readings.isEmpty()) {
                        latest.putAll(picks(List.of(last(readings)), "pulse", "high_pressure", "low_pressure",
                                "measure_time").get(0));
                    }
                    monitor.put(user, latest);
                }
                monitors.add(monitor);
            }
        }
        reply.put("bpm_data", monitors);
        JSONArray items = new JSONArray();
        for (Map.Entry<String, String> item : account.tabItems.entrySet()) {
            items.add(obj("item_name", item.getKey(), "if_show", item.getValue()));
        }
        reply.put("item_list", items);
        return reply;
    }

    private static List<JSONObject> picks(List<JSONObject> rows, String... keys) {
        List<JSONObject> picked = new ArrayList<>();
        for (JSONObject row : rows) {
            JSONObject item = new JSONObject(new LinkedHashMap<>());
            for (String key : keys) {
                item.put(key, row.get(key));
            }
            picked.add(item);
        }
        return picked;
    }

    private static double number(JSONObject row, String key) {
        try {
            return Double.parseDouble(String.valueOf(row.get(key)));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String format(double value) {
        return value == Math.rint(value) ? String.valueOf((long) value) : String.format(Locale.US, "%.1f", value);
    }

    /** A share as the fraction the app reads ("0.75"). */
    private static String ratio(double value) {
        return String.valueOf(Math.round(value * 1000) / 1000.0);
    }

    private static JSONObject find(List<JSONObject> rows, String key, String id) {
        for (JSONObject row : rows) {
            if (row.getString(key) != null && row.getString(key).equals(id)) {
                return row;
            }
        }
        throw new IllegalArgumentException("no such record");
    }

    private static JSONObject take(List<JSONObject> rows, String key, String id) {
        JSONObject row = find(rows, key, id);
        rows.remove(row);
        return row;
    }

    private static JSONObject last(List<JSONObject> rows) {
        return rows.get(rows.size() - 1);
    }
}
