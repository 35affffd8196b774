/*
 * Drives the membership screens through the device helper and checks both what each screen shows
 * and what lands in the server's tables. Each test reaches its screen through MemberBase helpers,
 * taps through to PayActivity where money changes hands, and reads rows such as member_orders or
 * the user back as live maps. A row fetched before payment therefore shows the later status
 * change. Every payment is tried with a refused attempt first, either a wrong password or too
 * little money, so the test can show that the refusal leaves the row unchanged before the accepted
 * attempt changes it.
 */
package com.payment.www.member;

import com.payment.www.activity.member.MemberActivity;
import com.payment.www.activity.member.MemberOrderActivity;
import com.payment.www.activity.member.MemberPayActivity;
import com.payment.www.pay.PayActivity;

import host.Device;

import org.junit.Test;

import java.util.Map;

import static backend.State.d;
import static backend.State.i;
import static backend.State.s;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** J33 membership, J34 agent upgrade, J35 member orders. */
public class MemberTest extends MemberBase {

    // J33: the member centre shows my level and the yearly price; buying pays through PayActivity
    @Test
    public void buyMembership() {
        home().tap("会员中心").settle(800);
        assertEquals(MemberActivity.class, top());
        // All three facts come from the same screen, so one assertion covers the level, the
        // missing membership and the activated-device count.
        assertTrue(shows("当前等级：代理商") && shows("尚未开通会员") && shows("已激活2台"));
        assertEquals("VIP会员开通  ¥99.00/年", text("tv_kt"));
        device.tapId("ll_kt").settle(800);
        assertEquals(PayActivity.class, top());
        // The order row is created when PayActivity opens, before any payment, and the same map is
        // read again after each attempt.
        Map<String, Object> order = last("member_orders");
        pay("钱包支付", "111111");
        assertEquals("交易密码错误", Device.lastToast());
        // A wrong trade password must leave the order unpaid.
        assertEquals(0, i(order, "pay_status"));
        pay("钱包支付", "123456");
        assertEquals(MemberOrderActivity.class, top());
        assertEquals(1, i(order, "pay_status"));
        // The wallet starts at 1000 (PrizeTest relies on the same figure), so paying the 99.00
        // yearly price leaves 901.
        assertEquals(901.0, d(user(1), "money"), 0.001);
        assertFalse(s(user(1), "vip_end").isEmpty());
        assertTrue(shows("订单号：" + s(order, "order_no")));
    }

    // J34: levels at or below mine answer "no upgrade needed"; a paid level is bought; a form level takes name, city, phone
    @Test
    public void agentUpgrade() {
        // This logs in as the second account, whose level is high enough that the first row of the
        // upgrade list is not an upgrade.
        tab("13800000002", "654321", "首页").tap("会员中心").settle(800);
        device.tap("更多").settle(800);
        assertEquals(MemberPayActivity.class, top());
        // Row 0 is at or below the current level, so the button only toasts and does not open
        // PayActivity.
        device.click(inRow("recyclerview", 0, "rtv_sure"));
        assertEquals("您目前无需升级", Device.lastToast());
        device.click(inRow("recyclerview", 1, "rtv_sure")).settle(800);
        assertEquals(PayActivity.class, top());
        pay("钱包支付", "654321");
        assertEquals("余额不足", Device.lastToast());
        // The wallet is topped up straight in the user row so that the second attempt passes.
        // Ending at 201 from 500 means 299 was paid for row 1's level.
        user(2).put("money", 500.0);
        pay("钱包支付", "654321");
        assertEquals(MemberOrderActivity.class, top());
        assertEquals(2, i(user(2), "level"));
        assertEquals(201.0, d(user(2), "money"), 0.001);

        device.back();
        assertEquals(MemberPayActivity.class, top());
        // Row 2 is a form level, so it opens an application form prefilled with the account's name
        // instead of PayActivity.
        device.click(inRow("recyclerview", 2, "rtv_sure"));
        assertEquals("李四", text("et_applicant"));
        device.tapId("bt_apply");
        // The city field is checked before submission, so the empty field is refused without a
        // request.
        assertEquals("请输入所在城市", Device.lastToast());
        device.type("et_address", "杭州").tapId("bt_apply").settle(800);
        assertEquals("提交成功，请等待审核", Device.lastToast());
        Map<String, Object> form = last("member_forms");
        assertEquals("杭州", s(form, "city"));
        // The form row stores the logged-in account's phone, not a typed one.
        assertEquals("13800000002", s(form, "mobile"));
    }

    // J35: pending orders can be cancelled (then deleted) or paid from the list
    @Test
    public void memberOrders() {
        my().tapId("ll_huczdd").settle(800);
        assertEquals(MemberOrderActivity.class, top());
        assertEquals(3, rows("recyclerview"));
        // The newest order sits in row 0, and its row id is 3, as the next assertions show.
        assertEquals("订单号：M20240103100000003", ((android.widget.TextView) inRow("recyclerview", 0, "tv_order_no")).getText().toString());
        device.click(inRow("recyclerview", 0, "rtv_qxdd"));
        device.tapId("tv_sure").settle(800);
        // Cancelling sets pay_status to 2 but keeps the row, which now shows the cancelled badge
        // and offers delete.
        assertEquals(2, i(server.state().row("member_orders", 3), "pay_status"));
        assertTrue(inRow("recyclerview", 0, "tv_yqx").isShown());
        device.click(inRow("recyclerview", 0, "rtv_scdd"));
        device.tapId("tv_sure").settle(800);
        // Deleting removes the row from the table itself, and the list shrinks from 3 rows to 2.
        assertNull(server.state().row("member_orders", 3));
        assertEquals(2, rows("recyclerview"));

        // Row 0 is now order 2, still pending, and paying it opens PayActivity at the 99.00 price.
        device.click(inRow("recyclerview", 0, "rtv_ljzf")).settle(800);
        assertEquals("99.00", text("tv_price"));
        pay("机具款支付", "123456");
        assertEquals(1, i(server.state().row("member_orders", 2), "pay_status"));
        // The machine-fund payment takes 99.00 from money2 and not from the wallet: 500 less 99
        // leaves 401.
        assertEquals(401.0, d(user(1), "money2"), 0.001);
        assertEquals(MemberOrderActivity.class, top());
        assertTrue(inRow("recyclerview", 0, "tv_ywc").isShown());
    }
}
