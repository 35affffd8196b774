package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import static backend.State.d;
import static backend.State.i;
import static backend.State.map;
import static backend.State.money;
import static backend.State.s;

/** Account: SMS codes, logins, register, profile, passwords, phone, voice switch, addresses, upload. */
public class AccountApi {
    static final Random RANDOM = new Random();

    public static void register(Routes r, State s) {
        s.seed("seed-account.json");
        // {mobile, type}: type 2 = login code (the phone must be registered), 1 = register and the other forms.
        r.on("user/sms", q -> {
            String mobile = mobile(q);
            int type = q.integer("type", 1);
            if (type == 2 && s.userByAccount(mobile) == null) {
                throw new ApiError("该手机号未注册");
            }
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            s.sms.put(mobile + "|" + type, code);
            s.lastSms.put(mobile, code);
            System.out.println("SMS code for " + mobile + " (type " + type + "): " + code);
            q.msg = "发送成功";
            return map("mobile", mobile);
        });
        r.on("user/login", q -> {
            String account = q.need("mobile", "请输入账号");
            String pwd = q.need("password", "请输入密码");
            Map<String, Object> u = s.userByAccount(account);
            if (u == null) {
                throw new ApiError("账号不存在");
            }
            if (!pwd.equals(s(u, "password"))) {
                throw new ApiError("密码错误");
            }
            return login(q, u);
        });
        r.on("user/codelogin", q -> {
            String mobile = mobile(q);
            Map<String, Object> u = s.userByAccount(mobile);
            if (u == null) {
                throw new ApiError("该手机号未注册");
            }
            checkCode(q, mobile, 2);
            return login(q, u);
        });
        // {mobile, code, password, password2, nickname, recommender (the referrer's phone)}
        r.on("user/register", q -> {
            String nickname = q.need("nickname", "请输入用户名");
            String mobile = mobile(q);
            if (s.userByAccount(mobile) != null) {
                throw new ApiError("该手机号已注册");
            }
            String pwd = newPassword(q);
            Map<String, Object> ref = s.userByAccount(q.need("recommender", "请输入推荐人手机号"));
            if (ref == null) {
                throw new ApiError("推荐人不存在");
            }
            checkCode(q, mobile, 1);
            Map<String, Object> u = s.insert("users", map("username", nickname, "nickname", nickname, "mobile", mobile,
                    "password", pwd, "trade_password", "", "avatar", "/static/avatar.png", "level", 0,
                    "money", 0.0, "money2", 0.0, "score", 0.0, "is_voice", 1, "auth_status", 0, "gender", 0,
                    "pid", i(ref, "id"), "status", 1));
            q.msg = "注册成功";
            return map("user_id", u.get("id"));
        });
        r.on("center/user/info", q -> info(s, q.user()));
        // {nickname} or {avatar}
        r.on("center/user/update", q -> {
            Map<String, Object> u = q.user();
            if (!q.has("nickname") && !q.has("avatar")) {
                throw new ApiError(q.params.containsKey("avatar") ? "请上传头像" : "请输入昵称");
            }
            if (q.has("nickname")) {
                u.put("nickname", q.str("nickname"));
            }
            if (q.has("avatar")) {
                u.put("avatar", q.str("avatar"));
            }
            q.msg = "修改成功";
            return info(s, u);
        });
        // {true_name, identify_card, gender}
        r.on("center/user/identify", q -> {
            Map<String, Object> u = q.user();
            if (i(u, "auth_status") == 1) {
                throw new ApiError("您已完成实名认证");
            }
            String name = q.need("true_name", "请输入真实姓名");
            String card = q.need("identify_card", "请输入身份证号").toUpperCase();
            if (!card.matches("\\d{17}[\\dX]")) {
                throw new ApiError("身份证号格式错误");
            }
            int gender = q.integer("gender", 0);
            if (gender != 1 && gender != 2) {
                throw new ApiError("请选择性别");
            }
            u.put("true_name", name);
            u.put("identity_card", card);
            u.put("gender", gender);
            u.put("auth_status", 1);
            q.msg = "认证成功";
            return info(s, u);
        });
        // Forgotten or changed login password: {mobile, password, password2, code}
        r.on("center/user/editpassword", q -> {
            String mobile = mobile(q);
            Map<String, Object> u = s.userByAccount(mobile);
            if (u == null) {
                throw new ApiError("该手机号未注册");
            }
            String pwd = newPassword(q);
            checkCode(q, mobile, 1);
            u.put("password", pwd);
            q.msg = "修改成功";
            return map();
        });
        // Deletes the account: it can no longer log in, and its tokens end.
        r.on("center/user/logoff", q -> {
            Map<String, Object> u = q.user();
            u.put("status", 2);
            s.tokens.values().removeIf(id -> id == i(u, "id"));
            q.msg = "账号已注销";
            return map();
        });
        // {mobile (own), password, password2 (6 digits), code}
        r.on("center/set/modify-trade-password", q -> {
            Map<String, Object> u = q.user();
            String mobile = q.need("mobile", "请输入手机号");
            if (!mobile.equals(s(u, "mobile"))) {
                throw new ApiError("手机号与当前账号不符");
            }
            String pwd = q.need("password", "请输入交易密码");
            if (!pwd.matches("\\d{6}")) {
                throw new ApiError("交易密码为6位数字");
            }
            if (!pwd.equals(q.str("password2"))) {
                throw new ApiError("两次输入密码不一致");
            }
            checkCode(q, mobile, 1);
            u.put("trade_password", pwd);
            q.msg = "修改成功";
            return map();
        });
        // {mobile (the new one), password (login password), code (sent to the new phone)}
        r.on("center/set/modify-mobile", q -> {
            Map<String, Object> u = q.user();
            String mobile = mobile(q);
            if (mobile.equals(s(u, "mobile"))) {
                throw new ApiError("新手机号与原手机号相同");
            }
            if (s.userByAccount(mobile) != null) {
                throw new ApiError("该手机号已被使用");
            }
            if (!q.need("password", "请输入登录密码").equals(s(u, "password"))) {
                throw new ApiError("登录密码错误");
            }
            checkCode(q, mobile, 1);
            u.put("mobile", mobile);
            q.msg = "手机号修改成功";
            return info(s, u);
        });
        // Voice alerts on/off (the websocket pushes spoken payment alerts only when on).
        r.on("user/index/closeVoice", q -> {
            Map<String, Object> u = q.user();
            int v = i(u, "is_voice") == 1 ? 0 : 1;
            u.put("is_voice", v);
            q.msg = v == 1 ? "语音播报已开启" : "语音播报已关闭";
            return map("is_voice", v);
        });
        addresses(r, s);
        // multipart, any file field → data.file = [url served at /files/name]
        r.on("upload", q -> {
            if (q.files.isEmpty()) {
                throw new ApiError("请选择文件");
            }
            List<String> urls = new ArrayList<>();
            for (Request.Upload f : q.files.values()) {
                String ext = f.name.contains(".") ? f.name.substring(f.name.lastIndexOf('.')) : ".bin";
                String name = UUID.randomUUID().toString().replace("-", "") + ext.toLowerCase();
                s.files.put(name, f.bytes);
                urls.add(q.url("/files/" + name));
            }
            q.msg = "上传成功";
            return map("file", urls);
        });
    }

    static void addresses(Routes r, State s) {
        r.on("center/address/index", q -> mine(s, q.uid()));
        // Pickup addresses at checkout (TihuoAddressActivity adds and edits them as own addresses).
        r.on("pos/index/carryaddress", q -> mine(s, q.uid()));
        r.on("center/address/tag", q -> s.table("address_tags"));
        r.on("center/address/default", q -> {
            int uid = q.uid();
            List<Map<String, Object>> mine = s.where("addresses", "user_id", uid);
            for (Map<String, Object> a : mine) {
                if (i(a, "is_default") == 1) {
                    return a;
                }
            }
            if (mine.isEmpty()) {
                throw new ApiError("请先添加收货地址");
            }
            return mine.get(0);
        });
        r.on("center/address/add", q -> {
            int uid = q.uid();
            Map<String, Object> a = map("user_id", uid);
            fillAddress(q, a);
            boolean first = s.where("addresses", "user_id", uid).isEmpty();
            s.insert("addresses", a);
            if (first) {
                a.put("is_default", 1);
            }
            makeDefault(s, a);
            q.msg = "添加成功";
            return a;
        });
        r.on("center/address/update", q -> {
            Map<String, Object> a = own(q, s);
            fillAddress(q, a);
            makeDefault(s, a);
            q.msg = "修改成功";
            return a;
        });
        r.on("center/address/del", q -> {
            Map<String, Object> a = own(q, s);
            s.table("addresses").remove(a);
            List<Map<String, Object>> rest = s.where("addresses", "user_id", a.get("user_id"));
            if (i(a, "is_default") == 1 && !rest.isEmpty()) {
                rest.get(0).put("is_default", 1);
            }
            q.msg = "删除成功";
            return map();
        });
    }

    /** The user's addresses, the default one first. */
    static List<Map<String, Object>> mine(State s, int uid) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> a : s.where("addresses", "user_id", uid)) {
            if (i(a, "is_default") == 1) {
                out.add(0, a);
            } else {
                out.add(a);
            }
        }
        return out;
    }

    static Map<String, Object> own(Request q, State s) {
        int uid = q.uid();
        Map<String, Object> a = s.row("addresses", q.integer("address_id", q.integer("id", 0)));
        if (a == null || i(a, "user_id") != uid) {
            throw new ApiError("地址不存在");
        }
        return a;
    }

    static void fillAddress(Request q, Map<String, Object> a) {
        String name = q.need("name", "请输入收货人姓名");
        String mobile = q.need("mobile", "请输入联系电话");
        if (!mobile.matches("1\\d{10}")) {
            throw new ApiError("请输入正确的手机号码");
        }
        String province = q.need("province", "请选择所在地区");
        String address = q.need("address", "请输入详细地址");
        a.put("name", name);
        a.put("mobile", mobile);
        a.put("province", province);
        a.put("address", address);
        a.put("tag", Math.max(0, q.integer("tag", 0)));
        a.put("is_default", q.integer("is_default", 0) == 1 ? 1 : 0);
    }

    /** A default address clears the flag on the user's other addresses. */
    static void makeDefault(State s, Map<String, Object> a) {
        if (i(a, "is_default") != 1) {
            return;
        }
        for (Map<String, Object> o : s.where("addresses", "user_id", a.get("user_id"))) {
            if (o != a) {
                o.put("is_default", 0);
            }
        }
    }

    /** The user as the app's UserInfoBean reads it: the row without secrets, balances as "0.00" strings, level icon, profits. */
    public static Map<String, Object> info(State s, Map<String, Object> u) {
        Map<String, Object> v = State.copy(u, "password", "trade_password");
        Map<String, Object> level = s.find("levels", "id", i(u, "level"));
        v.put("icon", s(level, "icon"));
        v.put("level_name", s(level, "name"));
        v.put("money", money(d(u, "money")));
        v.put("money2", money(d(u, "money2")));
        v.put("score", State.num(d(u, "score")));
        v.put("has_trade_password", s(u, "trade_password").isEmpty() ? 0 : 1);
        Map<String, Object> ref = s.user(i(u, "pid"));
        v.put("re_username", ref == null ? "" : s(ref, "username"));
        double all = 0, month = 0;
        String ym = State.today().substring(0, 7);
        for (Map<String, Object> p : s.where("profits", "user_id", u.get("id"))) {
            all += d(p, "amount");
            if (s(p, "created_at").startsWith(ym)) {
                month += d(p, "amount");
            }
        }
        v.put("all_profit", money(all));
        v.put("month_profit", money(month));
        return v;
    }

    static Map<String, Object> login(Request q, Map<String, Object> u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        q.s.tokens.put(token, i(u, "id"));
        q.msg = "登录成功";
        return map("token", token, "user_id", u.get("id"));
    }

    static String mobile(Request q) {
        String m = q.need("mobile", "请输入手机号");
        if (!m.matches("1\\d{10}")) {
            throw new ApiError("请输入正确的手机号码");
        }
        return m;
    }

    /** password (at least 6 characters) and password2 must match. */
    static String newPassword(Request q) {
        String pwd = q.need("password", "请输入密码");
        if (pwd.length() < 6) {
            throw new ApiError("密码不能少于6位");
        }
        if (!pwd.equals(q.str("password2"))) {
            throw new ApiError("两次输入密码不一致");
        }
        return pwd;
    }

    /** The code must be the latest one sent to this phone with this type; it is used up. */
    static void checkCode(Request q, String mobile, int type) {
        String code = q.need("code", "请输入验证码");
        String key = mobile + "|" + type;
        if (!code.equals(q.s.sms.get(key))) {
            throw new ApiError("验证码错误");
        }
        q.s.sms.remove(key);
    }
}
