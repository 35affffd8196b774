/*
 * Registers the app's tab routes on a Routes table, and each handler reads and writes the rows
 * held in State. The community feed lists published posts with the highest id first; type 1 then
 * re-sorts them by like count. Follow and like go through toggle, which adds or removes one
 * matching row in follows or post_likes. Profit totals the profits rows of the caller or their
 * downline, by type and over the last seven days. Achievement turns trades (their amount) or
 * activated pos rows (1 each) into dated events, with points as the whole hundreds of each trade's
 * amount. It then groups those events by day, by month, into a single total, or into chart
 * buckets.
 */
package backend;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import static backend.State.d;
import static backend.State.i;
import static backend.State.map;
import static backend.State.money;
import static backend.State.s;

/** The main tabs: community feed (banner, categories, feed, follow, like), profit, achievement (POS). */
public class TabsApi {

    public static void register(Routes r, State s) {
        community(r, s);
        profit(r, s);
        achievement(r, s);
    }

    // ---- community tab

    static void community(Routes r, State s) {
        r.on("community/index/index", q -> IndexApi.nav(s, "community"));
        r.on("community/index/category", q -> map("category", s.table("community_categories")));
        // {type_id, page, page_size}: 1 recommended (most liked first), 2 posts of the users I follow, 3 newest
        r.on("community/index/index_list", q -> {
            Map<String, Object> me = q.userOrNull();
            int type = q.integer("type_id", 1);
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> p : visiblePosts(s)) {
                if (type != 2 || me != null && follows(s, i(me, "id"), i(p, "user_id"))) {
                    list.add(p);
                }
            }
            list.sort(Comparator.comparingInt((Map<String, Object> p) -> i(p, "id")).reversed());
            if (type == 1) {
                list.sort(Comparator.comparingInt((Map<String, Object> p) -> s.where("post_likes", "community_id", p.get("id")).size()).reversed());
            }
            return posts(s, State.page(list, q, 10), me);
        });
        // {type: 1 follow / 2 unfollow (else toggle), follow_user_id}
        r.on("community/index/follow", q -> {
            int me = q.uid();
            int other = q.integer("follow_user_id", 0);
            Map<String, Object> o = s.user(other);
            if (o == null || i(o, "status") == 2) {
                throw new ApiError("用户不存在");
            }
            if (other == me) {
                throw new ApiError("不能关注自己");
            }
            boolean on = toggle(s, "follows", map("user_id", me, "follow_user_id", other), q.integer("type", 0));
            q.msg = on ? "关注成功" : "已取消关注";
            return map("is_follow", on ? 1 : 0);
        });
        // {type: 1 like / 2 unlike (else toggle), community_id}
        r.on("community/index/like", q -> {
            int me = q.uid();
            Map<String, Object> p = s.row("posts", q.integer("community_id", 0));
            if (p == null || i(p, "status") != 1) {
                throw new ApiError("动态不存在");
            }
            boolean on = toggle(s, "post_likes", map("user_id", me, "community_id", p.get("id")), q.integer("type", 0));
            q.msg = on ? "点赞成功" : "已取消点赞";
            return map("is_like", on ? 1 : 0, "like_number", s.where("post_likes", "community_id", p.get("id")).size());
        });
    }

    /** Posts that are published (status 1). */
    public static List<Map<String, Object>> visiblePosts(State s) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> p : s.table("posts")) {
            if (i(p, "status") == 1) {
                out.add(p);
            }
        }
        return out;
    }

    public static boolean follows(State s, int user, int other) {
        for (Map<String, Object> f : s.where("follows", "user_id", user)) {
            if (i(f, "follow_user_id") == other) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sets (type 1), clears (type 2) or flips (other) the row matching all keys of key in the table;
     * returns whether it is set afterwards.
     */
    public static boolean toggle(State s, String table, Map<String, Object> key, int type) {
        Map<String, Object> found = null;
        for (Map<String, Object> row : s.table(table)) {
            boolean all = true;
            for (Map.Entry<String, Object> e : key.entrySet()) {
                all &= State.same(row.get(e.getKey()), e.getValue());
            }
            if (all) {
                found = row;
                break;
            }
        }
        boolean on = type == 1 || type != 2 && found == null;
        if (on && found == null) {
            s.insert(table, new LinkedHashMap<>(key));
        } else if (!on && found != null) {
            s.table(table).remove(found);
        }
        return on;
    }

    /** A page map whose "data" rows are turned into post views. */
    @SuppressWarnings("unchecked")
    static Map<String, Object> posts(State s, Map<String, Object> page, Map<String, Object> viewer) {
        List<Map<String, Object>> views = new ArrayList<>();
        for (Map<String, Object> p : (List<Map<String, Object>>) page.get("data")) {
            views.add(post(s, p, viewer));
        }
        page.put("data", views);
        return page;
    }

    /**
     * A post as the app's post beans read it: the row plus author nickname/avatar, like/comment/collect
     * counts, the likers, and the viewer's is_follow/is_like/is_collect.
     */
    public static Map<String, Object> post(State s, Map<String, Object> p, Map<String, Object> viewer) {
        Map<String, Object> v = State.copy(p);
        Map<String, Object> author = s.user(i(p, "user_id"));
        v.put("nickname", s(author, "nickname"));
        v.put("avatar", s(author, "avatar"));
        v.putIfAbsent("images", new ArrayList<>());
        List<Map<String, Object>> likers = new ArrayList<>();
        int me = viewer == null ? 0 : i(viewer, "id");
        boolean liked = false;
        for (Map<String, Object> l : s.where("post_likes", "community_id", p.get("id"))) {
            Map<String, Object> u = s.user(i(l, "user_id"));
            likers.add(map("user_id", l.get("user_id"), "nickname", s(u, "nickname"), "avatar", s(u, "avatar")));
            liked |= i(l, "user_id") == me;
        }
        boolean collected = false;
        List<Map<String, Object>> collects = s.where("post_collects", "community_id", p.get("id"));
        for (Map<String, Object> c : collects) {
            collected |= i(c, "user_id") == me;
        }
        v.put("like_users", likers);
        v.put("like_number", likers.size());
        v.put("collect_number", collects.size());
        v.put("comment_number", s.where("comments", "community_id", p.get("id")).size());
        v.put("is_like", liked ? 1 : 0);
        v.put("is_collect", collected ? 1 : 0);
        v.put("is_follow", me != 0 && follows(s, me, i(p, "user_id")) ? 1 : 0);
        return v;
    }

    // ---- profit tab

    static void profit(Routes r, State s) {
        r.on("center/profit/category", q -> map("category", s.table("profit_categories")));
        // {source_id: 1 mine / 2 my team, category_id}: totals by type and the last 7 days
        r.on("center/profit/index", q -> {
            int me = q.uid();
            int category = q.integer("category_id", 0);
            Set<Integer> who = q.integer("source_id", 1) == 2 ? s.team(me) : Set.of(me);
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> p : s.where("profits", "category_id", category)) {
                if (who.contains(i(p, "user_id"))) {
                    rows.add(p);
                }
            }
            double all = State.sum(rows, "amount");
            List<Map<String, Object>> types = new ArrayList<>();
            for (Map<String, Object> t : s.where("profit_types", "category_id", category)) {
                double sum = 0;
                for (Map<String, Object> p : rows) {
                    sum += i(p, "type_id") == i(t, "id") ? d(p, "amount") : 0;
                }
                types.add(map("type_id", t.get("id"), "type_name", t.get("name"), "profit", money(sum),
                        "prop", all == 0 ? "0" : String.format("%.4f", sum / all)));
            }
            List<Map<String, Object>> days = new ArrayList<>();
            for (int k = 6; k >= 0; k--) {
                String day = State.daysAgo(k);
                double sum = 0;
                for (Map<String, Object> p : rows) {
                    sum += s(p, "created_at").startsWith(day) ? d(p, "amount") : 0;
                }
                days.add(map("date", day.substring(5), "profit", State.round(sum)));
            }
            return map("all_profit", money(all), "time", "截至" + State.today(),
                    "type_profit", types, "data", days);
        });
    }

    // ---- achievement tab (POS trades and activations)

    /** The tabs in PosAchievementActivity's order: 0 trades, 1 points (1 per 100 yuan traded), 2 activations. */
    static final List<Map<String, Object>> TITLES = List.of(map("id", 0, "title", "交易"), map("id", 1, "title", "积分"),
            map("id", 2, "title", "激活"));

    /** The events of a tab: trades, their points, or activations. */
    static List<Map<String, Object>> tabEvents(State s, int title, Set<Integer> users, Set<String> brands) {
        List<Map<String, Object>> ev = events(s, title == 2 ? 1 : 0, users, brands);
        if (title == 1) {
            for (Map<String, Object> e : ev) e.put("value", Math.floor(d(e, "value") / 100));
        }
        return ev;
    }

    static void achievement(Routes r, State s) {
        r.on("pos/index/brand", q -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> b : s.table("brands")) {
                Map<String, Object> v = State.copy(b);
                v.put("flag", false);
                out.add(v);
            }
            return out;
        });
        // {title_type 0 trade / 1 points / 2 activation, type 0 day / 1 month / 2 total, is_team 0/1, start, end, brand (ids), page, page_size}
        r.on("pos/my-pos/achievement", q -> {
            int me = q.uid();
            int title = q.integer("title_type", 0);
            int type = q.integer("type", 0);
            Set<String> brands = State.ids(q.str("brand"));
            String start = q.str("start", ""), end = q.str("end", start);
            List<Map<String, Object>> mine = filter(tabEvents(s, title, Set.of(me), brands), type, start, end);
            List<Map<String, Object>> team = filter(tabEvents(s, title, s.team(me), brands), type, start, end);
            List<Map<String, Object>> sel = q.integer("is_team", 0) == 1 ? team : mine;
            TreeMap<String, List<Map<String, Object>>> groups = new TreeMap<>(Comparator.reverseOrder());
            for (Map<String, Object> e : sel) {
                groups.computeIfAbsent(key(s(e, "date"), type), k -> new ArrayList<>()).add(e);
            }
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map.Entry<String, List<Map<String, Object>>> g : groups.entrySet()) {
                List<Map<String, Object>> figures = new ArrayList<>();
                if (title == 0) {
                    figures.add(map("title", "交易笔数", "value", g.getValue().size(), "valueColor", "#333333", "type", 1));
                    figures.add(map("title", "交易金额(元)", "value", money(State.sum(g.getValue(), "value")), "valueColor", "#FF5A5A", "type", 2));
                } else if (title == 1) {
                    figures.add(map("title", "积分", "value", total(g.getValue(), title), "valueColor", "#FF5A5A", "type", 2));
                } else {
                    figures.add(map("title", "激活台数", "value", g.getValue().size(), "valueColor", "#FF5A5A", "type", 2));
                }
                list.add(map("date", g.getKey(), "show", false, "data", figures));
            }
            String unit = title == 0 ? "交易额(元)" : title == 1 ? "积分" : "激活(台)";
            return map("title", TITLES,
                    "quantity", map("title1", "我的" + unit, "num", total(mine, title), "title2", "团队" + unit, "num2", total(team, title)),
                    "data", map("all", total(sel, title), "list", State.page(list, q, 10).get("data")));
        });
        // Chart: {type1 0 last 7 days / 1 last 6 months, type2 brand name ("" all), title_type, is_team}
        r.on("pos/my-pos/tb", q -> {
            int me = q.uid();
            int title = q.integer("title_type", 0);
            int months = q.integer("type1", 0);
            Set<String> brands = new java.util.HashSet<>();
            List<Map<String, Object>> type = new ArrayList<>();
            type.add(map("id", 0, "name", "", "title", "全部"));
            for (Map<String, Object> b : s.table("brands")) {
                type.add(map("id", b.get("id"), "name", b.get("name"), "title", b.get("name")));
                if (s(b, "name").equals(q.str("type2", ""))) {
                    brands.add(s(b, "id"));
                }
            }
            if (q.has("type2") && brands.isEmpty()) {
                brands.add("-");
            }
            Set<Integer> who = q.integer("is_team", 0) == 1 ? s.team(me) : Set.of(me);
            List<Map<String, Object>> ev = tabEvents(s, title, who, brands);
            List<String> x = new ArrayList<>();
            List<Double> y = new ArrayList<>();
            for (int k = months == 1 ? 5 : 6; k >= 0; k--) {
                String bucket = months == 1 ? LocalDate.now().minusMonths(k).toString().substring(0, 7) : State.daysAgo(k);
                double v = 0;
                for (Map<String, Object> e : ev) {
                    v += s(e, "date").startsWith(bucket) ? d(e, "value") : 0;
                }
                x.add(months == 1 ? bucket : bucket.substring(5));
                y.add(State.round(v));
            }
            return map("type", type, "data", map("x", x, "y", y));
        });
    }

    /** Trades (title 0: value = amount) or activations (title 1: value = 1) of the users' machines, as {date, value, brand_id}. */
    public static List<Map<String, Object>> events(State s, int title, Set<Integer> users, Set<String> brands) {
        List<Map<String, Object>> out = new ArrayList<>();
        if (title == 0) {
            for (Map<String, Object> t : s.table("trades")) {
                if (users.contains(i(t, "user_id")) && (brands.isEmpty() || brands.contains(s(t, "brand_id")))) {
                    out.add(map("date", s(t, "created_at"), "value", d(t, "amount"), "brand_id", t.get("brand_id")));
                }
            }
        } else {
            for (Map<String, Object> p : s.table("pos")) {
                if (i(p, "is_activated") == 1 && users.contains(i(p, "user_id"))
                        && (brands.isEmpty() || brands.contains(s(p, "brand_id")))) {
                    out.add(map("date", s(p, "activate_time"), "value", 1.0, "brand_id", p.get("brand_id")));
                }
            }
        }
        return out;
    }

    /** Day "yyyy-MM-dd", month "yyyy-MM" or "累计" (type 2). */
    static String key(String date, int type) {
        return type == 2 ? "累计" : date.substring(0, Math.min(date.length(), type == 1 ? 7 : 10));
    }

    /** Keeps events inside start..end (yyyy-MM-dd; months for type 1; no limit for type 2 or blank start). */
    static List<Map<String, Object>> filter(List<Map<String, Object>> ev, int type, String start, String end) {
        if (type == 2 || start.isEmpty()) {
            return ev;
        }
        String from = key(start, type), to = key(end.isEmpty() ? start : end, type);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> e : ev) {
            String k = key(s(e, "date"), type);
            if (k.compareTo(from) >= 0 && k.compareTo(to) <= 0) {
                out.add(e);
            }
        }
        return out;
    }

    static String total(List<Map<String, Object>> ev, int title) {
        return title == 0 ? money(State.sum(ev, "value")) : title == 1 ? State.num(State.sum(ev, "value")) : String.valueOf(ev.size());
    }
}
