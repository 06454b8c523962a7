// Stand-in for the app's backend (http://203.0.113.10:8080/xy/..., http://203.0.113.1:8080/xy/...) and for the
// Baidu reverse geocoder (api.map.baidu.com/geocoder/v2/): the JDK's HTTP server on loopback, reached through the
// JVM proxy properties http.proxyHost/http.proxyPort, answering by path whatever the host. Data lives in memory,
// seeded from stubs/backend/seed.json (read relative to the working directory, the project root).
// Alone: mvn -q compile && java -cp target/classes:<gson jar> backend.BackendServer [port]
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.imageio.ImageIO;

public class BackendServer {
    public static final String HOST = "http://203.0.113.10:8080/xy/";
    public static final String SEED = "stubs/backend/seed.json";
    public static final long ORDER_LIFE = 15 * 60 * 1000L;
    static final Gson G = new Gson();
    static final Map<String, H> R = new HashMap<>();
    static final String[] WEEK = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};
    static JsonObject db;
    static Map<String, byte[]> files;
    static Map<String, String> codes;
    static int seq;
    static HttpServer server;

    interface H {
        Object on(Q q) throws Exception;
    }

    /** Query and body parameters of one request, plus the bytes of a multipart file part. */
    static class Q extends HashMap<String, String> {
        byte[] file;

        String s(String k) {
            return getOrDefault(k, "");
        }

        int i(String k) {
            try {
                return Integer.parseInt(s(k).trim());
            } catch (NumberFormatException e) {
                return 0;
            }
        }
    }

    /** Starts the server once on the loopback port (0 = any free one) and returns the port it listens on. */
    public static synchronized int start(int port) {
        if (server == null) {
            try {
                reset();
                server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            server.createContext("/", BackendServer::serve);
            server.start();
        }
        return server.getAddress().getPort();
    }

    public static int start() {
        return start(0);
    }

    /** Starts the server and sends every plain-HTTP request of this JVM to it. */
    public static int startWithProxy() {
        int port = start();
        useProxy(port);
        return port;
    }

    public static void useProxy(int port) {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
        System.setProperty("http.nonProxyHosts", "");
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** Drops everything stored since the start and reloads the seed data. */
    public static synchronized void reset() throws IOException {
        db = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(SEED)), StandardCharsets.UTF_8)).getAsJsonObject();
        files = new HashMap<>();
        codes = new HashMap<>();
        seq = 1000;
    }

    /** The last SMS code made for this phone. */
    public static synchronized String smsCode(String phone) {
        return codes.get(phone);
    }

    public static void main(String[] args) {
        System.out.println("backend listening on 127.0.0.1:" + start(args.length > 0 ? Integer.parseInt(args[0]) : 0));
    }

    static void serve(HttpExchange x) throws IOException {
        int code = 200;
        String type = "application/json;charset=utf-8";
        byte[] out;
        try {
            Q q = parse(x);
            String p = x.getRequestURI().getPath();
            p = p.startsWith("/xy/") ? p.substring(4) : p.substring(1);
            Object r;
            synchronized (BackendServer.class) {
                H h = R.get(p);
                r = h != null ? h.on(q) : p.startsWith("upload/") ? files.get(p.substring(7).replace(".jpg", "")) : null;
            }
            if (r == null) {
                code = 404;
                r = "<html><body>404 " + p + "</body></html>";
            }
            if (r instanceof byte[]) {
                out = (byte[]) r;
                type = "image/jpeg";
            } else {
                out = r.toString().getBytes(StandardCharsets.UTF_8);
                if (r instanceof String) type = "text/html;charset=utf-8";
            }
        } catch (Exception e) {
            code = 500;
            out = ("Server error: " + e).getBytes(StandardCharsets.UTF_8);
            type = "text/plain;charset=utf-8";
        }
        x.getResponseHeaders().set("Content-Type", type);
        x.sendResponseHeaders(code, out.length == 0 ? -1 : out.length);
        x.getResponseBody().write(out);
        x.close();
    }

    static Q parse(HttpExchange x) throws IOException {
        Q q = new Q();
        form(q, x.getRequestURI().getRawQuery());
        byte[] b = x.getRequestBody().readAllBytes();
        String ct = String.valueOf(x.getRequestHeaders().getFirst("Content-Type"));
        int at = ct.indexOf("boundary=");
        if (ct.startsWith("multipart/") && at > 0) {
            String all = new String(b, StandardCharsets.ISO_8859_1);
            for (String part : all.split(Pattern.quote("--" + ct.substring(at + 9).replace("\"", "")))) {
                int h = part.indexOf("\r\n\r\n");
                Matcher m = Pattern.compile("name=\"([^\"]*)\"").matcher(part);
                if (h < 0 || !m.find() || m.start() > h) continue;
                String body = part.substring(h + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
                byte[] v = body.getBytes(StandardCharsets.ISO_8859_1);
                if (part.substring(0, h).contains("filename=")) q.file = v;
                else q.put(m.group(1), new String(v, StandardCharsets.UTF_8));
            }
        } else {
            form(q, new String(b, StandardCharsets.UTF_8));
        }
        return q;
    }

    static void form(Q q, String s) {
        if (s == null) return;
        for (String kv : s.split("&")) {
            int e = kv.indexOf('=');
            if (e > 0) q.put(URLDecoder.decode(kv.substring(0, e), StandardCharsets.UTF_8),
                    URLDecoder.decode(kv.substring(e + 1), StandardCharsets.UTF_8));
        }
    }

    // ---- replies and data helpers ----

    static JsonObject reply(int result, Object data, String error) {
        JsonObject o = obj("result", result, "data", data);
        o.addProperty("error", error);
        return o;
    }

    static JsonObject ok(Object data) {
        return reply(0, data, "");
    }

    static JsonObject err(int result, String error) {
        return reply(result, new JsonArray(), error);
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2)
            o.add((String) kv[i], kv[i + 1] instanceof JsonElement ? (JsonElement) kv[i + 1] : G.toJsonTree(kv[i + 1]));
        return o;
    }

    static JsonArray T(String t) {
        if (!db.has(t)) db.add(t, new JsonArray());
        return db.getAsJsonArray(t);
    }

    static Stream<JsonObject> S(String t) {
        return T(t).asList().stream().map(JsonElement::getAsJsonObject);
    }

    static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static double n(JsonObject o, String k) {
        try {
            return Double.parseDouble(s(o, k));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static JsonObject find(String t, String k, Object v) {
        return S(t).filter(o -> s(o, k).equals(String.valueOf(v))).findFirst().orElse(null);
    }

    static Stream<JsonObject> mine(String t, Q q) {
        return S(t).filter(o -> s(o, "userid").equals(q.s("userid")));
    }

    /** Stores a new row at the head of table t (lists read newest first) with a fresh id and the time. */
    static JsonObject save(String t, String idKey, JsonObject o) {
        o.addProperty(idKey, ++seq);
        if (!o.has("date")) o.addProperty("date", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        T(t).asList().add(0, o);
        return o;
    }

    static JsonObject params(Q q) {
        return G.toJsonTree(q).getAsJsonObject();
    }

    static List<JsonObject> page(Q q, Stream<JsonObject> s) {
        List<JsonObject> l = s.collect(Collectors.toList());
        int size = q.i("pageSize"), from = (Math.max(1, q.i("pageNumber")) - 1) * size;
        return size <= 0 ? l : l.subList(Math.min(l.size(), from), Math.min(l.size(), from + size));
    }

    static String url(String id) {
        return id.isEmpty() || id.startsWith("http") ? id : HOST + "upload/" + id + ".jpg";
    }

    /** Image ids sent as {"image1":id,...} or "id,id" → their URLs, empty ones left out. */
    static List<String> urls(String s) {
        List<String> l = new ArrayList<>();
        if (s.startsWith("{")) JsonParser.parseString(s).getAsJsonObject().entrySet().forEach(e -> l.add(url(e.getValue().getAsString())));
        else for (String v : s.split(",")) l.add(url(v.trim()));
        l.removeIf(String::isEmpty);
        return l;
    }

    static JsonObject urlMap(List<String> l) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < l.size(); i++) o.addProperty("image" + (i + 1), l.get(i));
        return o;
    }

    /** Width or height (index 0/1) of each uploaded image, 0 if unknown. */
    static List<Integer> dims(List<String> l, int wh) {
        List<Integer> r = new ArrayList<>();
        for (String u : l) {
            int v = 0;
            try {
                byte[] b = files.get(u.substring(u.lastIndexOf('/') + 1).replace(".jpg", ""));
                BufferedImage im = b == null ? null : ImageIO.read(new ByteArrayInputStream(b));
                if (im != null) v = wh == 0 ? im.getWidth() : im.getHeight();
            } catch (IOException ignored) {
            }
            r.add(v);
        }
        return r;
    }

    static JsonObject user(JsonObject u) {
        JsonObject o = u.deepCopy();
        o.remove("password");
        o.remove("openid");
        return o;
    }

    static JsonObject newUser(JsonObject u) {
        for (String k : new String[]{"name", "photo", "phone", "realname", "idcard", "membership", "level"})
            if (!u.has(k)) u.addProperty(k, "");
        return save("users", "userid", u);
    }

    static JsonObject hospital(Object id) {
        JsonObject h = find("hospitals", "hospitalid", id);
        if (h == null) return new JsonObject();
        JsonObject o = h.deepCopy();
        o.addProperty("image", url("hospital" + s(h, "hospitalid")));
        o.addProperty("region", s(find("cities", "regionid", s(h, "regionid")), "region"));
        return o;
    }

    /** A doctor as the Expert, Doctor and Collection beans read it. */
    static JsonObject doc(JsonObject d) {
        JsonObject o = d.deepCopy(), h = hospital(s(d, "hospitalid"));
        o.addProperty("hospital", s(h, "name"));
        o.addProperty("regionid", s(h, "regionid"));
        o.addProperty("regionname", s(h, "region"));
        o.addProperty("puserid", s(d, "userid"));
        o.addProperty("text", "");
        o.addProperty("photo", url("doctor" + s(d, "userid")));
        o.remove("week");
        return o;
    }

    /** Rows of the chosen region (the body's region id), or all when it names no seeded city. */
    static boolean inRegion(Q q, JsonObject o) {
        String r = q.s("region");
        return find("cities", "regionid", r) == null || r.equals(s(o, "regionid"));
    }

    static Stream<JsonObject> doctors(Q q) {
        return S("doctors").map(BackendServer::doc).filter(d -> inRegion(q, d));
    }

    static Stream<JsonObject> hospitals(Q q) {
        return S("hospitals").filter(h -> inRegion(q, h)).map(h -> hospital(s(h, "hospitalid")));
    }

    static JsonObject post(JsonObject p) {
        JsonObject o = p.deepCopy();
        List<String> im = urls(String.join(",", G.fromJson(p.get("image"), String[].class)));
        o.add("image", G.toJsonTree(im));
        o.add("smallimage", G.toJsonTree(im));
        o.addProperty("comment", S("comments").filter(c -> s(c, "typeid").equals(s(p, "postid"))).count());
        o.addProperty("collectionsize", S("follows").filter(f -> s(f, "type").equals("1") && s(f, "typeid").equals(s(p, "postid"))).count());
        o.addProperty("name", s(p, "title"));
        o.addProperty("photo", im.isEmpty() ? "" : im.get(0));
        return o;
    }

    /** The seeded cities, nearest to lat,lng first. */
    static List<JsonObject> near(String lat0, String lng0) {
        double lat = n(obj("v", lat0), "v"), lng = n(obj("v", lng0), "v");
        return S("cities").sorted(Comparator.comparingDouble(c -> Math.hypot(n(c, "lat") - lat, n(c, "lng") - lng))).collect(Collectors.toList());
    }

    static JsonObject record(Q q, String servicesname) {
        JsonObject o = params(q), u = find("users", "userid", q.s("userid"));
        o.addProperty("servicesname", servicesname);
        o.addProperty("username", q.containsKey("name") ? q.s("name") : s(u, "name"));
        o.addProperty("status", 0);
        return ok(save("records", "recordid", o));
    }

    static JsonObject follow(Q q) {
        return S("follows").filter(f -> s(f, "userid").equals(q.s("userid")) && s(f, "typeid").equals(q.s("typeid"))
                && s(f, "type").equals(q.s("type"))).findFirst().orElse(null);
    }

    static JsonObject toggle(Q q) {
        JsonObject f = follow(q);
        if (f != null) T("follows").remove(f);
        else T("follows").add(obj("userid", q.s("userid"), "typeid", q.s("typeid"), "type", q.s("type")));
        JsonObject r = ok("collection");
        r.addProperty("collection", f == null ? 1 : 0);
        return r;
    }

    static List<JsonObject> followed(Q q, String type, String t, String k) {
        return page(q, mine("follows", q).filter(f -> s(f, "type").equals(type)).map(f -> find(t, k, s(f, "typeid")))
                .filter(o -> o != null).map(o -> type.equals("1") ? post(o) : doc(o)));
    }

    static JsonObject comment(Q q) {
        JsonObject o = params(q), u = find("users", "userid", q.s("userid"));
        o.addProperty("name", s(u, "name"));
        o.addProperty("photo", s(u, "photo"));
        return ok(save("comments", "commentid", o));
    }

    static JsonObject order(JsonObject o) {
        String no = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + (++seq);
        o.addProperty("order", no);
        o.addProperty("created", System.currentTimeMillis());
        save("orders", "orderid", o);
        return ok(no);
    }

    static JsonObject consult(Q q, int type, String title, List<String> im, JsonObject d) {
        JsonObject c = params(q);
        long now = System.currentTimeMillis();
        c.addProperty("type", type);
        c.addProperty("title", title);
        c.addProperty("name", d == null ? "" : s(d, "name"));
        c.addProperty("photo", d == null ? "" : url("doctor" + s(d, "userid")));
        c.addProperty("price", n(c, "price"));
        c.addProperty("status", type == 1 ? 0 : 3);
        c.addProperty("answerstatus", 1);
        c.add("image", G.toJsonTree(im));
        c.add("smallimage", G.toJsonTree(im));
        c.add("width", G.toJsonTree(dims(im, 0)));
        c.add("height", G.toJsonTree(dims(im, 1)));
        c.addProperty("date", now);
        c.addProperty("time", now);
        save("consults", "typeid", c).add("imgtextid", c.get("typeid"));
        return c;
    }

    static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1>" + body + "</body></html>";
    }

    static void on(String path, H h) {
        R.put(path, h);
    }

    static {
        // ---- user ----
        on("user/api/loginPassword.do", q -> {
            JsonObject u = find("users", "phone", q.s("phone"));
            if (u == null) return err(101, "该手机号未注册");
            return s(u, "password").equals(q.s("password")) ? ok(user(u)) : err(104, "密码错误");
        });
        on("user/api/openidLogin.do", q -> {
            JsonObject u = find("users", "openid", q.s("openid"));
            if (u == null) u = newUser(obj("openid", q.s("openid"), "name", q.s("name"), "photo", q.s("photo"), "sex", q.i("sex")));
            return ok(user(u));
        });
        on("user/api/Regist.do", q -> {
            if (find("users", "phone", q.s("phone")) != null) return err(105, "该手机号已注册");
            return ok(user(newUser(obj("phone", q.s("phone"), "password", q.s("password")))));
        });
        on("user/api/selCode.do", q -> {
            if (!q.s("phone").matches("1\\d{10}")) return err(117, "手机号格式不正确");
            return find("users", "phone", q.s("phone")) != null ? err(105, "该手机号已注册") : err(103, "该手机号可以注册");
        });
        on("user/api/updatePassword.do", q -> {
            JsonObject u = find("users", "phone", q.s("phone"));
            if (u == null) return err(101, "该手机号未注册");
            u.addProperty("password", q.s("password"));
            return ok(user(u));
        });
        on("user/api/login.do", q -> {
            JsonObject u = find("users", "userid", q.s("userid"));
            return u == null ? err(101, "用户不存在") : ok(user(u));
        });
        on("user/api/updatePhone.do", q -> {
            JsonObject u = find("users", "userid", q.s("userid")), other = find("users", "phone", q.s("phone"));
            if (u == null) return err(101, "用户不存在");
            if (other != null && other != u) return err(105, "该手机号已注册");
            u.addProperty("phone", q.s("phone"));
            return ok(user(u));
        });
        on("user/api/updateInformation.do", q -> {
            JsonObject u = find("users", "userid", q.s("userid"));
            if (u == null) return err(101, "用户不存在");
            q.forEach((k, v) -> {
                if (!k.equals("userid") && !k.equals("password")) u.addProperty(k, k.equals("photo") ? url(v) : v);
            });
            return ok(user(u));
        });
        on("user/api/getList.do", q -> ok(T("lamps")));
        on("sms/api/getSMS.do", q -> {
            Random r = new Random();
            int len = 4 + r.nextInt(3);
            String code = String.valueOf((int) Math.pow(10, len - 1) + r.nextInt(9 * (int) Math.pow(10, len - 1)));
            codes.put(q.s("phone"), code);
            return ok(code);
        });

        // ---- departments and doctors ----
        on("yzx/user/getCategoryList.do", q -> ok(obj("category", T("departments"), "hospital", S("hospitals").map(h -> hospital(s(h, "hospitalid"))).collect(Collectors.toList()))));
        on("yzx/user/CategoryList.do", q -> ok(T("departments")));
        on("yzx/user/selCategory.do", q -> ok(T("departments")));
        on("yzx/user/getUserCategoryList.do", q -> {
            String name = s(find("departments", "categoryid", q.containsKey("categoryid") ? q.s("categoryid") : q.s("id")), "name");
            return ok(page(q, doctors(q).filter(d -> s(d, "departmentid").equals(name))));
        });
        on("yzx/user/getRecommend.do", q -> ok(doctors(q).collect(Collectors.toList())));
        on("yzx/user/YzxUserSearch.do", q -> ok(page(q, doctors(q).filter(d -> (s(d, "name") + s(d, "hospital") + s(d, "departmentid")
                + s(d, "appellationid") + s(d, "specialty")).contains(q.s("name"))))));
        on("hospital/api/getHospitalUser.do", q -> ok(page(q, doctors(q).filter(d ->
                (q.s("appellationid").isEmpty() || q.s("appellationid").equals(s(d, "appellationid")))
                        && (q.s("departmentid").isEmpty() || q.s("departmentid").equals(s(d, "departmentid")))
                        && (q.s("hospital").isEmpty() || q.s("hospital").equals(s(d, "hospital")) || q.s("hospital").equals(s(d, "regionname")))))));
        on("consult/api/getConsultUser.do", q -> ok(doctors(q).filter(d -> n(d, "price") >= 0).collect(Collectors.toList())));
        on("yzxuser/userinfoforJson.do", q -> {
            JsonObject d = find("doctors", "userid", q.s("userid"));
            if (d == null) return err(1, "医生不存在");
            JsonObject e = doc(d), r = new JsonObject(), data = new JsonObject();
            for (String k : new String[]{"videoprice", "imgtextprice", "phoneprice", "photo"}) r.add(k, e.get(k));
            e.addProperty("id", q.i("userid"));
            e.addProperty("region", e.get("regionid").getAsInt());
            r.add("user", e);
            r.add("category", G.toJsonTree(new JsonObject[]{obj("name", s(d, "departmentid"))}));
            JsonArray week = new JsonArray();
            int[] nums = G.fromJson(d.get("week"), int[].class);
            for (int i = 0; i < 7; i++) week.add(obj("week", WEEK[i], "num", "" + nums[i], "status", nums[i] > 0 ? "1" : "0"));
            data.addProperty("price", s(d, "price"));
            data.add("data", week);
            r.add("userjson", data);
            return ok(r);
        });

        // ---- hospitals and regions ----
        on("hospital/api/getHospitalList.do", q -> ok(hospitals(q).collect(Collectors.toList())));
        on("hospital/api/getHospitalScreeing.do", q -> ok(hospitals(q).filter(h -> !s(h, "screening").equals("0")).collect(Collectors.toList())));
        on("hospital/api/getHospitalActivit.do", q -> ok(hospitals(q).filter(h -> find("activities", "hospitalid", s(h, "hospitalid")) != null)
                .collect(Collectors.toList())));
        on("businehospital/api/getHospital.do", q -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject c : near(q.s("latitude"), q.s("longitude"))) S("hospitals").filter(h -> s(h, "regionid").equals(s(c, "regionid"))).forEach(h -> l.add(hospital(s(h, "hospitalid"))));
            return ok(l);
        });
        on("hospital/api/getHospitalCityList.do", q -> ok(near(q.s("latitude"), q.s("longitude")).subList(0, 3)));
        on("region/api/getRegionList.do", q -> ok(S("cities").map(c -> {
            JsonObject o = c.deepCopy();
            o.add("hospital", G.toJsonTree(S("hospitals").filter(h -> s(h, "regionid").equals(s(c, "regionid")))
                    .map(h -> obj("name", s(h, "name"), "hospitalid", h.get("hospitalid"))).collect(Collectors.toList())));
            return o;
        }).collect(Collectors.toList())));
        on("region/api/searchByName.do", q -> ok(page(q, S("cities").filter(c -> s(c, "region").contains(q.s("name"))))));
        // Unlike Baidu's reverse geocoder, which needs an ak key and names the city that contains
        // the point, this stub reads only the location parameter as lat,lng. It answers with the
        // nearest seeded city, giving that city's own coordinates as the location and its name
        // with 市 appended as the city.
        on("geocoder/v2/", q -> {
            String[] ll = (q.s("location") + ",").split(",");
            JsonObject c = near(ll[0], ll[1]).get(0);
            return obj("status", 0, "result", obj("location", obj("lat", c.get("lat"), "lng", c.get("lng")),
                    "addressComponent", obj("city", s(c, "region") + "市")));
        });

        // ---- services, screening, activities, aid, member card ----
        on("services/api/getService.do", q -> ok(T("services")));
        on("services/api/getServiceList.do", q -> ok(mine("records", q).filter(r -> !q.containsKey("status") || q.s("status").equals(s(r, "status")))
                .collect(Collectors.toList())));
        on("services/api/saveService.do", q -> {
            JsonObject r = record(q, s(find("services", "servicesid", q.s("servicesid")), "name"));
            r.getAsJsonObject("data").addProperty("content", q.s("symptoms"));
            return r;
        });
        on("services/api/saveSurgery.do", q -> record(q, "手术预约"));
        on("screening/api/SaveScreening.do", q -> {
            JsonObject r = record(q, "两癌筛查");
            r.getAsJsonObject("data").addProperty("screeningname", "两癌筛查");
            return r;
        });
        on("aid/api/SaveAid.do", q -> {
            JsonObject r = record(q, "援助申请"), o = r.getAsJsonObject("data");
            o.addProperty("aidphone", s(find("users", "userid", q.s("userid")), "phone"));
            o.add("image", G.toJsonTree(urls(q.s("image"))));
            return r;
        });
        on("follow/api/saveFollow.do", q -> {
            JsonObject r = record(q, "随访"), o = r.getAsJsonObject("data");
            o.addProperty("followcontent", q.s("symptoms"));
            o.addProperty("followphone", s(find("users", "userid", q.s("userid")), "phone"));
            o.addProperty("hospital", s(hospital(q.s("hospitalid")), "name"));
            o.addProperty("image", urlMap(urls(q.s("image"))).toString());
            return r;
        });
        on("follow/api/MedicalRecords.do", q -> {
            JsonObject f = mine("records", q).filter(r -> r.has("followcontent")).findFirst().orElse(null);
            return ok(obj("title", s(f, "followcontent"), "image", f == null ? "{}" : s(f, "image"), "image2", "{}"));
        });
        on("services/api/activation.do", q -> {
            JsonObject u = find("users", "userid", q.s("userid"));
            if (u == null) return err(101, "用户不存在");
            u.addProperty("membership", q.s("number"));
            u.addProperty("realname", q.s("name"));
            u.addProperty("idcard", q.s("idcard"));
            return ok(user(u));
        });
        on("screening/api/getPastdisease.do", q -> ok(T("pastdiseases")));
        on("hospital/activity/saveActivity.do", q -> {
            JsonObject o = params(q), a = find("activities", "activityid", q.s("activityid"));
            o.addProperty("title", s(a, "title"));
            o.addProperty("hospital", s(hospital(s(a, "hospitalid")), "name"));
            o.addProperty("price", n(a, "price"));
            o.addProperty("image", url(s(a, "image")));
            o.addProperty("status", 1);
            o.add("order", order(obj("userid", q.s("userid"), "price", n(a, "price"))).get("data"));
            return ok(save("signups", "id", o));
        });
        on("hospital/activity/getMyActivity.do", q -> ok(page(q, mine("signups", q).filter(a -> q.i("status") == 0 || q.s("status").equals(s(a, "status"))))));
        on("membercard/api/MemberCardOrder.do", q -> order(params(q)));
        on("imgtext/api/getTime.do", q -> {
            JsonObject o = find("orders", "order", q.s("order"));
            return o == null ? err(1, "订单不存在") : ok((long) n(o, "created") + ORDER_LIFE - System.currentTimeMillis());
        });

        // ---- medical records ----
        on("follow/api/SaveMedicalRecords.do", q -> {
            JsonObject o = params(q);
            o.add("image", G.toJsonTree(urls(q.s("cases")).stream().map(u -> obj("url", u)).collect(Collectors.toList())));
            o.remove("cases");
            return ok(save("cases", "id", o));
        });
        on("follow/api/MedicalRecordsList.do", q -> ok(page(q, mine("cases", q))));
        on("follow/api/FindMedicalRecords.do", q -> {
            JsonObject c = find("cases", "id", q.s("id"));
            return c == null ? err(1, "病历不存在") : ok(c);
        });
        on("follow/api/DelMedicalRecords.do", q -> T("cases").remove(find("cases", "id", q.s("id"))) ? ok("") : err(1, "病历不存在"));

        // ---- uploads ----
        on("image/api/saveImage.do", q -> {
            if (q.file == null) return err(1, "没有图片");
            int id = ++seq;
            files.put("" + id, q.file);
            JsonObject r = ok(url("" + id));
            r.addProperty("imageid", id);
            return r;
        });

        // ---- consultations, B超, evaluations, messages ----
        on("imgtext/api/expertImgtext.do", q -> {
            JsonObject d = find("doctors", "userid", q.s("puserid"));
            if (d == null) return err(1, "医生不存在");
            double price = Double.parseDouble(q.s("price").isEmpty() ? "0" : q.s("price"));
            int type = price == n(d, "phoneprice") ? 4 : price == n(d, "videoprice") ? 5 : price == n(d, "price") ? 6 : 2;
            JsonObject c = consult(q, type, new String[]{"", "", "图文咨询", "", "电话咨询", "视频咨询", "预约加号"}[type], urls(q.s("image")), d);
            JsonObject r = order(obj("userid", q.s("userid"), "price", price, "typeid", c.get("typeid")));
            c.addProperty("order", r.get("data").getAsString());
            return r;
        });
        on("ultrasound/api/saveUltrasound.do", q -> ok(consult(q, 1, "B超解读", urls(q.s("image")), null)));
        on("ultrasound/api/getUltrasound.do", q -> ok(page(q, mine("consults", q).filter(c -> s(c, "type").equals("1")))));
        on("consult/api/getConsult.do", q -> ok(page(q, mine("consults", q).filter(c -> !q.containsKey("status") || q.s("status").equals(s(c, "status"))))));
        on("Diagnsis/api/endAnswer.do", q -> {
            JsonObject c = find("consults", "typeid", q.s("imgtextid"));
            if (c == null) return err(1, "咨询不存在");
            c.addProperty("status", 8);
            c.addProperty("answerstatus", 0);
            return ok("");
        });
        on("imgtext/api/getEvaluate.do", q -> {
            List<JsonObject> l = S("evaluations").filter(e -> s(e, "puserid").equals(q.s("doctoruserid"))).collect(Collectors.toList());
            return l.isEmpty() ? reply(1, new JsonArray(), "评论数据为空") : ok(page(q, l.stream()));
        });
        on("imgtext/api/evaluate.do", q -> {
            JsonObject o = params(q), u = find("users", "userid", q.s("userid")), c = find("consults", "typeid", q.s("imageTextId"));
            List<String> opts = new ArrayList<>(List.of(q.s("optionContent").split(",")));
            while (opts.size() < 4) opts.add("");
            o.add("optionContent", G.toJsonTree(opts));
            o.addProperty("star", q.i("star"));
            o.addProperty("imagetextType", q.i("imagetextType"));
            o.addProperty("name", s(u, "name"));
            o.addProperty("photo", s(u, "photo"));
            if (c != null) c.addProperty("status", 2);
            return ok(save("evaluations", "evaluateid", o));
        });
        on("imgtext/api/getImgtextIsDelete.do", q -> ok(mine("consults", q).filter(c -> !c.has("isdelete")).collect(Collectors.toList())));
        on("message/api/Consultlist.do", R.get("imgtext/api/getImgtextIsDelete.do"));
        on("message/api/delMessage.do", q -> {
            for (String id : q.s("id").split(",")) {
                JsonObject c = find("consults", "imgtextid", id.trim());
                if (c != null) c.addProperty("isdelete", 1);
            }
            return ok("");
        });
        on("message/api/getMessage.do", q -> ok(T("messages")));
        on("prescription/api/getPrescription.do", q -> ok(page(q, mine("prescriptions", q))));

        // ---- posts, comments, follows and likes ----
        on("circle/api/CircleList.do", q -> ok(page(q, S("posts").map(BackendServer::post))));
        on("circle/api/MyPost.do", q -> ok(page(q, mine("posts", q).map(BackendServer::post))));
        on("circle/api/CircleSearch.do", q -> ok(page(q, S("posts").filter(p -> (s(p, "title") + s(p, "introdu")).contains(q.s("content"))).map(BackendServer::post))));
        on("circle/api/savePost.do", q -> {
            JsonObject p = obj("userid", q.s("userid"), "title", q.s("title"), "introdu", q.s("content"), "reading", 0, "image", urls(q.s("image")));
            return ok(post(save("posts", "postid", p)));
        });
        on("comment/api/getComment.do", q -> {
            List<JsonObject> l = S("comments").filter(c -> s(c, "typeid").equals(q.s("typeid"))).collect(Collectors.toList());
            JsonObject r = ok(page(q, l.stream()));
            r.addProperty("size", l.size());
            return r;
        });
        on("comment/api/saveComment.do", BackendServer::comment);
        on("comment/api/SaveReply.do", BackendServer::comment);
        on("comment/api/delComment.do", q -> T("comments").remove(find("comments", "commentid", q.s("commentid"))) ? ok("") : err(1, "评论不存在"));
        on("comment/api/getMyReplyPost.do", q -> ok(page(q, S("comments").filter(c -> s(c, "puserid").equals(q.s("userid"))).map(c -> {
            JsonObject o = c.deepCopy();
            o.addProperty("title", s(find("posts", "postid", s(c, "typeid")), "title"));
            o.add("postid", c.get("typeid"));
            return o;
        }))));
        on("praise/api/selPraise.do", q -> {
            JsonObject r = ok(new JsonArray());
            r.addProperty("collection", follow(q) == null ? 0 : 1);
            return r;
        });
        on("collection/api/saveCollection.do", BackendServer::toggle);
        on("praise/api/savePraise.do", BackendServer::toggle);
        on("collection/api/getCollectionDoctor.do", q -> ok(followed(q, "2", "doctors", "userid")));
        on("collection/api/getCollectionPost.do", q -> ok(followed(q, "1", "posts", "postid")));

        // ---- misc ----
        on("banner/api/getBannerList.do", q -> ok(S("banners").map(b -> obj("image", url(s(b, "image")))).collect(Collectors.toList())));
        on("live/api/getLive.do", q -> ok(page(q, S("lives").filter(l -> q.s("type").isEmpty() || q.s("type").equals(s(l, "type"))).map(l -> {
            JsonObject o = l.deepCopy();
            o.addProperty("image", url(s(l, "image")));
            return o;
        }))));
        on("feedback/api/saveFeedback.do", q -> ok(save("feedbacks", "feedbackid", params(q))));

        // ---- web pages ----
        on("yzxuser/userinfo.do", q -> {
            JsonObject d0 = find("doctors", "userid", q.s("userid"));
            if (d0 == null) return null;
            JsonObject d = doc(d0);
            String base = HOST + "yzxuser/userinfo.do?userid=" + q.s("userid") + "&id=" + q.s("id");
            StringBuilder b = new StringBuilder("<p>" + s(d, "hospital") + " " + s(d, "departmentid") + " " + s(d, "appellationid")
                    + "</p><p>擅长：" + s(d, "specialty") + "</p><p>" + s(d, "introduction") + "</p><table><tr>");
            int[] nums = G.fromJson(d0.get("week"), int[].class);
            for (int i = 0; i < 7; i++) b.append("<td>").append(WEEK[i]).append(' ').append(nums[i] > 0 ? "余" + nums[i] : "休").append("</td>");
            b.append("</tr></table>");
            String[] names = {"图文咨询", "电话咨询", "视频咨询", "预约加号", "预约手术"};
            String[] keys = {"imgtextprice", "phoneprice", "videoprice", "price", ""};
            for (int t = 0; t < 5; t++) {
                int price = (int) n(d, keys[t]);
                b.append("<p><a href=\"").append(base).append("&type=").append(t).append(price >= 0 ? "&price=" + price : "")
                        .append("\">").append(names[t]).append(price < 0 ? " 未开通" : t < 4 ? " " + price + "元" : "").append("</a></p>");
            }
            return html(s(d, "name"), b.toString());
        });
        on("hospital/api/HospitalInfo.do", q -> {
            JsonObject h = hospital(q.s("id"));
            if (!h.has("name")) return null;
            StringBuilder b = new StringBuilder("<p>" + s(h, "level") + "</p><p>" + s(h, "region") + s(h, "address") + "</p>");
            S("doctors").filter(d -> s(d, "hospitalid").equals(q.s("id"))).forEach(d -> b.append("<p><a href=\"").append(HOST)
                    .append("yzxuser/userinfo.do?userid=").append(s(d, "userid")).append("\">").append(s(d, "name")).append(' ')
                    .append(s(d, "appellationid")).append("</a></p>"));
            return html(s(h, "name"), b.toString());
        });
        on("hospitalActivity/info.do", q -> {
            JsonObject a = find("activities", "activityid", q.s("id"));
            if (a == null) return null;
            return html(s(a, "title"), "<p>" + s(hospital(s(a, "hospitalid")), "name") + "</p><p>费用：" + s(a, "price") + "元</p><p><a href=\""
                    + HOST + "hospitalActivity/info.do?id=" + q.s("id") + "&status=" + q.s("status") + "&price=" + s(a, "price") + "\">立即报名</a></p>");
        });
        on("post/postinfo.do", q -> {
            JsonObject p = find("posts", "postid", q.s("postid"));
            if (p == null) return null;
            p.addProperty("reading", (int) n(p, "reading") + 1);
            StringBuilder b = new StringBuilder("<p>" + s(p, "introdu") + "</p>");
            for (JsonElement u : post(p).getAsJsonArray("image")) b.append("<img src=\"").append(u.getAsString()).append("\">");
            return html(s(p, "title"), b.toString());
        });
    }
}
