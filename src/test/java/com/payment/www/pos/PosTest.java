/*
 * Runs the POS screens from app start: login, dashboard, merchants, performance, trade records,
 * shop, cart, checkout, orders and machine transfers. Each test logs in through home, navigates by
 * tapping visible texts and view ids, and checks both the screen and the server's tables. Several
 * tests change those tables directly, for example adding goods, and then trigger a reload. The
 * private helpers cover login, search, tapping inside a list row by its text, payment in
 * PayActivity and reading table rows. The tests rely on a seeded account with a 1000 wallet and
 * machine fund.
 */
package com.payment.www.pos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.payment.www.AppTest;
import com.payment.www.activity.home.LogisticsActivity;
import com.payment.www.activity.pos.PosAchievementActivity;
import com.payment.www.activity.pos.PosMainActivity;
import com.payment.www.activity.pos.PosMyDataActivity;
import com.payment.www.activity.pos.PosShopActivity;
import com.payment.www.activity.pos.PosShopDetailsActivity;
import com.payment.www.activity.pos.PosShopOrderActivity;
import com.payment.www.activity.pos.PosShopPayActivity;
import com.payment.www.activity.pos.PosTransactionsActivity;
import com.payment.www.activity.pos.PosTransferActivity;
import com.payment.www.activity.pos.PosTransferRecordActivity;
import com.payment.www.activity.pos.PosTransferUserActivity;
import com.payment.www.activity.user.AddressAddActivity;
import com.payment.www.pay.PayActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import backend.State;
import host.Device;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.annotation.Config;

/** POS jobs J64–J73, from the app's start against the backend stand-in. */
@Config(qualifiers = "w480dp-h1600dp")
public class PosTest extends AppTest {

    // ---- helpers

    /** Logged in, the notice closed, on the home tab. */
    private Device home(String phone, String pwd) {
        // The notice is closed twice, once on start and again after login, because it appears
        // whenever the home data arrives.
        start().settle(500);
        closeNotice();
        // The login fields are reached from the "my" tab through iv_set. Phone and password go
        // into edit_amount and edit_pwd, as the screen names them.
        device.tap("我的").tapId("iv_set");
        device.type("edit_amount", phone).type("edit_pwd", pwd).tapId("btn_sgin");
        device.settle(1500);
        closeNotice();
        return device.tap("首页");
    }

    /** The platform notice pops up once the home data arrives. */
    private void closeNotice() {
        if (device.screen().contains("我知道了")) device.tap("我知道了");
    }

    private Device home() {
        return home("13800000001", "123456");
    }

    private String text(String id) {
        return ((TextView) device.view(id)).getText().toString();
    }

    private boolean shows(String s) {
        // Joining with "|" lets a substring check cover all on-screen texts, although a match
        // could span two joined texts.
        return String.join("|", device.texts()).contains(s);
    }

    private void search(String id, String words) {
        // The search runs on the key press, not on typing, so an empty search also reloads the
        // full list.
        device.type(id, words).key(id).settle(800);          // as the start command's `key` presses it
    }

    /** Taps the view with id inside the list row that shows text. */
    private void tapInRow(String text, String id) {
        // The row is found by its exact text. If the text is not in the current list, find returns
        // null and the walk below throws.
        View v = find(device.view(rowList()), text);
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        // The id name is resolved at runtime, so any row view can be named by its string id.
        int rid = v.getResources().getIdentifier(id, "id", v.getContext().getPackageName());
        device.click(v.findViewById(rid));
    }

    private String rowList() {
        // The shop screen keeps its goods list in recyclerview_right. Every other screen uses
        // recyclerview.
        return device.top() instanceof PosShopActivity ? "recyclerview_right" : "recyclerview";
    }

    /**
     * Depth-first search in child order. It returns the first TextView whose whole text equals
     * text, or null when none does.
     */
    private static View find(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) return v;
        if (v instanceof ViewGroup) {
            for (int k = 0; k < ((ViewGroup) v).getChildCount(); k++) {
                View f = find(((ViewGroup) v).getChildAt(k), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** PayActivity: pay with the wallet (or the machine fund) and the trade password. */
    private void pay(String way, String pwd) {
        // This chooses the payment way and confirms, then enters the trade password. The settle
        // covers the request and the move to the next screen.
        device.tap(way).tapId("tv_sure");
        device.type("edit_pwd", pwd).tapId("bt_confirm");
        device.settle(1500);
    }

    private Map<String, Object> row(String table, int id) {
        return server.state().row(table, id);
    }

    private Map<String, Object> last(String table) {
        List<Map<String, Object>> t = server.state().table(table);
        // The newest row is the table's last. An empty table throws.
        return t.get(t.size() - 1);
    }

    private void pickBrand(String name) {
        device.tap(name).tapId("tv_sure");
        device.settle(800);
    }

    // ---- J64 dashboard

    @Test
    public void dashboardBrandAndScope() {
        home().tap("我的机具").settle(800);
        assertEquals(PosMainActivity.class, device.top().getClass());
        assertEquals("直营数据", text("tv_sj_title"));
        // The seeded direct machines have trades today, so the month figure is not zero.
        assertFalse("0.00".equals(text("tv_now_month")));   // today's trades
        device.tap("品牌筛选");
        pickBrand("驿付码牌");                                  // no direct machine of that brand
        assertEquals("0.00", text("tv_now_month"));
        device.tap("团队数据").settle(800);
        assertEquals("团队数据", text("tv_sj_title"));
        // After switching to team data, the toggle offers direct data again.
        assertEquals("直营数据", text("tv_sj"));
        device.tap("交易记录").settle(800);
        assertEquals(PosTransactionsActivity.class, device.top().getClass());
    }

    // ---- J65 machine status

    @Test
    public void machineStatusTabsFiltersAndTrades() {
        home().tap("我的商户").settle(800);
        device.tap("未激活机具").settle(800);
        assertTrue(shows("SN10000003"));
        assertFalse(shows("SN10000001"));
        device.tap("全部").settle(800);
        search("ed_search", "10000005");
        assertTrue(shows("SN10000005"));
        assertFalse(shows("SN10000003"));
        search("ed_search", "");
        device.tapId("iv_sx").settle(800);
        pickBrand("驿付电签");
        assertTrue(shows("SN10000001"));
        // The brand filter keeps only the first brand's machines, so SN10000003 drops out.
        assertFalse(shows("SN10000003"));                       // brand 2
        device.tap("SN10000001").settle(800);
        assertEquals(PosMyDataActivity.class, device.top().getClass());
        // The detail screen shows that machine's count of 4.
        assertEquals("4", text("tv_num"));
    }

    // ---- J66 achievement data

    @Test
    public void achievementDataByScopeAndBrand() {
        home().tap("业绩").settle(500);
        // Today's performance card opens the trade-amount details in direct scope. Switching to
        // team scope and then filtering by brand narrows the total further.
        device.tap(State.today()).tap("交易金额(元)").settle(800);
        assertEquals(PosAchievementActivity.class, device.top().getClass());
        assertTrue(shows("交易数据"));
        assertEquals("10049.50", text("tv_amount"));
        device.tap("团队交易").settle(800);
        assertEquals("2583.00", text("tv_amount"));
        device.tapId("tv_pinpai");
        pickBrand("驿付码牌");
        assertEquals("173.00", text("tv_amount"));
    }

    // ---- J67 transaction records, deposit returns

    @Test
    public void transactionsAndDeposits() {
        home().tap("交易记录").settle(800);
        // Six trades total 10049.50, the same as the direct trade amount in the achievement test.
        assertEquals("6", text("tv_num"));
        assertEquals("统计金额：10049.50元", text("tv_amount"));
        search("ed_search", "水果店");
        assertEquals("2", text("tv_num"));
        device.tapId("tv_pinpai");
        pickBrand("驿付智能");
        // The brand filter is applied on top of the search, and nothing matches both.
        assertEquals("0", text("tv_num"));
        // Deposit returns have their own search. The shorter keyword still matches only the second
        // machine.
        device.back().tap("押金返还").settle(800);
        assertTrue(shows("SN10000001") && shows("SN10000002"));
        search("ed_search", "水果");
        assertTrue(shows("SN10000002"));
        assertFalse(shows("SN10000001"));
    }

    // ---- J68 shop, detail, buy now

    @Test
    public void shopAddToCartCategoriesAndDetail() {
        home().tap("机具商城").settle(800);
        assertEquals(PosShopActivity.class, device.top().getClass());
        tapInRow("电签POS机 A1", "iv_add");
        device.settle(800);
        assertEquals("添加成功", Device.lastToast());
        assertEquals("1", text("rtv_num"));
        // The add request writes one cart row for user 1, and the cart badge reads 1.
        assertEquals(1, server.state().where("pos_carts", "user_id", 1).size());
        device.tap("码牌配件").settle(800);
        assertTrue(shows("收款码牌"));
        assertFalse(shows("电签POS机 A1"));
        tapInRow("蓝牙音箱播报器", "iv_add");
        device.settle(800);
        // The speaker's stock refuses the add.
        assertEquals("库存不足", Device.lastToast());
        // Goods 9 is added straight to the table in category 2. It only shows after the list
        // reloads.
        server.state().table("pos_goods").add(State.map("id", 9, "category_id", 2, "title", "新款码牌", "price", 19.9,
                "image", "/static/goods9.png", "stock", 10, "status", 1));
        SmartRefreshLayout refresh = device.view("refreshLayout");
        ((OnRefreshListener) device.top()).onRefresh(refresh);  // what a pull down calls: the list reloads
        device.settle(1000);
        assertTrue(shows("新款码牌"));
        device.tap("收款码牌").settle(800);
        assertEquals(PosShopDetailsActivity.class, device.top().getClass());
        // The detail price of 29.90 is the payment plate's, and it carries over to the buy-now
        // button.
        assertEquals("29.90", text("tv_price"));
        device.tap("立即购买").settle(800);
        assertEquals(PosShopPayActivity.class, device.top().getClass());
        assertEquals("去支付（29.90元)", text("btn_sure"));
    }

    // ---- J69 cart

    @Test
    public void cartTicksQuantityDeleteAndSettle() {
        home().tap("机具商城").settle(800);
        tapInRow("电签POS机 A1", "iv_add");
        device.tap("码牌配件").settle(800);
        tapInRow("收款码牌", "iv_add");
        device.tapId("ll_cart").settle(800);
        device.tap("结算");
        // Settling with nothing ticked is refused.
        assertEquals("请选择商品", Device.lastToast());
        device.tapId("iv_quan");
        // Selecting all gives 199.00 for the POS machine plus 29.90 for the plate, which is
        // 228.90.
        assertEquals("228.90", text("tv_total_price"));
        tapInRow("电签POS机 A1", "iv_jia");
        device.settle(800);
        // The plus button updates the cart row's num on the server.
        assertEquals(2, State.i(server.state().find("pos_carts", "goods_id", 1), "num"));
        device.tapId("iv_quan");                               // the reload cleared the ticks: select all again
        // Two machines plus the plate: 2 × 199.00 + 29.90 = 427.90.
        assertEquals("427.90", text("tv_total_price"));
        tapInRow("收款码牌", "rtv_del");
        device.tapId("tv_sure").settle(800);
        assertEquals("删除成功", Device.lastToast());
        // After the plate's row is deleted, the cart holds only the two machines, so settling
        // shows 398.00.
        assertEquals(null, server.state().find("pos_carts", "goods_id", 3));
        device.tapId("iv_quan").tap("结算").settle(800);
        assertEquals(PosShopPayActivity.class, device.top().getClass());
        assertEquals("去支付（398.00元)", text("btn_sure"));
    }

    // ---- J70 checkout → order → pay

    @Test
    public void buyNowWithDeliveryIsOrderedAndPaid() {
        home().tap("智能POS机 S8").settle(800);
        device.tap("立即购买").settle(800);
        // The full-width plus raises the quantity before delivery is chosen. The order total of
        // 808.00 includes both.
        device.tap("＋");
        device.tapId("iv_kd");
        assertEquals("去支付（808.00元)", text("btn_sure"));
        device.type("ed_bz", "请尽快发货").tapId("btn_sure");
        device.settle(1000);
        assertEquals(PayActivity.class, device.top().getClass());
        Map<String, Object> o = last("pos_orders");
        assertEquals(808.0, State.d(o, "amount"), 0.001);
        // The remark typed on checkout is stored on the order row.
        assertEquals("请尽快发货", o.get("remark"));
        pay("钱包支付", "111111");
        assertEquals("交易密码错误", Device.lastToast());
        pay("钱包支付", "123456");
        assertEquals(PosShopOrderActivity.class, device.top().getClass());
        assertEquals(1, State.i(o, "pay_status"));
        // The 1000 wallet less the 808.00 order leaves 192. The goods' stock is reduced when
        // payment succeeds.
        assertEquals(192.0, State.d(row("users", 1), "money"), 0.001);
        assertEquals(48, State.i(row("pos_goods", 2), "stock"));
    }

    @Test
    public void deliveryWithoutAddressIsRefused() {
        // Account 3 has no saved address, so choosing delivery sends it to the add-address screen.
        home("13800000003", "111111").tap("智能POS机 S8").settle(800);
        device.tap("立即购买").settle(800);
        device.tapId("iv_kd");
        assertEquals(AddressAddActivity.class, device.top().getClass());
        device.back().tapId("btn_sure");
        assertEquals("请选择收货地址", Device.lastToast());
        // The refused submit creates no order, and the table still holds its 3 seeded rows.
        assertEquals(3, server.state().table("pos_orders").size());
    }

    // ---- J71 orders

    @Test
    public void ordersCancelReceiveSupportAndLogistics() {
        home().tap("收款码牌").settle(800);
        device.tap("立即购买").settle(800);
        device.tapId("btn_sure").settle(1000);
        pay("钱包支付", "123456");
        assertEquals(PosShopOrderActivity.class, device.top().getClass());
        device.tap("待付款").settle(800);
        // The first pending order in the list is order 3. Cancelling it sets pay_status to 3.
        device.tap("取消订单").tapId("tv_sure").settle(800);
        assertEquals("取消成功", Device.lastToast());
        assertEquals(3, State.i(row("pos_orders", 3), "pay_status"));
        device.tap("待收货").settle(800);
        device.tap("确认收货").tapId("tv_sure").settle(800);
        assertEquals("确认收货成功", Device.lastToast());
        // Confirming receipt sets deliver_status to 2 on order 1.
        assertEquals(2, State.i(row("pos_orders", 1), "deliver_status"));
        device.tap("待发货").settle(800);
        device.tap("联系客服").tapId("tv_sure");
        String phone = String.valueOf(server.state().config.get("service_mobile"));
        // Contacting support, once confirmed, sends a dial intent to the configured service
        // number.
        assertEquals("tel:" + phone, device.otherIntents().get(0).getData().toString());
        device.tap("取消");
        device.tap("全部").settle(800);
        device.tap("查看物流").settle(800);
        assertEquals(LogisticsActivity.class, device.top().getClass());
        assertTrue(shows("SF9876543210"));
    }

    // ---- J72 transfer with deposit

    @Test
    public void transferWithDepositToAChosenUser() {
        home().tap("机具划拨").settle(500);
        // The deposit transfer is chosen from the transfer type dialog, and four machines can be
        // transferred.
        device.tap("有押金下拨").tap("确定").settle(800);
        assertEquals(PosTransferActivity.class, device.top().getClass());
        assertEquals("4", text("tv_allocate"));
        device.tapId("btn_sure");
        assertEquals("请选择机具", Device.lastToast());
        device.tap("终端SN：SN10000004").tapId("btn_sure").settle(800);
        assertEquals(PosTransferUserActivity.class, device.top().getClass());
        device.tapId("btn_sure");
        assertEquals("请选择下拨的用户", Device.lastToast());
        device.tap("用户名：王五");
        // Searching reloads the user list and drops the earlier pick, so confirming is refused
        // again.
        search("ed_search", "李四");                            // the choice does not survive a search
        device.tapId("btn_sure");
        assertEquals("请选择下拨的用户", Device.lastToast());
        device.tap("用户名：李四").tapId("btn_sure").settle(800);
        assertEquals(PosTransferRecordActivity.class, device.top().getClass());
        assertTrue(shows("拨动对象：李四") && shows("待支付"));
        Map<String, Object> o = last("move_orders");
        assertEquals(2, State.i(o, "user_id"));
        // The transfer creates an unpaid move order of 100.00 for the receiving user.
        assertEquals(100.0, State.d(o, "amount"), 0.001);
        assertEquals(0, State.i(o, "pay_status"));
        // The machine stays with the sender until the deposit is paid.
        assertEquals(1, State.i(row("pos", 101), "user_id"));   // moves once the deposit is paid
        device.tap("取消").tapId("tv_sure").settle(800);
        // Cancelling the record sets the move order's pay_status to 3.
        assertEquals(3, State.i(o, "pay_status"));
    }

    // ---- J73 transfer records

    @Test
    public void transferRecordsDetailsAndPay() {
        home().tap("机具划拨").settle(500);
        device.tap("无押金下拨").tap("确定").settle(800);
        device.tap("终端SN：SN10000005").tapId("btn_sure").settle(800);
        device.tap("用户名：王五").tapId("btn_sure").settle(800);
        // Without a deposit the machine changes owner at once and the record shows as completed.
        assertEquals(3, State.i(row("pos", 102), "user_id"));   // moved at once
        assertTrue(shows("已完成"));
        device.tap("接收记录").settle(800);
        assertTrue(shows("下拨人：李四"));
        // The received record lists its two machines by SN, and tv_qx closes that list.
        device.tap("机具详情：2");
        assertTrue(shows("SN20000003") && shows("SN20000004"));
        device.tapId("tv_qx");
        device.tap("立即支付").settle(800);
        assertEquals(PayActivity.class, device.top().getClass());
        pay("机具款支付", "123456");
        assertEquals(PosTransferRecordActivity.class, device.top().getClass());
        assertEquals(1, State.i(row("move_orders", 1), "pay_status"));
        assertEquals(1, State.i(row("pos", 103), "user_id"));
        // Paying move order 1 from the machine fund gives machine 103 to user 1 and moves money
        // between the two users' money2 balances.
        assertEquals(300.0, State.d(row("users", 1), "money2"), 0.001);
        assertEquals(200.0, State.d(row("users", 2), "money2"), 0.001);
    }
}
