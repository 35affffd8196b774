/*
 * Registers the home and "my" screens: robot questions, daily sign-in with streak rewards taken
 * from config sign_scores, post search with hot words, team market figures, task status, machine
 * counts per brand, rankings, the share poster, help articles and the account ledger. Each handler
 * reads and writes State tables; sign-in also credits the points balance through State.credit.
 * Periods in the ledger and month filters are selected by comparing date strings, prefixes or
 * plain string order.
 */
package backend;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static backend.State.d;
import static backend.State.i;
import static backend.State.map;
import static backend.State.money;
import static backend.State.s;

/** Screens of activity/home and activity/my: robot chat, sign-in, search, market, tasks, merchants, ranking, share, help, ledger. */
public class HomeApi {

    public static void register(Routes r, State s) {
        robot(r, s);
        sign(r, s);
        search(r, s);
        market(r, s);
        r.on("community/index/task", q -> {
            Map<String, Object> u = q.userOrNull();
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> t : s.table("tasks")) {
                Map<String, Object> v = State.copy(t);
                v.put("remark", u != null && taskDone(s, s(t, "kind"), i(u, "id")) ? "已完成" : "未完成");
                out.add(v);
            }
            return State.page(out, q, 10);
        });
        merchants(r, s);
        rank(r, s);
        r.on("center/user/share", q -> {
            Map<String, Object> u = q.user();
            return map("detail", s.table("share_posters"),
                    "url", q.url("/static/register.html") + "?recommender=" + s(u, "mobile"));
        });
        r.on("center/question/category", q -> s.table("question_categories"));
        // {cid (0 or absent = all), title}: help articles whose title contains the text
        r.on("center/question/index", q -> {
            int cid = q.integer("cid", 0);
            String title = q.str("title", "");
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> a : s.table("questions")) {
                if ((cid == 0 || i(a, "cid") == cid) && s(a, "title").contains(title)) {
                    out.add(a);
                }
            }
            return State.page(out, q, 10);
        });
        ledger(r, s);
    }

    // ---- robot chat

    static void robot(Routes r, State s) {
        // {title}: the questions matching the text; a blank title gives the next batch of five.
        r.on("center/robot/question", q -> {
            String title = q.str("title", "");
            List<Map<String, Object>> all = s.table("robot_questions");
            List<Map<String, Object>> out = new ArrayList<>();
            if (title.isEmpty()) {
                int batch = s.where("robot_asks", "title", "").size();
                for (int k = 0; k < Math.min(5, all.size()); k++) {
                    out.add(all.get((batch * 5 + k) % all.size()));
                }
            } else {
                for (Map<String, Object> x : all) {
                    boolean hit = s(x, "question").contains(title);
                    for (String w : s(x, "keywords").split(",")) {
                        hit |= !w.isEmpty() && title.contains(w);
                    }
                    if (hit) {
                        out.add(x);
                    }
                }
            }
            s.insert("robot_asks", map("title", title));
            List<Map<String, Object>> menu = new ArrayList<>();
            for (Map<String, Object> x : out) {
                menu.add(map("id", x.get("id"), "question", x.get("question")));
            }
            return menu;
        });
        r.on("center/robot/answer", q -> {
            Map<String, Object> x = s.row("robot_questions", q.integer("id", 0));
            if (x == null) {
                throw new ApiError("问题不存在");
            }
            return map("id", x.get("id"), "question", x.get("question"), "answer", x.get("answer"));
        });
    }

    // ---- daily sign-in

    static void sign(Routes r, State s) {
        r.on("center/sign/index", q -> {
            Map<String, Object> u = q.user();
            List<Map<String, Object>> mine = s.where("signs", "user_id", u.get("id"));
            Map<String, Object> last = mine.isEmpty() ? null : mine.get(mine.size() - 1);
            boolean today = last != null && s(last, "day").equals(State.today());
            int streak = last != null && (today || s(last, "day").equals(State.daysAgo(1))) ? i(last, "streak") : 0;
            String ym = State.today().substring(0, 7);
            List<Map<String, Object>> month = new ArrayList<>();
            for (Map<String, Object> g : mine) {
                if (s(g, "day").startsWith(ym)) {
                    month.add(map("day", Integer.parseInt(s(g, "day").substring(8))));
                }
            }
            return map("number", streak, "price", State.num(today ? d(last, "score") : reward(s, streak + 1)),
                    "release_score", State.num(State.sum(mine, "score")), "score", State.num(d(u, "score")),
                    "is_sign", today ? 1 : 0, "month", month);
        });
        // Signs today: the streak grows when yesterday was signed; the reward goes to the points balance.
        r.on("center/sign/start", q -> {
            Map<String, Object> u = q.user();
            List<Map<String, Object>> mine = s.where("signs", "user_id", u.get("id"));
            Map<String, Object> last = mine.isEmpty() ? null : mine.get(mine.size() - 1);
            if (last != null && s(last, "day").equals(State.today())) {
                throw new ApiError("今日已签到");
            }
            int streak = last != null && s(last, "day").equals(State.daysAgo(1)) ? i(last, "streak") + 1 : 1;
            double score = reward(s, streak);
            s.insert("signs", map("user_id", u.get("id"), "day", State.today(), "streak", streak, "score", score));
            s.credit(u, 3, score, "签到奖励");
            q.msg = "签到成功";
            return map("streak", streak, "score", State.num(score));
        });
    }

    /** Points for the n-th day of a streak: config sign_scores[n-1], the last one past its end. */
    @SuppressWarnings("unchecked")
    static double reward(State s, int streak) {
        List<Object> scores = (List<Object>) s.config.get("sign_scores");
        Object v = scores.get(Math.min(streak, scores.size()) - 1);
        return ((Number) v).doubleValue();
    }

    static boolean taskDone(State s, String kind, int uid) {
        String today = State.today();
        String table = kind.equals("sign") ? "signs" : kind.equals("release") ? "posts" : kind.equals("comment") ? "comments"
                : kind.equals("turntable") ? "prize_wins" : null;
        if (table == null) {
            return false;
        }
        for (Map<String, Object> row : s.where(table, "user_id", uid)) {
            // prize_wins also holds prize pool wins: only a spin ("turntable") counts
            if (s(row, kind.equals("sign") ? "day" : "created_at").startsWith(today)
                    && (!kind.equals("turntable") || s(row, "source").equals("turntable"))) {
                return true;
            }
        }
        return false;
    }

    // ---- search (community posts)

    static void search(Routes r, State s) {
        // Configured hot words first, then the most searched words.
        r.on("community/index/hot_search", q -> {
            Map<String, Integer> count = new LinkedHashMap<>();
            for (Map<String, Object> x : s.table("searches")) {
                count.merge(s(x, "name"), 1, Integer::sum);
            }
            List<String> out = new ArrayList<>();
            for (Object w : (List<?>) s.config.get("hot_search")) {
                out.add(String.valueOf(w));
            }
            count.entrySet().stream().sorted(Map.Entry.<String, Integer>comparingByValue().reversed())
                    .forEach(e -> {
                        if (!out.contains(e.getKey()) && out.size() < 10) {
                            out.add(e.getKey());
                        }
                    });
            return out;
        });
        // {name, page} (search screen) or {category_id, page} (category feed): published posts, newest first
        r.on("community/index/search", q -> {
            String name = q.str("name", "");
            int category = q.integer("category_id", 0);
            if (!name.isEmpty()) {
                s.insert("searches", map("name", name));
            }
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> p : TabsApi.visiblePosts(s)) {
                if ((category == 0 || i(p, "category_id") == category)
                        && (s(p, "title").contains(name) || s(p, "content").contains(name))) {
                    out.add(p);
                }
            }
            out.sort(Comparator.comparingInt((Map<String, Object> p) -> i(p, "id")).reversed());
            return TabsApi.posts(s, State.page(out, q, 10), q.userOrNull());
        });
    }

    // ---- market (my team)

    static void market(Routes r, State s) {
        r.on("center/market/category", q -> s.table("market_categories"));
        // {category_id 1 direct referrals / 2 whole team / 3 joined this month, name, page, page_size}
        r.on("center/market/index", q -> {
            Map<String, Object> u = q.user();
            int me = i(u, "id");
            int cat = q.integer("category_id", 1);
            String name = q.str("name", "");
            Set<Integer> team = s.team(me);
            List<Map<String, Object>> rows = new ArrayList<>();
            for (int id : team) {
                Map<String, Object> m = s.user(id);
                if (cat == 1 && i(m, "pid") != me || cat == 3 && !s(m, "created_at").startsWith(State.today().substring(0, 7))) {
                    continue;
                }
                if (!(s(m, "username") + s(m, "nickname") + s(m, "mobile")).contains(name)) {
                    continue;
                }
                Map<String, Object> ref = s.user(i(m, "pid"));
                rows.add(map("id", id, "username", s(m, "username"), "re_username", s(ref, "username"),
                        "mobile", s(m, "mobile"), "createtime", s(m, "created_at"), "avatar", s(m, "avatar"),
                        "level_icon", s(s.find("levels", "id", i(m, "level")), "icon"), "number", s.team(id).size()));
            }
            List<Map<String, Object>> months = new ArrayList<>();
            for (int k = 5; k >= 0; k--) {
                String ym = LocalDate.now().minusMonths(k).toString().substring(0, 7);
                int n = 0;
                for (int id : team) {
                    n += s(s.user(id), "created_at").startsWith(ym) ? 1 : 0;
                }
                months.add(map("month", ym.substring(5) + "月", "number", n));
            }
            List<Map<String, Object>> levels = new ArrayList<>();
            for (Map<String, Object> l : s.table("levels")) {
                int n = 0;
                for (int id : team) {
                    n += i(s.user(id), "level") == i(l, "id") ? 1 : 0;
                }
                levels.add(map("name", l.get("name"), "number", n));
            }
            return map("team_lists", State.page(rows, q, 10).get("data"), "level_all_number", team.size(),
                    "username", s(u, "username"), "level_icon", s(s.find("levels", "id", i(u, "level")), "icon"),
                    "month_lists", months, "level_lists", levels);
        });
    }

    // ---- merchants (machines by state and brand)

    static void merchants(Routes r, State s) {
        // {is_team}: row "-1" all machines, "-2" not activated, then one row per brand (id = brand id)
        r.on("pos/merchant/index", q -> {
            int me = q.uid();
            Set<Integer> who = q.integer("is_team", 0) == 1 ? s.team(me) : Set.of(me);
            List<Map<String, Object>> mine = new ArrayList<>();
            for (Map<String, Object> p : s.table("pos")) {
                if (who.contains(i(p, "user_id"))) {
                    mine.add(p);
                }
            }
            int off = 0;
            for (Map<String, Object> p : mine) {
                off += i(p, "is_activated") == 1 ? 0 : 1;
            }
            List<Map<String, Object>> out = new ArrayList<>();
            out.add(map("id", "-1", "title", "全部机具", "desc", "", "num", mine.size(), "percent", "100%", "icon", "/static/merchant_all.png"));
            out.add(map("id", "-2", "title", "未激活机具", "desc", "已绑定、尚未激活的机具", "num", off,
                    "percent", percent(off, mine.size()), "icon", "/static/merchant_off.png"));
            for (Map<String, Object> b : s.table("brands")) {
                int n = 0, on = 0;
                for (Map<String, Object> p : mine) {
                    if (i(p, "brand_id") == i(b, "id")) {
                        n++;
                        on += i(p, "is_activated");
                    }
                }
                out.add(map("id", s(b, "id"), "title", b.get("name"), "desc", "已激活" + on + "台", "num", n,
                        "percent", percent(n, mine.size()), "icon", "/static/brand" + s(b, "id") + ".png"));
            }
            return out;
        });
    }

    static String percent(int part, int whole) {
        return whole == 0 ? "0%" : Math.round(part * 100.0 / whole) + "%";
    }

    // ---- ranking

    static void rank(Routes r, State s) {
        r.on("center/rank/category", q -> map("category", s.table("rank_categories")));
        // {category_id 1 profit / 2 activations / 3 trade amount, source_id 1 own figures (个人) / 2 own + whole downline (团队), page}
        r.on("center/rank/index", q -> {
            int cat = q.integer("category_id", 1);
            boolean team = q.integer("source_id", 1) == 2;
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> u : s.table("users")) {
                if (i(u, "status") == 2) {
                    continue;
                }
                Set<Integer> who = new java.util.HashSet<>(team ? s.team(i(u, "id")) : Set.of());
                who.add(i(u, "id"));
                double profit = 0, trade = 0;
                int active = 0;
                for (Map<String, Object> p : s.table("profits")) {
                    profit += who.contains(i(p, "user_id")) ? d(p, "amount") : 0;
                }
                for (Map<String, Object> t : s.table("trades")) {
                    trade += who.contains(i(t, "user_id")) ? d(t, "amount") : 0;
                }
                for (Map<String, Object> p : s.table("pos")) {
                    active += i(p, "is_activated") == 1 && who.contains(i(p, "user_id")) ? 1 : 0;
                }
                rows.add(map("user_id", u.get("id"), "username", s(u, "username"), "avatar", s(u, "avatar"),
                        "profit", money(profit), "active_num", active, "trade_money", money(trade),
                        "key", cat == 1 ? profit : cat == 2 ? active : trade));
            }
            rows.sort(Comparator.comparingDouble((Map<String, Object> x) -> d(x, "key")).reversed());
            for (int k = 0; k < rows.size(); k++) {
                rows.get(k).remove("key");
                rows.get(k).put("ranking", k + 1);
            }
            return State.page(rows, q, 10);
        });
    }

    // ---- ledger (account details)

    static void ledger(Routes r, State s) {
        // Ledger types grouped as the filter dialog shows them, and the preset periods.
        r.on("center/account/category", q -> {
            Map<String, List<Map<String, Object>>> groups = new LinkedHashMap<>();
            for (Map<String, Object> t : s.table("account_types")) {
                groups.computeIfAbsent(s(t, "group"), k -> new ArrayList<>())
                        .add(map("id", t.get("id"), "type_name", t.get("type_name")));
            }
            List<Map<String, Object>> category = new ArrayList<>();
            for (Map.Entry<String, List<Map<String, Object>>> g : groups.entrySet()) {
                category.add(map("name", g.getKey(), "type", g.getValue()));
            }
            return map("category", category, "time", s.table("account_times"));
        });
        // {coin_type 1 wallet / 2 machine fund / 3 points, source_id 1 month / 2 range, month (yyyy-MM),
        //  time_id (preset: its days back), start_time, end_time, type_id, page}
        // The period: time_id wins; else source_id 1 with month; else start_time/end_time; else this month.
        r.on("center/account/index", q -> {
            int me = q.uid();
            int coin = q.integer("coin_type", 1);
            String from = "", to = "9999";
            boolean byMonth = !q.has("time_id") && q.integer("source_id", 2) == 1 && q.has("month");
            if (q.has("time_id")) {
                Map<String, Object> t = s.row("account_times", q.integer("time_id", 0));
                from = t == null ? "" : State.daysAgo(i(t, "days"));
            } else if (byMonth) {
                from = q.str("month");
                to = from + "\uffff";
            } else if (q.has("start_time") || q.has("end_time")) {
                from = q.has("start_time") ? q.str("start_time") : "";
                to = q.has("end_time") ? q.str("end_time") + "\uffff" : to;
            } else {
                from = State.today().substring(0, 8) + "01";
            }
            String type = q.str("type_id", "");
            List<Map<String, Object>> rows = new ArrayList<>();
            double in = 0, out = 0;
            for (Map<String, Object> a : s.where("accounts", "user_id", me)) {
                String at = s(a, "created_at");
                if (i(a, "coin_type") != coin || at.compareTo(from) < 0 || at.compareTo(to) > 0
                        || !type.isEmpty() && !"null".equals(type) && !s(a, "type_id").equals(type)) {
                    continue;
                }
                double amt = d(a, "amount");
                in += amt > 0 ? amt : 0;
                out += amt < 0 ? -amt : 0;
                Map<String, Object> v = State.copy(a);
                v.put("amount", money(amt));
                v.put("cur_amount", money(d(a, "cur_amount")));
                rows.add(0, v);
            }
            Map<String, Object> account = State.page(rows, q, 10);
            return map("month_image", byMonth ? "/static/month_" + from.substring(5) + ".png" : "",
                    "account", account, "in_profit", money(in), "out_profit", money(out));
        });
    }
}
