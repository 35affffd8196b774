/*
 * Tests the card-and-loan section: the hub, the bank and loan lists with their commission tables,
 * applying for a card or a loan, and the application and rebate records. Each test logs in and
 * opens the hub through hub(), then uses the MemberBase helpers. rows counts the adapter's data
 * (an empty view is not a row), shows searches the screen dump, and last reads the newest row of a
 * backend table to check what an application stored.
 */
package com.payment.www.member;

import com.payment.www.activity.WebActivity;
import com.payment.www.activity.cardloan.AppCardActivity;
import com.payment.www.activity.cardloan.ApplyCardTypeActivity;
import com.payment.www.activity.cardloan.ApplyListActivity;
import com.payment.www.activity.cardloan.ApplyLoanActivity;
import com.payment.www.activity.cardloan.ApplyRecordActivity;
import com.payment.www.activity.cardloan.CardLoanActivity;
import com.payment.www.activity.cardloan.CardLoanRecordActivity;

import host.Device;

import org.junit.Test;

import java.util.Map;

import static backend.State.i;
import static backend.State.s;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J39 card-loan hub and lists, J40 applications, J41 records and rebates. */
public class CardLoanTest extends MemberBase {

    /**
     * Goes through home(), so each test starts from a fresh login on the home tab before opening
     * the hub.
     */
    Device hub() {
        home().tap("卡贷返佣").settle(800);
        assertEquals(CardLoanActivity.class, top());
        return device;
    }

    // J39: recommended banks and loans, each with its commission table by level
    @Test
    public void hubAndLists() {
        hub().tap("推荐办卡").settle(800);
        assertEquals(ApplyListActivity.class, top());
        // Counts adapter data, so 3 means three banks are loaded, whether or not all of them are
        // drawn.
        assertEquals(3, rows("recyclerview"));
        assertTrue(shows("招商银行") && shows("中信银行"));
        device.tap("推荐佣金").settle(800);
        assertTrue(shows("VIP会员") && shows("合伙人"));
        // The screen dump joins a row's texts with " | ", so each row shows one bank followed by
        // one amount per level.
        assertTrue(device.screen().contains("浦发银行 | ¥50 | ¥70 | ¥90"));
        device.tap("网贷").settle(800);
        assertTrue(device.screen().contains("安心借 | ¥20 | ¥30 | ¥40"));
        device.tap("推荐网贷").settle(800);
        assertEquals(2, rows("recyclerview"));
        assertTrue(shows("快易贷"));
    }

    // J40: a card for myself (pre-filled), for someone else (the server wants the fields), and a loan
    @Test
    public void apply() {
        hub().tap("推荐办卡").settle(800);
        device.tap("招商银行").settle(500);
        assertEquals(ApplyCardTypeActivity.class, top());
        device.tap("更换申请人").settle(500);
        device.tapId("btn_suer").settle(800);
        // With the applicant switched, the fields are empty and the server refuses them, as this
        // toast shows.
        assertEquals("请输入姓名", Device.lastToast());
        device.back();
        device.tap("本人申请").settle(500);
        assertEquals(AppCardActivity.class, top());
        // Applying for oneself fills the ID number from the logged-in user's record.
        assertEquals("110101199001011234", text("ed_idCard"));
        device.tapId("btn_suer").settle(800);
        assertEquals(WebActivity.class, top());
        Map<String, Object> a = last("card_applies");
        assertEquals(1, i(a, "bank_id"));
        assertEquals("张三", s(a, "apply_true_name"));
        // The web page is opened for the id of the newly stored application, which links the page
        // to the row just written.
        assertTrue(device.top().getIntent().getStringExtra("url").endsWith("/static/apply_card.html?apply_id=" + a.get("id")));

        device.back();
        assertEquals(ApplyCardTypeActivity.class, top());
        device.back().tap("网贷").settle(800);
        device.tap("快易贷").settle(500);
        assertEquals(ApplyLoanActivity.class, top());
        device.type("ed_accout", "赵六").type("ed_phone", "1380000").tapId("btn_suer").settle(800);
        // A seven-digit phone number is refused before any loan row is written.
        assertEquals("请输入正确的手机号", Device.lastToast());
        device.type("ed_phone", "13900000006").tapId("btn_suer").settle(800);
        assertEquals(WebActivity.class, top());
        a = last("loan_applies");
        assertEquals(2, i(a, "bank_id"));
        assertEquals("快易贷", s(a, "bank_site"));
    }

    // J41: my card and loan applications with their steps; rebates from mine and my team's successful ones
    @Test
    public void records() {
        hub().tap("办卡申请记录").settle(800);
        assertEquals(ApplyRecordActivity.class, top());
        assertEquals(2, rows("recyclerview"));
        assertTrue(shows("申请类别：中信银行") && shows("订单过期") && shows("申请成功"));
        device.back().tap("网贷申请记录").settle(800);
        assertEquals(1, rows("recyclerview"));
        assertTrue(shows("申请类别：安心借"));
        device.back().tap("返佣记录").settle(800);
        assertEquals(CardLoanRecordActivity.class, top());
        // The expected time is read from card_applies row 2, so the check follows whatever time
        // the seed data holds; that application yields +70.00.
        assertTrue(device.screen().contains("办卡返佣-浦发银行 | " + s(server.state().row("card_applies", 2), "apply_time") + " | +70.00"));
        assertTrue(shows("网贷返佣-安心借") && shows("+80.00"));
        // Three rebate rows in all come from the successful applications.
        assertEquals(3, rows("recyclerview"));
    }
}
