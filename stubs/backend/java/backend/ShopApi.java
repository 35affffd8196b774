package backend;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static backend.State.d;
import static backend.State.i;
import static backend.State.map;
import static backend.State.money;
import static backend.State.s;

/**
 * The shop: goods, categories, cart, checkout, orders (pay kind 3) and the logistics of shop, box and POS orders.
 * Order status2: 1 待付款, 2 待发货, 3 待收货, 5 已完成, 7 已取消. Points pay up to shop_score_ratio of goods + fare
 * (shop_score_rate points a yuan) and are taken when the order is made; a cancel gives back points and payment.
 */
public class ShopApi {
    static final String[] STATES = {"", "待付款", "待发货", "待收货", "", "已完成", "", "已取消"};
    /** LogisticsActivity's type_id: 1 shop, 2 box, 3 POS orders. */
    static final String[] ORDER_TABLES = {"", "shop_orders", "box_orders", "pos_orders"};

    public static void register(Routes r, State s) {
        s.seed("seed-shop.json");
        goods(r, s);
        cart(r, s);
        orders(r, s);
        s.payKinds.put(3, new State.PayKind() {
            public Map<String, Object> order(Request q, String orderId) {
                return orderId.matches("\\d+") ? s.row("shop_orders", Integer.parseInt(orderId)) : null;
            }

            public void paid(Request q, Map<String, Object> o) {
                o.put("status2", 2);
                sold(s, o);
            }
        });
    }

    // ---- goods

    static void goods(Routes r, State s) {
        r.on("shop/goods/index", q -> {
            List<Map<String, Object>> top = new ArrayList<>(), center = new ArrayList<>(), hot = new ArrayList<>(),
                    list = new ArrayList<>();
            for (Map<String, Object> g : s.table("shop_goods")) {
                if (!s(g, "top_image").isEmpty()) top.add(map("id", g.get("id"), "top_image", g.get("top_image")));
                if (!s(g, "center_image").isEmpty()) center.add(map("id", g.get("id"), "center_image", g.get("center_image")));
                if (i(g, "is_hot") == 1) {
                    Map<String, Object> h = brief(g);
                    h.put("count", s(g, "sales"));
                    hot.add(h);
                }
                list.add(brief(g));
            }
            return map("top", top, "center", center, "hot", hot, "list", list);
        });
        r.on("shop/goods/category", q -> map("category", s.table("shop_categories"), "type", s.table("shop_types")));
        // {page, title} search | {hot: 1} | {cid, tid (optional), title}
        r.on("shop/goods/list", q -> {
            String title = q.str("title", "");
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> g : s.table("shop_goods")) {
                if ((!q.has("hot") || i(g, "is_hot") == q.integer("hot", 0))
                        && (!q.has("cid") || i(g, "cid") == q.integer("cid", 0))
                        && (!q.has("tid") || i(g, "tid") == q.integer("tid", 0))
                        && s(g, "title").contains(title)) {
                    out.add(brief(g));
                }
            }
            return State.page(out, q, 10);
        });
        r.on("shop/goods/detail", q -> {
            Map<String, Object> g = goodsRow(s, q.integer("id", 0));
            List<Map<String, Object>> rec = new ArrayList<>();
            for (Map<String, Object> o : s.where("shop_goods", "cid", g.get("cid"))) {
                if (o != g && rec.size() < 6) rec.add(brief(o));
            }
            return map("detail", map("title", g.get("title"), "price", money(d(g, "price")), "content", g.get("content"),
                    "slider_image", g.get("slider_image"), "attr", g.get("attr")), "recommend", rec);
        });
    }

    static Map<String, Object> brief(Map<String, Object> g) {
        return map("id", g.get("id"), "title", g.get("title"), "price", money(d(g, "price")), "image", g.get("image"));
    }

    static Map<String, Object> goodsRow(State s, int id) {
        Map<String, Object> g = s.row("shop_goods", id);
        if (g == null) throw new ApiError("商品不存在");
        return g;
    }

    /** The chosen specs "v1, v2" must name one value of every attr, in order. */
    @SuppressWarnings("unchecked")
    static String spec(Map<String, Object> g, String different) {
        List<Map<String, Object>> attr = (List<Map<String, Object>>) g.get("attr");
        String d = different == null ? "" : different.trim();
        List<String> got = d.isEmpty() ? Collections.emptyList() : Arrays.asList(d.split(",\\s*"));
        int n = attr == null ? 0 : attr.size();
        boolean ok = got.size() == n;
        for (int k = 0; ok && k < n; k++) {
            ok = false;
            for (Map<String, Object> v : (List<Map<String, Object>>) attr.get(k).get("value")) {
                ok |= s(v, "name").equals(got.get(k));
            }
        }
        if (!ok) throw new ApiError("请选择尺寸/规格");
        return String.join(", ", got);
    }

    // ---- cart

    static void cart(Routes r, State s) {
        r.on("shop/cart/add", q -> {
            int uid = q.uid();
            Map<String, Object> g = goodsRow(s, q.integer("goods_id", 0));
            String different = spec(g, q.str("different"));
            for (Map<String, Object> c : s.where("shop_carts", "user_id", uid)) {
                if (State.same(c.get("goods_id"), g.get("id")) && s(c, "different").equals(different)) {
                    c.put("num", i(c, "num") + 1);
                    q.msg = "加入购物车成功";
                    return c;
                }
            }
            q.msg = "加入购物车成功";
            return s.insert("shop_carts", map("user_id", uid, "goods_id", g.get("id"), "different", different, "num", 1));
        });
        r.on("shop/cart/list", q -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> c : s.where("shop_carts", "user_id", q.uid())) {
                out.add(0, line(s, c));
            }
            return map("list", out);
        });
        r.on("shop/cart/change", q -> {
            Map<String, Object> c = myCart(s, q);
            int num = q.integer("num", 0);
            if (num < 1) throw new ApiError("数量不能小于1");
            c.put("num", num);
            return line(s, c);
        });
        r.on("shop/cart/del", q -> {
            s.table("shop_carts").remove(myCart(s, q));
            q.msg = "删除成功";
            return null;
        });
    }

    static Map<String, Object> myCart(State s, Request q) {
        Map<String, Object> c = s.row("shop_carts", q.integer("cart_id", 0));
        if (c == null || i(c, "user_id") != q.uid()) throw new ApiError("购物车商品不存在");
        return c;
    }

    /** A cart or checkout line as ShopCartBean reads it. */
    static Map<String, Object> line(State s, Map<String, Object> c) {
        Map<String, Object> g = goodsRow(s, i(c, "goods_id"));
        return map("id", c.get("id"), "goods_id", g.get("id"), "title", g.get("title"), "image", g.get("image"),
                "different", s(c, "different"), "price", money(d(g, "price")), "num", i(c, "num"));
    }

    // ---- checkout and orders

    /** The lines, carts used and totals of a checkout: type 1 {goods_id, different, num}, type 2 {cart_ids}. */
    static Map<String, Object> quote(State s, Request q, Map<String, Object> u) {
        List<Map<String, Object>> lines = new ArrayList<>(), carts = new ArrayList<>();
        if (q.integer("type", 1) == 1) {
            Map<String, Object> g = goodsRow(s, q.integer("goods_id", 0));
            int num = q.integer("num", 1);
            if (num < 1) throw new ApiError("数量不能小于1");
            lines.add(map("id", 0, "goods_id", g.get("id"), "title", g.get("title"), "image", g.get("image"),
                    "different", spec(g, q.str("different")), "price", money(d(g, "price")), "num", num));
        } else {
            Set<String> ids = State.ids(q.str("cart_ids", ""));
            for (Map<String, Object> c : s.where("shop_carts", "user_id", i(u, "id"))) {
                if (ids.contains(s(c, "id"))) {
                    carts.add(c);
                    lines.add(line(s, c));
                }
            }
            if (lines.isEmpty()) throw new ApiError("请先选择商品");
        }
        double total = 0;
        for (Map<String, Object> l : lines) total += d(l, "price") * i(l, "num");
        total = State.round(total);
        double fare = total >= d(s.config, "shop_free_fare") ? 0 : d(s.config, "shop_fare");
        double rate = d(s.config, "shop_score_rate");
        int score = (int) Math.min(d(u, "score"), Math.floor((total + fare) * d(s.config, "shop_score_ratio") * rate + 1e-6));
        double scorePrice = State.round(score / rate);
        boolean use = q.integer("is_score", 0) == 1;
        return map("list", lines, "carts", carts, "total_price", money(total), "fare", money(fare),
                "score", score, "use", use ? score : 0, "score_price", money(scorePrice),
                "final_price", money(total + fare - (use ? scorePrice : 0)));
    }

    static void orders(Routes r, State s) {
        r.on("shop/order/balance", q -> State.copy(quote(s, q, q.user()), "carts", "use"));
        r.on("shop/order/create_order", q -> {
            Map<String, Object> u = q.user();
            Map<String, Object> a = s.row("addresses", q.integer("address_id", 0));
            if (a == null || i(a, "user_id") != i(u, "id")) throw new ApiError("请选择收货地址");
            Map<String, Object> b = quote(s, q, u);
            double amount = d(b, "final_price");
            int score = i(b, "use");
            if (score > 0) s.charge(u, 3, score, "商城积分抵扣");
            s.table("shop_carts").removeAll((List<?>) b.get("carts"));
            List<Map<String, Object>> goods = new ArrayList<>();
            for (Map<String, Object> l : (List<Map<String, Object>>) b.get("list")) {
                goods.add(State.copy(l, "id"));
            }
            Map<String, Object> o = s.insert("shop_orders", map("user_id", u.get("id"),
                    "order_no", "S" + System.currentTimeMillis() % 100000000L + s.nextId("shop_orders"),
                    "amount", amount, "total_price", d(b, "total_price"), "fare", d(b, "fare"), "score", score,
                    "score_price", score > 0 ? d(b, "score_price") : 0, "status2", 1, "pay_status", 0,
                    "goods", goods, "create_time", State.now()));
            put(o, a);
            if (amount <= 0) {
                o.put("pay_status", 1);
                o.put("pay_time", State.now());
                o.put("status2", 2);
                sold(s, o);
            }
            q.msg = "下单成功";
            return map("price", money(amount), "order", map("order_id", o.get("id"), "order_no", o.get("order_no")));
        });
        // status 0 all, 1 待付款, 2 待发货, 3 待收货
        r.on("shop/order/list", q -> {
            int status = q.integer("status", 0);
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> o : s.where("shop_orders", "user_id", q.uid())) {
                if (status == 0 || i(o, "status2") == status) {
                    Map<String, Object> v = State.copy(o);
                    v.put("amount", money(d(o, "amount")));
                    v.put("fare", money(d(o, "fare")));
                    v.put("score_price", money(d(o, "score_price")));
                    v.put("state", STATES[i(o, "status2")]);
                    out.add(0, v);
                }
            }
            return map("order", State.page(out, q, 10));
        });
        r.on("shop/order/cancel_reason", q -> s.table("shop_cancel_reasons"));
        r.on("shop/order/cancel", q -> {
            Map<String, Object> o = myOrder(s, q, 1);
            int st = i(o, "status2");
            if (st != 1 && st != 2) throw new ApiError("订单已发货，无法取消");
            String cause = q.need("cause", "请选择取消原因");
            Map<String, Object> u = s.user(i(o, "user_id"));
            if (i(o, "score") > 0) s.credit(u, 3, i(o, "score"), "商城订单取消");
            if (i(o, "pay_status") == 1 && d(o, "amount") > 0) {
                s.credit(u, i(o, "pay_type") == 3 ? 2 : 1, d(o, "amount"), "商城订单退款");
            }
            o.put("pay_status", 2);
            o.put("status2", 7);
            o.put("cause", cause);
            q.msg = "取消成功";
            return map("id", o.get("id"));
        });
        r.on("shop/order/receiving", q -> {
            Map<String, Object> o = myOrder(s, q, 1);
            if (i(o, "status2") != 3) throw new ApiError("订单未发货");
            o.put("status2", 5);
            o.put("receive_time", State.now());
            q.msg = "确认收货成功";
            return map("id", o.get("id"));
        });
        r.on("shop/order/order_address", q -> addressOf(s, myOrder(s, q, 1)));
        r.on("shop/order/update_address", q -> {
            Map<String, Object> o = myOrder(s, q, 1);
            if (i(o, "status2") != 1 && i(o, "status2") != 2) throw new ApiError("订单已发货，无法修改地址");
            Map<String, Object> a = s.row("addresses", q.integer("address_id", 0));
            if (a == null || i(a, "user_id") != i(o, "user_id")) throw new ApiError("请选择地址");
            put(o, a);
            q.msg = "修改成功";
            return addressOf(s, o);
        });
        // {order_id, type_id 1 shop / 2 box / 3 POS}: the "logistics" row {type_id, order_id, company, nu, data[]}
        r.on("shop/order/logistics", q -> {
            int type = q.integer("type_id", 1);
            Map<String, Object> o = myOrder(s, q, type >= 1 && type <= 3 ? type : 1);
            Map<String, Object> l = null;
            for (Map<String, Object> x : s.where("logistics", "order_id", o.get("id"))) {
                if (i(x, "type_id") == type) l = x;
            }
            if (l == null) throw new ApiError("暂无物流信息");
            Map<String, Object> out = addressOf(s, o);
            out.put("logistics", map("company", s(l, "company"), "nu", s(l, "nu"), "data", l.get("data")));
            return out;
        });
    }

    static Map<String, Object> myOrder(State s, Request q, int type) {
        int uid = q.uid();
        Map<String, Object> o = s.row(ORDER_TABLES[type], q.integer("order_id", 0));
        if (o == null || i(o, "user_id") != uid) throw new ApiError("订单不存在");
        return o;
    }

    /** The delivery address kept on the order. */
    static void put(Map<String, Object> o, Map<String, Object> a) {
        o.put("address_id", a.get("id"));
        o.put("address", s(a, "province") + " " + s(a, "address"));
        o.put("receiver", a.get("name"));
        o.put("receiver_number", a.get("mobile"));
    }

    /** {address, receiver, receiver_number} of an order; orders that keep only address_id read the address row. */
    static Map<String, Object> addressOf(State s, Map<String, Object> o) {
        Map<String, Object> a = s.row("addresses", i(o, "address_id"));
        if (s(o, "address").isEmpty() && a != null) {
            return map("address", s(a, "province") + " " + s(a, "address"), "receiver", s(a, "name"),
                    "receiver_number", s(a, "mobile"));
        }
        return map("address", s(o, "address"), "receiver", s(o, "receiver"), "receiver_number", s(o, "receiver_number"));
    }

    /** A paid order adds to its goods' sales. */
    @SuppressWarnings("unchecked")
    static void sold(State s, Map<String, Object> o) {
        for (Map<String, Object> l : (List<Map<String, Object>>) o.get("goods")) {
            Map<String, Object> g = s.row("shop_goods", i(l, "goods_id"));
            if (g != null) g.put("sales", i(g, "sales") + i(l, "num"));
        }
    }
}
