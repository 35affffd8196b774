package backend;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import static backend.State.d;
import static backend.State.i;
import static backend.State.map;
import static backend.State.money;
import static backend.State.s;

/** Membership and member orders, withdrawal and its methods, card loan, prize pool and turntable. */
public class MemberApi {
    static final Random RANDOM = new Random();

    public static void register(Routes r, State s) {
        s.seed("seed-member.json");
        member(r, s);
        withdrawal(r, s);
        cardLoan(r, s);
        prize(r, s);
    }

    // ---- membership (products: kind vip = yearly membership, else agent levels; is_pay 1 = by application form)

    static void member(Routes r, State s) {
        r.on("user/index/index", q -> {
            Map<String, Object> u = q.user();
            Map<String, Object> vip = s.find("member_products", "kind", "vip");
            Map<String, Object> next = null;
            for (Map<String, Object> p : s.table("member_products")) {
                if (i(p, "level") > i(u, "level") && (next == null || i(p, "level") < i(next, "level"))) {
                    next = p;
                }
            }
            int tai = 0;
            for (Map<String, Object> p : s.where("pos", "user_id", u.get("id"))) {
                tai += i(p, "is_activated");
            }
            int need = next == null ? 0 : i(next, "need_tai");
            Map<String, Object> products = map("id", vip.get("id"), "price", vip.get("price"),
                    "tips3", "当前等级：" + s(s.find("levels", "id", i(u, "level")), "name"),
                    "tips4", next == null ? "已是最高等级" : "再激活" + Math.max(0, need - tai) + "台可申请" + s(next, "title"),
                    "tips5", s(u, "vip_end").isEmpty() ? "尚未开通会员" : "会员有效期至" + s(u, "vip_end"));
            return map("level", vip.get("name"), "percent", need == 0 ? 100 : Math.min(100, tai * 100 / need),
                    "tai", "已激活" + tai + "台", "products", products, "banner", s.table("member_banners"));
        });
        r.on("user/index/show-list", q -> {
            Map<String, Object> u = q.user();
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> p : s.table("member_products")) {
                Map<String, Object> v = State.copy(p);
                v.put("is_click", i(p, "level") > i(u, "level") ? 1 : 0);
                out.add(v);
            }
            return out;
        });
        r.on("user/index/create-order", q -> {
            Map<String, Object> u = q.user();
            Map<String, Object> p = s.row("member_products", q.integer("id", 0));
            if (p == null) {
                throw new ApiError("商品不存在");
            }
            if (!s(p, "kind").equals("vip") && i(p, "level") <= i(u, "level")) {
                throw new ApiError("您目前无需升级");
            }
            if (i(p, "is_pay") != 0) {
                throw new ApiError("请提交申请表");
            }
            Map<String, Object> o = s.insert("member_orders", map("user_id", u.get("id"), "product_id", p.get("id"),
                    "amount", p.get("price"), "pay_status", 0, "createtime", State.now(), "thumb2", p.get("thumb2"),
                    "products", map("title", p.get("title"))));
            o.put("order_no", "M" + State.now().replaceAll("\\D", "") + o.get("id"));
            return map("order_id", o.get("id"));
        });
        r.on("user/index/order-list", q -> {
            List<Map<String, Object>> mine = new ArrayList<>(s.where("member_orders", "user_id", q.uid()));
            Collections.reverse(mine);
            return State.page(mine, q, 10);
        });
        r.on("user/index/cancel", q -> {
            Map<String, Object> o = ownOrder(s, q);
            if (i(o, "pay_status") != 0) {
                throw new ApiError("订单状态已变更");
            }
            o.put("pay_status", 2);
            q.msg = "取消成功";
            return null;
        });
        r.on("user/index/order-del", q -> {
            Map<String, Object> o = ownOrder(s, q);
            if (i(o, "pay_status") == 0) {
                throw new ApiError("请先取消订单");
            }
            s.table("member_orders").remove(o);
            q.msg = "删除成功";
            return null;
        });
        // {id, uname, mobile, city}: an application for a level that is granted by form
        r.on("user/index/submit-form", q -> {
            Map<String, Object> u = q.user();
            Map<String, Object> p = s.row("member_products", q.integer("id", 0));
            if (p == null || i(p, "is_pay") == 0) {
                throw new ApiError("商品不存在");
            }
            if (i(p, "level") <= i(u, "level")) {
                throw new ApiError("您目前无需升级");
            }
            String uname = q.need("uname", "请输入申请人名字");
            String city = q.need("city", "请输入所在城市");
            String mobile = q.need("mobile", "请输入您的手机号码");
            for (Map<String, Object> f : s.where("member_forms", "user_id", u.get("id"))) {
                if (State.same(f.get("product_id"), p.get("id")) && i(f, "status") == 0) {
                    throw new ApiError("您已提交过申请，请等待审核");
                }
            }
            s.insert("member_forms", map("user_id", u.get("id"), "product_id", p.get("id"), "uname", uname,
                    "mobile", mobile, "city", city, "status", 0));
            q.msg = "提交成功，请等待审核";
            return null;
        });
        s.payKinds.put(6, new State.PayKind() {
            @Override
            public Map<String, Object> order(Request q, String orderId) {
                return s.row("member_orders", q.integer("order_id", 0));
            }

            @Override
            public void paid(Request q, Map<String, Object> o) {
                Map<String, Object> u = s.user(i(o, "user_id"));
                Map<String, Object> p = s.row("member_products", i(o, "product_id"));
                u.put("level", Math.max(i(u, "level"), i(p, "level")));
                if (s(p, "kind").equals("vip")) {
                    LocalDate from = s(u, "vip_end").compareTo(State.today()) > 0 ? LocalDate.parse(s(u, "vip_end")) : LocalDate.now();
                    u.put("vip_end", from.plusYears(1).toString());
                }
            }
        });
    }

    static Map<String, Object> ownOrder(State s, Request q) {
        Map<String, Object> o = s.row("member_orders", q.integer("id", 0));
        if (o == null || i(o, "user_id") != q.uid()) {
            throw new ApiError("订单不存在");
        }
        return o;
    }

    // ---- withdrawal (type 1 wallet money, 2 machine fund money2; methods are member_banks rows)

    @SuppressWarnings("unchecked")
    static Map<String, Object> rates(State s, int type) {
        return (Map<String, Object>) ((Map<String, Object>) s.config.get("withdraw")).get(String.valueOf(type));
    }

    static Map<String, Object> method(Map<String, Object> b) {
        String name = i(b, "cate") == 1 ? s(b, "bank_name") + "(" + tail(s(b, "bank_number")) + ")" : s(b, "name");
        return map("bank_id", b.get("id"), "bank_name", name, "bank_img", b.get("icon"));
    }

    static String tail(String number) {
        return number.length() > 4 ? number.substring(number.length() - 4) : number;
    }

    static void withdrawal(Routes r, State s) {
        r.on("withdrawal/member_bank/info", q -> {
            Map<String, Object> u = q.user();
            int type = q.integer("type", 1) == 2 ? 2 : 1;
            u.put("withdraw_type", type);  // the tab the withdrawal will draw on
            Map<String, Object> v = new LinkedHashMap<>(rates(s, type));
            v.put("money", money(d(u, State.coinField(type))));
            List<Map<String, Object>> methods = new ArrayList<>();
            for (Map<String, Object> b : s.where("member_banks", "user_id", u.get("id"))) {
                methods.add(method(b));
            }
            v.put("method", methods);
            return v;
        });
        r.on("withdrawal/withdrawal_records/withdrawal", q -> {
            Map<String, Object> u = q.user();
            Map<String, Object> b = s.row("member_banks", q.integer("bank_id", 0));
            if (b == null || i(b, "user_id") != i(u, "id")) {
                throw new ApiError("请选择提现方式");
            }
            if (s(u, "trade_password").isEmpty()) {
                throw new ApiError("请先设置交易密码");
            }
            if (!s(u, "trade_password").equals(q.str("password2"))) {
                throw new ApiError("交易密码错误");
            }
            double amount = q.dbl("money", 0);
            int type = i(u, "withdraw_type") == 2 ? 2 : 1;
            Map<String, Object> rate = rates(s, type);
            if (amount <= 0) {
                throw new ApiError("请输入提现金额");
            }
            if (amount < d(rate, "min_amount")) {
                throw new ApiError("最低提现金额为" + s(rate, "min_amount"));
            }
            double charge = State.round(amount * d(rate, "fee") / 100);
            double fee = d(rate, "transaction_fee");
            if (amount - charge - fee <= 0) {
                throw new ApiError("提现金额不足以支付手续费");
            }
            s.charge(u, type, amount, "提现");
            Map<String, Object> m = method(b);
            q.msg = "提现申请已提交";
            return s.insert("withdrawal_records", map("user_id", u.get("id"), "type", type, "bank_id", b.get("id"),
                    "bank_name", m.get("bank_name"), "amount", money(amount), "charge", money(charge),
                    "transaction_fee", money(fee), "actual", money(amount - charge - fee), "status", 2, "remark", ""));
        });
        // {status 2 pending | 3 rejected | 1 done, page}
        r.on("withdrawal/withdrawal_records/lists", q -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> w : s.where("withdrawal_records", "user_id", q.uid())) {
                if (i(w, "status") == q.integer("status", 2)) {
                    out.add(0, w);
                }
            }
            return map("lists", State.page(out, q, 10));
        });
        r.on("withdrawal/member_bank/edit_lists", q -> map("lists", s.where("member_banks", "user_id", q.uid())));
        // the withdrawal ways the user has not added yet
        r.on("withdrawal/member_bank/add_lists", q -> {
            int uid = q.uid();
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> t : s.table("withdraw_types")) {
                if (findBank(s, uid, i(t, "id")) == null) {
                    out.add(map("bank_id", t.get("id"), "cate", t.get("cate"), "bank_name", t.get("name")));
                }
            }
            return map("lists", out);
        });
        r.on("withdrawal/member_bank/add", q -> {
            int uid = q.uid();
            Map<String, Object> t = s.row("withdraw_types", q.integer("bank_id", 0));
            if (t == null) {
                throw new ApiError("请选择提现方式");
            }
            if (findBank(s, uid, i(t, "id")) != null) {
                throw new ApiError("该提现方式已添加");
            }
            Map<String, Object> b = map("user_id", uid, "bank_id", t.get("id"), "cate", t.get("cate"),
                    "name", t.get("name"), "icon", t.get("icon"));
            fill(q, b);
            q.msg = "添加成功";
            return s.insert("member_banks", b);
        });
        r.on("withdrawal/member_bank/edit", q -> {
            Map<String, Object> b = s.row("member_banks", q.integer("id", 0));
            if (b == null || i(b, "user_id") != q.uid()) {
                throw new ApiError("提现方式不存在");
            }
            Map<String, Object> next = new LinkedHashMap<>(b);
            fill(q, next);
            b.putAll(next);
            q.msg = "修改成功";
            return b;
        });
    }

    static Map<String, Object> findBank(State s, int uid, int typeId) {
        for (Map<String, Object> b : s.where("member_banks", "user_id", uid)) {
            if (i(b, "bank_id") == typeId) {
                return b;
            }
        }
        return null;
    }

    /** The card fields (cate 1) or the payment-code image of a method, refused when blank. */
    static void fill(Request q, Map<String, Object> b) {
        if (i(b, "cate") == 1) {
            b.put("bank_user", q.need("bank_user", "请输入您的真实姓名"));
            b.put("bank_number", q.need("bank_number", "请输入银行卡号"));
            b.put("bank_name", q.need("bank_name", "请输入银行名称"));
        } else {
            b.put("bank_code", q.need("bank_code", "请选择收款码"));
        }
    }

    // ---- card loan (card_banks / loan_banks with rates = commission per level; applications in card_applies / loan_applies)

    static void cardLoan(Routes r, State s) {
        r.on("lion_bank/get_bank_list", q -> map("bank_list", s.table("card_banks")));
        r.on("lion_bank/get_loan_bank_list", q -> s.table("loan_banks"));
        r.on("lion_bank/get_commission", q -> commission(s, "card_banks"));
        r.on("lion_bank/get_loan_commission", q -> commission(s, "loan_banks"));
        r.on("lion_bank/save_bank_info", q -> apply(s, q, "card_banks", "station_channel_id", "card_applies"));
        r.on("lion_bank/save_loan_info", q -> apply(s, q, "loan_banks", "oem_channel_id", "loan_applies"));
        r.on("lion_bank/get_apply_record_list", q -> applies(s, q, "card_applies"));
        r.on("lion_bank/get_apply_loan_list", q -> applies(s, q, "loan_applies"));
        // rebates: each successful application of mine or of my team pays my level's commission for its bank
        r.on("lion_bank/get_income_list", q -> {
            Map<String, Object> u = q.user();
            List<Map<String, Object>> out = new ArrayList<>();
            for (String t : new String[]{"card_applies", "loan_applies"}) {
                for (Map<String, Object> a : s.table(t)) {
                    int who = i(a, "user_id");
                    if (i(a, "status1") == 10 && (who == i(u, "id") || s.team(i(u, "id")).contains(who))) {
                        Map<String, Object> bank = s.row(t.equals("card_applies") ? "card_banks" : "loan_banks", i(a, "bank_id"));
                        double amount = commissionOf(bank, i(u, "level"));
                        out.add(map("created_at", a.get("apply_time"), "amount", "+" + money(amount),
                                "type_name", (t.equals("card_applies") ? "办卡返佣-" : "网贷返佣-") + a.get("bank_site")));
                    }
                }
            }
            out.sort(Comparator.comparing((Map<String, Object> m) -> s(m, "created_at")).reversed());
            return State.page(out, q, 10);
        });
    }

    @SuppressWarnings("unchecked")
    static double commissionOf(Map<String, Object> bank, int level) {
        Object v = ((Map<String, Object>) bank.get("rates")).get(String.valueOf(level));
        return v == null ? 0 : ((Number) v).doubleValue();
    }

    static Map<String, Object> commission(State s, String table) {
        List<Object> names = new ArrayList<>();
        for (Map<String, Object> l : s.table("levels")) {
            if (i(l, "id") > 0) {
                names.add(l.get("name"));
            }
        }
        List<Object> rows = new ArrayList<>();
        for (Map<String, Object> b : s.table(table)) {
            List<String> c = new ArrayList<>();
            for (Map<String, Object> l : s.table("levels")) {
                if (i(l, "id") > 0) {
                    c.add("¥" + State.num(commissionOf(b, i(l, "id"))));
                }
            }
            String name = s(b, "name").isEmpty() ? s(b, "bank_name") : s(b, "name");
            String icon = s(b, "icon_path").isEmpty() ? s(b, "bank_icon") : s(b, "icon_path");
            rows.add(map("bank_name", name, "icon", icon, "commission", c));
        }
        return map("level_data", rows, "level_arr", names);
    }

    static Map<String, Object> apply(State s, Request q, String banks, String idKey, String table) {
        Map<String, Object> u = q.user();
        Map<String, Object> bank = s.row(banks, q.integer(idKey, 0));
        if (bank == null) {
            throw new ApiError("产品不存在");
        }
        String name = q.need("true_name", "请输入姓名");
        if (table.equals("card_applies")) {
            q.need("id_card", "请输入身份证号");
        }
        String phone = q.str("phone", "");
        if (!phone.matches("1\\d{10}")) {
            throw new ApiError("请输入正确的手机号");
        }
        Map<String, Object> a = s.insert(table, map("user_id", u.get("id"), "bank_id", bank.get("id"),
                "bank_site", q.str("bank_site", ""), "apply_true_name", name, "phone", phone,
                "id_card", q.str("id_card", ""), "apply_type", q.integer("apply_type", 1), "status1", 30,
                "status", "审核中", "apply_time", State.now()));
        return map("url", q.url(s(bank, "url")) + "?apply_id=" + a.get("id"));
    }

    static Map<String, Object> applies(State s, Request q, String table) {
        List<Map<String, Object>> mine = new ArrayList<>(s.where(table, "user_id", q.uid()));
        Collections.reverse(mine);
        return State.page(mine, q, 10);
    }

    // ---- prize pool (periods in prize_periods; the pool grows with the period's trades) and turntable

    static Map<String, Object> period(State s, int id) {
        List<Map<String, Object>> all = s.table("prize_periods");
        Map<String, Object> p = id == 0 ? null : s.row("prize_periods", id);
        return p != null ? p : all.get(all.size() - 1);
    }

    static List<Map<String, Object>> trades(State s, Map<String, Object> p) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> t : s.table("trades")) {
            String day = s(t, "created_at").substring(0, 10);
            if (day.compareTo(s(p, "start_time")) >= 0 && day.compareTo(s(p, "end_time")) <= 0) {
                out.add(t);
            }
        }
        return out;
    }

    static double pool(State s, Map<String, Object> p) {
        return State.round(d(p, "base") + State.sum(trades(s, p), "amount") * d(s.config, "prize_rate"));
    }

    static void prize(Routes r, State s) {
        r.on("prize/index/index", q -> {
            Map<String, Object> p = period(s, 0);
            double trade = State.sum(trades(s, p), "amount");
            return map("now_price", money(pool(s, p)), "amount", money(pool(s, p)), "trade", money(trade),
                    "percent", (int) Math.min(100, trade * 100 / d(p, "target")),
                    "info", s(p, "stage") + " 交易额达到" + State.num(d(p, "target")) + "元开奖",
                    "manual", s.config.get("prize_manual"));
        });
        r.on("prize/index/show-list", q -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> p : s.table("prize_periods")) {
                out.add(0, map("id", p.get("id"), "stage", p.get("stage"), "start_time", p.get("start_time"),
                        "end_time", p.get("end_time"), "money", money(pool(s, p))));
            }
            return State.page(out, q, 50);
        });
        // {type 0 trade ranking | 1 winners, id period (0 = current), page}; ranking = the podium's three places, empty where nobody fills one
        r.on("prize/index/record", q -> {
            Map<String, Object> p = period(s, q.integer("id", 0));
            Map<Integer, Double> sums = new LinkedHashMap<>();
            if (q.integer("type", 0) == 0) {
                for (Map<String, Object> t : trades(s, p)) {
                    sums.merge(i(t, "user_id"), d(t, "amount"), Double::sum);
                }
            } else {
                for (Map<String, Object> w : s.where("prize_wins", "period_id", p.get("id"))) {
                    sums.merge(i(w, "user_id"), d(w, "money"), Double::sum);
                }
            }
            List<Map.Entry<Integer, Double>> sorted = new ArrayList<>(sums.entrySet());
            sorted.sort(Map.Entry.<Integer, Double>comparingByValue().reversed());
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map.Entry<Integer, Double> e : sorted) {
                Map<String, Object> u = s.user(e.getKey());
                rows.add(map("ranking", String.valueOf(rows.size() + 1), "username", s(u, "username"),
                        "avatar", s(u, "avatar"), "amount", money(e.getValue()), "money", money(e.getValue())));
            }
            Map<String, Object> page = State.page(rows, q, 10);
            List<Map<String, Object>> podium = new ArrayList<>(rows.subList(0, Math.min(3, rows.size())));
            while (podium.size() < 3) {
                podium.add(map("ranking", String.valueOf(podium.size() + 1), "username", "", "avatar", "",
                        "amount", money(0), "money", money(0)));
            }
            page.put("ranking", podium);
            return page;
        });
        r.on("prize/index/detail", q -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> w : s.where("prize_wins", "user_id", q.uid())) {
                Map<String, Object> p = s.row("prize_periods", i(w, "period_id"));
                out.add(0, map("id", w.get("id"), "stage", s(p, "stage") + (s(w, "source").equals("turntable") ? "·幸运转盘" : "·奖池"),
                        "start_time", p.get("start_time"), "end_time", p.get("end_time"), "money", money(d(w, "money"))));
            }
            return State.page(out, q, 10);
        });
        r.on("prize/index/config", q -> {
            Map<String, Object> u = q.user();
            List<Object> pics = new ArrayList<>();
            for (Map<String, Object> t : s.table("turntable_prizes")) {
                pics.add(t.get("pic"));
            }
            List<String> news = new ArrayList<>();
            for (Map<String, Object> w : s.where("prize_wins", "source", "turntable")) {
                news.add(0, s(s.user(i(w, "user_id")), "username") + " 抽中现金劵" + State.num(d(w, "money")) + "元");
            }
            return map("manual", s.config.get("turntable_manual"), "pic", pics, "info", s.config.get("turntable_info"),
                    "info1", "您今日剩余" + spinsLeft(s, u) + "次抽奖机会", "info2", news.subList(0, Math.min(5, news.size())));
        });
        // a prize drawn by weight; its money goes to the wallet
        r.on("prize/index/start", q -> {
            Map<String, Object> u = q.user();
            if (spinsLeft(s, u) <= 0) {
                throw new ApiError("今日抽奖次数已用完");
            }
            List<Map<String, Object>> prizes = s.table("turntable_prizes");
            int roll = RANDOM.nextInt((int) State.sum(prizes, "weight"));
            int index = 0;
            while (roll >= i(prizes.get(index), "weight")) {
                roll -= i(prizes.get(index++), "weight");
            }
            Map<String, Object> prize = prizes.get(index);
            s.insert("prize_wins", map("user_id", u.get("id"), "period_id", period(s, 0).get("id"), "source", "turntable",
                    "index", index, "money", prize.get("money")));
            s.credit(u, 1, d(prize, "money"), "转盘奖励");
            return map("index", index, "money", i(prize, "money"), "pic", prize.get("pic"));
        });
    }

    static int spinsLeft(State s, Map<String, Object> u) {
        int used = 0;
        for (Map<String, Object> w : s.where("prize_wins", "user_id", u.get("id"))) {
            used += s(w, "source").equals("turntable") && s(w, "created_at").startsWith(State.today()) ? 1 : 0;
        }
        return Math.max(0, i(s.config, "turntable_times") - used);
    }
}
