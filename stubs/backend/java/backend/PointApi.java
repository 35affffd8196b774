package backend;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import static backend.State.d;
import static backend.State.i;
import static backend.State.map;
import static backend.State.money;
import static backend.State.s;

/**
 * Points exchange (activity/point): banks {id, bank_name, icon_path, is_recomm, sort}, their products
 * bank_products {pid = bank, bank_name, retail_price (yuan per 10000 points), compute_type, tags, remark, qr_code},
 * bank_prices {pid = bank, level[]: the upline commission per 10000 points at each level (config point_titles)},
 * integral_orders {user_id, product_id, integral, amount, commission (to the upline), order_no,
 * status 0 checking / 1 passed / 2 refused, remark, create_at}.
 */
public class PointApi {
    static final String BI = "bankintegral/bank_integral/";

    public static void register(Routes r, State s) {
        s.seed("seed-point.json");
        r.on(BI + "getRecommList", q -> {
            List<Map<String, Object>> recomm = new ArrayList<>();
            for (Map<String, Object> b : banks(s)) {
                if (i(b, "is_recomm") == 1) {
                    recomm.add(b);
                }
            }
            return map("top", IndexApi.nav(s, "point_top"), "center", IndexApi.nav(s, "point_center"), "list", recomm);
        });
        // every bank with its products (the app keeps the first answer and picks the bank itself)
        r.on(BI + "getBankByPid", q -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> b : banks(s)) {
                List<Map<String, Object>> products = new ArrayList<>();
                for (Map<String, Object> p : s.where("bank_products", "pid", b.get("id"))) {
                    products.add(map("id", p.get("id"), "bank_name", p.get("bank_name"), "retail_price", State.num(d(p, "retail_price")),
                            "compute_type", p.get("compute_type"), "icon_path", p.get("icon_path"), "tags", p.get("tags")));
                }
                out.add(map("id", b.get("id"), "bank_name", b.get("bank_name"), "bank", products));
            }
            return out;
        });
        r.on(BI + "getIntegralTutorials", q -> {
            Map<String, Object> p = s.row("bank_products", q.integer("id", 0));
            if (p == null) {
                throw new ApiError("产品不存在");
            }
            return map("qr_code", p.get("qr_code"), "remark", p.get("remark"));
        });
        r.on(BI + "getTitle", q -> s.config.get("point_titles"));
        // {bank_name}: price rows of the banks whose name contains it; pid is the bank (calIntegral's id)
        r.on(BI + "getBankList", q -> {
            String name = q.str("bank_name", "");
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> row : s.table("bank_prices")) {
                Map<String, Object> b = s.row("banks", i(row, "pid"));
                if (b != null && s(b, "bank_name").contains(name)) {
                    out.add(map("id", row.get("id"), "pid", row.get("pid"), "bank_name", b.get("bank_name"),
                            "icon_path", b.get("icon_path"), "level", row.get("level")));
                }
            }
            return out;
        });
        // {id: bank, integral}: what each product of the bank pays for the points, and the caller's level commission
        r.on(BI + "calIntegral", q -> {
            Map<String, Object> u = q.user();
            String text = q.need("integral", "请输入积分数量");
            double n;
            try {
                n = Double.parseDouble(text);
            } catch (NumberFormatException e) {
                n = 0;
            }
            if (n <= 0) {
                throw new ApiError("请输入正确的积分数量");
            }
            Map<String, Object> b = s.row("banks", q.integer("id", 0));
            if (b == null) {
                throw new ApiError("银行不存在");
            }
            Map<String, Object> price = s.find("bank_prices", "pid", b.get("id"));
            List<?> levels = price == null ? new ArrayList<>() : (List<?>) price.get("level");
            int lv = i(u, "level");
            double rate = lv < levels.size() ? Double.parseDouble(String.valueOf(levels.get(lv))) : 0;
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> p : s.where("bank_products", "pid", b.get("id"))) {
                out.add(map("id", p.get("id"), "pid", p.get("pid"), "bank_name", p.get("bank_name"), "icon_path", p.get("icon_path"),
                        "amount", money(n / 10000 * d(p, "retail_price")), "commission", money(n / 10000 * rate)));
            }
            return out;
        });
        // {page}: my passed exchanges and my team's, grouped by day, with the totals
        r.on(BI + "getIntegralIncome", q -> {
            Map<String, Object> u = q.user();
            List<Map<String, Object>> self = incomes(s, u, false, "", "");
            List<Map<String, Object>> team = incomes(s, u, true, "", "");
            List<Map<String, Object>> all = new ArrayList<>(self);
            all.addAll(team);
            all.sort(Comparator.comparing((Map<String, Object> e) -> s(e, "created_at")).reversed());
            TreeMap<String, List<Map<String, Object>>> days = new TreeMap<>(Comparator.reverseOrder());
            for (Map<String, Object> e : all) {
                days.computeIfAbsent(s(e, "created_at").substring(0, 10), k -> new ArrayList<>()).add(e);
            }
            List<Map<String, Object>> groups = new ArrayList<>();
            days.forEach((day, list) -> groups.add(map("date", day, "list", list)));
            return map("data", State.page(groups, q, 10),
                    "user", map("username", u.get("username"), "avatar", u.get("avatar")),
                    "income", map("self_amount", money(State.sum(self, "value")), "self_integral", State.num(State.sum(self, "points")),
                            "team_amount", money(State.sum(team, "value")), "team_integral", State.num(State.sum(team, "points"))));
        });
        // {is_team 0 mine / 1 team, page, start_time, end_time}: income entries and their sum
        r.on(BI + "data", q -> {
            List<Map<String, Object>> list = incomes(s, q.user(), q.integer("is_team", 0) == 1, q.str("start_time", ""), q.str("end_time", ""));
            list.sort(Comparator.comparing((Map<String, Object> e) -> s(e, "created_at")).reversed());
            return map("sum", money(State.sum(list, "value")), "data", State.page(list, q, 10));
        });
        // type 0: passed exchanges in the date range with total and month points, the page under data;
        // type 1: orders of one status (-1 all), the page itself
        r.on(BI + "getIntegralOrder", q -> {
            Map<String, Object> u = q.user();
            int status = q.integer("type", 0) == 0 ? 1 : q.integer("status", -1);
            String from = q.str("start_time", ""), to = q.str("end_time", "");
            List<Map<String, Object>> list = new ArrayList<>();
            double total = 0, month = 0;
            for (Map<String, Object> o : orders(s, Set.of(i(u, "id")), status)) {
                String day = s(o, "create_at").substring(0, 10);
                total += d(o, "integral");
                month += day.startsWith(State.today().substring(0, 7)) ? d(o, "integral") : 0;
                if ((from.isEmpty() || day.compareTo(from) >= 0) && (to.isEmpty() || day.compareTo(to) <= 0)) {
                    list.add(o);
                }
            }
            Map<String, Object> page = State.page(list, q, 10);
            return q.integer("type", 0) == 0 ? map("integral_total", State.num(total), "integral_month", State.num(month), "data", page) : page;
        });
    }

    static List<Map<String, Object>> banks(State s) {
        List<Map<String, Object>> out = new ArrayList<>(s.table("banks"));
        out.sort(Comparator.comparingInt((Map<String, Object> b) -> i(b, "sort")).thenComparingInt(b -> i(b, "id")));
        return out;
    }

    /** Orders of the users (status -1: any), newest first, with the product's name and icon. */
    static List<Map<String, Object>> orders(State s, Set<Integer> users, int status) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> o : s.table("integral_orders")) {
            if (users.contains(i(o, "user_id")) && (status == -1 || i(o, "status") == status)) {
                Map<String, Object> p = s.row("bank_products", i(o, "product_id"));
                Map<String, Object> v = State.copy(o);
                v.put("bank_name", s(p, "bank_name"));
                v.put("icon_path", s(p, "icon_path"));
                v.put("integral", State.num(d(o, "integral")));
                v.put("amount", money(d(o, "amount")));
                out.add(v);
            }
        }
        out.sort(Comparator.comparing((Map<String, Object> o) -> s(o, "create_at")).reversed());
        return out;
    }

    /** Income entries from passed orders: my own (amount) or my team's (commission), within the days given. */
    static List<Map<String, Object>> incomes(State s, Map<String, Object> u, boolean team, String from, String to) {
        Set<Integer> who = team ? s.team(i(u, "id")) : Set.of(i(u, "id"));
        List<?> titles = (List<?>) s.config.get("point_titles");
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> o : orders(s, who, 1)) {
            String day = s(o, "create_at").substring(0, 10);
            if ((from.isEmpty() || day.compareTo(from) >= 0) && (to.isEmpty() || day.compareTo(to) <= 0)) {
                Map<String, Object> owner = s.user(i(o, "user_id"));
                double value = d(o, team ? "commission" : "amount");
                int lv = i(owner, "level");
                out.add(map("type_name", team ? "团队收益" : "个人收益", "level", lv < titles.size() ? titles.get(lv) : "",
                        "username", s(owner, "username"), "order_no", o.get("order_no"), "amount", money(value),
                        "created_at", o.get("create_at"), "value", value, "points", d(o, "integral")));
            }
        }
        return out;
    }
}
