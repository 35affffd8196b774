package backend;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Random;

import static backend.State.d;
import static backend.State.i;
import static backend.State.map;
import static backend.State.money;
import static backend.State.num;
import static backend.State.round;
import static backend.State.s;

/**
 * Blind boxes: boxes, collects, orders opened with 盲币 (user field "currency") and/or cash, drawn prizes,
 * buy-back, the coin ledger (box_bills), points exchange, coin transfer and cash recharge orders.
 * Rates come from config: box_prop (coins per yuan), score_box {coin, score}.
 */
public class BoxApi {
    static final Random RANDOM = new Random();

    @SuppressWarnings("unchecked")
    public static void register(Routes r, State s) {
        s.seed("seed-box.json");
        Map<String, Object> start = (Map<String, Object>) s.config.get("box_currency");
        for (Map.Entry<String, Object> e : start.entrySet()) {
            s.user(Integer.parseInt(e.getKey())).putIfAbsent("currency", e.getValue());
        }
        boxes(r, s);
        orders(r, s);
        exchange(r, s);
        // PayActivity state 4: a box order; paid from a balance, it waits for the draw.
        s.payKinds.put(4, new State.PayKind() {
            public Map<String, Object> order(Request q, String orderId) {
                return s.row("box_orders", (int) q.dbl("order_id", 0));
            }

            public void paid(Request q, Map<String, Object> order) {
            }
        });
        // PayActivity state 5: a cash recharge order; paid, its coins are credited.
        s.payKinds.put(5, new State.PayKind() {
            public Map<String, Object> order(Request q, String orderId) {
                return s.row("box_recharges", (int) q.dbl("order_id", 0));
            }

            public void paid(Request q, Map<String, Object> o) {
                coins(s, s.user(i(o, "user_id")), d(o, "coin") + d(o, "give_coin"), "现金充值", "recharge");
            }
        });
    }

    // ---- boxes, collects, ranking, bill

    static void boxes(Routes r, State s) {
        r.on("box/box/index", q -> {
            Map<String, Object> u = q.userOrNull();
            List<Map<String, Object>> hot = new ArrayList<>();
            for (Map<String, Object> b : s.table("boxes")) {
                if (i(b, "is_hot") == 1) {
                    hot.add(view(s, b, u));
                }
            }
            // 可赚取: the rewards of the day's tasks (the task list it opens) not done yet
            double earn = 0;
            for (Map<String, Object> t : s.table("tasks")) {
                earn += u != null && HomeApi.taskDone(s, s(t, "kind"), i(u, "id")) ? 0 : d(t, "price");
            }
            return map("userinfo", map("currency", num(d(u, "currency")), "earn_currency", num(earn)),
                    "hot", hot, "top", s.table("box_banners"));
        });
        r.on("box/box/my", q -> {
            Map<String, Object> u = q.user();
            List<Map<String, Object>> shop = new ArrayList<>();
            for (Map<String, Object> b : s.table("boxes")) {
                shop.add(view(s, b, u));
            }
            return map("shop", shop, "currency", num(d(u, "currency")));
        });
        r.on("box/box/category", q -> map("category", s.table("box_categories"), "hot", s.table("box_hot_types"),
                "collect", s.table("box_collect_sorts"), "section", s.table("box_sections")));
        // {type 0 爆款 / 1 限时 (MhHotActivity) | hot_type 1 爆款 / 2 限时, cid, c_sort 1 most / 2 fewest collects,
        //  min_price, max_price, title, page}
        r.on("box/box/list", q -> {
            Map<String, Object> u = q.userOrNull();
            int kind = q.has("type") ? q.integer("type", 0) + 1 : q.integer("hot_type", 0);
            String title = q.str("title", "");
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> b : s.table("boxes")) {
                double price = price(b, 0);
                if ((kind == 1 && i(b, "is_hot") != 1) || (kind == 2 && s(b, "end_time").isEmpty())
                        || (q.has("cid") && !State.same(b.get("cid"), q.str("cid")))
                        || (q.has("min_price") && price < q.dbl("min_price", 0))
                        || (q.has("max_price") && price > q.dbl("max_price", 0))
                        || !s(b, "title").contains(title)) {
                    continue;
                }
                out.add(view(s, b, u));
            }
            int sort = q.integer("c_sort", 0);
            if (sort == 1 || sort == 2) {
                Comparator<Map<String, Object>> c = Comparator.comparingInt(v -> i(v, "collect_number"));
                out.sort(sort == 1 ? c.reversed() : c);
            }
            return State.page(out, q, 10);
        });
        r.on("box/box/detail", q -> {
            Map<String, Object> u = q.userOrNull();
            Map<String, Object> b = box(s, q.integer("id", 0));
            double have = d(u, "currency");
            double prop = prop(s);
            List<Map<String, Object>> attr = new ArrayList<>();
            for (Object o : (List<?>) b.get("attr")) {
                @SuppressWarnings("unchecked") Map<String, Object> a = (Map<String, Object>) o;
                double p = d(a, "price");
                attr.add(map("number", i(a, "number"), "price", num(p),
                        "price_rmb", money(Math.max(0, p - have) / prop), "no_coin_price_rmb", money(p / prop)));
            }
            List<Map<String, Object>> goods = new ArrayList<>();
            for (Map<String, Object> g : s.where("box_goods", "box_id", b.get("id"))) {
                goods.add(map("title", g.get("title"), "image", g.get("image"), "price", money(d(g, "price")), "prop", d(g, "prop")));
            }
            return map("detail", map("id", b.get("id"), "title", b.get("title"), "slider_image", b.get("slider_image"),
                    "attr", attr), "goods", goods, "currency", num(have));
        });
        r.on("box/collect/change", q -> {
            Map<String, Object> u = q.user();
            Map<String, Object> b = box(s, q.integer("box_id", 0));
            Map<String, Object> c = collect(s, u, b);
            if (q.integer("type", 0) == 1) {
                if (c == null) {
                    s.insert("box_collects", map("user_id", u.get("id"), "box_id", b.get("id")));
                }
                q.msg = "收藏成功";
            } else {
                s.table("box_collects").remove(c);
                q.msg = "已取消收藏";
            }
            return null;
        });
        r.on("box/collect/list", q -> {
            Map<String, Object> u = q.user();
            List<Map<String, Object>> out = new ArrayList<>();
            List<Map<String, Object>> mine = s.where("box_collects", "user_id", u.get("id"));
            for (int k = mine.size() - 1; k >= 0; k--) {
                Map<String, Object> v = view(s, box(s, i(mine.get(k), "box_id")), u);
                v.put("box_id", v.remove("id"));
                out.add(v);
            }
            return State.page(out, q, 10);
        });
        // Boxes by the number of boxes opened (drawn orders).
        r.on("box/box/ranking", q -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> b : s.table("boxes")) {
                int n = 0;
                for (Map<String, Object> o : s.where("box_orders", "box_id", b.get("id"))) {
                    n += i(o, "prize_status") > 0 ? i(o, "number") : 0;
                }
                out.add(map("title", b.get("title"), "number", n));
            }
            out.sort(Comparator.comparingInt((Map<String, Object> v) -> -i(v, "number")));
            return out;
        });
        r.on("box/box/bill", q -> {
            Map<String, Object> u = q.user();
            double spent = 0;
            for (Map<String, Object> b : s.where("box_bills", "user_id", u.get("id"))) {
                // an "open" row with a plus sign is a cancelled order's refund: it takes back that spending
                double a = d(b, "amount");
                spent += a < 0 || s(b, "kind").equals("open") ? a : 0;
            }
            return map("currency", num(d(u, "currency")), "consume", num(-spent));
        });
        r.on("box/box/bill_list", q -> State.page(bills(s, q.user(), null), q, 10));
    }

    // ---- orders and prizes

    static void orders(Routes r, State s) {
        // {box_id, number, use_coin_status}: the price comes from the box's package; coins are taken now.
        r.on("box/order/create_order", q -> {
            Map<String, Object> u = q.user();
            Map<String, Object> b = box(s, q.integer("box_id", 0));
            double price = -1;
            for (Object o : (List<?>) b.get("attr")) {
                @SuppressWarnings("unchecked") Map<String, Object> a = (Map<String, Object>) o;
                price = i(a, "number") == q.integer("number", 0) ? d(a, "price") : price;
            }
            if (price < 0) {
                throw new ApiError("请选择开盒数量");
            }
            double used = q.integer("use_coin_status", 0) == 1 ? Math.min(d(u, "currency"), price) : 0;
            double rmb = round((price - used) / prop(s));
            Map<String, Object> o = s.insert("box_orders", map("user_id", u.get("id"), "box_id", b.get("id"),
                    "number", q.integer("number", 0), "price", price, "currency_used", used, "amount", rmb,
                    "pay_status", rmb > 0 ? 0 : 1, "prize_status", 0, "is_deliver", 0,
                    "order_no", "MH" + System.currentTimeMillis(), "create_time", State.now()));
            if (used > 0) {
                coins(s, u, -used, "开盒：" + s(b, "title"), "open");
            }
            q.msg = "下单成功";
            return map("order_id", o.get("id"), "price_rmb", money(rmb));
        });
        // {status 0 all / 1 to draw / 2 unpaid / 3 shipped, page}
        r.on("box/order/list", q -> {
            Map<String, Object> u = q.user();
            int status = q.integer("status", 0);
            List<Map<String, Object>> out = new ArrayList<>();
            List<Map<String, Object>> mine = s.where("box_orders", "user_id", u.get("id"));
            for (int k = mine.size() - 1; k >= 0; k--) {
                Map<String, Object> o = mine.get(k);
                int pay = i(o, "pay_status");
                if ((status == 1 && (pay != 1 || i(o, "prize_status") != 0)) || (status == 2 && pay != 0)
                        || (status == 3 && i(o, "is_deliver") != 1)) {
                    continue;
                }
                Map<String, Object> b = s.row("boxes", i(o, "box_id"));
                Map<String, Object> v = State.copy(o, "user_id", "currency_used", "address_id");
                v.put("amount", money(d(o, "amount")));
                v.put("state", pay == 0 ? "待付款" : pay != 1 ? "已取消" : i(o, "is_deliver") == 1 ? "已发货"
                        : i(o, "prize_status") == 0 ? "待开奖" : i(o, "prize_status") == 2 ? "已回购" : "已开奖");
                v.put("goods", map("box_id", b.get("id"), "title", b.get("title"), "image", b.get("image"),
                        "need_price", num(d(o, "price"))));
                out.add(v);
            }
            return State.page(out, q, 10);
        });
        r.on("box/order/cancel", q -> {
            Map<String, Object> u = q.user();
            Map<String, Object> o = order(s, u, q);
            if (i(o, "pay_status") != 0) {
                throw new ApiError("该订单不能取消");
            }
            o.put("pay_status", 3);
            if (d(o, "currency_used") > 0) {
                coins(s, u, d(o, "currency_used"), "取消订单退还", "open");
            }
            return "订单已取消";
        });
        r.on("box/order/update_address", q -> {
            Map<String, Object> u = q.user();
            Map<String, Object> o = order(s, u, q);
            if (i(o, "pay_status") != 1 || i(o, "prize_status") != 1 || i(o, "is_deliver") != 0) {
                throw new ApiError("该订单不能修改地址");
            }
            Map<String, Object> a = s.row("addresses", q.integer("address_id", 0));
            if (a == null || i(a, "user_id") != i(u, "id")) {
                throw new ApiError("地址不存在");
            }
            o.put("address_id", a.get("id"));
            o.put("address", s(a, "province") + s(a, "address"));
            o.put("receiver", a.get("name"));
            o.put("receiver_number", a.get("mobile"));
            q.msg = "地址修改成功";
            return null;
        });
        // Draws one prize per box of a paid order, by the goods' odds.
        r.on("box/prize/start", q -> {
            Map<String, Object> u = q.user();
            Map<String, Object> o = order(s, u, q);
            if (i(o, "pay_status") != 1) {
                throw new ApiError("订单未支付");
            }
            if (i(o, "prize_status") != 0) {
                throw new ApiError("该订单已开奖");
            }
            List<Map<String, Object>> goods = s.where("box_goods", "box_id", o.get("box_id"));
            List<Map<String, Object>> prize = new ArrayList<>();
            for (int k = 0; k < i(o, "number"); k++) {
                double x = RANDOM.nextDouble() * sum(goods);
                Map<String, Object> g = goods.get(goods.size() - 1);
                for (Map<String, Object> c : goods) {
                    if ((x -= d(c, "prop")) < 0) {
                        g = c;
                        break;
                    }
                }
                prize.add(s.insert("box_prizes", map("order_id", o.get("id"), "user_id", u.get("id"),
                        "goods_id", g.get("id"), "title", g.get("title"), "image", g.get("image"),
                        "back_price", d(g, "back_price"), "is_back_buy", 0)));
            }
            o.put("prize_status", 1);
            o.put("draw_time", State.now());
            return map("prize", prize, "url", "/static/box_share.html?order=" + o.get("id"));
        });
        // {box_id}: everyone's drawn orders of the box; without it, mine.
        r.on("box/prize/list", q -> {
            Map<String, Object> u = q.has("box_id") ? null : q.user();
            List<Map<String, Object>> out = new ArrayList<>();
            List<Map<String, Object>> all = s.table("box_orders");
            for (int k = all.size() - 1; k >= 0; k--) {
                Map<String, Object> o = all.get(k);
                if (i(o, "prize_status") == 0 || (u == null ? !State.same(o.get("box_id"), q.str("box_id"))
                        : i(o, "user_id") != i(u, "id"))) {
                    continue;
                }
                Map<String, Object> who = s.user(i(o, "user_id"));
                List<Map<String, Object>> images = new ArrayList<>();
                for (Map<String, Object> p : s.where("box_prizes", "order_id", o.get("id"))) {
                    images.add(map("image", p.get("image"), "is_back_buy", i(p, "is_back_buy")));
                }
                out.add(map("username", who.get("username"), "avatar", who.get("avatar"), "number", i(o, "number"),
                        "create_time", s(o, "draw_time"), "prize_status", i(o, "prize_status"), "images", images));
            }
            return State.page(out, q, 10);
        });
        r.on("box/prize/index", q -> {
            Map<String, Object> o = order(s, q.user(), q);
            List<Map<String, Object>> prize = new ArrayList<>();
            double back = 0;
            for (Map<String, Object> p : s.where("box_prizes", "order_id", o.get("id"))) {
                Map<String, Object> v = State.copy(p);
                v.put("back_price", money(d(p, "back_price")));
                back += i(p, "is_back_buy") == 1 ? 0 : d(p, "back_price");
                prize.add(v);
            }
            return map("is_deliver", i(o, "is_deliver"), "prize_status", i(o, "prize_status"),
                    "order_no", o.get("order_no"), "prize", prize, "price", money(d(o, "amount")),
                    "box_id", o.get("box_id"), "order_back_price", money(back), "address", s(o, "address"),
                    "receiver", s(o, "receiver"), "receiver_number", s(o, "receiver_number"));
        });
        // {type 1 every prize left / 2 one prize_id, order_id}: the back price (ours) goes to the coin balance.
        r.on("box/prize/buy", q -> {
            Map<String, Object> u = q.user();
            Map<String, Object> o = order(s, u, q);
            if (i(o, "prize_status") != 1 || i(o, "is_deliver") != 0) {
                throw new ApiError("该订单不能回购");
            }
            double total = 0;
            int left = 0;
            for (Map<String, Object> p : s.where("box_prizes", "order_id", o.get("id"))) {
                boolean pick = q.integer("type", 0) == 1 || i(p, "id") == q.integer("prize_id", 0);
                if (pick && i(p, "is_back_buy") == 0) {
                    p.put("is_back_buy", 1);
                    total += d(p, "back_price");
                }
                left += i(p, "is_back_buy") == 0 ? 1 : 0;
            }
            if (total == 0) {
                throw new ApiError("该奖品已回购");
            }
            coins(s, u, total, "奖品回购", "buyback");
            if (left == 0) {
                o.put("prize_status", 2);
            }
            return map("price", money(total));
        });
    }

    // ---- exchange: points to coins, transfer, cash recharge

    @SuppressWarnings("unchecked")
    static void exchange(Routes r, State s) {
        r.on("box/exchange/index", q -> {
            Map<String, Object> u = q.user();
            Map<String, Object> rate = (Map<String, Object>) s.config.get("score_box");
            double cur = d(u, "currency");
            return map("score", num(d(u, "score")), "score_explain", rate.get("explain"), "currency", num(cur),
                    "init_currency", round(cur + Math.floor(d(u, "score") / d(rate, "score")) * d(rate, "coin")),
                    "score_box_prop", num(d(rate, "score")), "box_prop", num(prop(s)),
                    "score_box_array", map("coin", d(rate, "coin"), "score", d(rate, "score")),
                    "recharge", s.table("box_recharge_presets"));
        });
        r.on("box/exchange/score", q -> {
            Map<String, Object> u = q.user();
            Map<String, Object> rate = (Map<String, Object>) s.config.get("score_box");
            double score = q.dbl("score", 0);
            if (score <= 0) {
                throw new ApiError("请输入兑换积分");
            }
            double coin = round(score / d(rate, "score") * d(rate, "coin"));
            s.charge(u, 3, score, "积分兑换盲币");
            coins(s, u, coin, "积分兑换", "exchange");
            q.msg = "兑换成功";
            return map("coin", num(coin));
        });
        r.on("box/exchange/transfer", q -> {
            Map<String, Object> u = q.user();
            Map<String, Object> to = s.userByAccount(q.need("username", "请输入对方账号"));
            double price = q.dbl("price", 0);
            if (to == null) {
                throw new ApiError("用户不存在");
            }
            if (to == u) {
                throw new ApiError("不能转给自己");
            }
            if (price <= 0) {
                throw new ApiError("请输入转账盲币数量");
            }
            if (d(u, "currency") + 1e-9 < price) {
                throw new ApiError("盲币余额不足");
            }
            coins(s, u, -price, "转给" + s(to, "username"), "transfer");
            coins(s, to, price, s(u, "username") + "转入", "transfer");
            q.msg = "转账成功";
            return null;
        });
        // {type 1: coin (custom amount) | type 2: rid (a preset)}; the price is ours (box_prop coins per yuan).
        r.on("box/exchange/create_order", q -> {
            Map<String, Object> u = q.user();
            double coin;
            double give = 0;
            double price;
            if (q.integer("type", 1) == 2) {
                Map<String, Object> p = s.row("box_recharge_presets", q.integer("rid", 0));
                if (p == null) {
                    throw new ApiError("充值套餐不存在");
                }
                coin = d(p, "coin");
                give = d(p, "give_coin");
                price = d(p, "price");
            } else {
                coin = q.dbl("coin", 0);
                price = round(coin / prop(s));
            }
            if (coin <= 0 || price <= 0) {
                throw new ApiError("请填写您要充值的盲币数量");
            }
            Map<String, Object> o = s.insert("box_recharges", map("user_id", u.get("id"), "coin", coin,
                    "give_coin", give, "amount", price, "pay_status", 0, "deleted", 0, "image", "/static/box_coin.png",
                    "type_name", "充值" + num(coin + give) + "盲币", "order_no", "CZ" + System.currentTimeMillis(),
                    "create_time", State.now()));
            q.msg = "下单成功";
            return map("price", money(price), "order_id", o.get("id"));
        });
        r.on("box/exchange/record", q -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> b : bills(s, q.user(), "exchange,transfer,recharge")) {
                out.add(map("type_name", b.get("title"), "amount", b.get("amount"), "created_at", b.get("created_at")));
            }
            return State.page(out, q, 10);
        });
        r.on("box/exchange/list", q -> {
            Map<String, Object> u = q.user();
            List<Map<String, Object>> out = new ArrayList<>();
            List<Map<String, Object>> mine = s.where("box_recharges", "user_id", u.get("id"));
            for (int k = mine.size() - 1; k >= 0; k--) {
                if (i(mine.get(k), "deleted") == 0) {
                    Map<String, Object> v = State.copy(mine.get(k), "user_id", "deleted");
                    v.put("amount", money(d(v, "amount")));
                    out.add(v);
                }
            }
            return State.page(out, q, 10);
        });
        r.on("box/exchange/cancel", q -> {
            Map<String, Object> o = recharge(s, q);
            if (i(o, "pay_status") != 0) {
                throw new ApiError("该订单不能取消");
            }
            o.put("pay_status", 3);
            q.msg = "订单已取消";
            return null;
        });
        r.on("box/exchange/del", q -> {
            Map<String, Object> o = recharge(s, q);
            if (i(o, "pay_status") == 0) {
                throw new ApiError("请先取消订单");
            }
            o.put("deleted", 1);
            q.msg = "订单已删除";
            return null;
        });
    }

    // ---- helpers

    static double prop(State s) {
        return Math.max(0.01, State.d(s.config, "box_prop"));
    }

    static Map<String, Object> box(State s, int id) {
        Map<String, Object> b = s.row("boxes", id);
        if (b == null) {
            throw new ApiError("盲盒不存在");
        }
        return b;
    }

    /** The coin price of a box's package k (0 = a single box). */
    static double price(Map<String, Object> b, int k) {
        @SuppressWarnings("unchecked") Map<String, Object> a = (Map<String, Object>) ((List<?>) b.get("attr")).get(k);
        return d(a, "price");
    }

    static Map<String, Object> collect(State s, Map<String, Object> u, Map<String, Object> b) {
        for (Map<String, Object> c : s.where("box_collects", "box_id", b.get("id"))) {
            if (State.same(c.get("user_id"), u == null ? null : u.get("id"))) {
                return c;
            }
        }
        return null;
    }

    /** A box as the lists show it (BoxShopBean). */
    static Map<String, Object> view(State s, Map<String, Object> b, Map<String, Object> viewer) {
        return map("id", b.get("id"), "title", b.get("title"), "price", num(price(b, 0)), "image", b.get("image"),
                "collect_number", s.where("box_collects", "box_id", b.get("id")).size(),
                "is_collect", viewer != null && collect(s, viewer, b) != null ? 1 : 0, "end_time", s(b, "end_time"));
    }

    static Map<String, Object> order(State s, Map<String, Object> u, Request q) {
        Map<String, Object> o = s.row("box_orders", q.integer("order_id", 0));
        if (o == null || i(o, "user_id") != i(u, "id")) {
            throw new ApiError("订单不存在");
        }
        return o;
    }

    static Map<String, Object> recharge(State s, Request q) {
        Map<String, Object> o = s.row("box_recharges", q.integer("order_id", 0));
        if (o == null || i(o, "user_id") != q.uid() || i(o, "deleted") == 1) {
            throw new ApiError("订单不存在");
        }
        return o;
    }

    static double sum(List<Map<String, Object>> goods) {
        double t = 0;
        for (Map<String, Object> g : goods) {
            t += d(g, "prop");
        }
        return t;
    }

    /** Moves the user's 盲币 (signed amount) and writes the ledger row. */
    static void coins(State s, Map<String, Object> u, double amount, String title, String kind) {
        double now = round(d(u, "currency") + amount);
        u.put("currency", now);
        s.insert("box_bills", map("user_id", u.get("id"), "kind", kind, "title", title,
                "amount", (amount > 0 ? "+" : "") + num(amount), "cur_amount", num(now), "image", "/static/box_coin.png"));
    }

    /** The user's ledger rows, newest first; kinds "a,b" or null for all. */
    static List<Map<String, Object>> bills(State s, Map<String, Object> u, String kinds) {
        List<Map<String, Object>> out = new ArrayList<>();
        List<Map<String, Object>> mine = s.where("box_bills", "user_id", u.get("id"));
        for (int k = mine.size() - 1; k >= 0; k--) {
            if (kinds == null || State.ids(kinds).contains(s(mine.get(k), "kind"))) {
                out.add(State.copy(mine.get(k), "user_id", "kind"));
            }
        }
        return out;
    }
}
