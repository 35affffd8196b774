package backend;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static backend.State.i;
import static backend.State.map;

/** Start screens: config texts, version, notice popup, home page, home clicks. */
public class IndexApi {

    public static void register(Routes r, State s) {
        // {name} → the config value (text, HTML, phone or number)
        r.on("index/config", q -> {
            String name = q.need("name", "缺少参数name");
            Object v = s.config.get(name);
            if (v == null || v instanceof Map) {
                throw new ApiError("配置项不存在");
            }
            return v;
        });
        // The newest app version; the app offers an update when it is newer than its own versionName.
        r.on("index/version", q -> State.copy(versionOf(s)));
        // The newest active notice this viewer has not been shown yet; each notice pops up once per viewer.
        r.on("index/popup", q -> {
            Map<String, Object> u = q.userOrNull();
            int viewer = u == null ? 0 : i(u, "id");
            for (int k = s.table("notices").size() - 1; k >= 0; k--) {
                Map<String, Object> n = s.table("notices").get(k);
                if (i(n, "status") != 1) {
                    continue;
                }
                boolean seen = false;
                for (Map<String, Object> rd : s.where("notice_reads", "notice_id", n.get("id"))) {
                    seen |= i(rd, "user_id") == viewer;
                }
                if (!seen) {
                    s.insert("notice_reads", map("notice_id", n.get("id"), "user_id", viewer));
                    return map("flag", true, "adv", map("title", n.get("title"), "content", n.get("content")));
                }
            }
            return map("flag", false);
        });
        r.on("index/index", q -> map(
                "top", nav(s, "top"),
                "top_navigation", nav(s, "top_navigation"),
                "navigation", nav(s, "navigation"),
                "agent", nav(s, "agent"),
                "center", nav(s, "center"),
                "goods", homeGoods(s)));
        // Counts a visit of the home page.
        r.on("index/click", q -> {
            Map<String, Object> u = q.userOrNull();
            s.insert("clicks", map("user_id", u == null ? 0 : i(u, "id"), "day", State.today()));
            return map("count", s.where("clicks", "day", State.today()).size());
        });
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> versionOf(State s) {
        return (Map<String, Object>) s.config.get("version");
    }

    /** Navigation entries of one position (top, top_navigation, navigation, agent, center, community, pos, ...), by sort. */
    public static List<Map<String, Object>> nav(State s, String position) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> n : s.where("navigation", "position", position)) {
            if (n.get("status") == null || i(n, "status") == 1) {
                out.add(n);
            }
        }
        out.sort(Comparator.comparingInt((Map<String, Object> n) -> i(n, "sort")).thenComparingInt(n -> i(n, "id")));
        return out;
    }

    /** POS shop goods marked for the home page, in stock. */
    static List<Map<String, Object>> homeGoods(State s) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> g : s.table("pos_goods")) {
            if (i(g, "is_home") == 1 && i(g, "status") == 1) {
                Map<String, Object> v = State.copy(g);
                v.put("price", State.money(State.d(g, "price")));
                out.add(v);
            }
        }
        return out;
    }
}
