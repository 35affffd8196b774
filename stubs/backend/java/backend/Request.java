package backend;

import java.util.LinkedHashMap;
import java.util.Map;

/** One API call: its parameters (JSON body, form, query, multipart), the token's user and the answer's msg. */
public class Request {
    public final State s;
    public final String path;
    /** "http://host:port" of this server as the caller reached it. */
    public final String base;
    public final Map<String, Object> params;
    /** Multipart files: field name to content. */
    public final Map<String, Upload> files = new LinkedHashMap<>();
    String token;
    /** The msg of a successful answer; handlers may set it (the app toasts it on some screens). */
    public String msg = "操作成功";

    public static class Upload {
        public final String name;
        public final byte[] bytes;

        public Upload(String name, byte[] bytes) {
            this.name = name;
            this.bytes = bytes;
        }
    }

    public Request(State s, String path, String base, Map<String, Object> params, String token) {
        this.s = s;
        this.path = path;
        this.base = base;
        this.params = params;
        this.token = token;
    }

    /** The parameter as a string, or null when absent (numbers as sent: 12, not 12.0). */
    public String str(String key) {
        Object v = params.get(key);
        if (v == null) {
            return null;
        }
        if (v instanceof Double && (Double) v == Math.rint((Double) v) && !((Double) v).isInfinite()) {
            return String.valueOf(((Double) v).longValue());
        }
        return String.valueOf(v).trim();
    }

    public String str(String key, String def) {
        String v = str(key);
        return v == null || v.isEmpty() ? def : v;
    }

    public boolean has(String key) {
        String v = str(key);
        return v != null && !v.isEmpty() && !"null".equals(v);
    }

    /** The parameter, refusing with msg when it is missing or blank. */
    public String need(String key, String msg) {
        if (!has(key)) {
            throw new ApiError(msg);
        }
        return str(key);
    }

    public int integer(String key, int def) {
        String v = str(key);
        try {
            return v == null || v.isEmpty() ? def : (int) Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public double dbl(String key, double def) {
        String v = str(key);
        try {
            return v == null || v.isEmpty() ? def : Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public int page() {
        return Math.max(1, integer("page", 1));
    }

    public int pageSize(int def) {
        int n = integer("page_size", integer("limit", def));
        return n > 0 ? n : def;
    }

    /** The logged-in user of the token, or null. */
    public Map<String, Object> userOrNull() {
        if (token == null || token.isEmpty()) {
            return null;
        }
        Integer id = s.tokens.get(token);
        return id == null ? null : s.user(id);
    }

    /** Answered with HTTP status 401 too: the app's base library then logs the user out. */
    static final String EXPIRED = "登录已失效";

    /** The logged-in user; refuses with 401 "请先登录" without a token, EXPIRED with a stale one. */
    public Map<String, Object> user() {
        Map<String, Object> u = userOrNull();
        if (u == null) {
            throw new ApiError(401, token == null || token.isEmpty() ? "请先登录" : EXPIRED);
        }
        return u;
    }

    public int uid() {
        return State.i(user(), "id");
    }

    /** An absolute URL on this server for a path such as "/files/a.png". */
    public String url(String p) {
        return base + p;
    }
}
