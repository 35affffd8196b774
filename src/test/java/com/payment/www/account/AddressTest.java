/*
 * Drives the address screens end to end against the test server and checks both what the screens
 * show and the rows the server ends up holding. Each test logs in, walks the UI with Device taps
 * and typing, and uses toast to check every validation message before the next field is filled, so
 * the order of steps follows the form's own checks. addresses and text read back server rows and
 * on-screen field values between steps. The checkout test only picks among addresses already in
 * the server state and writes none.
 */
package com.payment.www.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import backend.State;

import com.payment.www.activity.pos.PosShopPayActivity;
import com.payment.www.activity.user.AddressActivity;
import com.payment.www.activity.user.AddressAddActivity;
import com.payment.www.activity.user.AddressModifyActivity;
import com.payment.www.activity.user.TihuoAddressActivity;

import org.junit.Test;

import java.util.List;
import java.util.Map;

/** J16–J18: the address book, a shop order's address, picking pickup and delivery addresses at checkout. */
public class AddressTest extends AccountBase {
    /**
     * Returns every row of the addresses table whose user_id equals uid; addressBook indexes into
     * this list, so it relies on the state keeping rows in insertion order.
     */
    private List<Map<String, Object>> addresses(int uid) {
        return server.state().where("addresses", "user_id", uid);
    }

    /**
     * Reads the current text of the view with this id name; the cast throws ClassCastException if
     * the id belongs to a view that is not a TextView.
     */
    private String text(String idName) {
        return ((TextView) device.view(idName)).getText().toString();
    }

    @Test
    public void addressBook() {
        loggedIn();
        my();
        device.tap("地址管理");
        assertEquals(AddressActivity.class, device.top().getClass());
        // waitFor both waits for the list to load and asserts, so both addresses already in user
        // 1's book must show before the add button is tried.
        waitFor("上海市上海市浦东新区世纪大道100号");
        assertTrue(device.texts().contains("北京市北京市朝阳区建国路88号"));
        device.tapId("btn_sure");
        assertEquals(AddressAddActivity.class, device.top().getClass());
        // The empty form is submitted first so the first validation toast is seen; each later
        // toast appears only once the fields before it are filled.
        toast("btn_sure", "请输入收货人姓名");
        device.type("ed_name", "张三").type("ed_phone", "13800000001").type("ed_address", "长安街1号");
        toast("btn_sure", "请选择所在地区");
        device.tapId("ll_address").tap("确定");   // region picker from assets/province.json
        assertEquals("北京市北京市东城区", text("tv_address"));
        waitFor("公司").tap("公司");
        toast("btn_sure", "添加成功");
        // User 1 now has three rows and the new one is at index 2; the tag tapped just before is
        // stored as 2.
        Map<String, Object> added = addresses(1).get(2);
        assertEquals(2, State.i(added, "tag"));
        device.back();
        waitFor("北京市北京市东城区长安街1号");
        device.tap("编辑");   // the default address comes first
        assertEquals("建国路88号", text("ed_address"));
        device.type("ed_address", "建国路99号");
        toast("btn_sure", "修改成功");
        device.back();
        waitFor("北京市北京市朝阳区建国路99号");
        // Deleting the edited default leaves two rows, and the index 0 check shows that a
        // remaining address then carries is_default 1.
        device.tap("删除").tapId("tv_sure").settle(1000);
        assertEquals("删除成功", host.Device.lastToast());
        assertEquals(2, addresses(1).size());
        assertFalse(device.screen().contains("建国路99号"));
        assertEquals(1, State.i(addresses(1).get(0), "is_default"));
    }

    @Test
    public void changeShopOrderAddress() {
        // A new order for user 2 is built from a copy of shop order 1, with id dropped so the copy
        // does not carry order 1's key, and the owner, status2 and address fields overwritten,
        // which gives the order list a row offering the change-address action.
        Map<String, Object> order = State.copy(server.state().row("shop_orders", 1));
        order.remove("id");
        order.putAll(State.map("user_id", 2, "status2", 2, "address_id", 3, "address", "广东省深圳市南山区 科技园1栋",
                "receiver", "李四", "receiver_number", "13800000002"));
        server.state().insert("shop_orders", order);
        loggedIn("13800000002", "654321");
        home().tap("商城");
        device.tap("订单");
        waitFor("修改地址").tap("修改地址");
        assertEquals(AddressModifyActivity.class, device.top().getClass());
        waitFor("广东省深圳市南山区 科技园1栋");
        // Submitting before any row is chosen gives the choose-an-address toast.
        toast("btn_sure", "请选择地址");
        device.tapId("tv_add");   // an address added here shows on return
        device.type("ed_name", "李四").type("ed_phone", "13800000002").type("ed_address", "外滩2号");
        device.tapId("ll_address").tap("确定");
        toast("btn_sure", "添加成功");
        device.back();
        // Two existing addresses plus the one just added make three rows; the list is scrolled to
        // the third so its text is on screen before waitFor looks for it.
        RecyclerView rows = device.view("recyclerview");
        assertEquals(3, rows.getAdapter().getItemCount());
        rows.scrollToPosition(2);
        waitFor("北京市北京市东城区外滩2号").tap("北京市北京市东城区外滩2号");
        toast("btn_sure", "修改成功");
        // Settles again so the order screen shows the new address in tv_address.
        device.settle(1000);
        assertTrue(text("tv_address").contains("外滩2号"));
        assertTrue(State.s(order, "address").contains("外滩2号"));
    }

    @Test
    public void pickAddressesAtCheckout() {
        loggedIn("13800000002", "654321");
        home().tap("电签POS机 A1");
        waitFor("立即购买").tapId("btn_doumai");
        assertEquals(PosShopPayActivity.class, device.top().getClass());
        waitFor("科技园1栋");   // pickup: the first of pos/index/carryaddress
        device.tapId("ll_address");
        assertEquals(TihuoAddressActivity.class, device.top().getClass());
        // Picking a pickup row returns straight to PosShopPayActivity and puts that row's contact
        // name in tv_name.
        waitFor("广东省广州市天河区体育西路5号").tap("广东省广州市天河区体育西路5号");
        assertEquals(PosShopPayActivity.class, device.top().getClass());
        assertEquals("李小四", text("tv_name"));
        device.tapId("iv_kd");   // delivery: the default address, then pick another
        waitFor("李四");
        device.tapId("ll_address");
        assertEquals(AddressActivity.class, device.top().getClass());
        // From checkout the address list acts as a picker: tapping a row returns and fills
        // tv_address and tv_phone from it.
        waitFor("广东省广州市天河区体育西路5号").tap("广东省广州市天河区体育西路5号");
        assertEquals(PosShopPayActivity.class, device.top().getClass());
        assertEquals("广东省广州市天河区体育西路5号", text("tv_address"));
        assertEquals("13800000012", text("tv_phone"));
    }
}
