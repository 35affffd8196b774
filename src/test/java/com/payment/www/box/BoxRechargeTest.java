/*
 * Tests the blind-box recharge screen: exchanging points for coins, transferring coins, a cash
 * recharge paid from the wallet, and the recharge records. recharge logs in, opens the shell and
 * the recharge entry; balances are then read from user rows after each step.
 */
package com.payment.www.box;

import static backend.State.d;
import static backend.State.i;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.payment.www.activity.blindbox.RechargeActivity;
import com.payment.www.activity.blindbox.RechargeRecordActivity;
import com.payment.www.pay.PayActivity;

import org.junit.Test;

import host.Device;

/** J54: points to coins, coin transfer, cash recharge paid from the wallet, and the recharge records. */
public class BoxRechargeTest extends BoxBase {

    void recharge() {
        box(true);
        device.tap("充值");
        assertEquals(RechargeActivity.class, device.top().getClass());
    }

    @Test
    public void pointsToCoinsAndTransfer() {
        recharge();
        device.type("ed_jf", "500");
        // 500 points show as 5.0 coins, one coin per 100 points; after the exchange score drops
        // from 2000 to 1500 and currency rises from 100 to 105.
        assertEquals("5.0", text("tv_mb"));
        device.tap("立即兑换").tapId("tv_sure");
        assertEquals("兑换成功", Device.lastToast());
        assertEquals(1500, d(user(1), "score"), 0.001);
        assertEquals(105, d(user(1), "currency"), 0.001);

        device.tap("金币转账");
        // An unknown account and an amount over the balance are refused before 5 coins move: user
        // 1 goes from 105 to 100 and user 2 ends at 25.
        device.type("ed_accout", "13900000000").type("ed_jb", "5").tap("确认转账").tapId("tv_sure");
        assertEquals("用户不存在", Device.lastToast());
        device.type("ed_accout", "13800000002").type("ed_jb", "500").tap("确认转账").tapId("tv_sure");
        assertEquals("盲币余额不足", Device.lastToast());
        device.type("ed_jb", "5").tap("确认转账").tapId("tv_sure");
        assertEquals("转账成功", Device.lastToast());
        assertEquals(100, d(user(1), "currency"), 0.001);
        assertEquals(25, d(user(2), "currency"), 0.001);
    }

    @Test
    public void cashRechargeAndRecords() {
        recharge();
        device.tap("现金充值").tap("立即充值");
        assertEquals("请填写您要充值的盲币数量", Device.lastToast());
        // The 100-coin option is priced 100.00; after payWallet the wallet money is 900 and
        // currency is 210, so 110 coins were credited, shown as +110.
        device.tap("100币").tap("立即充值");
        assertEquals(PayActivity.class, device.top().getClass());
        assertTrue(shows("100.00"));
        payWallet();
        assertEquals(RechargeRecordActivity.class, device.top().getClass());
        assertEquals(210, d(user(1), "currency"), 0.001);
        assertEquals(900, d(user(1), "money"), 0.001);
        assertTrue(shows("现金充值") && shows("+110"));
        device.tap("充值订单");
        assertTrue(shows("已完成"));
        device.tap("删除订单").tapId("tv_sure");
        assertEquals("订单已删除", Device.lastToast());
        // Deleting sets deleted to 1 on recharge 1 and the row stays in the table.
        assertEquals(1, i(row("box_recharges", 1), "deleted"));

        device.back();
        // A typed amount of 20 opens payment at 20.00; backing out leaves that order unpaid, and
        // cancelling it sets pay_status 3 on recharge 2.
        device.type("ed_xz", "20").tap("立即充值");
        assertTrue(shows("20.00"));
        device.back().tap("充值记录").tap("充值订单");
        device.tap("取消订单").tapId("tv_sure");
        assertEquals("订单已取消", Device.lastToast());
        assertEquals(3, i(row("box_recharges", 2), "pay_status"));
    }
}
