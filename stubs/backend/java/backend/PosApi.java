package backend;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static backend.State.d;
import static backend.State.i;
import static backend.State.map;
import static backend.State.money;
import static backend.State.s;

/**
 * POS area: dashboard, machine status, trade/activation data, transaction and deposit records, the POS shop
 * (cart, settlement, orders; PayActivity state 1) and machine transfers (PayActivity state 2).
 * pos/index/brand, pos/my-pos/achievement and pos/my-pos/tb are TabsApi's.
 * Machines: is_team 0 = mine, 1 = my downline. A machine can be transferred while it is mine, not activated
 * and in no unpaid transfer.
 */
public class PosApi {

    public static void register(Routes r, State s) {
        s.seed("seed-pos.json");
        data(r, s);
        shop(r, s);
        transfer(r, s);
    }

    static Set<Integer> who(State s, Request q, String key) {
        int me = q.uid();
        return q.integer(key, 0) == 1 ? s.team(me) : Set.of(me);
    }

    static String brandName(State s, Object id) {
        return s(s.find("brands", "id", id), "name");
    }

    /** date (yyyy-MM-dd...) inside start..end; blank bounds are open. */
    static boolean within(String date, String start, String end) {
        String day = date.length() >= 10 ? date.substring(0, 10) : date;
        return (start.isEmpty() || day.compareTo(start) >= 0) && (end.isEmpty() || day.compareTo(end) <= 0);
    }

    static String month(int back) {
        return LocalDate.now().minusMonths(back).toString().substring(0, 7);
    }

    static Map<String, Object> cell(String title, Object value, String color, int type) {
        return map("title", title, "value", String.valueOf(value), "valueColor", color, "type", type);
    }

    // ---- dashboard, machines, data, records

    static void data(Routes r, State s) {
        // {type 0 direct / 1 team, brand (id; blank or 0 = all)}
        r.on("pos/index/index", q -> {
            Set<Integer> users = who(s, q, "type");
            Set<String> brands = State.ids(q.str("brand"));
            brands.remove("0");
            List<Map<String, Object>> trades = TabsApi.events(s, 0, users, brands);
            List<Map<String, Object>> acts = TabsApi.events(s, 1, users, brands);
            List<Map<String, Object>> machines = new ArrayList<>();
            for (Map<String, Object> p : s.table("pos")) {
                if (users.contains(i(p, "user_id")) && (brands.isEmpty() || brands.contains(s(p, "brand_id")))) {
                    machines.add(map("date", s(p, "created_at"), "value", 1.0));
                }
            }
            double now = monthSum(trades, 0), last = monthSum(trades, 1);
            List<Map<String, Object>> rows = new ArrayList<>();
            rows.add(stat("交易", "交易额(元)", trades, true));
            rows.add(stat("激活", "激活(台)", acts, false));
            rows.add(stat("机具", "入库(台)", machines, false));
            int percent = last == 0 ? (now > 0 ? 100 : 0) : (int) Math.min(100, now * 100 / last);
            return map("now_month", money(now), "last_month", money(last), "percent", percent,
                    "statistic", map("title", q.integer("type", 0) == 1 ? "团队数据" : "直营数据", "data", rows),
                    "navigation", IndexApi.nav(s, "pos"));
        });
        r.on("pos/my-pos/order", q -> List.of(map("label", "默认排序", "value", "0"),
                map("label", "交易额从高到低", "value", "1"), map("label", "最近激活", "value", "2")));
        // merchant attributes = brands, with the share of my machines of that brand that are activated
        r.on("pos/my-pos/merchant-search", q -> {
            int me = q.uid();
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> b : s.table("brands")) {
                int n = 0, on = 0;
                for (Map<String, Object> p : s.where("pos", "user_id", me)) {
                    if (i(p, "brand_id") == i(b, "id")) {
                        n++;
                        on += i(p, "is_activated");
                    }
                }
                out.add(map("id", b.get("id"), "title", b.get("name"), "info", "激活率",
                        "rate", n == 0 ? "0%" : on * 100 / n + "%"));
            }
            return out;
        });
        // {is_team, page, title_type (tab), brand, start, end, merch_type (brand id), is_activated 0/2 on/1 off, order, keywords}
        r.on("pos/my-pos/index", q -> {
            Set<Integer> users = who(s, q, "is_team");
            Set<String> brands = State.ids(q.str("brand"));
            String merch = q.str("merch_type", "");
            int act = q.integer("is_activated", 0);
            String kw = q.str("keywords", "");
            String start = q.str("start", ""), end = q.str("end", "");
            List<Map<String, Object>> base = new ArrayList<>();
            for (Map<String, Object> p : s.table("pos")) {
                if (users.contains(i(p, "user_id")) && (brands.isEmpty() || brands.contains(s(p, "brand_id")))
                        && (merch.isEmpty() || merch.equals(s(p, "brand_id")))
                        && (act == 0 || (act == 2) == (i(p, "is_activated") == 1))
                        && within(s(p, "created_at"), start, end)
                        && (kw.isEmpty() || s(p, "sn").contains(kw) || s(p, "merch_name").contains(kw))) {
                    base.add(p);
                }
            }
            String[] names = {"全部", "已激活", "未激活", "本月有交易", "本月无交易"};
            List<List<Map<String, Object>>> tabs = new ArrayList<>();
            for (int k = 0; k < names.length; k++) {
                tabs.add(new ArrayList<>());
            }
            for (Map<String, Object> p : base) {
                boolean on = i(p, "is_activated") == 1;
                boolean traded = posMonth(s, p) > 0;
                tabs.get(0).add(p);
                tabs.get(on ? 1 : 2).add(p);
                if (on) {
                    tabs.get(traded ? 3 : 4).add(p);
                }
            }
            List<Map<String, Object>> titles = new ArrayList<>();
            for (int k = 0; k < names.length; k++) {
                titles.add(map("title", names[k], "value", String.valueOf(tabs.get(k).size())));
            }
            List<Map<String, Object>> sel = tabs.get(Math.max(0, Math.min(names.length - 1, q.integer("title_type", 0))));
            int order = q.integer("order", 0);
            if (order == 1) {
                sel.sort(Comparator.comparingDouble((Map<String, Object> p) -> posMonth(s, p)).reversed());
            } else if (order == 2) {
                sel.sort(Comparator.comparing((Map<String, Object> p) -> s(p, "activate_time")).reversed());
            }
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> p : sel) {
                boolean on = i(p, "is_activated") == 1;
                rows.add(map("data", List.of(cell("终端SN", s(p, "sn"), "#333333", 2),
                        cell("品牌", brandName(s, p.get("brand_id")), "#333333", 1),
                        cell("状态", on ? "已激活" : "未激活", on ? "#2D93F3" : "#999999", 1),
                        cell("商户", s(p, "merch_name").isEmpty() ? "-" : s(p, "merch_name"), "#333333", 1),
                        cell("本月交易(元)", money(posMonth(s, p)), "#FF5A5A", 1))));
            }
            return map("title_field", titles, "data", State.page(rows, q, 10));
        });
        // one machine's trades {pos_sn, page, start, end}
        r.on("pos/my-pos/trade", q -> {
            int me = q.uid();
            Map<String, Object> p = s.find("pos", "sn", q.str("pos_sn", ""));
            if (p == null || i(p, "user_id") != me && !s.team(me).contains(i(p, "user_id"))) {
                throw new ApiError("机具不存在");
            }
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> t : s.where("trades", "sn", p.get("sn"))) {
                if (within(s(t, "created_at"), q.str("start", ""), q.str("end", ""))) {
                    rows.add(t);
                }
            }
            rows.sort(Comparator.comparing((Map<String, Object> t) -> s(t, "created_at")).reversed());
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> t : rows) {
                out.add(map("data", List.of(cell("交易时间", s(t, "created_at"), "#333333", 1),
                        cell("交易金额(元)", money(d(t, "amount")), "#FF5A5A", 1))));
            }
            Map<String, Object> page = State.page(out, q, 10);
            page.put("total", rows.size());
            return page;
        });
        // {page, title_type 0 trades / 1 points (1 per 100 yuan traded) / 2 activations, is_team, type 0 day / 1 month, brand, start, end}
        r.on("pos/my-pos/achievement-detail", q -> {
            int me = q.uid();
            int title = q.integer("title_type", 0);
            int type = q.integer("type", 0) == 1 ? 1 : 0;
            Set<String> brands = State.ids(q.str("brand"));
            String start = q.str("start", ""), end = q.str("end", "");
            List<Map<String, Object>> mine = TabsApi.filter(TabsApi.events(s, title == 2 ? 1 : 0, Set.of(me), brands), type, start, end);
            List<Map<String, Object>> team = TabsApi.filter(TabsApi.events(s, title == 2 ? 1 : 0, s.team(me), brands), type, start, end);
            List<Map<String, Object>> sel = q.integer("is_team", 0) == 1 ? team : mine;
            java.util.TreeMap<String, List<Map<String, Object>>> groups = new java.util.TreeMap<>(Comparator.reverseOrder());
            for (Map<String, Object> e : sel) {
                groups.computeIfAbsent(TabsApi.key(s(e, "date"), type), k -> new ArrayList<>()).add(e);
            }
            String[] units = {"交易额(元)", "积分", "激活(台)"};
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map.Entry<String, List<Map<String, Object>>> g : groups.entrySet()) {
                rows.add(map("data", List.of(cell(type == 1 ? "月份" : "日期", g.getKey(), "#333333", 1),
                        cell(units[title], figure(g.getValue(), title), "#FF5A5A", 1))));
            }
            double all = value(mine, title) + value(team, title), part = value(sel, title);
            return map("amount", figure(sel, title), "bi", all == 0 ? "" : "(" + State.num(part * 100 / all) + "%)",
                    "data", State.page(rows, q, 10).get("data"));
        });
        // my trades {page, page_size, start_time, end_time, keywords (sn or merchant), product_type (brand id)}
        r.on("pos/pos/trade", q -> {
            int me = q.uid();
            Set<String> brands = State.ids(q.str("product_type"));
            String kw = q.str("keywords", "");
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> t : s.where("trades", "user_id", me)) {
                Map<String, Object> p = s.row("pos", i(t, "pos_id"));
                if ((brands.isEmpty() || brands.contains(s(t, "brand_id")))
                        && within(s(t, "created_at"), q.str("start_time", ""), q.str("end_time", ""))
                        && (kw.isEmpty() || s(t, "sn").contains(kw) || s(p, "merch_name").contains(kw))) {
                    rows.add(map("merch_no", "M" + i(t, "pos_id"), "pos_sn", t.get("sn"), "amount", money(d(t, "amount")),
                            "username", s(s.user(me), "username"), "card_type", "储蓄卡", "trans_time", t.get("created_at"),
                            "trans_type", "消费", "fee", money(d(t, "amount") * 0.006), "merch_name", s(p, "merch_name"),
                            "order_sn", "T" + t.get("id"), "type_name", brandName(s, t.get("brand_id"))));
                }
            }
            rows.sort(Comparator.comparing((Map<String, Object> t) -> s(t, "trans_time")).reversed());
            return map("list", State.page(rows, q, 10), "amount", money(State.sum(rows, "amount")));
        });
        // my deposit returns {page, brand, keywords (sn or merchant)}
        r.on("pos/pos/get-ya", q -> {
            Set<String> brands = State.ids(q.str("brand"));
            String kw = q.str("keywords", "");
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> y : s.where("pos_deposits", "user_id", q.uid())) {
                if ((brands.isEmpty() || brands.contains(s(y, "brand_id")))
                        && (kw.isEmpty() || s(y, "sn").contains(kw) || s(y, "bind_user").contains(kw))) {
                    rows.add(map("pos_sn", y.get("sn"), "created_at", y.get("created_at"), "remark", y.get("remark"),
                            "amount", money(d(y, "amount")), "bind_user", y.get("bind_user"), "name", brandName(s, y.get("brand_id"))));
                }
            }
            rows.sort(Comparator.comparing((Map<String, Object> y) -> s(y, "created_at")).reversed());
            return State.page(rows, q, 10);
        });
    }

    static Map<String, Object> stat(String name, String unit, List<Map<String, Object>> ev, boolean amount) {
        return map("title1", name, "title2", unit, "title3", "本月", "title4", "上月",
                "all", fmt(State.sum(ev, "value"), amount), "now_month", fmt(monthSum(ev, 0), amount),
                "last_month", fmt(monthSum(ev, 1), amount));
    }

    static String fmt(double v, boolean amount) {
        return amount ? money(v) : State.num(v);
    }

    static double monthSum(List<Map<String, Object>> ev, int back) {
        double t = 0;
        for (Map<String, Object> e : ev) {
            t += s(e, "date").startsWith(month(back)) ? d(e, "value") : 0;
        }
        return State.round(t);
    }

    static double posMonth(State s, Map<String, Object> p) {
        double t = 0;
        for (Map<String, Object> tr : s.where("trades", "pos_id", p.get("id"))) {
            t += s(tr, "created_at").startsWith(month(0)) ? d(tr, "amount") : 0;
        }
        return t;
    }

    static double value(List<Map<String, Object>> ev, int title) {
        return title == 2 ? ev.size() : title == 1 ? points(ev) : State.sum(ev, "value");
    }

    static int points(List<Map<String, Object>> ev) {
        int p = 0;
        for (Map<String, Object> e : ev) {
            p += (int) (d(e, "value") / 100);
        }
        return p;
    }

    static String figure(List<Map<String, Object>> ev, int title) {
        return title == 0 ? money(State.sum(ev, "value")) : String.valueOf((int) value(ev, title));
    }

    // ---- POS shop

    static void shop(Routes r, State s) {
        r.on("pos/index/large", q -> s.table("pos_categories"));
        // {product_type (category id, 0 all), page, title}
        r.on("pos/pos/goods-list", q -> {
            int cat = q.integer("product_type", 0);
            String title = q.str("title", "");
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> g : s.table("pos_goods")) {
                if (i(g, "status") == 1 && (cat == 0 || i(g, "category_id") == cat) && s(g, "title").contains(title)) {
                    rows.add(map("id", g.get("id"), "title", g.get("title"), "price", money(d(g, "price")), "image", g.get("image")));
                }
            }
            return State.page(rows, q, 10);
        });
        r.on("pos/pos/goods-show", q -> {
            Map<String, Object> g = goods(s, q.integer("id", 0));
            Map<String, Object> v = State.copy(g);
            v.put("price", money(d(g, "price")));
            return v;
        });
        // {goods_id, num (default 1; -1 from the cart's minus)}
        r.on("pos/phopping/addCart", q -> {
            int me = q.uid();
            Map<String, Object> g = goods(s, q.integer("goods_id", 0));
            int num = q.integer("num", 1);
            Map<String, Object> c = cartRow(s, me, i(g, "id"));
            int now = (c == null ? 0 : i(c, "num")) + num;
            if (now < 1) {
                throw new ApiError("数量不能少于1");
            }
            if (now > i(g, "stock")) {
                throw new ApiError("库存不足");
            }
            if (c == null) {
                s.insert("pos_carts", map("user_id", me, "goods_id", g.get("id"), "num", now));
            } else {
                c.put("num", now);
            }
            q.msg = "添加成功";
            return map("num", now);
        });
        r.on("pos/phopping/showCartList", q -> {
            List<Map<String, Object>> list = cart(s, q.uid(), null);
            int total = 0;
            for (Map<String, Object> c : list) {
                total += i(c, "num");
            }
            return map("total", total, "list", list);
        });
        r.on("pos/phopping/delCart", q -> {
            Map<String, Object> c = cartRow(s, q.uid(), q.integer("goods_id", 0));
            if (c == null) {
                throw new ApiError("商品不在购物车");
            }
            s.table("pos_carts").remove(c);
            q.msg = "删除成功";
            return null;
        });
        // {goods_id: comma-joined goods ids of the cart}
        r.on("pos/pos/get-settlement", q -> {
            List<Map<String, Object>> list = cart(s, q.uid(), State.ids(q.str("goods_id")));
            if (list.isEmpty()) {
                throw new ApiError("请选择商品");
            }
            return map("list", list, "amount", cartSum(list), "freight", freight(s));
        });
        // {is_shopping 0/1, apply_type 1 delivery / 2 pickup, address_id (delivery), remark, goods_id + num | goods_id (comma, cart)}
        r.on("pos/pos/create-order", q -> {
            int me = q.uid();
            int apply = q.integer("apply_type", 2);
            Map<String, Object> addr = null;
            if (apply == 1) {
                addr = s.row("addresses", q.integer("address_id", 0));
                if (addr == null || i(addr, "user_id") != me) {
                    throw new ApiError("请选择收货地址");
                }
            }
            List<Map<String, Object>> items;
            if (q.integer("is_shopping", 0) == 1) {
                items = cart(s, me, State.ids(q.str("goods_id")));
                if (items.isEmpty()) {
                    throw new ApiError("请选择商品");
                }
            } else {
                Map<String, Object> g = goods(s, q.integer("goods_id", 0));
                items = List.of(map("goods_id", g.get("id"), "title", g.get("title"), "image", g.get("image"),
                        "price", money(d(g, "price")), "num", Math.max(1, q.integer("num", 1))));
            }
            List<Map<String, Object>> lines = new ArrayList<>();
            for (Map<String, Object> it : items) {
                if (i(it, "num") > i(goods(s, i(it, "goods_id")), "stock")) {
                    throw new ApiError(s(it, "title") + "库存不足");
                }
                lines.add(map("goods_id", it.get("goods_id"), "title", it.get("title"), "price", it.get("price"),
                        "num", i(it, "num"), "image", it.get("image")));
            }
            double fee = apply == 1 ? freight(s) : 0;
            Map<String, Object> o = s.insert("pos_orders", map("order_no", "P" + System.currentTimeMillis(), "user_id", me,
                    "amount", State.round(cartSum(lines) + fee), "express_fee", fee, "apply_type", apply,
                    "pay_status", 0, "deliver_status", 0, "goods", lines, "remark", q.str("remark", ""),
                    "address", s(addr, "province") + s(addr, "address"), "receiver", s(addr, "name"),
                    "receiver_number", s(addr, "mobile"), "createtime", State.now()));
            if (q.integer("is_shopping", 0) == 1) {
                for (Map<String, Object> it : items) {
                    s.table("pos_carts").remove(cartRow(s, me, i(it, "goods_id")));
                }
            }
            q.msg = "下单成功";
            return map("order_id", o.get("id"), "amount", money(d(o, "amount")));
        });
        // {order_type 0 all / 1 unpaid / 2 to ship / 3 shipped, page}
        r.on("pos/pos/order-list", q -> {
            int type = q.integer("order_type", 0);
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> o : s.where("pos_orders", "user_id", q.uid())) {
                int pay = i(o, "pay_status"), dl = i(o, "deliver_status");
                if (type == 0 || type == 1 && pay == 0 || type == 2 && pay == 1 && dl == 0 || type == 3 && pay == 1 && dl == 1) {
                    Map<String, Object> v = State.copy(o);
                    v.put("amount", money(d(o, "amount")));
                    v.put("express_fee", money(d(o, "express_fee")));
                    rows.add(v);
                }
            }
            rows.sort(Comparator.comparingInt((Map<String, Object> o) -> i(o, "id")).reversed());
            return State.page(rows, q, 10);
        });
        r.on("pos/pos/cancel-pay", q -> {
            Map<String, Object> o = order(s, q);
            if (i(o, "pay_status") != 0) {
                throw new ApiError("该订单不能取消");
            }
            o.put("pay_status", 3);
            q.msg = "取消成功";
            return null;
        });
        r.on("pos/pos/confirm-receipt", q -> {
            Map<String, Object> o = order(s, q);
            if (i(o, "deliver_status") != 1) {
                throw new ApiError("订单未发货");
            }
            o.put("deliver_status", 2);
            q.msg = "确认收货成功";
            return null;
        });
        s.payKinds.put(1, new State.PayKind() {
            @Override
            public Map<String, Object> order(Request q, String orderId) {
                return s.row("pos_orders", i(map("id", orderId), "id"));
            }

            @Override
            @SuppressWarnings("unchecked")
            public void paid(Request q, Map<String, Object> o) {
                for (Map<String, Object> l : (List<Map<String, Object>>) o.get("goods")) {
                    Map<String, Object> g = s.row("pos_goods", i(l, "goods_id"));
                    g.put("stock", i(g, "stock") - i(l, "num"));
                    g.put("sales", i(g, "sales") + i(l, "num"));
                }
            }
        });
    }

    static Map<String, Object> goods(State s, int id) {
        Map<String, Object> g = s.row("pos_goods", id);
        if (g == null || i(g, "status") != 1) {
            throw new ApiError("商品不存在");
        }
        return g;
    }

    static Map<String, Object> cartRow(State s, int me, int goodsId) {
        for (Map<String, Object> c : s.where("pos_carts", "user_id", me)) {
            if (i(c, "goods_id") == goodsId) {
                return c;
            }
        }
        return null;
    }

    /** The user's cart as ShopCartBean rows, only the given goods ids when ids is not null. */
    static List<Map<String, Object>> cart(State s, int me, Set<String> ids) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> c : s.where("pos_carts", "user_id", me)) {
            Map<String, Object> g = s.row("pos_goods", i(c, "goods_id"));
            if (g != null && (ids == null || ids.contains(s(c, "goods_id")))) {
                out.add(map("id", c.get("id"), "goods_id", c.get("goods_id"), "title", g.get("title"), "image", g.get("image"),
                        "different", "", "price", money(d(g, "price")), "num", i(c, "num")));
            }
        }
        return out;
    }

    static double cartSum(List<Map<String, Object>> lines) {
        double t = 0;
        for (Map<String, Object> l : lines) {
            t += d(l, "price") * i(l, "num");
        }
        return State.round(t);
    }

    static double freight(State s) {
        return d(s.config, "freight");
    }

    static Map<String, Object> order(State s, Request q) {
        Map<String, Object> o = s.row("pos_orders", q.integer("id", 0));
        if (o == null || i(o, "user_id") != q.uid()) {
            throw new ApiError("订单不存在");
        }
        return o;
    }

    // ---- machine transfer

    static void transfer(Routes r, State s) {
        // {page, product_type (comma brand ids), keywords (sn)}
        r.on("pos/pos/canMoveOrderDetails", q -> {
            int me = q.uid();
            Set<String> brands = State.ids(q.str("product_type"));
            String kw = q.str("keywords", "");
            List<Map<String, Object>> mine = s.where("pos", "user_id", me);
            List<Map<String, Object>> rows = new ArrayList<>();
            int free = 0;
            for (Map<String, Object> p : mine) {
                if (movable(s, p, me)) {
                    free++;
                    if ((brands.isEmpty() || brands.contains(s(p, "brand_id"))) && s(p, "sn").contains(kw)) {
                        rows.add(map("id", p.get("id"), "name", brandName(s, p.get("brand_id")), "pos_sn", p.get("sn"),
                                "created_at", p.get("created_at")));
                    }
                }
            }
            return map("total", mine.size(), "allocate", free, "pos", State.page(rows, q, 10));
        });
        // my downline {page, username (name or mobile)}
        r.on("pos/pos/underling", q -> {
            String name = q.str("username", "");
            List<Map<String, Object>> rows = new ArrayList<>();
            for (int id : s.team(q.uid())) {
                Map<String, Object> u = s.user(id);
                if (i(u, "status") != 2 && (s(u, "username").contains(name) || s(u, "mobile").contains(name))) {
                    Map<String, Object> lv = s.row("levels", i(u, "level"));
                    rows.add(map("id", id, "username", u.get("username"), "mobile", u.get("mobile"),
                            "avatar", u.get("avatar"), "thumb", s(lv, "icon")));
                }
            }
            return State.page(rows, q, 10);
        });
        // {type 1 with deposit (receiver pays) / 2 without (moved now), receive_user_id, ids}
        r.on("pos/pos/moveMachines", q -> {
            int me = q.uid();
            int to = q.integer("receive_user_id", 0);
            if (!s.team(me).contains(to)) {
                throw new ApiError("请选择下拨的用户");
            }
            List<Integer> ids = new ArrayList<>();
            for (String id : State.ids(q.str("ids"))) {
                Map<String, Object> p = s.row("pos", (int) Double.parseDouble(id));
                if (p == null || !movable(s, p, me)) {
                    throw new ApiError("机具不可划拨");
                }
                ids.add(i(p, "id"));
            }
            if (ids.isEmpty()) {
                throw new ApiError("请选择机具");
            }
            boolean ya = q.integer("type", 1) == 1;
            double per = d(s.config, "pos_deposit");
            Map<String, Object> o = s.insert("move_orders", map("order_no", "M" + System.currentTimeMillis(), "user_id", to,
                    "from_user_id", me, "is_ya", ya ? 1 : 0, "amount", ya ? State.round(per * ids.size()) : 0.0,
                    "pay_status", ya ? 0 : 1, "pos_ids", ids));
            if (!ya) {
                move(s, o);
            }
            q.msg = ya ? "划拨成功，待对方支付押金" : "划拨成功";
            return map("id", o.get("id"));
        });
        // {page, user_type send/receive, pay_status -1 all / 0 / 1 / 3}; the last half year
        r.on("pos/pos/myMoveOrders", q -> {
            int me = q.uid();
            boolean send = !"receive".equals(q.str("user_type"));
            int status = q.integer("pay_status", -1);
            String since = State.daysAgo(183);
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> o : s.where("move_orders", send ? "from_user_id" : "user_id", me)) {
                if ((status == -1 || i(o, "pay_status") == status) && s(o, "created_at").compareTo(since) >= 0) {
                    List<Map<String, Object>> info = new ArrayList<>();
                    for (Object id : (List<?>) o.get("pos_ids")) {
                        Map<String, Object> p = s.row("pos", ((Number) id).intValue());
                        info.add(map("product_type", brandName(s, p.get("brand_id")), "pos_sn", p.get("sn")));
                    }
                    rows.add(map("id", o.get("id"), "order_no", o.get("order_no"),
                            "username", s(s.user(i(o, send ? "user_id" : "from_user_id")), "username"),
                            "created_at", o.get("created_at"), "amount", money(d(o, "amount")), "num", info.size(),
                            "thumb", "/static/pos_transfer.png", "is_ya", o.get("is_ya"), "pay_status", o.get("pay_status"),
                            "order_info", info));
                }
            }
            rows.sort(Comparator.comparingInt((Map<String, Object> o) -> i(o, "id")).reversed());
            return State.page(rows, q, 10);
        });
        r.on("pos/pos/cancelMoveOrderPay", q -> {
            Map<String, Object> o = s.row("move_orders", q.integer("id", 0));
            String side = "receive".equals(q.str("user_type")) ? "user_id" : "from_user_id";
            if (o == null || i(o, side) != q.uid()) {
                throw new ApiError("订单不存在");
            }
            if (i(o, "pay_status") != 0) {
                throw new ApiError("该订单不能取消");
            }
            o.put("pay_status", 3);
            q.msg = "取消成功";
            return null;
        });
        s.payKinds.put(2, new State.PayKind() {
            @Override
            public Map<String, Object> order(Request q, String orderId) {
                return s.row("move_orders", i(map("id", orderId), "id"));
            }

            @Override
            public void paid(Request q, Map<String, Object> o) {
                move(s, o);
                s.credit(s.user(i(o, "from_user_id")), 2, d(o, "amount"), "划拨押金");
            }
        });
    }

    /** Mine, not activated and in no unpaid transfer. */
    static boolean movable(State s, Map<String, Object> p, int me) {
        if (i(p, "user_id") != me || i(p, "is_activated") == 1) {
            return false;
        }
        for (Map<String, Object> o : s.where("move_orders", "pay_status", 0)) {
            for (Object id : (List<?>) o.get("pos_ids")) {
                if (((Number) id).intValue() == i(p, "id")) {
                    return false;
                }
            }
        }
        return true;
    }

    static void move(State s, Map<String, Object> o) {
        for (Object id : (List<?>) o.get("pos_ids")) {
            s.row("pos", ((Number) id).intValue()).put("user_id", o.get("user_id"));
        }
    }
}
