/*
 * Exercises the shop end to end through a simulated device against a fake backend, checking both
 * what the screens show and the rows the backend holds afterwards. Each test seeds rows through
 * server.state(), usually logs in, reaches the shop through the shop() helper, then taps and
 * asserts on toasts, the top activity, view texts and table rows. The private helpers find shown
 * views by resource id name on the top window (all, collect, isIn), read the shop's ViewPager
 * page, and insert unpaid orders shaped like the ones checkout creates. Expected prices, points
 * and balances are those of the backend's starting data.
 */
package com.payment.www.shop;

import static backend.State.map;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import backend.State;
import host.Device;

import com.payment.www.AppTest;
import com.payment.www.MainActivity;
import com.payment.www.activity.home.LogisticsActivity;
import com.payment.www.activity.login.LoginActivity;
import com.payment.www.activity.shop.ShopDetailsActivity;
import com.payment.www.activity.shop.ShopHotListActivity;
import com.payment.www.activity.shop.ShopMainActivity;
import com.payment.www.activity.shop.ShopPayActivity;
import com.payment.www.activity.shop.ShopSeachActivity;
import com.payment.www.activity.user.AddressModifyActivity;
import com.payment.www.pay.PayActivity;
import com.payment.www.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** J55–J63: the shop, its orders, logistics and PayActivity. */
@Config(qualifiers = "h800dp")
public class ShopTest extends AppTest {

    // ---- J55 shell

    @Test
    public void shopOpensFromTheHomeGridWithTabsAndCartBadge() {
        loggedIn();
        // Two cart rows with quantities 1 and 2 make the badge read "2", so it counts rows, not
        // units.
        server.state().insert("shop_carts", map("user_id", 1, "goods_id", 3, "different", "", "num", 1));
        server.state().insert("shop_carts", map("user_id", 1, "goods_id", 7, "different", "", "num", 2));
        shop();
        assertEquals(ShopMainActivity.class, device.top().getClass());
        assertEquals("2", badge());
        String[] tabs = {"首页", "分类", "订单", "购物车"};
        // Tabs are clicked from last to first so that every click moves the pager away from page
        // 0; the page assertion therefore can't pass on the default page alone.
        for (int k = 3; k >= 0; k--) {
            device.click(all("fixed_bottom_navigation_title").get(k));
            assertEquals(tabs[k], text("fixed_bottom_navigation_title", k));
            assertEquals(k, page());
        }
        device.tapId("iv_back");
        assertFalse(device.top() instanceof ShopMainActivity);
    }

    @Test
    public void loggedOutBuyAndCartLeadToLogin() {
        // No loggedIn() here, so the shop is reached through the home screen as a visitor.
        start();
        notice();
        device.tap("商城").settle(1000);
        device.tap("保温杯").settle(1000);
        // A spec is picked first so that the login check, not the missing-spec toast, is what
        // stops the add.
        device.tap("350ml").tap("加入购物车");
        assertEquals(LoginActivity.class, device.top().getClass());
        device.back();
        device.tap("立即购买");
        assertEquals(LoginActivity.class, device.top().getClass());
        // Neither attempt may write a cart row while logged out.
        assertTrue(server.state().table("shop_carts").isEmpty());
    }

    // ---- J56 home, hot list, search

    @Test
    public void hotListAndSearchOpenTheDetail() {
        loggedIn();
        shop();
        device.tap("查看更多 ›").settle(1000);
        assertEquals(ShopHotListActivity.class, device.top().getClass());
        List<String> hot = device.texts();
        assertTrue(hot.containsAll(Arrays.asList("蓝牙耳机", "充电宝", "智能手环", "坚果礼盒")));
        // The hot list is a subset of the goods, so a non-hot item must be absent.
        assertFalse(hot.contains("数据线"));
        device.back();
        device.tapId("ll_seach");
        assertEquals(ShopSeachActivity.class, device.top().getClass());
        search("蓝牙");
        // topTexts reads only the top activity's window, so texts from the screens underneath
        // can't make the contains checks pass.
        List<String> found = topTexts();
        assertTrue(found.toString(), found.contains("蓝牙音箱") && found.contains("蓝牙耳机") && !found.contains("充电宝"));
        device.tap("蓝牙音箱").settle(1000);
        assertEquals(ShopDetailsActivity.class, device.top().getClass());
        assertTrue(device.texts().containsAll(Arrays.asList("蓝牙音箱", "159.00")));
    }

    // ---- J57 categories

    @Test
    public void categoriesTypesAndSearchFilterTheGoods() {
        loggedIn();
        shop();
        device.tap("分类");
        // Only the first two titles of the default category are pinned, so the rest of that list
        // may change freely.
        assertEquals(Arrays.asList("蓝牙耳机", "充电宝"), classified().subList(0, 2));
        device.tap("家居").settle(800);
        // classified() keeps only titles inside recyclerview_right, so category names in the left
        // list are not counted.
        assertEquals(Arrays.asList("保温杯", "四件套", "收纳箱", "台灯"), classified());
        device.tap("热卖").settle(800);
        // The type filter narrows the four 家居 goods to the two marked 热卖.
        assertEquals(Arrays.asList("四件套", "台灯"), classified());
        device.tap("食品").settle(800);
        // The search runs inside the selected 食品 category and leaves a single match.
        search("茶");
        assertEquals(Arrays.asList("绿茶"), classified());
    }

    // ---- J58 detail

    @Test
    public void everySpecMustBeChosenBeforeCartOrBuy() {
        loggedIn();
        shop();
        device.tap("充电宝").settle(1000);
        device.tap("加入购物车");
        assertEquals("请选择尺寸/规格", Device.lastToast());
        // One spec out of two is still refused with the same toast, for buying as for the cart.
        device.tap("粉色").tap("立即购买");
        assertEquals("请选择尺寸/规格", Device.lastToast());
        assertEquals(ShopDetailsActivity.class, device.top().getClass());
        device.tap("20000mAh").tap("加入购物车");
        assertEquals("加入购物车成功", Device.lastToast());
        // Adding the same goods with the same specs again raises num to 2 instead of adding a row,
        // which is why get(0) is the only row; the specs are joined with ", ".
        device.tap("加入购物车");
        Map<String, Object> cart = server.state().table("shop_carts").get(0);
        assertEquals("粉色, 20000mAh", cart.get("different"));
        assertEquals(2, State.i(cart, "num"));
        device.tap("立即购买").settle(1000);
        assertEquals(ShopPayActivity.class, device.top().getClass());
        assertTrue(device.texts().containsAll(Arrays.asList("充电宝", "粉色, 20000mAh", "59.00")));
    }

    // ---- J59 cart

    @Test
    public void cartTicksCountsDeletesAndSettles() {
        loggedIn();
        server.state().insert("shop_carts", map("user_id", 1, "goods_id", 3, "different", "", "num", 1));
        server.state().insert("shop_carts", map("user_id", 1, "goods_id", 7, "different", "", "num", 2));
        shop();
        device.tap("购物车");
        // The settle button's label carries the ticked count; at zero it refuses with a toast.
        device.tap("去结算（0）");
        assertEquals("请先选择商品", Device.lastToast());
        device.click(all("iv_flag").get(1));   // 数据线 19.90 x1 (newest first)
        assertEquals("19.90", text("tv_total_price"));
        // The plus button writes through to the server row: num goes from 1 to 2 and the total
        // becomes 2 × 19.90 = 39.80.
        device.click(all("iv_jia").get(1));
        assertEquals("39.80", text("tv_total_price"));
        assertEquals(2, State.i(server.state().row("shop_carts", 1), "num"));
        // Ticking all adds goods 7 at 2 × 39.00 = 78.00, so the total is 39.80 + 78.00 = 117.80
        // over two lines.
        device.tapId("iv_quan");
        assertEquals("117.80", text("tv_total_price"));
        assertEquals("去结算（2）", text("btn_sure"));
        // Deleting the ticked line also clears the ticks, so the total falls to 0.00 and the badge
        // to the one remaining row.
        device.click(all("rtv_del").get(1)).tap("确定").settle(500);
        assertEquals("删除成功", Device.lastToast());
        assertEquals(1, server.state().table("shop_carts").size());
        assertEquals("0.00", text("tv_total_price"));
        assertEquals("1", badge());
        // The remaining line has to be ticked again before settling.
        device.tapId("iv_quan").tap("去结算（1）").settle(1000);
        assertEquals(ShopPayActivity.class, device.top().getClass());
        assertTrue(device.texts().containsAll(Arrays.asList("收纳箱", "78.00", "去支付（66.00元)")));
    }

    // ---- J60 checkout

    @Test
    public void checkoutQuantityPointsAndCreateOrder() {
        loggedIn();
        buyNow("蓝牙耳机", "黑色");
        // 129 + free fare; 2000 points cover 20.00
        assertTrue(device.texts().containsAll(Arrays.asList("129.00", "0.00", "可抵积分：2000", "20.00", "去支付（109.00元)")));
        // Raising the quantity to 2 gives 2 × 129.00 − 20.00 of points = 238.00.
        device.tap("＋").settle(800);
        assertEquals("去支付（238.00元)", text("btn_sure"));
        // ll_choic turns the points deduction off, so the payable becomes the full 258.00.
        device.tapId("ll_choic").settle(800);
        assertEquals("去支付（258.00元)", text("btn_sure"));
        device.tapId("btn_sure").settle(1000);
        assertEquals(PayActivity.class, device.top().getClass());
        assertEquals("258.00", text("tv_price"));
        Map<String, Object> o = lastOrder();
        // The created order is unpaid (status2 1), and no points are spent because the deduction
        // was off.
        assertEquals(258.0, State.d(o, "amount"), 0.001);
        assertEquals(1, State.i(o, "status2"));
        assertEquals(2000, State.i(server.state().user(1), "score"));
    }

    @Test
    public void pointsCoveringEverythingPayTheOrderAtOnce() {
        loggedIn();
        // 50000 points are more than enough to cover the whole order.
        server.state().user(1).put("score", 50000);
        buyNow("坚果礼盒", null);
        assertEquals("去支付（0.00元)", text("btn_sure"));
        // A zero payable skips PayActivity: the order is marked paid at once and the shop opens on
        // its orders page (2).
        device.tapId("btn_sure").settle(1500);
        assertEquals(ShopMainActivity.class, device.top().getClass());
        assertEquals(2, page());
        Map<String, Object> o = lastOrder();
        assertEquals(1, State.i(o, "pay_status"));
        assertEquals(2, State.i(o, "status2"));
        // At the rate of 2000 points to 20.00, the 10600 points deducted equal 106.00.
        assertEquals(50000 - 10600, State.i(server.state().user(1), "score"));
    }

    @Test
    public void checkoutWithoutAnAddressIsRefused() {
        loggedIn();
        // Removing every address of user 1 makes checkout refuse.
        server.state().table("addresses").removeIf(a -> State.i(a, "user_id") == 1);
        buyNow("台灯", null);
        device.tapId("btn_sure");
        assertEquals("请暂无收货地址，请添加地址", Device.lastToast());
        assertEquals(ShopPayActivity.class, device.top().getClass());
        // The table keeps the single order it started with, so no order is created when checkout
        // is refused.
        assertEquals(1, server.state().table("shop_orders").size());
    }

    // ---- J61 orders, J62 logistics

    @Test
    public void ordersCancelWithReasonChangeAddressAndPay() {
        loggedIn();
        // A second, non-default address, used later as the replacement.
        Map<String, Object> a = server.state().insert("addresses", map("user_id", 1, "name", "李雷", "mobile", "13900000009",
                "province", "上海市上海市浦东新区", "address", "世纪大道100号", "is_default", 0));
        // Two unpaid orders; the list shows the newest first, so index 1 below is o1.
        Map<String, Object> o1 = order(60);
        Map<String, Object> o2 = order(70);
        shop();
        device.tap("订单");
        device.tap("待付款").settle(800);
        assertEquals(2, all("rtv_zf").size());
        // Cancelling needs a chosen reason, which is stored as cause; the order moves to status2 7
        // and leaves the unpaid list.
        device.click(all("rtv_qxdd").get(1)).tap("地址填写错误").tap("确定").settle(800);
        assertEquals("取消成功", Device.lastToast());
        assertEquals(7, State.i(o1, "status2"));
        assertEquals("地址填写错误", o1.get("cause"));
        assertEquals(1, all("rtv_zf").size());
        // Only o2 is left, so its 修改地址 opens the address picker.
        device.tap("修改地址").settle(800);
        assertEquals(AddressModifyActivity.class, device.top().getClass());
        device.tap("确认修改");
        assertEquals("请选择地址", Device.lastToast());
        // Picking 李雷 points o2 at the new address and refreshes tv_address.
        device.tap("李雷").tap("确认修改").settle(800);
        assertEquals("修改成功", Device.lastToast());
        assertEquals(a.get("id"), o2.get("address_id"));
        assertTrue(text("tv_address").contains("世纪大道100号"));
        device.back();
        device.tap("支付").settle(800);
        assertEquals(PayActivity.class, device.top().getClass());
        assertEquals("70.00", text("tv_price"));
    }

    @Test
    public void shippedOrdersShowLogisticsAndConfirmReceipt() {
        // Uses a shipped order from the starting data (shop_orders row 1).
        loggedIn();
        shop();
        device.tap("订单");
        device.tap("待收货").settle(800);
        device.tap("查看物流").settle(1000);
        assertEquals(LogisticsActivity.class, device.top().getClass());
        assertTrue(device.texts().containsAll(Arrays.asList("SF1234567890", "【上海市】商家已发货")));
        device.back();
        device.tap("确认收货").tap("确定").settle(800);
        assertEquals("确认收货成功", Device.lastToast());
        // Confirming receipt sets status2 to 5 and removes the confirm button from the list.
        assertEquals(5, State.i(server.state().row("shop_orders", 1), "status2"));
        assertTrue(all("rtv_qrsh").isEmpty());
        // a blind-box prize that was shipped: 盲盒 → 我的 → 全部订单 → 查物流
        device.tapId("iv_back");
        device.tap("盲盒").settle(1000);
        device.tap("我的").settle(500);
        device.tap("全部订单").settle(1000);
        device.tap("查物流").settle(1000);
        assertEquals(LogisticsActivity.class, device.top().getClass());
        assertTrue(device.texts().contains("ZT7788990011"));
    }

    // ---- J63 PayActivity

    @Test
    public void walletPaysWithTheTradePasswordThenCancelRefunds() {
        loggedIn();
        // The wallet is expected to start at 1000.00, so paying 116.10 leaves 883.90.
        Map<String, Object> o = order(116.1);
        payFromOrders();
        device.tap("钱包支付").tap("确认支付");
        // A 5-digit password is rejected on the screen before any check of the password itself.
        device.type("edit_pwd", "12345").tap("确定");
        assertEquals("请输入6位支付密码", Device.lastToast());
        device.type("edit_pwd", "654321").tap("确定").settle(800);
        assertEquals("交易密码错误", Device.lastToast());
        // The correct trade password is 123456; a successful payment returns to the orders page.
        device.tap("确认支付").type("edit_pwd", "123456").tap("确定").settle(1500);
        assertEquals("支付成功", Device.lastToast());
        assertEquals(ShopMainActivity.class, device.top().getClass());
        assertEquals(2, page());
        assertEquals(2, State.i(o, "status2"));
        assertEquals(883.9, State.d(server.state().user(1), "money"), 0.001);
        device.tap("待发货").settle(800);
        // Cancelling a paid order from 待发货 refunds the wallet back to 1000.00.
        device.tap("取消订单").tap("确定").settle(800);
        assertEquals(1000.0, State.d(server.state().user(1), "money"), 0.001);
    }

    @Test
    public void machineFundShortAndWechatAlipayLeaveTheOrderUnpaid() {
        loggedIn();
        // 600.00 exceeds the 500.00 machine fund, so that payment is refused and money2 is left
        // unchanged.
        Map<String, Object> o = order(600);
        payFromOrders();
        device.tap("机具款支付").tap("确认支付").type("edit_pwd", "123456").tap("确定").settle(800);
        assertEquals("机具款余额不足", Device.lastToast());
        // WeChat pay stays on PayActivity, while Alipay returns to the orders page; neither marks
        // the order paid.
        device.tap("微信支付").tap("确认支付").settle(800);
        assertEquals(PayActivity.class, device.top().getClass());
        device.tap("支付宝支付").tap("确认支付").settle(1500);
        assertEquals(ShopMainActivity.class, device.top().getClass());
        assertEquals(2, page());
        assertEquals(0, State.i(o, "pay_status"));
        assertEquals(500.0, State.d(server.state().user(1), "money2"), 0.001);
        List<Object> providers = new ArrayList<>();
        // Every payment attempt leaves a prepay row for the order, in the order the providers were
        // tried.
        for (Map<String, Object> p : server.state().where("prepays", "order_id", o.get("id"))) providers.add(p.get("provider"));
        assertEquals(Arrays.asList("wechat", "alipay"), providers);
    }

    @Test
    public void wechatsAnswerOpensTheShopOrdersOnTheSameShopScreen() {
        loggedIn();
        order(50);
        payFromOrders();
        device.tap("微信支付").tap("确认支付").settle(800);
        // WeChat answers (not paid: the user cancelled) by starting the app's result activity, with its token
        PayResp resp = new PayResp();
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        MMessageActV2.Args answer = new MMessageActV2.Args();
        answer.targetPkgName = "com.payment.www";
        answer.targetClassName = WXPayEntryActivity.class.getName();
        answer.token = ConstantsAPI.Token.WX_TOKEN_VALUE_MSG;
        answer.bundle = new Bundle();
        resp.toBundle(answer.bundle);
        MMessageActV2.send(RuntimeEnvironment.getApplication(), answer);
        // Robolectric records the started activity instead of launching it, so the test takes the
        // intent and opens it on the device itself.
        Intent fromWechat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        device.open(fromWechat.putExtra(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG));
        device.settle(500);
        assertEquals(ShopMainActivity.class, device.top().getClass());
        // The result opens the orders page (2), and one back reaches MainActivity, so no second
        // shop screen was stacked.
        assertEquals(2, page());
        device.back();
        assertEquals(MainActivity.class, device.top().getClass());
    }

    // ---- helpers

    private void notice() {
        // The notice dialog appears only sometimes, so it is dismissed only when shown.
        if (device.texts().contains("我知道了")) device.tap("我知道了");
    }

    private void shop() {
        notice();
        // Reaches the shop through the home tab, from wherever the app currently is.
        device.tap("首页").tap("商城").settle(1500);
    }

    private void buyNow(String goods, String spec) {
        shop();
        device.tap(goods).settle(1000);
        // A null spec is for goods with no spec to choose.
        if (spec != null) device.tap(spec);
        device.tap("立即购买").settle(1500);
    }

    private void payFromOrders() {
        shop();
        device.tap("订单");
        device.tap("待付款").settle(800);
        device.tap("支付").settle(800);
    }

    /** The cart tab's badge, when shown. */
    private String badge() {
        List<View> b = all("fixed_bottom_navigation_badge");
        // Returns an empty string unless exactly one badge is shown.
        return b.size() == 1 ? ((TextView) b.get(0)).getText().toString() : "";
    }

    private List<String> topTexts() {
        List<View> out = new ArrayList<>();
        // An id of 0 makes collect gather every shown TextView.
        collect(device.top().getWindow().getDecorView(), 0, out);
        List<String> texts = new ArrayList<>();
        for (View v : out) texts.add(((TextView) v).getText().toString());
        return texts;
    }

    private int page() {
        // The current tab index; 2 is the orders tab.
        return ((ViewPager) device.view("view_pager")).getCurrentItem();
    }

    private void search(String text) {
        // The key event on ed_search submits the search.
        device.type("ed_search", text).key("ed_search").settle(1000);
    }

    private List<String> classified() {
        List<String> out = new ArrayList<>();
        for (View v : all("tv_title")) {
            if (isIn(v, "recyclerview_right")) out.add(((TextView) v).getText().toString());
        }
        return out;
    }

    private boolean isIn(View v, String idName) {
        // getIdentifier returns 0 for an unknown name; ancestors are walked while the parent is
        // still a View.
        int id = v.getResources().getIdentifier(idName, "id", v.getContext().getPackageName());
        for (Object p = v.getParent(); p instanceof View; p = ((View) p).getParent()) {
            if (((View) p).getId() == id) return true;
        }
        return false;
    }

    private String text(String idName, int k) {
        return ((TextView) all(idName).get(k)).getText().toString();
    }

    private String text(String idName) {
        return ((TextView) device.view(idName)).getText().toString();
    }

    /** The shown views with this id on the top window, in layout order. */
    private List<View> all(String idName) {
        List<View> w = Device.windows();
        // The last window is the topmost, so open dialogs and popups are searched rather than the
        // activity beneath them.
        View root = w.get(w.size() - 1);
        int id = root.getResources().getIdentifier(idName, "id", root.getContext().getPackageName());
        List<View> out = new ArrayList<>();
        collect(root, id, out);
        return out;
    }

    /** Shown views with this id (0: every TextView). */
    private static void collect(View v, int id, List<View> out) {
        // A hidden view cuts off its whole subtree, since isShown is false for anything under it.
        if (!v.isShown()) return;
        if (id == 0 ? v instanceof TextView : v.getId() == id) out.add(v);
        if (v instanceof ViewGroup) {
            for (int k = 0; k < ((ViewGroup) v).getChildCount(); k++) collect(((ViewGroup) v).getChildAt(k), id, out);
        }
    }

    /** An unpaid order of user 1, as create_order leaves it. */
    private Map<String, Object> order(double amount) {
        // The order number is "T" followed by the double, for example "T60.0"; the goods line is
        // always one 台灯 at 89.00, whatever the amount.
        return server.state().insert("shop_orders", map("user_id", 1, "order_no", "T" + amount, "amount", amount,
                "total_price", amount, "fare", 0, "score", 0, "score_price", 0, "status2", 1, "pay_status", 0,
                "address_id", 1, "address", "北京市北京市朝阳区 建国路88号", "receiver", "张三", "receiver_number", "13800000001",
                "create_time", State.now(), "goods", Arrays.asList(map("goods_id", 8, "title", "台灯", "image", "/static/g8.png",
                        "different", "", "price", "89.00", "num", 1))));
    }

    private Map<String, Object> lastOrder() {
        List<Map<String, Object>> t = server.state().table("shop_orders");
        // The most recently inserted order, which is the one checkout just created.
        return t.get(t.size() - 1);
    }
}
