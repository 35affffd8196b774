package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.google.gson.reflect.TypeToken;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The server's memory: named tables of rows (JSON objects as maps), config values, tokens and SMS codes.
 * Loaded from seed.json (and any seed-*.json an area loads); numbers read as Long or Double.
 */
public class State {
    public static final Gson GSON = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE)
            .disableHtmlEscaping().create();
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final Pattern REL = Pattern.compile("^today(-\\d+)?( \\d\\d:\\d\\d(:\\d\\d)?)?$");

    public final Map<String, List<Map<String, Object>>> tables = new LinkedHashMap<>();
    /** Config values (index/config names, "version", ...). */
    public final Map<String, Object> config = new LinkedHashMap<>();
    /** Login token to user id. */
    public final Map<String, Integer> tokens = new HashMap<>();
    /** "phone|type" to the latest SMS code; and phone to its latest code of any type. */
    public final Map<String, String> sms = new HashMap<>();
    public final Map<String, String> lastSms = new HashMap<>();
    /** Uploaded files served at /files/name. */
    public final Map<String, byte[]> files = new LinkedHashMap<>();
    /** Order kinds for /api/v1/pay/order/pay, by the "state" the app sends (1 POS shop, 2 transfer, 3 shop, 4 box, 5 recharge, 6 member). */
    public final Map<Integer, PayKind> payKinds = new HashMap<>();
    BackendServer server;

    /** An area's order kind that PayApi can pay. */
    public interface PayKind {
        /** The order row (with user_id, amount, pay_status), or null. */
        Map<String, Object> order(Request q, String orderId);

        /** Called after the order was paid from a balance (pay_status is already 1). */
        void paid(Request q, Map<String, Object> order);
    }

    public State() {
        seed("seed.json");
    }

    /** Merges a seed resource: {"config":{...}, "tables":{"name":[rows]}}; rows are appended. */
    @SuppressWarnings("unchecked")
    public void seed(String resource) {
        InputStream in = State.class.getResourceAsStream("/" + resource);
        if (in == null) {
            throw new IllegalStateException("seed resource not found: " + resource);
        }
        Map<String, Object> root = GSON.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8),
                new TypeToken<Map<String, Object>>() { }.getType());
        root = (Map<String, Object>) resolve(root);
        Map<String, Object> c = (Map<String, Object>) root.get("config");
        if (c != null) {
            config.putAll(c);
        }
        Map<String, Object> t = (Map<String, Object>) root.get("tables");
        if (t != null) {
            for (Map.Entry<String, Object> e : t.entrySet()) {
                table(e.getKey()).addAll((List<Map<String, Object>>) e.getValue());
            }
        }
    }

    /** Seed strings "today", "today-3", "today-3 10:20:00" become dates relative to now. */
    @SuppressWarnings("unchecked")
    static Object resolve(Object v) {
        if (v instanceof Map) {
            Map<String, Object> m = (Map<String, Object>) v;
            for (Map.Entry<String, Object> e : m.entrySet()) {
                e.setValue(resolve(e.getValue()));
            }
        } else if (v instanceof List) {
            List<Object> l = (List<Object>) v;
            for (int k = 0; k < l.size(); k++) {
                l.set(k, resolve(l.get(k)));
            }
        } else if (v instanceof String) {
            Matcher m = REL.matcher((String) v);
            if (m.matches()) {
                String d = LocalDate.now().minusDays(m.group(1) == null ? 0 : -Integer.parseInt(m.group(1))).format(DAY);
                return m.group(2) == null ? d : d + m.group(2);
            }
        }
        return v;
    }

    // ---- tables

    public List<Map<String, Object>> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    public Map<String, Object> row(String table, int id) {
        for (Map<String, Object> r : table(table)) {
            if (i(r, "id") == id) {
                return r;
            }
        }
        return null;
    }

    /** The first row whose key equals value (compared as strings), or null. */
    public Map<String, Object> find(String table, String key, Object value) {
        for (Map<String, Object> r : table(table)) {
            if (same(r.get(key), value)) {
                return r;
            }
        }
        return null;
    }

    public List<Map<String, Object>> where(String table, String key, Object value) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : table(table)) {
            if (same(r.get(key), value)) {
                out.add(r);
            }
        }
        return out;
    }

    public int nextId(String table) {
        int max = 0;
        for (Map<String, Object> r : table(table)) {
            max = Math.max(max, i(r, "id"));
        }
        return max + 1;
    }

    /** Appends the row with the next id (and created_at = now when absent); returns it. */
    public Map<String, Object> insert(String table, Map<String, Object> row) {
        row.put("id", nextId(table));
        row.putIfAbsent("created_at", now());
        table(table).add(row);
        return row;
    }

    // ---- users

    public Map<String, Object> user(int id) {
        return row("users", id);
    }

    /** The user with this mobile or username that has not been logged off, or null. */
    public Map<String, Object> userByAccount(String account) {
        if (account == null || account.isEmpty()) {
            return null;
        }
        for (Map<String, Object> u : table("users")) {
            if (i(u, "status") != 2 && (account.equals(s(u, "mobile")) || account.equals(s(u, "username")))) {
                return u;
            }
        }
        return null;
    }

    /** Ids of the whole downline of a user (referrals, their referrals, ...), not the user. */
    public Set<Integer> team(int userId) {
        Set<Integer> out = new LinkedHashSet<>();
        List<Integer> todo = new ArrayList<>();
        todo.add(userId);
        while (!todo.isEmpty()) {
            int p = todo.remove(0);
            for (Map<String, Object> u : table("users")) {
                int id = i(u, "id");
                if (i(u, "pid") == p && id != userId && out.add(id)) {
                    todo.add(id);
                }
            }
        }
        return out;
    }

    /** The balance field of a coin type: 1 money (wallet), 2 money2 (machine fund), 3 score (points). */
    public static String coinField(int coinType) {
        return coinType == 2 ? "money2" : coinType == 3 ? "score" : "money";
    }

    /** Takes amount from a balance (refuses when short) and writes a ledger row in "accounts"; returns the row. */
    public Map<String, Object> charge(Map<String, Object> user, int coinType, double amount, String typeName) {
        double have = d(user, coinField(coinType));
        if (have + 1e-9 < amount) {
            throw new ApiError(coinType == 2 ? "机具款余额不足" : coinType == 3 ? "积分不足" : "余额不足");
        }
        return move(user, coinType, -amount, typeName);
    }

    /** Adds amount to a balance and writes a ledger row in "accounts"; returns the row. */
    public Map<String, Object> credit(Map<String, Object> user, int coinType, double amount, String typeName) {
        return move(user, coinType, amount, typeName);
    }

    /**
     * Ledger row {user_id, coin_type, type_id, type_name, amount (signed), cur_amount, username, avatar, created_at};
     * type ids come from "account_types" {id, group 收入/支出, type_name}, added when new.
     */
    Map<String, Object> move(Map<String, Object> user, int coinType, double amount, String typeName) {
        String f = coinField(coinType);
        double now = round(d(user, f) + amount);
        user.put(f, now);
        Map<String, Object> type = find("account_types", "type_name", typeName);
        if (type == null) {
            type = insert("account_types", map("group", amount < 0 ? "支出" : "收入", "type_name", typeName));
        }
        return insert("accounts", map("user_id", i(user, "id"), "coin_type", coinType, "type_id", type.get("id"),
                "type_name", typeName, "amount", round(amount), "cur_amount", now, "username", s(user, "username"),
                "avatar", s(user, "avatar")));
    }

    // ---- helpers

    /** A page of a list: {data, total, current_page, per_page, last_page}. */
    public static Map<String, Object> page(List<?> list, int page, int size) {
        int from = Math.min(list.size(), (Math.max(page, 1) - 1) * size);
        int to = Math.min(list.size(), from + size);
        return map("data", new ArrayList<>(list.subList(from, to)), "total", list.size(), "current_page", page,
                "per_page", size, "last_page", Math.max(1, (list.size() + size - 1) / size));
    }

    public static Map<String, Object> page(List<?> list, Request q, int defSize) {
        return page(list, q.page(), q.pageSize(defSize));
    }

    public static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int k = 0; k + 1 < kv.length; k += 2) {
            m.put((String) kv[k], kv[k + 1]);
        }
        return m;
    }

    /** A shallow copy without the given keys. */
    public static Map<String, Object> copy(Map<String, Object> row, String... drop) {
        Map<String, Object> m = new LinkedHashMap<>(row);
        for (String k : drop) {
            m.remove(k);
        }
        return m;
    }

    public static int i(Map<String, Object> r, String k) {
        Object v = r == null ? null : r.get(k);
        if (v instanceof Number) {
            return ((Number) v).intValue();
        }
        try {
            return v == null ? 0 : (int) Double.parseDouble(v.toString());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static double d(Map<String, Object> r, String k) {
        Object v = r == null ? null : r.get(k);
        if (v instanceof Number) {
            return ((Number) v).doubleValue();
        }
        try {
            return v == null ? 0 : Double.parseDouble(v.toString());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static String s(Map<String, Object> r, String k) {
        Object v = r == null ? null : r.get(k);
        if (v instanceof Double && (Double) v == Math.rint((Double) v)) {
            return String.valueOf(((Double) v).longValue());
        }
        return v == null ? "" : v.toString();
    }

    /** Values compare as strings, so 3, 3L, 3.0 and "3" are the same. */
    public static boolean same(Object a, Object b) {
        if (a == null || b == null) {
            return a == b;
        }
        if (a instanceof Number && b instanceof Number) {
            return ((Number) a).doubleValue() == ((Number) b).doubleValue();
        }
        return norm(a).equals(norm(b));
    }

    static String norm(Object v) {
        if (v instanceof Double && (Double) v == Math.rint((Double) v)) {
            return String.valueOf(((Double) v).longValue());
        }
        return v.toString();
    }

    /** Comma-joined ids ("3,7") as a set of strings; empty for blank. */
    public static Set<String> ids(String joined) {
        Set<String> out = new LinkedHashSet<>();
        if (joined != null) {
            for (String p : joined.split(",")) {
                if (!p.trim().isEmpty() && !"null".equals(p.trim())) {
                    out.add(p.trim());
                }
            }
        }
        return out;
    }

    public static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }

    /** Money as the app shows it: "12.50". */
    public static String money(double v) {
        return String.format("%.2f", v);
    }

    /** A number without a needless ".0": 12 or 12.5. */
    public static String num(double v) {
        double r = round(v);
        return r == Math.rint(r) ? String.valueOf((long) r) : String.valueOf(r);
    }

    public static double sum(Collection<Map<String, Object>> rows, String k) {
        double t = 0;
        for (Map<String, Object> r : rows) {
            t += d(r, k);
        }
        return round(t);
    }

    public static String today() {
        return LocalDate.now().format(DAY);
    }

    public static String now() {
        return LocalDateTime.now().format(TIME);
    }

    public static String daysAgo(int n) {
        return LocalDate.now().minusDays(n).format(DAY);
    }
}
