/*
 * Walks blind-box orders and their prizes through the shell's third tab, then checks the order,
 * prize and user rows on the server. orders opens the full order list, and tapInRow finds a row by
 * its order number or prize name and taps an action inside it. User 1's currency is checked after
 * each money step, so within a test the expected values chain from one step to the next.
 */
package com.payment.www.box;

import static backend.State.d;
import static backend.State.i;
import static backend.State.s;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.payment.www.activity.blindbox.MhDetailsActivity;
import com.payment.www.activity.blindbox.MhOrderPrizeActivity;
import com.payment.www.activity.home.LogisticsActivity;
import com.payment.www.activity.user.AddressActivity;

import org.junit.Test;

import java.util.List;
import java.util.Map;

import host.Device;

/** J51, J52: box orders (cancel, address, logistics) and an order's prizes (address, buy back one, all). */
public class BoxOrderTest extends BoxBase {

    /**
     * Tab index 2 is the shell's third tab; the all-orders entry opens the order list.
     */
    void orders() {
        tab(2);
        device.tap("全部订单");
    }

    @Test
    public void cancelSetAddressAndTrack() {
        box(true);
        device.tap("潮玩手办盒").tap("连开").tap("去支付");
        // Going to payment for the multi-open leaves currency at 0; cancelling the unpaid order
        // brings it back to 100 and sets pay_status 3.
        assertEquals(0, d(user(1), "currency"), 0.001);
        device.back().back();
        orders();
        device.tap("待付款");
        device.tap("取消订单").tapId("tv_sure");
        assertEquals("订单已取消", Device.lastToast());
        List<Map<String, Object>> all = server.state().where("box_orders", "user_id", 1);
        // User 1's last box order is the one just created and cancelled.
        assertEquals(3, i(all.get(all.size() - 1), "pay_status"));
        assertEquals(100, d(user(1), "currency"), 0.001);

        device.tap("全部盲盒");
        tapInRow("订单号：MH20240002", "rtv_xzdz");
        assertEquals(AddressActivity.class, device.top().getClass());
        device.tap("北京市北京市朝阳区建国路88号");
        assertEquals("地址修改成功", Device.lastToast());
        // The chosen address fills receiver on box order 2.
        assertEquals("张三", s(row("box_orders", 2), "receiver"));
        tapInRow("订单号：MH20240001", "rtv_cwl");
        assertEquals(LogisticsActivity.class, device.top().getClass());
        assertTrue(shows("北京市北京市朝阳区建国路88号 张三13800000001"));
        device.back().back().tap("消费账单");
        // The consumption bill shows 30 in tv_consume.
        assertEquals("30", text("tv_consume"));
    }

    @Test
    public void prizesAddressAndBuyBack() {
        box(true);
        orders();
        tapInRow("订单号：MH20240002", "rtv_ckjp");
        assertEquals(MhOrderPrizeActivity.class, device.top().getClass());
        assertTrue(shows("5连开") && shows("请选择收货地址"));
        device.tapId("ll_address").tap("北京市北京市朝阳区建国路88号");
        assertEquals("地址修改成功", Device.lastToast());
        assertEquals("13800000001", text("tv_phone"));
        tapInRow("蓝牙耳机", "rtv_hgjp");
        device.tapId("tv_sure");
        assertEquals("回购成功", Device.lastToast());
        assertEquals(1, i(row("box_prizes", 2), "is_back_buy"));
        // Buying back prize 2 raises currency to 220; buying back the rest shows 96.00 and raises
        // it to 316, that is 220 + 96.
        assertEquals(220, d(user(1), "currency"), 0.001);
        device.tap("全部回购");
        assertTrue(shows("96.00"));
        device.tapId("tv_sure");
        assertEquals(2, i(row("box_orders", 2), "prize_status"));
        assertEquals(316, d(user(1), "currency"), 0.001);
        // Once every prize is bought back, btn_hg offers to open again and the address row refuses
        // with the already-bought-back toast.
        assertEquals("再次开盒", text("btn_hg"));
        device.tapId("ll_address");
        assertEquals("该订单已回购", Device.lastToast());
        device.tap("再次开盒");
        assertEquals(MhDetailsActivity.class, device.top().getClass());
    }
}
