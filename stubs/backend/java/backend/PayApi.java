package backend;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import static backend.State.d;
import static backend.State.i;
import static backend.State.map;
import static backend.State.s;

/**
 * /api/v1/pay/order/pay {pay_type, order_id, state, trade_password} for the order kinds the areas put in
 * State.payKinds. Wallet (2) and machine fund (3) check the trade password and balance, mark the order paid and
 * send the payer's voice alert;
 * WeChat (0) and Alipay (1) answer the provider's parameters and the order stays unpaid (nothing here confirms).
 */
public class PayApi {

    public static void register(Routes r, State s) {
        r.on("pay/order/pay", q -> {
            Map<String, Object> u = q.user();
            State.PayKind kind = s.payKinds.get(q.integer("state", 0));
            if (kind == null) {
                throw new ApiError("订单类型错误");
            }
            Map<String, Object> order = kind.order(q, q.need("order_id", "订单不存在"));
            if (order == null || i(order, "user_id") != i(u, "id")) {
                throw new ApiError("订单不存在");
            }
            if (i(order, "pay_status") != 0) {
                throw new ApiError(i(order, "pay_status") == 1 ? "订单已支付" : "订单已取消");
            }
            double amount = d(order, "amount");
            int type = q.integer("pay_type", -1);
            if (type == 2 || type == 3) {
                String tp = s(u, "trade_password");
                if (tp.isEmpty()) {
                    throw new ApiError("请先设置交易密码");
                }
                if (!tp.equals(q.str("trade_password"))) {
                    throw new ApiError("交易密码错误");
                }
                s.charge(u, type == 2 ? 1 : 2, amount, "订单支付");
                order.put("pay_status", 1);
                order.put("pay_type", type);
                order.put("pay_time", State.now());
                kind.paid(q, order);
                s.server.voiceAlert(i(u, "id"));
                q.msg = "支付成功";
                return map("order_id", order.get("id"), "pay_type", type);
            }
            if (type == 0) {
                order.put("pay_type", 0);
                return wechat(s, order, amount);
            }
            if (type == 1) {
                order.put("pay_type", 1);
                return alipay(s, order, amount);
            }
            throw new ApiError("请选择支付方式");
        });
    }

    /** WeChat app-pay parameters for the order (prepay id made here, signed with the configured key). */
    static Map<String, Object> wechat(State s, Map<String, Object> order, double amount) {
        Map<String, Object> p = new TreeMap<>();
        p.put("appid", s.config.getOrDefault("wx_app_id", "wx_app"));
        p.put("partnerid", s.config.getOrDefault("wx_mch_id", "mch"));
        // The prepay id is built here from the clock and the order id. In WeChat Pay's app flow,
        // the merchant server gets the prepayid from WeChat's unified-order call instead.
        p.put("prepayid", "wx" + System.currentTimeMillis() + order.get("id"));
        p.put("noncestr", UUID.randomUUID().toString().replace("-", ""));
        p.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        p.put("package", "Sign=WXPay");
        StringBuilder b = new StringBuilder();
        for (Map.Entry<String, Object> e : p.entrySet()) {
            b.append(e.getKey()).append('=').append(e.getValue()).append('&');
        }
        b.append("key=").append(s.config.getOrDefault("wx_key", ""));
        p.put("sign", hex(digest("MD5", b.toString())).toUpperCase());
        s.insert("prepays", map("provider", "wechat", "order_id", order.get("id"), "amount", amount,
                "prepayid", p.get("prepayid")));
        return p;
    }

    /** The Alipay orderInfo string for the order. */
    static String alipay(State s, Map<String, Object> order, double amount) {
        String biz = State.GSON.toJson(map("out_trade_no", "A" + order.get("id") + "T" + System.currentTimeMillis(),
                "total_amount", State.money(amount), "subject", "订单" + order.get("id"),
                "product_code", "QUICK_MSECURITY_PAY"));
        Map<String, String> p = new TreeMap<>();
        p.put("app_id", String.valueOf(s.config.getOrDefault("alipay_app_id", "alipay_app")));
        p.put("biz_content", biz);
        p.put("charset", "utf-8");
        p.put("method", "alipay.trade.app.pay");
        p.put("sign_type", "RSA2");
        p.put("timestamp", State.now());
        p.put("version", "1.0");
        StringBuilder plain = new StringBuilder();
        StringBuilder enc = new StringBuilder();
        for (Map.Entry<String, String> e : p.entrySet()) {
            plain.append(plain.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(e.getValue());
            enc.append(e.getKey()).append('=').append(URLEncoder.encode(e.getValue(), StandardCharsets.UTF_8)).append('&');
        }
        // The sign here is only a Base64 SHA-256 digest of the sorted plain string, with no key.
        // Alipay's RSA2 sign type is instead a SHA256withRSA signature made with the merchant's
        // private key.
        enc.append("sign=").append(URLEncoder.encode(Base64.getEncoder().encodeToString(digest("SHA-256", plain.toString())),
                StandardCharsets.UTF_8));
        s.insert("prepays", map("provider", "alipay", "order_id", order.get("id"), "amount", amount));
        return enc.toString();
    }

    static byte[] digest(String alg, String text) {
        try {
            return MessageDigest.getInstance(alg).digest(text.getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static String hex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }
}
