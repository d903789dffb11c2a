/*
 * Answers the app's HTTP calls from the in-memory Store. The constructor registers each handler
 * under one or more lower-cased route prefixes. dispatch tries the longest prefix of the request's
 * path segments first, copies the segments after that prefix into the request's params as
 * name/value pairs, and runs the handler. Paths with no route fall back to uploaded or placeholder
 * images, empty media bodies, small HTML pages or a 404 JSON body. Handlers build replies with
 * php(...) (status, msg), java(...) (code, success, result), plain maps or Raw bodies, and share
 * the session's userid, the SMS code maps and the store's tables.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.Function;

import server.CultureServer.Raw;
import server.CultureServer.Req;
import server.CultureServer.Upload;

import static server.CultureServer.map;
import static server.Store.arr;
import static server.Store.num;
import static server.Store.str;

/**
 * The app's endpoints. Routes are lower-case path prefixes; the path segments after a route are
 * read as name/value pairs (".../p/2/catid/3"), as the app's PHP-style addresses send them.
 */
final class Api {

    interface H {
        Object run(Req r) throws Exception;
    }

    private final Store db;
    private final Map<String, H> routes = new HashMap<>();
    /** SMS codes by mobile: {code, expires}; mobiles whose code was checked recently: time. */
    private final Map<String, String[]> sms = new HashMap<>();
    private final Map<String, Long> verified = new HashMap<>();
    private final Map<String, String> resetTokens = new HashMap<>();
    private String lastCaptcha = "";
    private final Random random = new Random();
    static final long CODE_TTL = 5 * 60 * 1000L;

    Api(Store db) {
        this.db = db;
        account();
        content();
        venues();
        social();
        orders();
        member();
    }

    private void on(H h, String... paths) {
        for (String p : paths) routes.put(p.toLowerCase(), h);
    }

    Object dispatch(Req r) throws Exception {
        List<String> s = r.segs;
        for (int n = s.size(); n > 0; n--) {
            H h = routes.get(String.join("/", s.subList(0, n)));
            if (h == null) continue;
            for (int i = n; i + 1 < s.size(); i += 2) r.params.put(s.get(i), r.raw.get(i + 1));
            return h.run(r);
        }
        String path = r.path();
        String last = s.isEmpty() ? "" : s.get(s.size() - 1);
        if (last.matches(".*\\.(png|jpe?g|gif|bmp|webp)")) {
            byte[] up = db.files.get(path);
            return new Raw(200, "image/png", up != null ? up : CultureServer.placeholder(path));
        }
        if (last.matches(".*\\.(mp4|m3u8|apk)")) return new Raw(200, "application/octet-stream", new byte[0]);
        if (s.contains("touch") || last.endsWith(".html") || s.isEmpty()) return page(r);
        CultureServer.log("no route for " + r.method + " /" + String.join("/", r.raw) + " " + r.params);
        return new Raw(404, "application/json", "{\"status\":\"-1\",\"code\":404,\"msg\":\"no such address\",\"success\":false}"
                .getBytes(StandardCharsets.UTF_8));
    }

    // ------------------------------------------------------------------ helpers

    static Map<String, Object> php(String status, String msg, Object... kv) {
        Map<String, Object> m = map(kv);
        m.put("status", status);
        m.put("msg", msg);
        return m;
    }

    /** The envelope of the Java services: code, message, success, timestamp, result. */
    static Map<String, Object> java(Object result) {
        return map("code", 200, "message", "操作成功", "success", true, "timestamp", System.currentTimeMillis(), "result", result);
    }

    static Map<String, Object> javaErr(String msg) {
        return map("code", 500, "message", msg, "success", false, "timestamp", System.currentTimeMillis(), "result", null);
    }

    static final Map<String, Object> NOT_LOGGED_IN = php("-1", "请先登录", "res", "no", "message", "请先登录", "result", "nologin");

    /** The logged-in user of the request's session, or null. */
    JsonObject user(Req r) {
        return db.find("users", "userid", r.session.userid);
    }

    String uid(Req r) {
        return str(user(r), "userid");
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String today(int plusDays) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, plusDays);
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    static String md5(String s) {
        try {
            StringBuilder b = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) b.append(String.format("%02x", x));
            return b.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** True when sent (MD5 hex, plain text or the older +20 shifted form) matches the stored MD5. */
    static boolean pwdOk(JsonObject u, String sent) {
        String stored = str(u, "pwd");
        if (sent.isEmpty() || stored.isEmpty()) return false;
        if (sent.equalsIgnoreCase(stored) || md5(sent).equals(stored)) return true;
        if (sent.matches("(\\d+\\|)+")) {
            StringBuilder b = new StringBuilder();
            for (String n : sent.split("\\|")) b.append((char) (Integer.parseInt(n) - 20));
            return md5(b.toString()).equals(stored);
        }
        return false;
    }

    static String toMd5(String pwd) {
        return pwd.matches("[0-9a-fA-F]{32}") ? pwd.toLowerCase() : md5(pwd);
    }

    JsonObject userBy(String name) {
        JsonObject u = db.find("users", "username", name);
        return u != null ? u : db.find("users", "mobile", name);
    }

    /** A copy without the password, with the counts the "mine" page shows. */
    JsonObject publicUser(JsonObject u) {
        JsonObject o = u.deepCopy();
        o.remove("pwd");
        o.addProperty("id", str(u, "userid"));
        o.addProperty("usertype", str(u, "type"));
        o.addProperty("newscount", String.valueOf(db.where("messages", m -> str(m, "userid").equals(str(u, "userid"))
                && !"1".equals(str(m, "read"))).size()));
        return o;
    }

    /** Sends an SMS code: kept here and printed to the server log. */
    Map<String, Object> sendCode(String mobile) {
        if (!mobile.matches("1\\d{10}")) return php("-1", "请输入正确的手机号", "param", "");
        String code = String.format("%06d", random.nextInt(1000000));
        sms.put(mobile, new String[]{code, String.valueOf(System.currentTimeMillis() + CODE_TTL)});
        // The six-digit code is only kept in sms, with an expiry CODE_TTL ahead, and written to
        // the server log; nothing is sent to the phone.
        CultureServer.log("SMS code for " + mobile + ": " + code);
        return php("1", "验证码已发送", "param", "");
    }

    /** Null when the code is right, else the error text (missing, wrong, expired). */
    String checkCode(String mobile, String code) {
        String[] c = sms.get(mobile);
        if (code.isEmpty()) return "请输入验证码";
        if (c == null || !c[0].equals(code)) return "验证码错误";
        if (System.currentTimeMillis() > Long.parseLong(c[1])) return "验证码已过期,请重新获取";
        verified.put(mobile, System.currentTimeMillis());
        return null;
    }

    /** Copies each snake_case member also as camelCase (end_date -> endDate). */
    static JsonObject camel(JsonObject o) {
        JsonObject c = o.deepCopy();
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            String k = e.getKey();
            if (!k.contains("_")) continue;
            StringBuilder b = new StringBuilder();
            boolean up = false;
            for (char ch : k.toCharArray()) {
                if (ch == '_') up = true;
                else {
                    b.append(up ? Character.toUpperCase(ch) : ch);
                    up = false;
                }
            }
            if (!c.has(b.toString())) c.add(b.toString(), e.getValue());
        }
        return c;
    }

    static JsonObject obj(Object... kv) {
        return CultureServer.GSON.toJsonTree(map(kv)).getAsJsonObject();
    }

    static JsonArray jarr(List<?> list) {
        return CultureServer.GSON.toJsonTree(list).getAsJsonArray();
    }

    static <T> List<JsonObject> each(List<T> in, Function<T, JsonObject> f) {
        List<JsonObject> out = new ArrayList<>();
        for (T t : in) out.add(f.apply(t));
        return out;
    }

    /** Stores the uploads under dir and returns their file names (kept in the store, served back). */
    List<String> save(Req r, String dir) {
        List<String> names = new ArrayList<>();
        for (Upload u : r.uploads) {
            String ext = u.name.contains(".") ? u.name.substring(u.name.lastIndexOf('.')).toLowerCase() : ".png";
            String name = db.nextId() + ext;
            db.files.put((dir + name).toLowerCase(), u.data);
            names.add(name);
        }
        return names;
    }

    /** Stores the uploads and puts their names on o: under the part's name when it is one of keys, else by position. */
    void saveInto(Req r, String dir, JsonObject o, String... keys) {
        List<String> names = save(r, dir);
        for (int i = 0; i < names.size(); i++) {
            String f = r.uploads.get(i).field;
            String k = Arrays.asList(keys).contains(f) ? f : i < keys.length ? keys[i] : null;
            if (k != null) o.addProperty(k, names.get(i));
        }
    }

    boolean isLiked(String table, String userid, String type, String id) {
        return !userid.isEmpty() && !db.where(table, o -> str(o, "userid").equals(userid) && str(o, "type").equals(type)
                && str(o, "contentid").equals(id)).isEmpty();
    }

    int count(String table, String type, String id) {
        return db.where(table, o -> str(o, "type").equals(type) && str(o, "contentid").equals(id)).size();
    }

    /** ck = add, cl = remove; without action the state flips. Returns the new state. */
    boolean toggle(String table, String userid, String type, String id, String action) {
        boolean has = isLiked(table, userid, type, id);
        boolean want = "ck".equals(action) ? true : "cl".equals(action) ? false : !has;
        if (want && !has) db.add(table, null, obj("userid", userid, "type", type, "contentid", id, "addtime", now()));
        if (!want && has) db.all(table).removeIf(o -> str(o, "userid").equals(userid) && str(o, "type").equals(type)
                && str(o, "contentid").equals(id));
        return want;
    }

    /** Rating of the top comments on one item: all_count, star_num (0-10), star_count (average stars, 0-5). */
    JsonObject stars(String type, String id) {
        List<JsonObject> cs = db.where("comments", c -> str(c, "type").equals(type) && str(c, "courseId").equals(id)
                && "0".equals(str(c, "pid")));
        double sum = 0;
        for (JsonObject c : cs) sum += num(c, "starNum");
        double avg = cs.isEmpty() ? 5 : sum / cs.size();
        long ten = Math.round(avg * 2);
        return obj("all_count", cs.size(), "star_num", String.valueOf(ten), "star_count", avg, "allCount", cs.size(), "starNum", ten,
                "starCount", avg, "starNumTxt", ten + "分");
    }

    Raw page(Req r) {
        String path = r.path();
        for (int i = 0; i + 1 < r.segs.size(); i++) {
            if (r.segs.get(i).matches("contentid|roomid|id|cid|orderid|userid")) r.params.put(r.segs.get(i), r.raw.get(i + 1));
        }
        JsonObject o = db.find("orders", "orderid", r.p("orderid"));
        JsonObject act = db.find("activities", "contentid", r.p("contentid"));
        String payer = db.find("users", "userid", r.p("userid")) != null ? r.p("userid") : uid(r);
        boolean activityPay = path.contains("touch/activitypay/") && act != null && !payer.isEmpty();
        if (activityPay) {
            // the activity's pay page pays the caller's open order of it (a new one when there is none)
            o = db.where("orders", x -> payer.equals(str(x, "userid")) && str(act, "contentid").equals(str(x, "contentid"))
                    && "0".equals(str(x, "status")) && "0".equals(str(x, "paystatus"))).stream().findFirst().orElse(null);
            if (o == null) {
                o = db.add("orders", "orderid", obj("userid", payer, "contentid", str(act, "contentid"), "screeningsid", "0", "status", "9",
                        "paystatus", "0", "ordertype", "1", "ordervotes", "1", "yao", "0", "addtime", now(), "perid", new ArrayList<>(), "seats", new ArrayList<>()));
                take(o);
            }
        }
        if (o != null && (activityPay || path.contains("touch/order/"))) {
            JsonObject x = order(o);
            if (path.contains("touch/order/pay/")) {
                // Opening this link marks the order paid at once; no payment is taken.
                o.addProperty("paystatus", "1");
                return Raw.html("支付成功", "<p>" + Raw.esc(str(x, "title")) + "</p><p>订单 " + str(o, "orderid") + " 已支付</p>");
            }
            return Raw.html("订单支付", "<p>" + Raw.esc(str(x, "title")) + " " + str(x, "date") + " " + str(x, "start_time") + "</p><p>金额: "
                    + Raw.esc(str(x, "cprice")) + "</p><a href=\"/home/Touch/Order/pay/orderid/" + str(o, "orderid") + "\">确认支付</a>");
        }
        JsonObject item = null;
        for (String[] t : new String[][]{{"notice", "news"}, {"activity", "activities"}, {"facility", "venues"}, {"room", "rooms"},
                {"vr", "vr"}, {"video", "courses"}}) {
            if (path.contains("/" + t[0])) {
                String id = r.p("contentid", "roomid", "id", "cid");
                item = db.find(t[1], t[1].equals("courses") ? "id" : "contentid", id);
            }
        }
        if (item == null) return Raw.html("文化云", "<p>" + Raw.esc("/" + String.join("/", r.raw)) + "</p>");
        String title = item.has("title") ? str(item, "title") : str(item, "courseName");
        String body = str(item, "content").isEmpty() ? Raw.esc(str(item, "description") + str(item, "courseIntroduce")) : str(item, "content");
        return Raw.html(title, "<img src=\"/" + str(item, "thumb") + "\" width=\"100%\"/>" + body);
    }

    // ------------------------------------------------------------------ account

    private void account() {
        on(r -> {
            JsonObject u = userBy(r.p("username", "mobile"));
            String pwd = r.p("pwd", "", "password");
            if (r.p("username", "mobile").isEmpty() || pwd.isEmpty()) return php("-1", "请输入用户名和密码", "res", "no", "message", "请输入用户名和密码");
            if (u == null || !pwdOk(u, pwd)) return php("-1", "用户名或密码错误", "res", "no", "message", "用户名或密码错误");
            r.session.userid = str(u, "userid");
            return php("1", "登录成功", "res", "ok", "message", "登录成功", "userid", str(u, "userid"), "username", str(u, "username"),
                    "notadmitted_status", str(u, "notadmitted_status"), "auto_url", "", "flip", "0", "mobile", str(u, "mobile"));
        }, "home/api/login/index");
        on(r -> {
            JsonObject u = userBy(r.p("username"));
            if (u == null || !pwdOk(u, r.p("pwd", "password"))) return map("result", "fail", "msg", "用户名或密码错误", "status", "-1");
            r.session.userid = str(u, "userid");
            return map("result", "success", "jsessionid", r.session.token, "status", "1");
        }, "course/basiclogin");
        on(r -> {
            String mobile = r.p("mobile");
            JsonObject u = db.find("users", "mobile", mobile);
            Long t = verified.get(mobile);
            boolean ok = u != null && (str(u, "userid").equals(r.session.userid) || (t != null && System.currentTimeMillis() - t < CODE_TTL * 2));
            if (!ok) return map("result", "fail", "msg", "请先验证手机号", "status", "-1");
            r.session.userid = str(u, "userid");
            return map("result", "success", "jsessionid", r.session.token, "status", "1");
        }, "course/quicklogin");
        on(r -> {
            String code = String.format("%04d", random.nextInt(10000));
            r.session.captcha = code;
            lastCaptcha = code;
            // The picture code is written to the log so it can be read there; the PNG only draws
            // the same digits.
            CultureServer.log("picture code: " + code);
            return new Raw(200, "image/png", CultureServer.digitsPng(code));
        }, "member/checkcode/index", "home/member/checkcode/index");
        on(r -> {
            String v = r.p("vcode");
            if (v.isEmpty() || !(v.equals(r.session.captcha) || v.equals(lastCaptcha))) return php("-1", "图片验证码错误");
            r.session.captcha = null;
            return sendCode(r.p("mobile"));
        }, "touch/regist/getmcd", "home/touch/regist/getmcd");
        on(r -> {
            String mobile = r.p("mobile");
            boolean known = db.find("users", "mobile", mobile) != null;
            String type = r.p("type");
            if ("getpwd".equals(type) && !known) return php("-1", "该手机号尚未注册");
            if (type.isEmpty() && known) return php("-1", "该手机号已注册");
            return sendCode(mobile);
        }, "home/api/regist/getmsgcode");
        on(r -> {
            JsonObject other = db.find("users", "mobile", r.p("mobile"));
            if (other != null) return php("-1", "该手机号已被绑定");
            return sendCode(r.p("mobile"));
        }, "home/api/member/getmsgcode");
        on(r -> {
            JsonObject u = user(r);
            if (u == null) return NOT_LOGGED_IN;
            String err = checkCode(r.p("mobile"), r.p("msgcode", "code"));
            if (err != null) return php("-1", err);
            u.addProperty("mobile", r.p("mobile"));
            r.session.userid = null;
            return php("1", "手机号修改成功,请重新登录");
        }, "home/api/member/editmobile");
        on(this::register, "home/api/regist/index");
        on(r -> {
            JsonObject u = user(r);
            if (u == null) return php("-1", "请先登录");
            if (ids(r.p("param")).isEmpty()) return php("-1", "请选择兴趣");
            for (String id : ids(r.p("param"))) if (db.find("hobbies", "id", id) == null) return php("-1", "兴趣不存在");
            u.addProperty("hobby", r.p("param"));
            return php("1", "保存成功");
        }, "home/api/regist/gethobby");
        on(r -> {
            String mobile = r.p("mobile");
            if (db.find("users", "mobile", mobile) == null) return php("-1", "该手机号尚未注册", "param", "");
            String err = checkCode(mobile, r.p("msgcode", "code"));
            if (err != null) return php("0", err, "param", "");
            String token = md5(mobile + System.nanoTime());
            resetTokens.put(token, mobile);
            return php("1", "验证成功", "param", token);
        }, "home/api/login/getpwd");
        on(r -> {
            String mobile = resetTokens.get(r.p("param"));
            String pwd = r.p("password", "pwd");
            if (mobile == null) return php("-1", "验证已失效,请重新获取验证码", "param", "");
            if (pwd.isEmpty()) return php("-1", "请输入新密码", "param", "");
            if (!pwd.equals(r.p("repwd", "password"))) return php("-1", "两次输入的密码不一致", "param", "");
            db.find("users", "mobile", mobile).addProperty("pwd", toMd5(pwd));
            resetTokens.remove(r.p("param"));
            return php("1", "密码修改成功", "param", "");
        }, "home/api/login/setnewpwd");
        on(r -> {
            JsonObject u = user(r);
            if (u == null) return map("status", -1, "msg", "请先登录");
            String old = r.p("oldpwd", "oldpassword", "old_pwd", "opwd");
            String nw = r.p("newpwd", "pwd", "password", "respwd", "");
            if (nw.isEmpty()) return map("status", -1, "msg", "请输入新密码");
            if (!old.isEmpty() && !pwdOk(u, old)) return map("status", -1, "msg", "原密码错误");
            if (!r.p("respwd").isEmpty() && !toMd5(r.p("respwd")).equals(toMd5(nw))) return map("status", -1, "msg", "两次输入的密码不一致");
            u.addProperty("pwd", toMd5(nw));
            return map("status", 1, "msg", "密码修改成功");
        }, "home/api/member/pwd");
        on(r -> {
            JsonObject u = user(r);
            return u == null ? php("-1", "请先登录") : publicUser(u);
        }, "home/api/member/personaldata");
        on(r -> {
            JsonObject u = user(r);
            if (u == null) return php("-1", "请先登录");
            for (String k : new String[]{"username", "nickname", "gender", "birthday", "degrees", "type", "photo", "province", "city",
                    "dist", "work", "email"}) {
                if (r.params.containsKey(k)) u.addProperty(k, r.params.get(k).trim());
            }
            saveInto(r, "home/upload/photo/", u, "photo");
            return php("1", "修改成功", "photo", str(u, "photo"));
        }, "home/api/member/submitprofile");
        on(r -> {
            JsonObject u = user(r);
            if (u == null) return php("-1", "请先登录");
            JsonObject o = obj("status", "1", "msg", "");
            for (String k : new String[]{"truename", "typeid", "card_number", "card_date", "card_fimg", "card_bimg", "card_status", "view"}) {
                o.addProperty(k, str(u, k));
            }
            return o;
        }, "home/api/member/getcardinfo");
        on(r -> {
            JsonObject u = user(r);
            if (u == null) return php("-1", "请先登录");
            if (r.p("truename").isEmpty() || r.p("card_number").isEmpty()) return php("-1", "请填写姓名和证件号码");
            for (String k : new String[]{"truename", "typeid", "card_number", "card_date"}) if (!r.p(k).isEmpty()) u.addProperty(k, r.p(k));
            saveInto(r, "home/upload/member/", u, "card_fimg", "card_bimg");
            u.addProperty("card_status", "1");
            return php("1", "提交成功,请等待审核");
        }, "home/api/member/certification");
        H empower = r -> {
            JsonObject u = db.find("users", "unionid", r.p("unionid"));
            if (u == null || r.p("unionid").isEmpty()) return php("-1", "未绑定手机号", "res", "no");
            r.session.userid = str(u, "userid");
            return php("1", "登录成功", "res", "ok", "userid", str(u, "userid"), "username", str(u, "username"), "mobile", str(u, "mobile"),
                    "notadmitted_status", str(u, "notadmitted_status"), "message", "登录成功");
        };
        on(empower, "home/member/fastlogin/checkempowerapi", "home/member/fastlogin/wxempowerapi");
    }

    /** home/Api/Regist/index: account sign-up, fast (SMS) log-in, or binding a WeChat/QQ account. */
    private Object register(Req r) {
        String mobile = r.p("mobile");
        String type = r.p("type");
        if (mobile.isEmpty()) return php("-1", "请输入手机号");
        String err = checkCode(mobile, r.p("msgcode", "fastcode", "code"));
        if (err != null) return php("-1", err);
        JsonObject u = db.find("users", "mobile", mobile);
        if (!"fast".equals(type) && !"empower".equals(type)) {
            String name = r.p("username");
            String pwd = r.p("password", "pwd");
            if (name.isEmpty() || pwd.isEmpty()) return php("-1", "请填写用户名和密码");
            if (u != null) return php("-1", "该手机号已注册");
            if (db.find("users", "username", name) != null) return php("-1", "用户名已存在");
            u = newUser(name, mobile, toMd5(pwd));
        } else if (u == null) {
            u = newUser("u" + mobile.substring(mobile.length() - 4) + db.nextId(), mobile, "");
        }
        if ("empower".equals(type) && !r.p("unionid").isEmpty()) u.addProperty("unionid", r.p("unionid"));
        r.session.userid = str(u, "userid");
        return php("1", "操作成功", "userid", str(u, "userid"), "username", str(u, "username"), "notadmitted_status",
                str(u, "notadmitted_status"), "res", "ok");
    }

    private JsonObject newUser(String name, String mobile, String pwd) {
        JsonObject u = obj("username", name, "mobile", mobile, "pwd", pwd, "nickname", name, "truename", "", "photo", "", "email", "",
                "gender", "0", "birthday", "", "province", "", "city", "", "dist", "", "work", "0", "degrees", "1", "type", "1", "ttstatus", 0,
                "integral", "0", "typeid", "1", "card_number", "", "card_date", "", "card_fimg", "", "card_bimg", "", "card_status", "0",
                "view", "", "notadmitted_status", "0", "regtime", now());
        db.add("users", "userid", u);
        db.add("points", "id", obj("userid", str(u, "userid"), "number", "+100", "even", "注册奖励", "even_type", "1", "addtime", today(0)));
        u.addProperty("integral", "100");
        return u;
    }

    // ------------------------------------------------------------------ activities, news, courses, search

    /** Activity with its derived numbers (tickets left, type name, counts, the caller's like/collect state). */
    JsonObject activity(JsonObject a, String userid) {
        JsonObject o = a.deepCopy();
        String id = str(a, "contentid");
        List<JsonObject> scr = db.where("screens", s -> str(s, "activityid").equals(id));
        // the sessions' tickets, else the activity's own (none given: 0)
        int v = scr.isEmpty() ? num(a, "votes") : 0, t = scr.isEmpty() ? num(a, "totalvotes") : 0;
        for (JsonObject s : scr) {
            v += num(s, "votes");
            t += num(s, "totalvotes");
        }
        o.addProperty("votes", String.valueOf(v));
        o.addProperty("totalvotes", String.valueOf(t));
        o.addProperty("allVotes", str(o, "totalvotes"));
        o.addProperty("id", id);
        List<String> types = new ArrayList<>();
        for (String k : ids(str(a, "type"))) types.add(str(db.find("activitytypes", "keyid", k), "typename"));
        o.addProperty("typename", String.join(",", types));
        o.addProperty("zanStatus", isLiked("likes", userid, "3", id) ? "1" : "0");
        o.addProperty("collectStatus", isLiked("collects", userid, "3", id) ? "1" : "0");
        o.addProperty("likeCount", String.valueOf(count("likes", "3", id)));
        o.addProperty("collectCount", String.valueOf(count("collects", "3", id)));
        o.addProperty("commentCount", String.valueOf(db.where("comments", c -> "4".equals(str(c, "type")) && id.equals(str(c, "courseId"))).size()));
        o.addProperty("startDate", str(a, "date"));
        o.addProperty("ptitle", str(a, "ftitle"));
        o.addProperty("description", str(a, "mark"));
        boolean left = num(o, "votes") > 0 || !"1".equals(str(a, "issign"));
        o.addProperty("buttonStatus", left ? "1" : "0");
        o.addProperty("buttonTxt", !"1".equals(str(a, "issign")) ? "查看详情" : left ? "立即报名" : "已满");
        o.addProperty("newstatus", left ? "1" : "0");
        o.add("typeList", jarr(types));
        return camel(o);
    }

    JsonObject screen(JsonObject s) {
        JsonObject o = camel(s);
        o.addProperty("screenStatus", num(s, "votes") > 0 ? "yes" : "no");
        o.addProperty("ischecked", false);
        o.addProperty("isSeat", str(s, "is_seat"));
        o.addProperty("addtime", 0);
        return o;
    }

    /** A contact with checkStatus yes/no: real name needed by the activity, age within the session's range. */
    JsonObject contactFor(JsonObject c, JsonObject screen, JsonObject act) {
        JsonObject o = c.deepCopy();
        int age = num(c, "age");
        boolean named = "1".equals(str(c, "status")) || !"1".equals(str(act, "isrealname"));
        boolean aged = screen == null || (age >= num(screen, "minage") && age <= Math.max(num(screen, "maxage"), 1));
        o.addProperty("checkStatus", named && aged ? "yes" : "no");
        o.addProperty("checkTxt", !named ? "未实名" : !aged ? "年龄不符" : "");
        o.addProperty("ischked", false);
        o.addProperty("mobile", str(c, "tel"));
        return o;
    }

    /** Sign-up still open: tickets left and not yet ended. */
    boolean open(JsonObject a) {
        return num(activity(a, ""), "votes") > 0 && str(a, "end_date").compareTo(today(0)) >= 0;
    }

    List<JsonObject> filterActivities(Req r) {
        String type = r.p("type", "typeid", "catid");
        // the filter screen sends the venue as "hot", the audience as "people", the sign-up stage as "process" (4 open, 6 ended)
        String hot = r.p("hot"), people = r.p("people"), process = r.p("process");
        String issign = r.p("issign");
        String key = r.p("key", "keyword");
        // timeGroup 1 today, 2 tomorrow, 3 within a week: the activity runs on a day of that window
        String group = r.p("timeGroup");
        String from = "2".equals(group) ? today(1) : today(0), to = "1".equals(group) ? today(0) : "2".equals(group) ? today(1) : today(7);
        boolean timed = "1".equals(group) || "2".equals(group) || "3".equals(group);
        List<JsonObject> list = db.where("activities", a -> (type.isEmpty() || "0".equals(type) || ids(str(a, "type")).contains(type))
                && (!timed || (str(a, "date").compareTo(to) <= 0 && str(a, "end_date").compareTo(from) >= 0))
                && (hot.isEmpty() || "0".equals(hot) || hot.equals(str(a, "venueid")))
                && (people.isEmpty() || "0".equals(people) || people.equals(str(a, "people")) || "0".equals(str(a, "people")))
                && (!"4".equals(process) && !"6".equals(process) || "1".equals(str(a, "issign")) && "4".equals(process) == open(a))
                && (issign.isEmpty() || "0".equals(issign) || issign.equals(str(a, "issign")))
                && (key.isEmpty() || str(a, "title").contains(key)));
        list.sort((x, y) -> str(y, "date").compareTo(str(x, "date")));
        return list;
    }

    private void content() {
        on(r -> db.all("startpage").get(0), "home/api/startpag/index");
        on(r -> java(each(db.all("banners"), b -> "1".equals(str(b, "classification")) || "2".equals(str(b, "classification")) ? b
                : abs(r, b, "appurl"))), "hdggwh-os/index/bannerlist/_pub");
        on(r -> db.all("shake"), "home/api/shake");
        on(r -> map("status", db.all("settings").get(0).get("redrain").getAsBoolean(), "time", r.p("time")),
                "home/touch/redrain/andredrain");
        on(r -> map("result", base(r) + "home/Touch/LoginBook/shelf/userid/" + uid(r), "status", "1"), "home/touch/loginbook/index");
        on(r -> {
            Map<String, String> types = new LinkedHashMap<>();
            for (JsonObject t : db.all("activitytypes")) types.put(str(t, "keyid"), str(t, "typename"));
            return types;
        }, "home/api/activity/gettypelist");
        on(r -> {
            List<JsonObject> all = filterActivities(r);
            int page = r.pi(1, "page", "p");
            return map("id", "0", "pageall", Store.pages(all.size(), 10), "list", each(Store.page(all, page, 10), a -> activity(a, uid(r))));
        }, "home/api/index/activitylist");
        on(r -> {
            List<JsonObject> all = filterActivities(r);
            int size = r.pi(10, "pageSize"), page = r.pi(1, "pageNo");
            List<JsonObject> recs = each(Store.page(all, page, size), a -> activity(a, uid(r)));
            return java(map("records", recs, "total", all.size(), "size", size, "current", page, "pages", Store.pages(all.size(), size),
                    "orders", new ArrayList<>(), "searchCount", true));
        }, "culture-os/content/activity/activitylist/_pub", "hdggwh-os/content/activity/activitylist/_pub");
        on(r -> {
            List<JsonObject> all = filterActivities(r);
            int page = r.pi(1, "p");
            return map("pagecount", Store.pages(all.size(), 10), "html", each(Store.page(all, page, 10), a -> activity(a, uid(r))));
        }, "home/api/activity/getlist");
        on(r -> {
            JsonObject a = db.find("activities", "contentid", r.p("contentId", "contentid", "id"));
            if (a == null) return javaErr("活动不存在");
            JsonObject o = abs(r, activity(a, uid(r)), "gpurl");
            o.add("commentStar", stars("4", str(a, "contentid")));
            o.add("startData", stars("4", str(a, "contentid")));
            o.addProperty("screnList", "");
            o.addProperty("encodeUrl", base(r) + "home/touch/Activity/getDetails/contentid/" + str(a, "contentid"));
            return java(o);
        }, "hdggwh-os/content/activity/activityinfo/_pub");
        on(r -> java(each(db.where("screens", s -> str(s, "activityid").equals(r.p("contentId", "contentid"))), this::screen)),
                "hdggwh-os/content/activity/screenlist");
        on(r -> {
            JsonObject s = db.find("screens", "id", r.p("screenId"));
            JsonObject a = db.find("activities", "contentid", r.p("contentId", "contentid"));
            List<JsonObject> people = each(db.where("contacts", c -> str(c, "userid").equals(uid(r))), c -> contactFor(c, s, a));
            String cond = s == null ? "" : "年龄" + str(s, "minage") + "-" + str(s, "maxage") + "岁,已实名的联系人可选,每单最多" + str(s, "maxnum") + "人";
            return java(map("personalList", people, "conditions", cond));
        }, "hdggwh-os/content/activity/personallist");
        on(r -> {
            JsonObject a = db.find("activities", "contentid", r.p("contentid", "id"));
            if (a == null) return php("-1", "活动不存在");
            JsonObject info = abs(r, activity(a, uid(r)), "gpurl");
            List<JsonObject> scr = db.where("screens", s -> str(s, "activityid").equals(str(a, "contentid")));
            // typeList: id -> name (read by hand) plus list = the names in the order of info.type (read by Gson)
            Map<String, Object> types = new LinkedHashMap<>();
            List<String> names = new ArrayList<>();
            for (JsonObject t : db.all("activitytypes")) {
                types.put(str(t, "keyid"), str(t, "typename"));
                if (ids(str(a, "type")).contains(str(t, "keyid"))) names.add(str(t, "typename"));
            }
            types.put("list", names);
            List<String> hddx = new ArrayList<>();
            for (JsonObject h : db.all("hddxList")) hddx.add(str(h, "name"));
            boolean expired = str(a, "end_date").compareTo(today(0)) < 0;
            return php("1", "", "info", info, "screenignsList", each(scr, this::screen), "typeList", types,
                    "personalList", each(db.where("contacts", c -> str(c, "userid").equals(uid(r))), c -> contactFor(c, null, a)),
                    "hddxList", hddx, "startData", stars("4", str(a, "contentid")), "expired_status", expired ? "1" : "0",
                    "expired_msg", expired ? "活动已结束" : "", "collectStatus", str(info, "collectStatus"), "zanStatus", str(info, "zanStatus"),
                    "datetime", System.currentTimeMillis() / 1000);
        }, "home/api/activity/getdetails");
        // news
        on(r -> db.all("newstypes"), "home/api/notice/gettypelist");
        on(r -> {
            String cat = r.p("catid");
            List<JsonObject> all = db.where("news", n -> cat.isEmpty() || "0".equals(cat) || cat.equals(str(n, "catid")));
            all.sort((x, y) -> str(y, "inputtime").compareTo(str(x, "inputtime")));
            int page = r.pi(1, "p"), pages = Store.pages(all.size(), 10);
            return map("id", cat, "pagecount", pages, "nextpage", page < pages ? page + 1 : 0, "html", each(Store.page(all, page, 10), n -> abs(r, news(n, uid(r)), "url")));
        }, "home/api/notice/getlist");
        on(r -> {
            JsonObject n = db.find("news", "contentid", r.p("contentid"));
            return n == null ? php("-1", "资讯不存在") : news(n, uid(r));
        }, "home/api/notice/getdetails");
        // galleries and VR
        on(r -> listPage(db.all("galleries"), r.pi(1, "p"), 10, "list"), "home/api/gallery/getlist");
        on(r -> {
            JsonObject g = db.find("galleries", "contentid", r.p("cid", "contentid"));
            if (g == null) return php("-1", "图集不存在");
            JsonObject o = g.deepCopy();
            String id = str(g, "contentid");
            o.addProperty("zan_num", count("likes", "6", id));
            o.addProperty("collect_num", count("collects", "6", id));
            o.addProperty("comment_num", db.where("comments", c -> "10".equals(str(c, "type")) && id.equals(str(c, "courseId"))).size());
            o.addProperty("zanStatus", isLiked("likes", uid(r), "6", id) ? "1" : "0");
            o.addProperty("status", "1");
            return o;
        }, "home/api/gallery/getdetails");
        on(r -> listPage(each(db.all("vr"), v -> abs(r, v, "vr_url")), r.pi(1, "p"), 10, "list"), "home/api/vr/getlist");
        // search
        on(r -> {
            String key = r.p("key"), type = r.p("type");
            List<JsonObject> hits = new ArrayList<>();
            String[][] kinds = {{"activity", "activities", "activity"}, {"facility", "venues", "facility"}, {"room", "rooms", "room"},
                    {"article", "news", "notice"}, {"gallery", "galleries", "gallery"}, {"vr", "vr", "vr"}, {"video", "courses", "video"}};
            for (String[] k : kinds) {
                if (!type.isEmpty() && !"all".equals(type) && !type.equals(k[0]) && !type.equals(k[2])) continue;
                for (JsonObject c : db.where(k[1], o -> str(o, "title").contains(key) || str(o, "courseName").contains(key))) {
                    JsonObject o = c.has("courseName") ? obj("title", str(c, "courseName"), "description", str(c, "courseIntroduce"),
                            "contentid", str(c, "id"), "inputtime", str(c, "addtime"), "thumb", str(c, "coursePicture")) : c;
                    String url = k[2].equals("vr") ? str(o, "vr_url") : "home/Touch/" + k[2] + "/getDetails/"
                            + (k[2].equals("video") ? "id/" : "contentid/") + str(o, "contentid");
                    hits.add(obj("title", str(o, "title"), "description", str(o, "description").isEmpty() ? str(o, "address") : str(o, "description"),
                            "contentid", str(o, "contentid"), "inputtime", str(o, "inputtime").isEmpty() ? str(o, "date") : str(o, "inputtime"),
                            "thumb", str(o, "thumb"), "catid", str(o, "catid"), "type", k[2], "url", base(r) + url,
                            "issign", str(o, "issign"), "traintype", str(o, "traintype").isEmpty() ? "0" : str(o, "traintype")));
                }
            }
            // 12 a page, as the app reads them; no list at all when nothing matches (the app's empty result)
            Map<String, Object> m = listPage(hits, r.pi(1, "page", "p"), 12, "list");
            if (hits.isEmpty()) m.remove("list");
            m.put("key", key);
            return m;
        }, "home/api/search/getlist");
        on(r -> {
            String key = r.p("key");
            List<JsonObject> hits = each(db.where("courses", c -> str(c, "courseName").contains(key)), c -> obj("id", str(c, "id"),
                    "course_name", str(c, "courseName"), "course_introduce", str(c, "courseIntroduce"), "course_picture", str(c, "coursePicture"),
                    "course_type", str(c, "courseType"), "lecturer_name", str(c, "lecturerName"), "page_view", str(c, "pageView"),
                    "like_count", String.valueOf(count("likes", "2", str(c, "id"))), "status", "1", "addtime", str(c, "addtime"),
                    "searchid", str(c, "id"), "type", "video"));
            Map<String, Object> m = listPage(hits, r.pi(1, "page", "p"), 12, "list");
            m.put("key", key);
            return m;
        }, "home/api/search/videosearch");
        // video courses
        on(r -> db.all("coursetypes"), "course/course/loadcoursetype");
        on(r -> {
            String type = r.p("type");
            List<JsonObject> all = db.where("courses", c -> type.isEmpty() || "all".equals(type) || type.equals(str(c, "courseType")));
            int off = r.pi(0, "pager.offset");
            List<JsonObject> pageItems = off >= all.size() ? new ArrayList<>() : all.subList(off, Math.min(all.size(), off + 10));
            return map("datas", each(pageItems, c -> course(c, uid(r))), "total", all.size(), "type", type);
        }, "course/course/loadactivitydata");
        on(r -> {
            JsonObject c = db.find("courses", "id", r.p("id", "courseId"));
            if (c == null) return map("result", "fail", "videos", new ArrayList<>());
            c.addProperty("pageView", num(c, "pageView") + 1);
            c.addProperty("totalPlayCount", num(c, "pageView"));
            JsonObject view = course(c, uid(r));
            view.remove("videos");
            JsonObject st = stars("1", str(c, "id"));
            view.add("starAverage", st.get("star_count"));
            view.add("commentCount", st.get("all_count"));
            return map("result", "success", "courseView", view, "videos", arr(c, "videos"));
        }, "course/course/loadcoursedetail");
        on(r -> {
            List<JsonObject> others = db.where("courses", c -> !str(c, "id").equals(r.p("id")));
            others.sort((x, y) -> (str(y, "courseType").equals(r.p("courseType")) ? 1 : 0) - (str(x, "courseType").equals(r.p("courseType")) ? 1 : 0));
            return each(others, c -> course(c, uid(r)));
        }, "course/course/loadlikecourse");
        on(r -> {
            String id = r.p("courseId", "id");
            if (uid(r).isEmpty()) return map("result", "nologin", "num", count("likes", "2", id));
            boolean on = toggle("likes", uid(r), "2", id, "");
            return map("result", "success", "num", count("likes", "2", id), "likeFlag", on, "likeCount", count("likes", "2", id));
        }, "course/course/courselike");
        on(r -> {
            String id = r.p("courseId", "id");
            if (uid(r).isEmpty()) return map("result", "nologin");
            boolean on = toggle("collects", uid(r), "2", id, "");
            return map("result", "success", "collectionFlag", on, "num", count("collects", "2", id));
        }, "course/course/coursecollection");
        on(r -> {
            if (uid(r).isEmpty()) return map("result", "nologin");
            db.add("playrecords", "id", obj("userid", uid(r), "courseId", r.p("courseId"), "videoId", r.p("videoId"), "addtime", now()));
            return map("result", "success");
        }, "course/course/saverecord");
        on(r -> new Raw(200, "text/xml", ("<?xml version=\"1.0\" encoding=\"utf-8\"?><update><version>1</version><name>1.0</name><url>"
                + base(r) + "app/culture.apk</url></update>").getBytes(StandardCharsets.UTF_8)), "version.xml");
    }

    static String base(Req r) {
        return "http://" + r.host + "/";
    }

    /** A copy whose link members are whole addresses on this server (web views load them as they are). */
    static JsonObject abs(Req r, JsonObject o, String... keys) {
        JsonObject c = o.deepCopy();
        for (String k : keys) {
            String v = str(o, k);
            if (!v.isEmpty() && !v.startsWith("http")) c.addProperty(k, base(r) + v);
        }
        return c;
    }

    Map<String, Object> listPage(List<JsonObject> all, int page, int size, String key) {
        int pages = Store.pages(all.size(), size);
        return map("pagecount", pages, "nextpage", page < pages ? page + 1 : 0, key, Store.page(all, page, size));
    }

    JsonObject news(JsonObject n, String userid) {
        JsonObject o = n.deepCopy();
        String id = str(n, "contentid");
        o.addProperty("id", id);
        o.addProperty("zan_num", String.valueOf(count("likes", "8", id)));
        o.addProperty("collect_num", String.valueOf(count("collects", "8", id)));
        o.addProperty("comment_num", String.valueOf(db.where("comments", c -> "8".equals(str(c, "type")) && id.equals(str(c, "courseId"))).size()));
        o.addProperty("zanStatus", isLiked("likes", userid, "8", id) ? "1" : "0");
        o.addProperty("collectStatus", isLiked("collects", userid, "8", id) ? "1" : "0");
        o.addProperty("status", "1");
        return o;
    }

    JsonObject course(JsonObject c, String userid) {
        JsonObject o = c.deepCopy();
        String id = str(c, "id");
        JsonArray v = arr(c, "videos");
        o.addProperty("videoCount", v.size());
        o.addProperty("totalDuration", v.size() == 0 ? "" : str(v.get(0).getAsJsonObject(), "totalDuration"));
        o.addProperty("likeCount", count("likes", "2", id));
        o.addProperty("likeFlag", isLiked("likes", userid, "2", id));
        o.addProperty("collectionFlag", isLiked("collects", userid, "2", id));
        o.addProperty("type", str(c, "courseType"));
        return o;
    }

    // ------------------------------------------------------------------ venues and rooms

    private void venues() {
        on(r -> db.all("venuetypes"), "home/api/facility/getfacilitytype");
        on(r -> {
            String cat = r.p("catid");
            List<JsonObject> all = db.where("venues", v -> cat.isEmpty() || "0".equals(cat) || cat.equals(str(v, "catid")));
            return listPage(all, r.pi(1, "pageid", "p"), 12, "lists");
        }, "home/api/facility/facilitylist");
        on(r -> {
            JsonObject v = db.find("venues", "contentid", r.p("contentid", "id"));
            if (v == null) return php("-1", "场馆不存在");
            String id = str(v, "contentid");
            JsonObject o = abs(r, v, "vr_url");
            List<JsonObject> rooms = db.where("rooms", x -> id.equals(str(x, "venueid")));
            List<JsonObject> acts = db.where("activities", x -> id.equals(str(x, "venueid")));
            o.add("roomList", CultureServer.GSON.toJsonTree(map("count", rooms.size(), "list", rooms)));
            o.add("activity_list", CultureServer.GSON.toJsonTree(map("count", acts.size(), "list", each(acts, a -> activity(a, uid(r))))));
            o.add("startData", stars("3", id));
            o.addProperty("collectStatus", isLiked("collects", uid(r), "4", id) ? "1" : "0");
            o.addProperty("zanStatus", isLiked("likes", uid(r), "4", id) ? "1" : "0");
            o.addProperty("collect_num", count("collects", "4", id));
            o.addProperty("status", "1");
            return o;
        }, "home/api/facility/getdetails");
        on(r -> {
            Map<String, String> types = new LinkedHashMap<>();
            for (JsonObject t : db.all("roomtypes")) types.put(str(t, "id"), str(t, "name"));
            return types;
        }, "home/api/room/gettypelist");
        on(r -> {
            String type = r.p("typeid"), hot = r.p("hot"), sign = r.p("issign");
            List<JsonObject> all = db.where("rooms", x -> (type.isEmpty() || "0".equals(type) || type.equals(str(x, "typeid")))
                    && (!"1".equals(hot) || "1".equals(str(x, "hot"))) && (!"1".equals(sign) || "1".equals(str(x, "isorder"))));
            int page = r.pi(1, "p", "o");
            List<JsonObject> out = each(Store.page(all, page, 10), x -> {
                JsonObject o = x.deepCopy();
                o.addProperty("timecount", arr(x, "hours").size());
                return o;
            });
            return map("pagecount", Store.pages(all.size(), 10), "data", out);
        }, "home/api/room/roomlist");
        on(this::roomDetail, "home/api/room/roomdetail");
        on(this::roomBook, "home/api/room/submitorder");
    }

    /** Room detail with the booking grid: timeinfo[hour][weekday 1-7 of the coming 7 days] = {status 1 open / 2 closed, select 1 taken / 0 free}. */
    private Object roomDetail(Req r) {
        JsonObject room = db.find("rooms", "contentid", r.p("roomid", "contentid", "id"));
        if (room == null) return php("-1", "场地不存在");
        String id = str(room, "contentid");
        JsonObject info = abs(r, room, "vr_url");
        info.addProperty("maxy", "7");
        JsonArray hours = arr(room, "hours");
        JsonArray group = new JsonArray();
        JsonObject timeinfo = new JsonObject();
        for (JsonElement h : hours) group.add(h.getAsInt() + ":00");
        for (int hour = 9; hour <= 21; hour++) {
            JsonObject byDay = new JsonObject();
            for (int d = 0; d < 7; d++) {
                String day = today(d);
                Calendar c = Calendar.getInstance();
                c.add(Calendar.DAY_OF_MONTH, d);
                int iso = (c.get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1;
                final int hh = hour;
                boolean open = false;
                for (JsonElement h : hours) open |= h.getAsInt() == hh;
                boolean taken = !db.where("roomorders", o -> id.equals(str(o, "roomid")) && day.equals(str(o, "day"))
                        && arr(o, "hours").contains(new JsonPrimitive(String.valueOf(hh))) && !"3".equals(str(o, "status"))).isEmpty();
                JsonObject slot = obj("status", !open ? "2" : "1", "select", taken ? "1" : "0", "date", day);
                byDay.add(String.valueOf(iso), slot);
            }
            timeinfo.add(String.valueOf(hour), byDay);
        }
        JsonObject u = user(r);
        JsonObject member = u == null ? null : obj("team_name", "", "truename", str(u, "truename"), "username", str(u, "username"),
                "mobile", str(u, "mobile"), "status", str(u, "card_status"));
        List<JsonObject> teams = u == null ? new ArrayList<>() : db.where("teams", t -> str(t, "userid").equals(str(u, "userid")));
        return map("info", info, "imglist", arr(room, "imglist"), "timegroup", group, "timeinfo", timeinfo,
                "collectStatus", isLiked("collects", uid(r), "5", id) ? "1" : "0", "zanStatus", isLiked("likes", uid(r), "5", id) ? "1" : "0",
                "collect_num", count("collects", "5", id), "startData", stars("2", id), "memberInfo", member, "teamList", teams, "status", "1");
    }

    /** selectDay = "weekKey, ,yyyy-MM-dd,hour|..." */
    private Object roomBook(Req r) {
        JsonObject u = user(r);
        if (u == null) return php("-1", "请先登录");
        JsonObject room = db.find("rooms", "contentid", r.p("roomid"));
        if (room == null) return php("-1", "场地不存在");
        if (!"1".equals(str(room, "isorder"))) return php("-1", "该场地暂不开放预约");
        if (r.p("selectDay").isEmpty()) return php("-1", "请选择预约时间");
        if (r.p("people").isEmpty() || r.p("mobile").isEmpty()) return php("-1", "请填写人数和联系电话");
        Map<String, JsonArray> byDay = new LinkedHashMap<>();
        for (String slot : r.p("selectDay").split("\\|")) {
            String[] f = slot.split(",");
            if (f.length < 4) return php("-1", "预约时间格式错误");
            String day = day(f[2].trim(), f[0].trim()), hour = f[3].trim();
            boolean taken = !db.where("roomorders", o -> str(room, "contentid").equals(str(o, "roomid")) && day.equals(str(o, "day"))
                    && arr(o, "hours").contains(new JsonPrimitive(hour)) && !"3".equals(str(o, "status"))).isEmpty();
            if (taken) return php("-1", day + " " + hour + ":00 已被预约");
            byDay.computeIfAbsent(day, k -> new JsonArray()).add(hour);
        }
        for (Map.Entry<String, JsonArray> e : byDay.entrySet()) {
            JsonObject o = obj("userid", str(u, "userid"), "roomid", str(room, "contentid"), "day", e.getKey(), "status", "0",
                    "people", r.p("people"), "mobile", r.p("mobile"), "user", db.find("teams", "teamid", r.p("user")) != null
                    ? str(db.find("teams", "teamid", r.p("user")), "team_name") : r.p("user").isEmpty() ? str(u, "truename") : r.p("user"),
                    "explain", r.p("explain"), "remark", r.p("remark"), "addtime", now());
            o.add("hours", e.getValue());
            db.add("roomorders", "orderid", o);
        }
        return php("1", "预约成功");
    }

    /** The booked day as yyyy-MM-dd: from a date in any "2027年03月05日" / "2027-03-05" form, else from the weekday 1-7. */
    static String day(String text, String weekday) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("(\\d{4})\\D(\\d{1,2})\\D(\\d{1,2})").matcher(text);
        if (m.find()) return String.format("%s-%02d-%02d", m.group(1), Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3)));
        for (int d = 0; d < 7; d++) {
            Calendar c = Calendar.getInstance();
            c.add(Calendar.DAY_OF_MONTH, d);
            if (String.valueOf((c.get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1).equals(weekday)) return today(d);
        }
        return text;
    }

    JsonObject roomOrder(JsonObject o) {
        JsonObject room = db.find("rooms", "contentid", str(o, "roomid"));
        JsonObject x = o.deepCopy();
        x.addProperty("id", str(o, "orderid"));
        x.addProperty("title", str(room, "title"));
        x.addProperty("ptitle", str(room, "ptitle"));
        x.addProperty("thumb", str(room, "thumb"));
        x.addProperty("address", str(room, "paddress"));
        x.addProperty("opentime", str(room, "popentime"));
        x.addProperty("tel", str(room, "tel"));
        StringBuilder hs = new StringBuilder();
        for (JsonElement h : arr(o, "hours")) hs.append(hs.length() > 0 ? "," : "").append(h.getAsString()).append(":00");
        x.addProperty("day", str(o, "day") + " " + hs);
        x.addProperty("number", str(o, "people"));
        x.addProperty("two_dimension_code", "R" + str(o, "orderid"));
        x.addProperty("two_dimension_url", "qrcode/R" + str(o, "orderid") + ".png");
        x.addProperty("type", "room");
        x.remove("hours");
        return x;
    }

    // ------------------------------------------------------------------ comments, likes, collections

    JsonObject commenter(String userid) {
        JsonObject u = db.find("users", "userid", userid);
        JsonObject o = obj("id", userid, "username", str(u, "username"), "nickname", str(u, "nickname"), "truename", str(u, "truename"),
                "photo", str(u, "photo"), "typeid", num(u, "typeid"), "usertype", num(u, "type"), "mobile", str(u, "mobile"),
                "integral", num(u, "integral"), "cardStatus", num(u, "card_status"));
        return o;
    }

    JsonObject comment(JsonObject c, String userid) {
        JsonObject o = c.deepCopy();
        String id = str(c, "id");
        o.remove("images");
        o.remove("userid");
        o.addProperty("decodeContent", str(c, "content"));
        o.addProperty("likeNum", db.where("commentlikes", l -> id.equals(str(l, "commentId"))).size());
        o.addProperty("likeFlag", !db.where("commentlikes", l -> id.equals(str(l, "commentId")) && str(l, "userid").equals(userid)).isEmpty());
        o.addProperty("replyNum", db.where("comments", x -> id.equals(str(x, "pid"))).size());
        o.addProperty("delFlag", str(c, "userid").equals(userid));
        o.add("userInfo", commenter(str(c, "userid")));
        JsonArray imgs = new JsonArray();
        for (JsonElement e : arr(c, "images")) imgs.add(obj("id", e.getAsString(), "imgPath", "course_files/comment/" + e.getAsString(), "courseComment", null));
        o.add("commentImages", imgs);
        return o;
    }

    private void social() {
        H list = r -> {
            String course = r.p("courseId"), type = r.p("type");
            List<JsonObject> top = db.where("comments", c -> course.equals(str(c, "courseId")) && type.equals(str(c, "type")) && "0".equals(str(c, "pid")));
            top.sort((x, y) -> str(y, "addtime").compareTo(str(x, "addtime")));
            int off = r.pi(0, "pager.offset", "offset");
            List<Map<String, Object>> out = new ArrayList<>();
            for (JsonObject c : off >= top.size() ? new ArrayList<JsonObject>() : top.subList(off, Math.min(top.size(), off + 5))) {
                out.add(map("courseComment", comment(c, uid(r)), "courseCommentList",
                        each(db.where("comments", x -> str(c, "id").equals(str(x, "pid"))), x -> comment(x, uid(r)))));
            }
            return out;
        };
        on(list, "course/course/commentlists", "course/course/commentlist", "course/comment/list");
        H save = r -> {
            JsonObject u = user(r);
            if (u == null) return map("result", "nologin", "msg", "请先登录");
            if (r.p("content").isEmpty()) return map("result", "fail", "msg", "请输入评论内容");
            if (r.p("courseId").isEmpty() || r.p("type").isEmpty()) return map("result", "fail", "msg", "缺少评论对象");
            JsonArray imgs = new JsonArray();
            for (String i : r.p("comment_image_ids", "commentImageIds").split(",")) {
                JsonObject img = db.find("commentimages", "id", i.trim());
                if (img != null) imgs.add(str(img, "file"));
            }
            JsonObject c = obj("id", Integer.parseInt(db.nextId()), "courseId", r.p("courseId"), "type", r.p("type"), "pid", r.p("pid").isEmpty() ? "0" : r.p("pid"),
                    "userid", str(u, "userid"), "content", r.p("content"), "starNum", r.pi(0, "starNum"), "addtime", now(), "status", "1");
            c.add("images", imgs);
            db.add("comments", "id", c);
            JsonObject out = comment(c, str(u, "userid"));
            int replies = db.where("comments", x -> str(c, "pid").equals(str(x, "pid"))).size();
            return map("result", "success", "msg", "评论成功", "data", out, "num", replies, "status", "1", "imgPathJson", new ArrayList<>());
        };
        on(save, "course/course/savecomment", "course/course/savereply");
        H upload = r -> {
            if (uid(r).isEmpty()) return map("result", "nologin");
            List<String> names = save(r, "course_files/comment/");
            if (names.isEmpty()) return map("result", "fail", "msg", "请选择图片");
            JsonObject img = db.add("commentimages", "id", obj("file", names.get(0), "userid", uid(r)));
            return map("result", "success", "id", str(img, "id"), "imgPath", "course_files/comment/" + names.get(0), "ids", str(img, "id"));
        };
        on(upload, "course/course/uploadcommentimage");
        on(r -> {
            String id = r.p("commentId", "id");
            if (uid(r).isEmpty()) return php("-1", "请先登录", "result", "nologin");
            if (db.find("comments", "id", id) == null) return php("-1", "评论不存在", "result", "fail");
            boolean has = !db.where("commentlikes", l -> id.equals(str(l, "commentId")) && uid(r).equals(str(l, "userid"))).isEmpty();
            if (has) db.all("commentlikes").removeIf(l -> id.equals(str(l, "commentId")) && uid(r).equals(str(l, "userid")));
            else db.add("commentlikes", null, obj("commentId", id, "userid", uid(r)));
            int n = db.where("commentlikes", l -> id.equals(str(l, "commentId"))).size();
            return php("1", has ? "取消点赞" : "点赞成功", "result", "success", "likeNum", n, "likeFlag", !has, "num", n);
        }, "course/course/commentlike");
        // likes (clickZan) and collections (Collect/Index): id, action ck/cl, type
        on(r -> likeOrCollect(r, "likes"), "home/api/collect/clickzan");
        on(r -> likeOrCollect(r, "collects"), "home/api/collect/index");
        on(r -> {
            if (uid(r).isEmpty()) return map("nextpage", 0, "pagecount", 0, "data", new ArrayList<>());
            List<JsonObject> mine = db.where("collects", c -> uid(r).equals(str(c, "userid")));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : mine) {
                JsonObject item = target(str(c, "type"), str(c, "contentid"));
                if (item == null) continue;
                out.add(obj("addtime", str(c, "addtime"), "contentid", str(c, "contentid"), "type", str(c, "type"),
                        "title", item.has("title") ? str(item, "title") : str(item, "courseName"),
                        "thumb", item.has("thumb") ? str(item, "thumb") : str(item, "coursePicture"),
                        "issign", str(item, "issign"), "traintype", str(item, "traintype").isEmpty() ? "0" : str(item, "traintype")));
            }
            return listPage(out, r.pi(1, "p"), 10, "data");
        }, "home/api/member/collectlist");
    }

    /** The liked or collected item by the app's type code: 2 video, 3 activity, 4 venue, 5 room, 6 gallery, 8 news. */
    JsonObject target(String type, String id) {
        switch (type) {
            case "2": return db.find("courses", "id", id);
            case "3": return db.find("activities", "contentid", id);
            case "4": return db.find("venues", "contentid", id);
            case "5": return db.find("rooms", "contentid", id);
            case "6": return db.find("galleries", "contentid", id);
            case "8": return db.find("news", "contentid", id);
            default: return db.find("activities", "contentid", id);
        }
    }

    private Object likeOrCollect(Req r, String table) {
        String userid = uid(r);
        if (userid.isEmpty()) return NOT_LOGGED_IN;
        String type = r.p("type");
        String id = r.p("id", "contentid", "");
        if (id.isEmpty() || type.isEmpty()) return php("-1", "缺少参数");
        if (target(type, id) == null) return php("-1", "内容不存在");
        boolean on = toggle(table, userid, type, id, r.p("action"));
        String what = table.equals("likes") ? "点赞" : "收藏";
        return php("1", on ? what + "成功" : "取消" + what, "zan_num", String.valueOf(count("likes", type, id)),
                "collect_num", String.valueOf(count("collects", type, id)), "zanStatus", isLiked("likes", userid, type, id) ? "1" : "0",
                "collectStatus", isLiked("collects", userid, type, id) ? "1" : "0", "res", "ok");
    }

    // ------------------------------------------------------------------ activity orders, seats, shake

    /** Order with its activity and session fields, in the flat shape the order screens read. */
    JsonObject order(JsonObject o) {
        JsonObject a = db.find("activities", "contentid", str(o, "contentid"));
        JsonObject s = db.find("screens", "id", str(o, "screeningsid"));
        JsonObject u = db.find("users", "userid", str(o, "userid"));
        JsonObject x = o.deepCopy();
        for (String k : new String[]{"title", "ftitle", "thumb", "roomname", "tel", "remark", "traintype", "issign", "url", "gpurl"}) {
            x.addProperty(k, str(a, k));
        }
        x.addProperty("date", s != null ? str(s, "date") : str(a, "date"));
        x.addProperty("start_time", s != null ? str(s, "start_time") : str(a, "datetime"));
        x.addProperty("end_time", s != null ? str(s, "end_time") : "");
        x.addProperty("sname", str(s, "name"));
        x.addProperty("isscreenings_name", str(a, "isscreenings_name"));
        x.addProperty("ssid", str(o, "screeningsid"));
        x.addProperty("sstatus", str(o, "status"));
        x.addProperty("activityid", str(o, "contentid"));
        x.addProperty("username", str(u, "truename").isEmpty() ? str(u, "username") : str(u, "truename"));
        x.addProperty("mobile", str(u, "mobile"));
        x.addProperty("votes", str(o, "ordervotes"));
        x.addProperty("totalvotes", str(a, "totalvotes"));
        x.addProperty("two_dimension_url", "qrcode/" + str(o, "two_dimension_code") + ".png");
        x.addProperty("cancel_order_hint", "活动开始前可退订");
        x.addProperty("cprice", str(a, "cost"));
        x.addProperty("oldprice", str(a, "cost"));
        x.addProperty("paymark", "1".equals(str(o, "ordertype")) ? ("1".equals(str(o, "paystatus")) ? "已支付" : "待支付") : "免费");
        StringBuilder seats = new StringBuilder(), rows = new StringBuilder();
        for (JsonElement e : arr(o, "seats")) {
            String[] rc = e.getAsString().split("-");
            rows.append(rows.length() > 0 ? "," : "").append(rc[0]);
            seats.append(seats.length() > 0 ? "," : "").append(rc.length > 1 ? rc[1] : "");
        }
        x.addProperty("rownum", rows.toString());
        x.addProperty("seatnum", seats.toString());
        x.addProperty("rowtext", rows.length() == 0 ? "" : rows + "排" + seats + "座");
        x.addProperty("floornum", "");
        x.addProperty("team_name", "");
        x.addProperty("teamid", "");
        JsonArray people = new JsonArray();
        for (JsonElement id : arr(o, "perid")) {
            JsonObject c = db.find("contacts", "id", id.getAsString());
            if (c != null) people.add(c);
        }
        x.add("personalList", people);
        x.remove("perid");
        x.remove("seats");
        return x;
    }

    /** Takes tickets (and seats) of a session for a confirmed order; null when done, else the error. */
    String take(JsonObject o) {
        JsonObject s = db.find("screens", "id", str(o, "screeningsid"));
        int n = num(o, "ordervotes");
        if (s != null) {
            if (num(s, "votes") < n) return "余票不足";
            for (JsonElement seat : arr(o, "seats")) {
                if (!db.where("orders", x -> str(x, "screeningsid").equals(str(s, "id")) && "0".equals(str(x, "status"))
                        && arr(x, "seats").contains(seat)).isEmpty()) return "座位" + seat.getAsString() + "已被选";
            }
            s.addProperty("votes", String.valueOf(num(s, "votes") - n));
        }
        o.addProperty("status", "0");
        o.addProperty("codeid", db.nextId());
        o.addProperty("two_dimension_code", "QR" + str(o, "orderid"));
        db.add("points", "id", obj("userid", str(o, "userid"), "number", "+10", "even", "报名活动", "even_type", "2", "addtime", today(0)));
        return null;
    }

    /** Creates an order (status 9 = draft until confirmed). */
    Object newOrder(JsonObject u, JsonObject screen, JsonObject act, List<String> perids, String seats, boolean confirm) {
        if (act == null) return php("-1", "活动不存在");
        if (screen == null && !db.where("screens", s -> str(s, "activityid").equals(str(act, "contentid"))).isEmpty()) return php("-1", "请选择场次");
        if (perids.isEmpty()) return php("-1", "请选择报名人员");
        if (screen != null && perids.size() > Math.max(1, num(screen, "maxnum"))) return php("-1", "每单最多" + str(screen, "maxnum") + "人");
        if (screen != null && num(screen, "votes") < perids.size()) return php("-1", "余票不足");
        for (String p : perids) {
            JsonObject c = db.find("contacts", "id", p);
            if (c == null || !str(c, "userid").equals(str(u, "userid"))) return php("-1", "联系人不存在");
            if (!"yes".equals(str(contactFor(c, screen, act), "checkStatus"))) {
                return php("-1", str(c, "username") + str(contactFor(c, screen, act), "checkTxt") + ",不能报名");
            }
        }
        JsonObject o = obj("userid", str(u, "userid"), "contentid", str(act, "contentid"), "screeningsid", str(screen, "id"), "status", "9",
                "paystatus", "0", "ordertype", "0".equals(str(act, "cost")) ? "0" : "1", "ordervotes", String.valueOf(perids.size()),
                "yao", "0", "addtime", now());
        o.add("perid", jarr(perids));
        JsonArray seatArr = new JsonArray();
        for (String seat : seats.split("\\|")) {
            String[] f = seat.split("-");
            if (f.length >= 2) seatArr.add(f[0] + "-" + f[1]);
        }
        o.add("seats", seatArr);
        if ("1".equals(str(screen, "is_seat")) && seatArr.size() == 0) {
            // no seats picked (the ticket sign-up of the detail screen): the server gives the first free ones
            for (JsonElement row : (JsonArray) CultureServer.GSON.toJsonTree(seatMap(screen))) {
                for (Map.Entry<String, JsonElement> e : row.getAsJsonObject().getAsJsonObject("seat").entrySet()) {
                    if (seatArr.size() < perids.size() && "select".equals(str(e.getValue().getAsJsonObject(), "select"))) {
                        seatArr.add(str(e.getValue().getAsJsonObject(), "id"));
                    }
                }
            }
        }
        if ("1".equals(str(screen, "is_seat")) && seatArr.size() != perids.size()) return php("-1", "请选择" + perids.size() + "个座位");
        db.add("orders", "orderid", o);
        if (confirm) {
            String err = take(o);
            if (err != null) {
                db.remove("orders", o);
                return php("-1", err);
            }
        }
        return php("1", confirm ? "报名成功" : "请确认订单", "orderid", str(o, "orderid"), "ustr", String.join(",", perids));
    }

    /** Seat rows of a session: [{rownum, seat: {column: {select: "select" (free) | "sold", id: "row-column"}}}]. */
    List<Map<String, Object>> seatMap(JsonObject s) {
        List<Map<String, Object>> rows = new ArrayList<>();
        if (s == null) return rows;
        for (int row = 1; row <= Math.max(1, num(s, "rows")); row++) {
            Map<String, Object> seat = new LinkedHashMap<>();
            for (int col = 1; col <= Math.max(1, num(s, "cols")); col++) {
                JsonPrimitive key = new JsonPrimitive(row + "-" + col);
                boolean sold = !db.where("orders", o -> str(o, "screeningsid").equals(str(s, "id")) && "0".equals(str(o, "status"))
                        && arr(o, "seats").contains(key)).isEmpty();
                seat.put(String.valueOf(col), map("select", sold ? "sold" : "select", "id", row + "-" + col));
            }
            rows.add(map("rownum", row, "seat", seat));
        }
        return rows;
    }

    static List<String> ids(String s) {
        List<String> out = new ArrayList<>();
        for (String x : s.split(",")) if (!x.trim().isEmpty()) out.add(x.trim());
        return out;
    }

    private void orders() {
        on(r -> {
            JsonObject u = user(r);
            if (u == null) return javaErr("请先登录");
            JsonObject screen = db.find("screens", "id", r.p("venueId", "screenId"));
            JsonObject act = db.find("activities", "contentid", r.p("activityId"));
            Map<String, Object> res = asMap(newOrder(u, screen, act, ids(r.p("perid")), "", true));
            if ("余票不足".equals(res.get("msg")) && db.where("lineups", l -> str(l, "userid").equals(str(u, "userid"))).isEmpty()) {
                JsonObject l = db.add("lineups", "id", obj("userid", str(u, "userid"), "contentid", str(act, "contentid"),
                        "screeningsid", str(screen, "id"), "votes", String.valueOf(ids(r.p("perid")).size())));
                l.add("perid", jarr(ids(r.p("perid"))));
                return javaErr("余票不足,已为您排队");
            }
            return "1".equals(res.get("status")) ? map("code", 200, "message", "报名成功", "success", true, "timestamp", System.currentTimeMillis(),
                    "result", res.get("orderid")) : javaErr(String.valueOf(res.get("msg")));
        }, "hdggwh-os/ticket/startseckill");
        on(r -> {
            JsonObject u = user(r);
            if (u == null) return NOT_LOGGED_IN;
            JsonObject screen = db.find("screens", "id", r.p("sid", ""));
            JsonObject act = db.find("activities", "contentid", r.p("aid", "contentid"));
            if (act == null && screen != null) act = db.find("activities", "contentid", str(screen, "activityid"));
            return newOrder(u, screen, act, ids(r.p("perid[]", "perid")), r.p("seatsid"), false);
        }, "home/api/activity/orderadd");
        H detail = r -> {
            JsonObject o = db.find("orders", "orderid", r.p("orderid"));
            if (o == null || !str(o, "userid").equals(uid(r))) return php("-1", "订单不存在");
            JsonObject x = order(o);
            JsonObject a = db.find("activities", "contentid", str(o, "contentid"));
            JsonObject s = db.find("screens", "id", str(o, "screeningsid"));
            return php("1", "", "info", activity(a, uid(r)), "srow", s == null ? obj("date", str(a, "date"), "start_time", str(a, "datetime"),
                    "end_time", "", "name", "") : s, "personalList", x.get("personalList"), "remark", str(a, "remark"), "orderrow", x);
        };
        on(detail, "home/api/activity/order", "home/api/activitynew/order");
        on(r -> {
            JsonObject o = db.find("orders", "orderid", r.p("orderid"));
            if (o == null || !str(o, "userid").equals(uid(r))) return php("-1", "订单不存在");
            if (!"9".equals(str(o, "status"))) return php("-1", "订单已提交");
            if (!r.p("perid").isEmpty()) o.add("perid", jarr(ids(r.p("perid"))));
            String err = take(o);
            return err == null ? php("1", "报名成功", "orderid", str(o, "orderid")) : php("-1", err);
        }, "home/api/activity/ordersub", "home/api/activitynew/ordersub");
        on(r -> {
            JsonObject o = db.find("orders", "orderid", r.p("orderid", "id"));
            if (o == null) return php("-1", "订单不存在");
            return "9".equals(str(o, "status")) ? php("0", "订单处理中") : php("1", "报名成功", "orderid", str(o, "orderid"));
        }, "home/api/activitynew/getorderinfo");
        on(r -> seatMap(db.find("screens", "id", r.p("scid"))), "home/api/selectseat/getseat");
        // my orders
        on(r -> {
            String st = r.p("status");
            List<JsonObject> mine = db.where("orders", o -> str(o, "userid").equals(uid(r)) && !"9".equals(str(o, "status"))
                    && !"1".equals(str(o, "hidden")) && (st.isEmpty() || "6".equals(st) || st.equals(str(o, "status"))));
            mine.sort((x, y) -> str(y, "addtime").compareTo(str(x, "addtime")));
            return each(Store.page(mine, r.pi(1, "p"), 10), this::order);
        }, "home/api/order/newmyorder", "home/api/order/myorder");
        on(r -> each(db.where("orders", o -> str(o, "userid").equals(uid(r)) && "1".equals(str(o, "ordertype"))
                && "0".equals(str(o, "paystatus")) && "0".equals(str(o, "status"))), this::order), "home/api/order/getpayorder");
        on(r -> {
            List<JsonObject> l = db.where("lineups", o -> str(o, "userid").equals(uid(r)));
            if (l.isEmpty()) return null;
            JsonObject a = db.find("activities", "contentid", str(l.get(0), "contentid"));
            JsonObject s = db.find("screens", "id", str(l.get(0), "screeningsid"));
            return map("id", str(l.get(0), "id"), "thumb", str(a, "thumb"), "title", str(a, "title"), "name", str(s, "name"),
                    "votes", str(l.get(0), "votes"), "status", "1");
        }, "home/api/order/lineuporder");
        on(r -> {
            JsonObject o = db.find("orders", "orderid", r.p("orderid"));
            if (o == null || !str(o, "userid").equals(uid(r))) return php("-1", "订单不存在", "res", "no");
            JsonObject x = order(o);
            x.addProperty("res", "ok");
            return x;
        }, "home/api/order/orderxq");
        on(r -> {
            JsonObject o = db.find("orders", "codeid", r.p("id"));
            if (o == null) o = db.find("orders", "orderid", r.p("id"));
            if (o == null || !str(o, "userid").equals(uid(r))) return php("-1", "订单不存在", "res", "no");
            if (!"0".equals(str(o, "status"))) return php("-1", "该订单不能退订", "res", "no");
            o.addProperty("status", "2");
            JsonObject s = db.find("screens", "id", str(o, "screeningsid"));
            if (s != null) s.addProperty("votes", String.valueOf(num(s, "votes") + num(o, "ordervotes")));
            // the first in the queue for this session gets the freed tickets
            for (JsonObject l : db.where("lineups", x -> s != null && str(x, "screeningsid").equals(str(s, "id")) && num(x, "votes") <= num(s, "votes"))) {
                JsonObject next = obj("userid", str(l, "userid"), "contentid", str(l, "contentid"), "screeningsid", str(l, "screeningsid"),
                        "status", "9", "paystatus", "0", "ordertype", "0", "ordervotes", str(l, "votes"), "yao", "0", "addtime", now());
                next.add("perid", arr(l, "perid"));
                next.add("seats", new JsonArray());
                db.add("orders", "orderid", next);
                take(next);
                db.remove("lineups", l);
                break;
            }
            return php("1", "退订成功", "res", "ok");
        }, "home/api/order/outcode");
        H hide = r -> {
            JsonObject o = db.find("orders", "codeid", r.p("id"));
            if (o == null) o = db.find("orders", "orderid", r.p("id", "orderid"));
            if (o == null || !str(o, "userid").equals(uid(r))) return php("-1", "订单不存在", "res", "no");
            if ("0".equals(str(o, "status"))) return php("-1", "请先退订", "res", "no");
            o.addProperty("hidden", "1");
            return php("1", "删除成功", "res", "ok");
        };
        on(hide, "home/api/order/updatestatus", "home/api/order/delorder");
        // room orders
        on(r -> {
            String st = r.p("status");
            List<JsonObject> mine = db.where("roomorders", o -> str(o, "userid").equals(uid(r)) && !"1".equals(str(o, "hidden"))
                    && (st.isEmpty() || "all".equals(st) || st.equals(str(o, "status"))));
            mine.sort((x, y) -> str(y, "addtime").compareTo(str(x, "addtime")));
            return each(mine, this::roomOrder);
        }, "home/api/order/myroomorder");
        on(r -> {
            JsonObject o = db.find("roomorders", "orderid", r.p("orderid"));
            return o == null || !str(o, "userid").equals(uid(r)) ? php("-1", "订单不存在") : roomOrder(o);
        }, "home/api/order/getroomorder");
        on(r -> {
            JsonObject o = db.find("roomorders", "orderid", r.p("orderid"));
            if (o == null || !str(o, "userid").equals(uid(r))) return map("status", -1, "msg", "订单不存在");
            if (!"0".equals(str(o, "status"))) return map("status", -1, "msg", "该预约不能取消");
            o.addProperty("status", "3");
            return map("status", 1, "msg", "取消成功");
        }, "home/api/order/clearroomorder");
        on(r -> {
            JsonObject o = db.find("roomorders", "orderid", r.p("orderid"));
            if (o == null || !str(o, "userid").equals(uid(r))) return php("-1", "订单不存在");
            if ("0".equals(str(o, "status"))) return php("-1", "请先取消预约");
            o.addProperty("hidden", "1");
            return php("1", "删除成功");
        }, "home/api/order/delroomorder");
        // shake
        on(r -> {
            JsonObject sh = db.where("shake", s -> "1".equals(str(s, "isshow"))).stream().findFirst().orElse(null);
            if (sh == null) return php("-1", "暂无摇一摇活动");
            JsonObject a = db.find("activities", "contentid", str(sh, "contentid"));
            JsonObject s = db.find("screens", "id", str(sh, "sid"));
            return php("1", "", "issign", str(a, "issign"), "contentid", str(a, "contentid"), "date", str(a, "date"), "end_date", str(a, "end_date"),
                    "sdate", str(s, "date"), "sid", str(s, "id"), "start_time", str(s, "start_time"), "end_time", str(s, "end_time"),
                    "ptitle", str(a, "ftitle"), "title", str(a, "title"), "name", str(s, "name"), "totalvotes", str(s, "totalvotes"),
                    "votes", str(s, "votes"), "roomname", str(a, "roomname"));
        }, "home/api/activity/yaoactivity");
        on(r -> map("percentage", db.all("shake").isEmpty() ? 0 : db.all("shake").get(0).get("percentage").getAsDouble()), "course_ht/rock/loadrockpercentage");
        on(r -> {
            List<JsonObject> t = db.all("shaketexts");
            return t.get(random.nextInt(t.size()));
        }, "course_ht/rock/loadrandomtext");
        on(r -> {
            JsonObject u = user(r);
            if (u == null) return NOT_LOGGED_IN;
            JsonObject s = db.find("screens", "id", r.p("sid"));
            JsonObject a = db.find("activities", "contentid", r.p("aid"));
            if (a == null || s == null || !str(s, "activityid").equals(str(a, "contentid"))) return php("-1", "活动不存在");
            if (!db.where("orders", o -> "1".equals(str(o, "yao")) && str(o, "userid").equals(str(u, "userid"))
                    && str(o, "screeningsid").equals(str(s, "id"))).isEmpty()) return php("-1", "您已摇中过本场次");
            double p = db.all("shake").isEmpty() ? 0 : db.all("shake").get(0).get("percentage").getAsDouble();
            if (random.nextDouble() >= p || num(s, "votes") < 1) return php("0", "很遗憾,没有摇中");
            JsonObject o = obj("userid", str(u, "userid"), "contentid", str(a, "contentid"), "screeningsid", str(s, "id"), "status", "9",
                    "paystatus", "0", "ordertype", "2", "ordervotes", "1", "yao", "1", "addtime", now(), "addms", System.currentTimeMillis());
            o.add("perid", new JsonArray());
            o.add("seats", new JsonArray());
            db.add("orders", "orderid", o);
            take(o);
            return php("1", "恭喜您摇中了!", "orderid", str(o, "orderid"), "code", str(o, "two_dimension_code"));
        }, "home/api/activity/yaoorderadd");
        on(r -> map("datas", each(db.where("orders", o -> "1".equals(str(o, "yao")) && str(o, "userid").equals(r.p("userId").isEmpty() ? uid(r) : r.p("userId"))),
                o -> obj("orderId", str(o, "orderid"), "codeId", str(o, "two_dimension_code"), "activityName",
                        str(db.find("activities", "contentid", str(o, "contentid")), "title"), "getTime", obj("time", o.get("addms"))))),
                "course_ht/rock/loadwinlist");
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> asMap(Object o) {
        return (Map<String, Object>) o;
    }

    // ------------------------------------------------------------------ member: contacts, points, messages, feedback, volunteers

    private void member() {
        on(r -> db.where("contacts", c -> str(c, "userid").equals(uid(r))), "home/api/member/personallist");
        on(r -> {
            JsonObject c = db.find("contacts", "id", r.p("id"));
            return c == null || !str(c, "userid").equals(uid(r)) ? php("-1", "联系人不存在") : c;
        }, "home/api/member/getpersonalinfo");
        on(r -> {
            JsonObject c = db.find("contacts", "id", r.p("id"));
            if (c == null || !str(c, "userid").equals(uid(r))) return php("-1", "联系人不存在");
            if (!db.where("orders", o -> "0".equals(str(o, "status")) && arr(o, "perid").contains(new JsonPrimitive(str(c, "id")))).isEmpty()) {
                return php("-1", "该联系人有未使用的订单,不能删除");
            }
            db.remove("contacts", c);
            return php("1", "删除成功");
        }, "home/api/member/dellinkman");
        H saveContact = r -> {
            JsonObject u = user(r);
            if (u == null) return php("-1", "请先登录");
            boolean edit = r.path().contains("editpersonal");
            // the screen may send the id and the phone under an empty name: take what fits
            String blank = r.p("");
            String name = r.p("username"), tel = r.p("tel", "mobile"), doc = r.p("document_number");
            if (tel.isEmpty() && blank.matches("1\\d{10}")) tel = blank;
            JsonObject c = null;
            if (edit) {
                c = db.find("contacts", "id", r.p("id").isEmpty() ? blank : r.p("id"));
                if (c == null) {
                    for (JsonObject x : db.where("contacts", x -> str(x, "userid").equals(str(u, "userid")))) {
                        if (!doc.isEmpty() && doc.equals(str(x, "document_number"))) c = x;
                    }
                }
                if (c == null || !str(c, "userid").equals(str(u, "userid"))) return php("-1", "联系人不存在");
            }
            if (name.isEmpty()) return php("-1", "请输入姓名");
            if (!edit && (tel.isEmpty() || doc.isEmpty())) return php("-1", "请填写手机号和证件号码");
            if (c == null) c = db.add("contacts", "id", obj("userid", str(u, "userid"), "status", "0", "view", ""));
            c.addProperty("username", name);
            if (!tel.isEmpty()) c.addProperty("tel", tel);
            if (!doc.isEmpty()) c.addProperty("document_number", doc);
            for (String k : new String[]{"type", "typeid", "sex", "profession", "degrees", "province", "city", "dist", "age"}) {
                if (!r.p(k).isEmpty()) c.addProperty(k, r.p(k));
            }
            if (doc.matches("\\d{17}[\\dXx]")) {
                c.addProperty("age", String.valueOf(Calendar.getInstance().get(Calendar.YEAR) - Integer.parseInt(doc.substring(6, 10))));
                c.addProperty("sex", (doc.charAt(16) - '0') % 2 == 1 ? "1" : "2");
                c.addProperty("status", "1");
            }
            saveInto(r, "home/upload/member/", c, "img_positive", "img_reverse");
            return php("1", edit ? "修改成功" : "添加成功", "id", str(c, "id"));
        };
        on(saveContact, "home/api/member/addpersonal", "home/api/member/editpersonal");
        on(r -> {
            if (uid(r).isEmpty()) return map("nextpage", 0, "pagecount", 0, "totalIntegral", "0", "data", new ArrayList<>());
            List<JsonObject> mine = db.where("points", p -> str(p, "userid").equals(uid(r)));
            int total = 0;
            for (JsonObject p : mine) total += num(p, "number");
            mine.sort((x, y) -> str(y, "addtime").compareTo(str(x, "addtime")));
            Map<String, Object> m = listPage(mine, r.pi(1, "p"), 10, "data");
            m.put("totalIntegral", String.valueOf(total));
            user(r).addProperty("integral", String.valueOf(total));
            return m;
        }, "home/api/member/myintegral");
        on(r -> {
            List<JsonObject> mine = db.where("messages", m -> "0".equals(str(m, "userid")) || (!uid(r).isEmpty() && str(m, "userid").equals(uid(r))));
            mine.sort((x, y) -> str(y, "addtime").compareTo(str(x, "addtime")));
            for (JsonObject m : mine) {
                m.addProperty("read", "1");
                m.addProperty("message", str(m, "content"));
            }
            return listPage(mine, r.pi(1, "p"), 5, "data");
        }, "home/api/member/mynotice");
        on(r -> {
            if (r.p("content").isEmpty()) return map("res", "no", "message", "请输入您的意见", "status", "-1");
            List<String> files = save(r, "home/upload/feedback/");
            JsonObject f = db.add("feedback", "id", obj("userid", uid(r), "content", r.p("content"), "images", files, "addtime", now()));
            CultureServer.log("feedback " + str(f, "id") + ": " + r.p("content") + " " + files);
            return map("res", "ok", "message", "提交成功", "status", "1", "id", str(f, "id"));
        }, "home/api/member/feedback");
        // face check (no caller in the app; answers in the Java envelope)
        on(r -> uid(r).isEmpty() ? javaErr("请先登录") : java(map("bizSeqNo", db.nextId(), "faceId", "face" + db.nextId(),
                "nonce", md5(String.valueOf(System.nanoTime())), "orderNo", "F" + db.nextId(), "sign", md5(uid(r)), "userId", uid(r))),
                "hdggwh-os/facecheck/appfacechek");
        // Answers status 1 for any logged-in caller; no face comparison is made.
        on(r -> uid(r).isEmpty() ? javaErr("请先登录") : java(map("status", "1")), "hdggwh-os/tencentface/sysuserface/returnstatus");
        volunteer();
    }

    /** Options of one kind ({id, name}) for the volunteer form. */
    List<JsonObject> options(String kind) {
        return each(db.where("volunteeroptions", o -> kind.equals(str(o, "kind"))), o -> obj("id", o.get("id"), "name", str(o, "name")));
    }

    JsonObject option(String kind, String id) {
        for (JsonObject o : options(kind)) if (str(o, "id").equals(id)) return o;
        return null;
    }

    /**
     * A volunteer project with the caller's sign-up (dates are epoch milliseconds, the seed gives them as days from
     * today under "days"). signupStatus: 10 not signed up, 2x signed up with review x (1 pending, 2 approved, 3 refused);
     * status is that review; startDate2/endDate2 are the caller's check-in/out times in milliseconds, "" before.
     */
    JsonObject project(JsonObject p, String userid) {
        JsonObject o = p.deepCopy();
        if (o.has("days")) {
            Calendar c = Calendar.getInstance();
            c.set(Calendar.HOUR_OF_DAY, 9);
            c.set(Calendar.MINUTE, 0);
            c.set(Calendar.SECOND, 0);
            c.set(Calendar.MILLISECOND, 0);
            for (Map.Entry<String, JsonElement> e : o.remove("days").getAsJsonObject().entrySet()) {
                o.addProperty(e.getKey(), c.getTimeInMillis() + e.getValue().getAsLong() * 86400000L);
            }
        }
        List<JsonObject> mine = db.where("signups", s -> str(s, "proId").equals(str(p, "id")) && str(s, "userid").equals(userid));
        o.addProperty("signupStatus", mine.isEmpty() ? 10 : 20 + num(mine.get(0), "review"));
        o.addProperty("signCount", db.where("signups", s -> str(s, "proId").equals(str(p, "id"))).size());
        if (!mine.isEmpty()) {
            o.addProperty("status", num(mine.get(0), "review"));
            o.addProperty("startDate2", str(mine.get(0), "startTime"));
            o.addProperty("endDate2", str(mine.get(0), "endTime"));
        }
        return o;
    }

    private void volunteer() {
        on(r -> map("code", "1", "result", "success", "data", db.find("volunteers", "userid", uid(r))), "course/mobile/volunteerinfo");
        on(r -> map("code", "1", "result", "success", "data", map("education", options("education"), "major", options("major"),
                "politics", options("politics"), "organize", options("organize"))), "course/mobile/pemo");
        H saveVol = r -> {
            if (uid(r).isEmpty()) return map("result", "nologin", "msg", "请先登录");
            if (r.p("realName").isEmpty() || r.p("phone").isEmpty() || r.p("idCard").isEmpty()) return map("result", "fail", "msg", "请填写姓名、证件号和电话");
            JsonObject v = db.find("volunteers", "userid", uid(r));
            if (v == null) v = db.add("volunteers", "id", obj("userid", uid(r)));
            for (String k : new String[]{"realName", "idCard", "gender", "country", "nation", "phone", "address", "picture", "graduateSchool",
                    "majorStr", "professionName", "serviceFlag", "serviceDuration", "artResume", "volunteerResume"}) {
                if (r.params.containsKey(k)) v.addProperty(k, r.p(k));
            }
            try {
                v.addProperty("birthday", new SimpleDateFormat("yyyy-MM-dd").parse(r.p("birthday")).getTime());
            } catch (Exception e) {
                v.add("birthday", null);
            }
            v.addProperty("major", r.pi(0, "major"));
            v.add("education", option("education", r.p("education.id")));
            v.add("politics", option("politics", r.p("politics.id")));
            v.add("organization", option("organize", r.p("organization.id")));
            v.addProperty("id", Integer.parseInt(str(v, "id")));
            v.addProperty("lastStatus", 0);
            return map("result", "success", "msg", "提交成功", "code", "1");
        };
        on(saveVol, "course/volunteer/save", "course/volunteer/update");
        on(r -> {
            List<String> names = save(r, "course_files/volunteer/");
            return names.isEmpty() ? "fail" : "course_files/volunteer/" + names.get(0);
        }, "course/course/uploadimg");
        on(r -> {
            int off = r.pi(0, "pager.offset");
            List<JsonObject> all = each(db.all("projects"), p -> project(p, uid(r)));
            List<JsonObject> page = off >= all.size() ? new ArrayList<>() : all.subList(off, Math.min(all.size(), off + 10));
            return map("code", "1", "result", "success", "data", map("datas", page));
        }, "course/mobile/project/list");
        on(r -> {
            JsonObject p = db.find("projects", "id", r.p("proId"));
            return p == null ? map("code", "0", "msg", "项目不存在", "data", null) : map("code", "1", "msg", "", "data", project(p, uid(r)));
        }, "course/mobile/project/detail");
        on(r -> {
            if (uid(r).isEmpty()) return map("code", "401", "msg", "请先登录");
            if (db.find("volunteers", "userid", uid(r)) == null) return map("code", "0", "msg", "请先注册志愿者");
            JsonObject p = db.find("projects", "id", r.p("projectId"));
            if (p == null) return map("code", "0", "msg", "项目不存在");
            if (!db.where("signups", s -> str(s, "proId").equals(r.p("projectId")) && str(s, "userid").equals(uid(r))).isEmpty()) {
                return map("code", "0", "msg", "您已报名");
            }
            if (db.where("signups", s -> str(s, "proId").equals(r.p("projectId"))).size() >= num(p, "personNum")) return map("code", "0", "msg", "名额已满");
            db.add("signups", "id", obj("proId", r.p("projectId"), "userid", uid(r), "review", 1, "addtime", now()));
            return map("code", "200", "msg", "报名成功");
        }, "course/project/signup");
        on(r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject s : db.where("signups", s -> str(s, "userid").equals(uid(r)))) {
                JsonObject p = db.find("projects", "id", str(s, "proId"));
                if (p != null) out.add(project(p, uid(r)));
            }
            return map("code", 1, "result", "success", "data", out);
        }, "course/mobile/project/checked");
        on(r -> {
            JsonObject s = db.where("signups", x -> str(x, "proId").equals(r.p("proid")) && str(x, "userid").equals(uid(r))).stream().findFirst().orElse(null);
            if (s == null) return map("status", "-1", "msg", "未报名该项目", "code", null);
            if (num(s, "review") != 2) return map("status", "-1", "msg", "报名未通过审核", "code", null);
            if (s.has("endTime")) return map("status", "-1", "msg", "已签退", "code", null);
            boolean in = !s.has("startTime");
            s.addProperty(in ? "startTime" : "endTime", String.valueOf(System.currentTimeMillis()));
            return map("status", "1", "msg", in ? "签到成功" : "签退成功", "code", obj("id", num(s, "id"), "proId", num(s, "proId"),
                    "volId", num(user(r), "userid"), "startTime", s.get("startTime"), "endTime", s.get("endTime"), "starNum", 5));
        }, "course/mobile/signin");
    }
}
