/*
 * Stand-in for the app's cloud server, which can't be had here. Plain JDK only.
 * It answers what the app sends, from the state it keeps in memory:
 *  - HTTP under /host on port 9000 (account, devices, shares and messages, night lights, monitoring queries);
 *  - the TCP push connection on port 30000 that app.adddevice.SocketListener speaks (login 1/2, heartbeat 7/8,
 *    push switch; device packets 10002, 10004, 10006, 10012, 10014, 10016 when its state changes or an event is raised).
 * Monitoring readings are only the records a run or a test gives it (addRecords, POST /host/admin/records, a data file).
 * Run: java stubs/server/StandInServer.java [data.json]  (data.json: a JSON array of {"admin":"user|device|online|records|event", ...body})
 * Tests: StandInServer s = StandInServer.start(9000, 30000); ... s.stop();
 */
package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

/**
 * All state sits in plain maps guarded by the instance lock: api, packet and the test methods are
 * synchronized, admin takes the lock for records, and event locks inside itself. Only conns is a
 * copy-on-write list, so send can walk it while reader threads add and remove connections.
 */
public class StandInServer {

    /**
     * An account keyed by phone. imeis holds the devices currently logged in: /login adds one and
     * /logout removes it, and the TCP login is refused while the set is empty. shared holds only
     * ids accepted through /receipt. messages holds share invitations, and switches keeps the last
     * value of each switch call.
     */
    static class User {
        String phone, nick;
        boolean gender = true;
        Set<String> imeis = new LinkedHashSet<>();
        Set<Integer> shared = new LinkedHashSet<>();
        List<Map<String, Object>> messages = new ArrayList<>();
        Map<String, Object> switches = new HashMap<>();
    }

    /**
     * Per bed belt (keyed by the belt's device id). removed lists sockets and switches taken out
     * of its group, and nothing puts them back. interlock maps a socket or switch id to 1 when it
     * should turn on as the belt's sensor reaches 12.
     */
    static class Light {
        int lightSwitch;
        Set<Integer> removed = new LinkedHashSet<>();
        Map<Integer, Integer> interlock = new HashMap<>();
    }

    /**
     * phone stays null until a socket-1 login is accepted, and send skips connections that have
     * none.
     */
    static class Conn {
        final Socket socket;
        String phone;
        Conn(Socket socket) { this.socket = socket; }
    }

    private final Map<String, User> users = new HashMap<>();
    /**
     * Maps token to phone. Each login adds a token, so one phone can hold several at once.
     */
    private final Map<String, String> tokens = new HashMap<>();
    /**
     * The last code issued per phone. Using it for a login or for a contacts change removes it.
     */
    private final Map<String, String> codes = new HashMap<>();
    /**
     * The issue time in seconds, checked by /login only when the request's vcode_time is non-zero.
     */
    private final Map<String, Long> codeTimes = new HashMap<>();
    /**
     * A TreeMap, so /devices, lights and share lists come out in id order. Each value is the
     * device's JSON map, pushed to clients as stored.
     */
    private final Map<Integer, Map<String, Object>> devices = new TreeMap<>();
    private final Map<Integer, String> owners = new HashMap<>();
    /**
     * Maps mac to type. /reset_device refuses any mac that is not here.
     */
    private final Map<String, Integer> online = new HashMap<>();
    /**
     * Device id, then kind, then day "yyyy-MM-dd", then the data given for that day.
     */
    private final Map<Integer, Map<String, Map<String, Object>>> records = new HashMap<>();
    /**
     * Newest first for entries made by log(); entries loaded through putRecords are appended after
     * them.
     */
    private final Map<Integer, List<Object>> warningLogs = new HashMap<>();
    private final Map<Integer, Light> lights = new HashMap<>();
    private final Map<String, Integer> pushStates = new HashMap<>();
    private final List<Conn> conns = new CopyOnWriteArrayList<>();
    private final Random random = new Random();
    /**
     * One counter feeds new device ids, share-message ids and task ids.
     */
    private int nextId = 1;
    private HttpServer http;
    private ServerSocket tcp;
    private Thread acceptor;
    /**
     * The last server started in this JVM, so start can close its ports before binding them again.
     */
    private static StandInServer running;

    public static void main(String[] args) throws Exception {
        StandInServer s = start(9000, 30000);
        if (args.length > 0) {
            // Each array element is one admin call. "admin" names the path and the rest of the
            // same map is the body, so {"admin":"device","phone":"13800000000","type":1} registers
            // a device.
            for (Object o : (List<?>) parse(new String(Files.readAllBytes(Paths.get(args[0])), StandardCharsets.UTF_8))) {
                Map<String, Object> op = map(o);
                s.admin("/admin/" + op.get("admin"), op);
            }
        }
        System.out.println("stand-in server: http://127.0.0.1:9000/host, tcp 30000");
    }

    /** Starts both listeners (after stopping one this JVM left running); returns when they accept. */
    public static synchronized StandInServer start(int httpPort, int tcpPort) throws IOException {
        // The earlier server must release both ports first, or the binds below fail.
        if (running != null) running.stop();
        StandInServer s = new StandInServer();
        s.http = HttpServer.create(new InetSocketAddress(httpPort), 0);
        s.http.createContext("/host", s::handle);
        // Daemon request threads, so they don't keep the JVM alive.
        s.http.setExecutor(Executors.newCachedThreadPool(r -> { Thread t = new Thread(r); t.setDaemon(true); return t; }));
        s.http.start();
        s.tcp = new ServerSocket();
        // Has to be set before bind to take effect. It lets a port that was just closed be bound
        // again.
        s.tcp.setReuseAddress(true);
        running = s;
        s.tcp.bind(new InetSocketAddress(tcpPort));
        s.acceptor = new Thread(s::accept, "stand-in tcp");
        s.acceptor.setDaemon(true);
        s.acceptor.start();
        return s;
    }

    /**
     * Closing tcp makes the blocked accept throw, which ends accept().
     */
    public void stop() {
        synchronized (StandInServer.class) {
            if (running == this) running = null;
        }
        http.stop(0);
        try {
            tcp.close();
            acceptor.join(); // the port is free only once the blocked accept has returned
        } catch (IOException | InterruptedException ignored) { }
        // Closing each client socket ends its read loop, which then drops it from conns.
        for (Conn c : conns) {
            try { c.socket.close(); } catch (IOException ignored) { }
        }
    }

    // ---------------------------------------------------------------- test API

    public synchronized void addUser(String phone, String nick, boolean gender) {
        // An existing user keeps their IMEIs, shares and messages; only nick and gender change.
        User u = user(phone);
        u.nick = nick;
        u.gender = gender;
    }

    public synchronized String lastCode(String phone) {
        // Lets a test log in without SMS. Gives null once the code has been used.
        return codes.get(phone);
    }

    /** Registers a device of type 1-4 to phone's account and returns its id. */
    public synchronized int addDevice(String phone, int type, String mac, String name) {
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("type", type);
        d.put("mac", mac);
        d.put("name", name);
        // Goes through register, so the mac counts as online and the owner gets a 10002 push if
        // connected.
        return register(user(phone), d);
    }

    /** The device as the server holds it, as JSON. */
    public synchronized String device(int id) {
        return devices.containsKey(id) ? write(devices.get(id)) : null;
    }

    /** A device (the device stand-in) that came online after provisioning; reset_device needs it. */
    public synchronized void deviceOnline(String mac, int type) {
        online.put(mac, type);
    }

    /** Records of kind daily, heartbreathe, sleep_stage, rollover (day "yyyy-MM-dd") or warning_logs. */
    public synchronized void addRecords(int deviceId, String kind, String day, String json) {
        // For warning_logs the JSON must be an array and is appended. Any other kind replaces that
        // day's record.
        putRecords(deviceId, kind, day, parse(json));
    }

    /** socket 10006: merges json into the device and pushes it; 10004: removes the device (pushed to its viewers); 10014 / 10016: sends json (+device_id) as is. */
    public void raiseEvent(int deviceId, int socket, String json) {
        // Not synchronized itself because event takes the lock. An unknown id throws
        // IllegalArgumentException.
        event(deviceId, socket, map(parse(json)));
    }

    public synchronized boolean connected(String phone) {
        for (Conn c : conns) {
            if (phone.equals(c.phone)) return true;
        }
        return false;
    }

    public synchronized Integer pushState(String imei) {
        return pushStates.get(imei);
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        Map<String, Object> reply;
        try {
            // Routes see paths without the "/host" prefix, e.g. "/login".
            String path = ex.getRequestURI().getPath().substring("/host".length());
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            byte[] raw = ex.getRequestBody().readAllBytes();
            // An empty body counts as an empty map. Body JSON that is not an object also becomes
            // an empty map.
            Map<String, Object> body = raw.length == 0 ? new HashMap<>() : map(parse(new String(raw, StandardCharsets.UTF_8)));
            reply = path.startsWith("/admin/") ? admin(path, body) : api(path, q, body);
        } catch (Exception e) {
            // Any exception, such as a bad number in the query or truncated JSON, becomes a
            // result-1 reply with status 200.
            reply = fail(String.valueOf(e));
        }
        byte[] out = write(reply).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        // A null reply marks an unknown path: status 404 with the body "null".
        ex.sendResponseHeaders(reply == null ? 404 : 200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private Map<String, Object> admin(String path, Map<String, Object> b) {
        switch (path) {
            case "/admin/user":
                // Gender stays true unless the body holds an explicit false.
                addUser(str(b.get("phone")), str(b.get("nick")), !Boolean.FALSE.equals(b.get("gender")));
                return ok();
            case "/admin/device":
                return ok("device_id", addDevice(str(b.get("phone")), num(b.get("type")), str(b.get("mac")), str(b.get("name"))));
            case "/admin/online":
                deviceOnline(str(b.get("mac")), num(b.get("type")));
                return ok();
            case "/admin/records":
                // putRecords is not synchronized, so the lock is taken here.
                synchronized (this) { putRecords(num(b.get("device_id")), str(b.get("kind")), (String) b.get("day"), b.get("data")); }
                return ok();
            case "/admin/event":
                event(num(b.get("device_id")), num(b.get("socket")), map(b.get("pkg")));
                return ok();
            default:
                return null;
        }
    }

    /**
     * Works in three stages: /vcode and /login need no token; then token calls that work with or
     * without a device; then device calls that need a device the user sees. Those last calls end
     * in a 10006 push and ok().
     */
    private synchronized Map<String, Object> api(String path, Map<String, String> q, Map<String, Object> b) {
        switch (path) {
            case "/vcode": {
                String phone = str(b.get("phone"));
                // The phone must be 11 digits starting with 1, e.g. 13800000000.
                if (!phone.matches("1\\d{10}")) return fail("手机号码不正确");
                // 100000 + nextInt(899999) gives 100000 to 999998, always six digits.
                codes.put(phone, String.valueOf(100000 + random.nextInt(899999)));
                codeTimes.put(phone, System.currentTimeMillis() / 1000);
                // The code comes back in the reply itself, so no SMS is needed.
                return ok("code", codes.get(phone), "time", codeTimes.get(phone));
            }
            case "/login": {
                String phone = str(b.get("phone")), vcode = str(b.get("vcode")), imei = str(b.get("IMEI"));
                // Auto-login: vcode "0" passes only when this IMEI is already logged in on this
                // phone.
                boolean auto = "0".equals(vcode) && users.containsKey(phone) && users.get(phone).imeis.contains(imei);
                // Otherwise the code must match. vcode_time 0 skips the time check, while any
                // other value must equal the issue second.
                if (!auto && (!vcode.equals(codes.get(phone))
                        || lng(b.get("vcode_time")) != 0 && lng(b.get("vcode_time")) != codeTimes.get(phone))) {
                    return fail("验证码错误");
                }
                // A code works for one login.
                if (!auto) codes.remove(phone);
                // The first login creates the account, with the phone as its nick.
                User u = user(phone);
                u.imeis.add(imei);
                String token = UUID.randomUUID().toString().replace("-", "");
                tokens.put(token, u.phone);
                return ok("token", token, "nick", u.nick, "gender", u.gender);
            }
        }
        // A missing or unknown token looks up users.get(null) and ends in the not-logged-in
        // failure.
        User u = users.get(tokens.get(q.get("token")));
        if (u == null) return fail("未登录");
        // The body's device_id wins, then the query's id, then the query's device_id. For example,
        // /daily?device_id=5 gives 5.
        Integer id = b.containsKey("device_id") ? Integer.valueOf(num(b.get("device_id"))) : q.containsKey("id") ? Integer.valueOf(q.get("id"))
                : q.containsKey("device_id") ? Integer.valueOf(q.get("device_id")) : null;
        // d is null both for unknown ids and for devices the user neither owns nor accepted.
        Map<String, Object> d = id != null && sees(u, id) ? devices.get(id) : null;
        switch (path) {
            case "/logout":
                // Once the IMEI is gone, auto-login from it fails, and so does the TCP login when
                // no IMEI is left.
                tokens.remove(q.get("token"));
                u.imeis.remove(q.get("IMEI"));
                return ok();
            case "/devices": {
                List<Object> list = new ArrayList<>();
                for (int i : devices.keySet()) {
                    if (sees(u, i)) list.add(view(u, i));
                }
                return ok("devices", list);
            }
            case "/voice_switch":
            case "/message_switch":
            case "/push_switch":
                // The key is the path without its slash, e.g. "push_switch".
                u.switches.put(path.substring(1), b.get("switch"));
                return ok();
            // Any earlier device with this mac is removed for its owner and sharers with 10004
            // pushes. The new one belongs to the caller but has no shared or status field and no
            // 10002 push until /add_devices registers it.
            case "/reset_device": {
                String mac = str(b.get("mac"));
                if (!online.containsKey(mac)) return fail("设备未上线");
                // Iterates over a copy because remove changes devices.
                for (int old : new ArrayList<>(devices.keySet())) {
                    if (mac.equals(devices.get(old).get("mac"))) remove(old);
                }
                int newId = nextId++;
                Map<String, Object> nd = new LinkedHashMap<>();
                nd.put("id", newId);
                nd.put("type", num(b.get("type")));
                nd.put("mac", mac);
                devices.put(newId, nd);
                owners.put(newId, u.phone);
                return ok("device_id", newId, "device_type", num(b.get("type")));
            }
            // Each entry must carry an id from /reset_device that the caller owns. Its fields are
            // merged, then register adds defaults and pushes 10002. A failure partway leaves the
            // earlier entries applied.
            case "/add_devices":
                for (Object o : list(b.get("devices"))) {
                    Map<String, Object> nd = map(o);
                    int i = num(nd.get("id"));
                    if (!devices.containsKey(i) || !u.phone.equals(owners.get(i))) return fail("设备未重置");
                    devices.get(i).putAll(nd);
                    register(u, devices.get(i));
                }
                return ok();
            case "/remove_devices":
                for (Object o : list(b.get("devices"))) {
                    int i = num(o);
                    // An owner removes the device for everyone; a sharer only drops their own
                    // share and gets 10004 themselves. Ids the user has no part in are skipped.
                    if (u.phone.equals(owners.get(i))) {
                        remove(i);
                    } else if (u.shared.remove(i)) {
                        send(u.phone, 10004, obj("status", 0, "id", i, "type", devices.get(i).get("type")));
                    }
                }
                return ok();
            case "/share_device": {
                User to = users.get(str(b.get("phone")));
                if (to == null || to == u) return fail("用户不存在");
                List<Object> devs = new ArrayList<>();
                // Every id is checked before anything changes, so one foreign id fails the whole
                // call.
                for (Object o : list(b.get("devices"))) {
                    int i = num(o);
                    if (!u.phone.equals(owners.get(i))) return fail("没有权限");
                    devs.add(i);
                }
                // Marking a device shared also pushes 10006 to everyone who already sees it. The
                // recipient gains nothing until /receipt.
                for (Object i : devs) {
                    devices.get((Integer) i).put("shared", 1);
                    changed((Integer) i);
                }
                // Stored with the raw "ids". message() swaps them for device views when sending or
                // listing.
                Map<String, Object> msg = obj("receipt", 0, "id", nextId++, "from", obj("phone", u.phone, "nick", u.nick, "gender", u.gender), "ids", devs);
                to.messages.add(msg);
                send(to.phone, 10012, message(to, msg));
                return ok();
            }
            case "/list_msg": {
                List<Object> list = new ArrayList<>();
                for (Map<String, Object> m : u.messages) list.add(message(u, m));
                return ok("messages", list);
            }
            case "/receipt":
                for (Map<String, Object> m : u.messages) {
                    // msg_id comes from the query and is compared as text with the message id.
                    if (String.valueOf(m.get("id")).equals(q.get("msg_id"))) {
                        m.put("receipt", 1);
                        for (Object i : list(m.get("ids"))) {
                            // Only newly added shares are pushed, so accepting the same message
                            // twice sends no second 10002.
                            if (devices.containsKey(num(i)) && u.shared.add(num(i))) {
                                send(u.phone, 10002, obj("status", 0, "id", i, "type", devices.get(num(i)).get("type")));
                            }
                        }
                        return ok();
                    }
                }
                return fail("消息不存在");
            case "/remove_msg":
                // Ids are compared as ints, so "7" and 7 both remove message 7.
                for (Object i : list(b.get("messages"))) u.messages.removeIf(m -> num(m.get("id")) == num(i));
                return ok();
            case "/light":
                return lights(u, id, q);
            case "/light_switch":
            case "/light_device_switch": {
                int w = num(b.get("wardship_id"));
                if (!sees(u, w)) return fail("设备不存在");
                Light l = light(w);
                // The body decides what changes: a devices list removes members from the group,
                // interlock sets one device's flag, and otherwise light_switch is set.
                if (b.containsKey("devices")) {
                    for (Object o : list(b.get("devices"))) l.removed.add(num(o));
                } else if (b.containsKey("interlock")) {
                    l.interlock.put(num(b.get("device_id")), num(b.get("interlock")));
                } else {
                    l.lightSwitch = num(b.get("light_switch"));
                }
                return ok();
            }
            case "/warning_logs": {
                if (d == null) return fail("设备不存在");
                List<Object> logs = warningLogs.getOrDefault(id, new ArrayList<>());
                // Pages count from 1 with 16 per page by default. In the reply, "pageSize" carries
                // the page count, at least 1. For example, 40 logs with page 3 give from 32 and 8
                // logs, with pageSize 3. A page past the end gives an empty list.
                int size = Math.max(1, Integer.parseInt(q.getOrDefault("pageSize", "16")));
                int page = Integer.parseInt(q.getOrDefault("pageNumber", "1"));
                int from = Math.min(logs.size(), (page - 1) * size);
                return ok("logs", new ArrayList<>(logs.subList(from, Math.min(logs.size(), from + size))),
                        "pageNumber", page, "pageSize", Math.max(1, (logs.size() + size - 1) / size));
            }
            case "/daily":
                return daily(d, id, q);
            case "/heartbreathe": {
                if (d == null) return fail("设备不存在");
                int maxHeart = 0, maxBreathe = 0;
                // The day's record should be a list of objects, each with a "data" list of
                // readings. With no record the maxima stay 0.
                List<Object> data = list(dayRecord(id, "heartbreathe", q.get("date")));
                for (Object o : data) {
                    for (Object r : list(map(o).get("data"))) {
                        maxHeart = Math.max(maxHeart, num(map(r).get("heart_rate")));
                        maxBreathe = Math.max(maxBreathe, num(map(r).get("respiratory_rate")));
                    }
                }
                return ok("data", data, "max_heart_rate", maxHeart, "max_breathe_rate", maxBreathe);
            }
            case "/sleep_stage":
                return d == null ? fail("设备不存在") : ok("data", list(dayRecord(id, "sleep_stage", q.get("date"))));
            case "/rollover": {
                if (d == null) return fail("设备不存在");
                // The day's record is a list of counts; the reply adds their largest value and
                // their sum.
                List<Object> data = list(dayRecord(id, "rollover", q.get("date")));
                int max = 0, total = 0;
                for (Object o : data) {
                    max = Math.max(max, num(o));
                    total += num(o);
                }
                return ok("data", data, "max", max, "total_times", total);
            }
        }
        // the device calls below need a device the user sees
        if (d == null) return fail("设备不存在");
        // device_type is optional; when sent it must equal the stored type.
        if (b.containsKey("device_type") && num(b.get("device_type")) != num(d.get("type"))) return fail("设备类型不符");
        switch (path) {
            case "/modify_device_name":
                d.put("name", str(b.get("name")));
                break;
            // Only the owner may change this. Non-owners see any value other than 1 as 2 (see
            // view).
            case "/modify_shared":
                if (!u.phone.equals(owners.get(id))) return fail("没有权限");
                d.put("shared", num(b.get("shared")));
                break;
            case "/modify_user_contacts": {
                List<Object> contacts = list(b.get("contacts"));
                boolean verified = false;
                for (Object c : contacts) {
                    // Codes are keyed by phone, so vcode must be the code last issued to one of
                    // the new contacts, and that code is used up. For example, contacts
                    // ["13800000001"] work after /vcode for 13800000001.
                    if (str(b.get("vcode")).equals(codes.get(str(c)))) verified = codes.remove(str(c)) != null;
                }
                if (!verified) return fail("验证码错误");
                d.put("contacts", contacts);
                break;
            }
            case "/modify_user_name":
            case "/modify_user_age":
            case "/modify_user_gender":
            case "/modify_user_onbed":
            case "/modify_user_outbed": {
                // Each path writes one key of the nested "user" map, which is created when it is
                // missing.
                String field = path.equals("/modify_user_name") ? "user_name" : path.equals("/modify_user_age") ? "age"
                        : path.equals("/modify_user_gender") ? "gender" : path.equals("/modify_user_onbed") ? "onbed" : "outbed";
                if (!b.containsKey(field)) return fail("缺少 " + field);
                Map<String, Object> user = d.get("user") instanceof Map ? map(d.get("user")) : new LinkedHashMap<>();
                user.put(field, b.get(field));
                d.put("user", user);
                break;
            }
            case "/switch_device": {
                int type = num(d.get("type"));
                if (type != 3 && type != 4) return fail("设备不支持开关");
                // Type 3 stores socket_switch and type 4 stores onOff. The value is true only for
                // switch 1.
                d.put(type == 3 ? "socket_switch" : "onOff", num(b.get("switch")) == 1);
                break;
            }
            case "/countdown":
            case "/timer_task": {
                String key = path.equals("/countdown") ? "countdown" : "timer";
                // The task is a copy of the body without the ids. It replaces an earlier task of
                // the same kind and returns early, after its own 10006 push.
                Map<String, Object> task = new LinkedHashMap<>(b);
                task.remove("device_id");
                task.remove("device_type");
                long taskId = nextId++;
                task.put("task_id", taskId);
                task.put("status", 1);
                d.put(key, task);
                changed(id);
                return ok("task_id", taskId);
            }
            case "/cancel_task": {
                boolean found = false;
                for (String key : new String[]{"countdown", "timer"}) {
                    // Task ids are compared as longs. A cancelled task stays with status 0.
                    if (d.get(key) instanceof Map && lng(map(d.get(key)).get("task_id")) == lng(b.get("task_id"))) {
                        map(d.get(key)).put("status", 0);
                        found = true;
                    }
                }
                if (!found) return fail("任务不存在");
                break;
            }
            case "/cancel_warning": {
                int type = num(d.get("type")), status = num(d.get("status"));
                // Bed belt: status 12 logs 1, 13 logs 5, and any other value above 11 logs 7.
                // Sensor 12 adds a log 3, and only a sensor above 12 goes back to 11. For example,
                // status 13 with sensor 12 logs 5 then 3 (3 listed first), sets status 11 and
                // leaves sensor 12.
                if (type == 1) {
                    if (status > 11) log(id, status == 12 ? 1 : status == 13 ? 5 : 7);
                    if (num(d.get("sensor")) == 12) log(id, 3);
                    d.put("status", 11);
                    if (num(d.get("sensor")) > 12) d.put("sensor", 11);
                } else if (type == 2 && status > 21) {
                    log(id, status == 22 ? 1 : 5);
                    d.put("status", 21);
                }
                break;
            }
            default:
                return null;
        }
        // Reached by every device call that breaks out of the switch.
        changed(id);
        return ok();
    }

    private Map<String, Object> lights(User u, Integer id, Map<String, String> q) {
        if (id == null || !sees(u, id)) return fail("设备不存在");
        List<Object> list = new ArrayList<>();
        for (int w : devices.keySet()) {
            // When id is a belt only its own light is kept; otherwise every visible belt is
            // checked. Non-belts and belts the user can't see are skipped.
            if (num(devices.get(w).get("type")) != 1 || !sees(u, w) || (w != id && num(devices.get(id).get("type")) == 1)) continue;
            Light l = light(w);
            List<Object> members = new ArrayList<>();
            for (int i : devices.keySet()) {
                Map<String, Object> m = devices.get(i);
                int type = num(m.get("type"));
                // A belt's group is every socket or switch with the belt's owner that was not
                // removed. Its status is the interlock flag, default 0, and online and alarm are
                // always false.
                if ((type == 3 || type == 4) && owners.get(i) != null && owners.get(i).equals(owners.get(w)) && !l.removed.contains(i)) {
                    members.add(obj("id", i, "kind", type, "owner", str(m.get("name")), "sensorId", w,
                            "status", l.interlock.getOrDefault(i, 0), "online", false, "alarm", false));
                }
            }
            // For example, socket 7 sharing an owner with belts 2 and 5 lists both lights, unless
            // it was removed from one of them.
            boolean forDevice = w == id;
            for (Object m : members) forDevice |= num(map(m).get("id")) == id;
            if (forDevice) {
                list.add(obj("light_id", w, "wardship_id", w, "wardship_name", str(devices.get(w).get("name")),
                        "light_switch", l.lightSwitch, "devices", members));
            }
        }
        return ok("lights", list);
    }

    private Map<String, Object> daily(Map<String, Object> d, Integer id, Map<String, String> q) {
        // Replies in a different shape, status/msg instead of result/msg.
        if (d == null) return obj("status", 1, "msg", "设备不存在");
        // pre_week counts weeks back from today, and the week always starts on its Monday.
        // pre_week 1 gives last week's Monday to Sunday.
        LocalDate monday = LocalDate.now().minusWeeks(Integer.parseInt(q.getOrDefault("pre_week", "0"))).with(DayOfWeek.MONDAY);
        List<Object> data = new ArrayList<>();
        Map<String, Object> byDay = records.getOrDefault(id, new HashMap<>()).getOrDefault("daily", new HashMap<>());
        for (int i = 0; i < 7; i++) {
            LocalDate day = monday.plusDays(i);
            // Days without a record are left out. "week" is 1 for Monday, and "date" keeps only
            // "MM-dd".
            if (byDay.containsKey(day.toString())) {
                Map<String, Object> dl = new LinkedHashMap<>(map(byDay.get(day.toString())));
                dl.put("week", i + 1);
                dl.put("date", day.toString().substring(5));
                data.add(dl);
            }
        }
        return obj("status", 0, "msg", "", "start_time", monday.toString(), "end_time", monday.plusDays(6).toString(), "data", data);
    }

    // ---------------------------------------------------------------- state helpers

    private User user(String phone) {
        // The first lookup creates the account with the phone as nick and gender true.
        return users.computeIfAbsent(phone, p -> {
            User u = new User();
            u.phone = p;
            u.nick = p;
            return u;
        });
    }

    private boolean sees(User u, int id) {
        return devices.containsKey(id) && (u.phone.equals(owners.get(id)) || u.shared.contains(id));
    }

    private int register(User u, Map<String, Object> d) {
        // Keeps an id already given by /reset_device, or else takes a new one.
        int id = d.containsKey("id") ? num(d.get("id")) : nextId++;
        d.put("id", id);
        if (!d.containsKey("shared")) d.put("shared", 0);
        // The default status comes from the type: 1 gives 11, 2 gives 21, 3 gives 31, 4 gives 41.
        // A type outside 0-4 throws.
        if (!d.containsKey("status")) d.put("status", new int[]{0, 11, 21, 31, 41}[num(d.get("type"))]);
        devices.put(id, d);
        owners.put(id, u.phone);
        online.put(str(d.get("mac")), num(d.get("type")));
        // Only the owner is told.
        send(u.phone, 10002, obj("status", 0, "id", id, "type", d.get("type")));
        return id;
    }

    private void remove(int id) {
        // Messages may still list the id; message() skips devices that are gone.
        Map<String, Object> d = devices.remove(id);
        Map<String, Object> pkg = obj("status", 0, "id", id, "type", d.get("type"));
        String owner = owners.remove(id);
        if (owner != null) send(owner, 10004, pkg);
        for (User u : users.values()) {
            if (u.shared.remove(id)) send(u.phone, 10004, pkg);
        }
    }

    /** The device as a user sees it: a share shows 2 while its owner has sharing off. */
    private Map<String, Object> view(User u, int id) {
        // A copy, so changing "shared" here leaves the stored device untouched. The owner sees the
        // stored 0 or 1.
        Map<String, Object> d = new LinkedHashMap<>(devices.get(id));
        if (!u.phone.equals(owners.get(id))) d.put("shared", num(d.get("shared")) == 1 ? 1 : 2);
        return d;
    }

    private Map<String, Object> message(User u, Map<String, Object> m) {
        Map<String, Object> out = new LinkedHashMap<>(m);
        List<Object> devs = new ArrayList<>();
        // Removing "ids" from the copy keeps the stored message's ids for later calls.
        for (Object i : list(out.remove("ids"))) {
            if (devices.containsKey(num(i))) devs.add(view(u, num(i)));
        }
        out.put("devices", devs);
        return out;
    }

    /** Pushes the device (10006) to everyone who sees it. */
    private void changed(int id) {
        for (User u : users.values()) {
            if (sees(u, id)) send(u.phone, 10006, view(u, id));
        }
    }

    private Light light(int wardship) {
        return lights.computeIfAbsent(wardship, w -> new Light());
    }

    private void log(int id, int logType) {
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        // Inserted at index 0, so the newest comes first. The time is local, "yyyy-MM-dd
        // HH:mm:ss".
        warningLogs.computeIfAbsent(id, k -> new ArrayList<>()).add(0, obj("logType", logType, "time", time));
    }

    private void putRecords(int id, String kind, String day, Object data) {
        if (kind.equals("warning_logs")) {
            // Appended after the existing entries, so given logs follow any logged ones.
            warningLogs.computeIfAbsent(id, k -> new ArrayList<>()).addAll(list(data));
        } else {
            records.computeIfAbsent(id, k -> new HashMap<>()).computeIfAbsent(kind, k -> new TreeMap<>()).put(day, data);
        }
    }

    /** The app asks with the full date "yyyy-MM-dd": the record of that day. */
    private Object dayRecord(int id, String kind, String date) {
        Map<String, Object> byDay = records.getOrDefault(id, new HashMap<>()).getOrDefault(kind, new TreeMap<>());
        // Null for a missing date or day. Callers pass it through list(), which gives an empty
        // list.
        return date == null ? null : byDay.get(date);
    }

    private void event(int id, int socket, Map<String, Object> pkg) {
        List<String> to = new ArrayList<>();
        synchronized (this) {
            Map<String, Object> d = devices.get(id);
            if (d == null) throw new IllegalArgumentException("no device " + id);
            // 10004 removes the device and pushes to its owner and sharers; pkg is not used.
            if (socket == 10004) {
                remove(id);
                return;
            }
            // Other sockets such as 10014 and 10016 leave the device unchanged and forward pkg,
            // with device_id added, to everyone who sees it.
            if (socket != 10006) {
                pkg.put("device_id", id);
                for (User u : users.values()) if (sees(u, id)) to.add(u.phone);
                for (String p : to) send(p, socket, pkg);
                return;
            }
            int type = num(d.get("type"));
            int status = num(pkg.getOrDefault("status", d.get("status")));
            // Logs only on a change into an alarm status. Call button: 22 logs 0, other values log
            // 4. Belt: 12 logs 0, 13 logs 4, others log 6. For example, belt status 11 with pkg
            // status 13 logs 4.
            if (status != num(d.get("status")) && (type == 1 && status > 11 || type == 2 && status > 21)) {
                log(id, type == 2 ? (status == 22 ? 0 : 4) : status == 12 ? 0 : status == 13 ? 4 : 6);
            }
            // Only the step into sensor 12 counts. When the belt's light switch is 1, every
            // interlocked socket or switch still present and not removed is turned on and pushed.
            if (type == 1 && pkg.containsKey("sensor") && num(pkg.get("sensor")) == 12 && num(d.get("sensor")) != 12) {
                log(id, 2);
                Light l = light(id);
                for (Map.Entry<Integer, Integer> e : l.interlock.entrySet()) {
                    Map<String, Object> m = devices.get(e.getKey());
                    if (l.lightSwitch == 1 && e.getValue() == 1 && m != null && !l.removed.contains(e.getKey())) {
                        m.put(num(m.get("type")) == 3 ? "socket_switch" : "onOff", true);
                        changed(e.getKey());
                    }
                }
            }
            d.putAll(pkg);
            // Restores id in case pkg carried another one.
            d.put("id", id);
            changed(id);
        }
    }

    // ---------------------------------------------------------------- TCP

    private void accept() {
        // One daemon reader thread per connection. A closed tcp makes accept throw, which ends the
        // loop.
        while (!tcp.isClosed()) {
            try {
                Conn c = new Conn(tcp.accept());
                conns.add(c);
                Thread t = new Thread(() -> read(c), "stand-in conn");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    /** The stream is bare JSON objects with no delimiter; they are split by their braces. */
    private void read(Conn c) {
        try (InputStream in = c.socket.getInputStream()) {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            int depth = 0, b;
            boolean inString = false, escape = false;
            while ((b = in.read()) != -1) {
                if (depth == 0 && b != '{') continue;
                buf.write(b);
                if (inString) {
                    if (escape) escape = false;
                    else if (b == '\\') escape = true;
                    else if (b == '"') inString = false;
                } else if (b == '"') inString = true;
                else if (b == '{') depth++;
                else if (b == '}' && --depth == 0) {
                    packet(c, map(parse(buf.toString(StandardCharsets.UTF_8))));
                    buf.reset();
                }
            }
        } catch (Exception ignored) {
        } finally {
            conns.remove(c);
        }
    }

    private synchronized void packet(Conn c, Map<String, Object> p) {
        // A "push" packet only records the IMEI's switch and gets no reply.
        if ("push".equals(p.get("type"))) {
            pushStates.put(str(p.get("imei")), num(p.get("switch")));
            return;
        }
        Map<String, Object> pkg = p.get("pkg") instanceof Map ? map(p.get("pkg")) : new HashMap<>();
        int socket = num(p.get("socket"));
        if (socket == 1) {
            User u = users.get(str(pkg.get("phone")));
            // Login needs an account with at least one IMEI logged in over HTTP. It then binds the
            // connection to the phone and answers 2 with status 0, or status 1 otherwise.
            boolean known = u != null && !u.imeis.isEmpty();
            if (known) c.phone = u.phone;
            write(c, 2, obj("status", known ? 0 : 1));
        } else if (socket == 7) {
            // The heartbeat answers 8 with status 0 only on a logged-in connection. Other sockets
            // get no reply.
            write(c, 8, obj("status", c.phone != null ? 0 : 1));
        }
    }

    /**
     * Goes to every connection of that phone. With none, the push is dropped and not kept.
     */
    private void send(String phone, int socket, Map<String, Object> pkg) {
        for (Conn c : conns) {
            if (phone.equals(c.phone)) write(c, socket, pkg);
        }
    }

    private void write(Conn c, int socket, Map<String, Object> pkg) {
        try {
            // The per-connection lock stops pushes from different threads from interleaving.
            // Frames are {"socket":N,"pkg":{...}} with no delimiter, as read expects.
            synchronized (c) {
                OutputStream os = c.socket.getOutputStream();
                os.write(write(obj("socket", socket, "pkg", pkg)).getBytes(StandardCharsets.UTF_8));
                os.flush();
            }
        } catch (IOException e) {
            // A failed write drops the connection from conns.
            conns.remove(c);
        }
    }

    // ---------------------------------------------------------------- small JSON

    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        // Keys and values alternate. An odd count throws, and a key that is not a String throws.
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static Map<String, Object> ok(Object... kv) {
        Map<String, Object> m = obj("result", 0, "msg", "");
        m.putAll(obj(kv));
        return m;
    }

    static Map<String, Object> fail(String msg) {
        return obj("result", 1, "msg", msg);
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> map(Object o) {
        // Anything else, null included, gives a fresh empty map, so reads give null and puts are
        // not kept.
        return o instanceof Map ? (Map<String, Object>) o : new LinkedHashMap<>();
    }

    @SuppressWarnings("unchecked")
    static List<Object> list(Object o) {
        return o instanceof List ? (List<Object>) o : new ArrayList<>();
    }

    static String str(Object o) {
        // Null gives "". Whole numbers drop the fraction, so 5.0 gives "5" while 2.5 stays "2.5".
        return o == null ? "" : o instanceof Number && ((Number) o).doubleValue() == ((Number) o).longValue()
                ? String.valueOf(((Number) o).longValue()) : String.valueOf(o);
    }

    static int num(Object o) {
        // The cast keeps the low 32 bits of larger values.
        return (int) lng(o);
    }

    static long lng(Object o) {
        // Fractions are cut, so 2.9 gives 2. Booleans give 1 or 0, and text is trimmed and parsed,
        // so "12 " gives 12. Text that does not parse, e.g. "1.5", gives 0.
        if (o instanceof Number) return ((Number) o).longValue();
        if (o instanceof Boolean) return (Boolean) o ? 1 : 0;
        try {
            return o == null ? 0 : Long.parseLong(o.toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String kv : raw.split("&")) {
            int i = kv.indexOf('=');
            // Pairs without '=' or with an empty name are skipped. URLDecoder turns '+' into a
            // space.
            if (i > 0) q.put(URLDecoder.decode(kv.substring(0, i), StandardCharsets.UTF_8), URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
        return q;
    }

    static String write(Object o) {
        StringBuilder sb = new StringBuilder();
        write(o, sb);
        return sb.toString();
    }

    private static void write(Object o, StringBuilder sb) {
        if (o == null) {
            sb.append("null");
        } else if (o instanceof Map) {
            sb.append('{');
            boolean first = true;
            for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
                if (!first) sb.append(',');
                first = false;
                // Keys are written through String.valueOf as quoted strings.
                write(String.valueOf(e.getKey()), sb);
                sb.append(':');
                write(e.getValue(), sb);
            }
            sb.append('}');
        } else if (o instanceof List) {
            sb.append('[');
            for (int i = 0; i < ((List<?>) o).size(); i++) {
                if (i > 0) sb.append(',');
                write(((List<?>) o).get(i), sb);
            }
            sb.append(']');
        } else if (o instanceof Number || o instanceof Boolean) {
            // Whole finite doubles print as longs, e.g. 3.0 gives 3. Other numbers and booleans
            // use toString.
            sb.append(o instanceof Double && (Double) o == Math.rint((Double) o) && !((Double) o).isInfinite() ? String.valueOf(((Double) o).longValue()) : o);
        } else {
            sb.append('"');
            for (char ch : o.toString().toCharArray()) {
                if (ch == '"' || ch == '\\') sb.append('\\').append(ch);
                else if (ch < 0x20) sb.append(String.format("\\u%04x", (int) ch));
                else sb.append(ch);
            }
            sb.append('"');
        }
    }

    static Object parse(String s) {
        // The position is a one-element array, so nested calls move one shared cursor.
        int[] pos = {0};
        return value(s, pos);
    }

    private static Object value(String s, int[] p) {
        while (Character.isWhitespace(s.charAt(p[0]))) p[0]++;
        char c = s.charAt(p[0]);
        if (c == '{') {
            Map<String, Object> m = new LinkedHashMap<>();
            p[0]++;
            while (true) {
                while (Character.isWhitespace(s.charAt(p[0])) || s.charAt(p[0]) == ',') p[0]++;
                if (s.charAt(p[0]) == '}') { p[0]++; return m; }
                String key = (String) value(s, p);
                while (s.charAt(p[0]) != ':') p[0]++;
                p[0]++;
                m.put(key, value(s, p));
            }
        }
        if (c == '[') {
            List<Object> l = new ArrayList<>();
            p[0]++;
            while (true) {
                while (Character.isWhitespace(s.charAt(p[0])) || s.charAt(p[0]) == ',') p[0]++;
                if (s.charAt(p[0]) == ']') { p[0]++; return l; }
                l.add(value(s, p));
            }
        }
        if (c == '"') {
            StringBuilder sb = new StringBuilder();
            for (p[0]++; s.charAt(p[0]) != '"'; p[0]++) {
                char ch = s.charAt(p[0]);
                if (ch == '\\') {
                    ch = s.charAt(++p[0]);
                    if (ch == 'u') { ch = (char) Integer.parseInt(s.substring(p[0] + 1, p[0] + 5), 16); p[0] += 4; }
                    else if (ch == 'n') ch = '\n';
                    else if (ch == 't') ch = '\t';
                    else if (ch == 'r') ch = '\r';
                    else if (ch == 'b') ch = '\b';
                    else if (ch == 'f') ch = '\f';
                }
                sb.append(ch);
            }
            p[0]++;
            return sb.toString();
        }
        int start = p[0];
        while (p[0] < s.length() && ",}] \t\r\n".indexOf(s.charAt(p[0])) < 0) p[0]++;
        String t = s.substring(start, p[0]);
        if (t.equals("true") || t.equals("false")) return Boolean.valueOf(t);
        if (t.equals("null")) return null;
        // "42" and "-7" become Long, and any other number becomes Double: "1e3" gives 1000.0, and
        // "4.0" gives 4.0, which write prints as 4.
        return t.matches("-?\\d+") ? (Object) Long.valueOf(t) : (Object) Double.valueOf(t);
    }
}
