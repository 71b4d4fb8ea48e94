// Replacement for the xdpark operator's server (not reachable): the gateway of com.zenvetia.xdpark.net.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializer;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * The xdpark gateway (com.zenvetia.xdpark.net.Api): POST .../xdipp-service-api/gateway, a form with
 * name (the operation, "/module/method"), sessionid and data (the parameters' JSON,
 * DES/CBC/PKCS5Padding keyed by the session's key, or by the public key when sessionid is not a
 * session; key and IV are the key's first 8 bytes; Base64). A form without data carries the
 * parameters as plain fields and is answered under the public key. The answer is
 * {errorcode, result, description, info, data}: errorcode and result 0 and data the result's JSON
 * encrypted with the same key, or a refusal (result 1) with its errorcode and description.
 * Session errors: 15 session unknown (expired), 18 data not readable with the session key, 110066
 * operation needs a login. Operations live in the Xdpark*Ops files, state in XdparkState.
 */
final class XdparkGateway {
    static final String PUBLIC_KEY = "YOUR_DES_KEY";
    /** Whole numbers (the seed's, read as doubles) are written without a fraction. */
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping()
            .registerTypeAdapter(Double.class, (JsonSerializer<Double>) (d, type, context) ->
                    d == Math.rint(d) && Math.abs(d) < 1e15 ? new JsonPrimitive(d.longValue()) : new JsonPrimitive(d))
            .create();
    static final Map<String, Op> OPS = new HashMap<>();
    private static boolean registered;

    /**
     * An operation: the result (a map, list or null) or a Fail.
     */
    interface Op {
        Object call(Req req) throws Fail;
    }

    /**
     * A refusal of the server.
     */
    static final class Fail extends Exception {
        final int code;

        Fail(int code, String description) {
            super(description);
            this.code = code;
        }

        Fail(String description) {
            this(0, description);
        }
    }

    private XdparkGateway() {
    }

    static synchronized void register() {
        if (registered) {
            return;
        }
        registered = true;
        XdparkAccountOps.register();
        XdparkParkingOps.register();
        XdparkPayOps.register();
        XdparkVipOps.register();
        XdparkMiscOps.register();
        ReplacementServer.route(null, "/xdipp-service-api/gateway", XdparkGateway::gateway);
        ReplacementServer.route(null, "/xdipp-service-api/upload/", XdparkGateway::image);
        ReplacementServer.route(null, "/maintain/isMainTain", XdparkGateway::maintain);
    }

    /**
     * Adds operation name; login: it answers 110066 without a session.
     */
    static void op(String name, boolean login, Op op) {
        OPS.put(name, login ? req -> {
            req.account();
            return op.call(req);
        } : op);
    }

    private static void gateway(HttpExchange exchange) throws IOException {
        Map<String, String> form = parseForm(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8));
        Map<String, Object> answer = new LinkedHashMap<>();
        String key = PUBLIC_KEY;
        try {
            XdparkState state = XdparkState.get();
            synchronized (state) {
                Req req = new Req(state, form.get("name"));
                String data = form.get("data");
                if (data == null) {
                    req.params.putAll(form);
                } else {
                    int sessionid = parseInt(form.get("sessionid"), -1);
                    if (sessionid > 0) {
                        req.session = state.sessions.get(sessionid);
                        if (req.session == null) {
                            throw new Fail(15, "登录已失效");
                        }
                        key = req.session.key;
                    }
                    String json = decode(data, key);
                    if (json == null) {
                        throw new Fail(18, "会话密钥错误");
                    }
                    Map<String, Object> params = GSON.fromJson(json, new TypeToken<Map<String, Object>>() {
                    }.getType());
                    if (params != null) {
                        for (Map.Entry<String, Object> e : params.entrySet()) {
                            req.params.put(e.getKey(), str(e.getValue()));
                        }
                    }
                }
                Op op = OPS.get(req.name);
                if (op == null) {
                    throw new Fail(404, "接口不存在: " + req.name);
                }
                Object result = op.call(req);
                answer.put("errorcode", 0);
                answer.put("result", 0);
                answer.put("description", "成功");
                answer.put("data", result == null ? null : encode(GSON.toJson(result), key));
            }
        } catch (Fail fail) {
            answer.put("errorcode", fail.code);
            answer.put("result", 1);
            answer.put("description", fail.getMessage());
        }
        ReplacementServer.send(exchange, 200, "application/json; charset=utf-8", GSON.toJson(answer));
    }

    /**
     * Maintenance state: this server is never under maintenance.
     */
    private static void maintain(HttpExchange exchange) throws IOException {
        readAll(exchange.getRequestBody());
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("errorcode", 0);
        answer.put("result", 0);
        answer.put("info", "");
        ReplacementServer.send(exchange, 200, "application/json; charset=utf-8", GSON.toJson(answer));
    }

    /**
     * An uploaded image by its path.
     */
    private static void image(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().replaceFirst("^.*/", "");
        byte[] bytes;
        XdparkState state = XdparkState.get();
        synchronized (state) {
            bytes = state.images.get(name);
        }
        if (bytes == null) {
            ReplacementServer.send(exchange, 404, "text/plain", "no image " + name);
        } else {
            ReplacementServer.send(exchange, 200, name.endsWith(".png") ? "image/png" : "image/jpeg", bytes);
        }
    }

    static String str(Object value) {
        if (value == null) {
            return null;
        }
        if (value instanceof Double) {
            double d = (Double) value;
            return d == Math.rint(d) && Math.abs(d) < 1e15 ? String.valueOf((long) d) : String.valueOf(d);
        }
        return value instanceof String ? (String) value : GSON.toJson(value);
    }

    static int parseInt(String s, int def) {
        try {
            return s == null || s.isEmpty() ? def : (int) Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    static Map<String, String> parseForm(String body) {
        Map<String, String> form = new LinkedHashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            form.put(k, v);
        }
        return form;
    }

    static String encode(String text, String key) {
        try {
            return Base64.getEncoder().encodeToString(cipher(Cipher.ENCRYPT_MODE, key).doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String decode(String text, String key) {
        try {
            return new String(cipher(Cipher.DECRYPT_MODE, key).doFinal(Base64.getDecoder().decode(text)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    private static Cipher cipher(int mode, String key) throws Exception {
        byte[] k = key.getBytes(StandardCharsets.UTF_8);
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        cipher.init(mode, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(k)), new IvParameterSpec(k, 0, 8));
        return cipher;
    }

    /**
     * One call: its parameters (all as text) and the caller's session.
     */
    static final class Req {
        final XdparkState state;
        final String name;
        final Map<String, String> params = new HashMap<>();
        XdparkState.Session session;

        Req(XdparkState state, String name) {
            this.state = state;
            this.name = name;
        }

        String s(String key) {
            String v = params.get(key);
            return v == null ? "" : v;
        }

        /**
         * A parameter that must not be empty.
         */
        String need(String key, String what) throws Fail {
            String v = s(key).trim();
            if (v.isEmpty()) {
                throw new Fail(what + "不能为空");
            }
            return v;
        }

        int i(String key, int def) {
            return parseInt(params.get(key), def);
        }

        double d(String key, double def) {
            try {
                String v = params.get(key);
                return v == null || v.isEmpty() ? def : Double.parseDouble(v);
            } catch (NumberFormatException e) {
                return def;
            }
        }

        /**
         * The account of the session; 110066 without one.
         */
        XdparkState.Account account() throws Fail {
            if (session == null) {
                throw new Fail(110066, "请先登录");
            }
            return state.accounts.get(session.mobilenum);
        }

        /**
         * The account of the session, or null.
         */
        XdparkState.Account accountOrNull() {
            return session == null ? null : state.accounts.get(session.mobilenum);
        }

        /**
         * The page of list (pageNum from 1, pageSize default size) with total and pages added to
         * the answer.
         */
        <T> java.util.List<T> page(java.util.List<T> list, Map<String, Object> answer, int size) {
            int pageSize = Math.max(1, i("pageSize", size));
            int pageNum = Math.max(1, i("pageNum", 1));
            answer.put("total", list.size());
            answer.put("pages", (list.size() + pageSize - 1) / pageSize);
            answer.put("pageNum", pageNum);
            int from = Math.min(list.size(), (pageNum - 1) * pageSize);
            return new java.util.ArrayList<>(list.subList(from, Math.min(list.size(), from + pageSize)));
        }
    }
}
